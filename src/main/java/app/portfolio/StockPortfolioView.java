/*
 * Callbacks a stock portfolio screen implements. StockPortfolioPresenter calls them through post
 * with column configuration, successful or failed portfolio results, connection status, updates
 * and loading state.
 */
package app.portfolio;

import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioResult;

import app.network.ConnectionError;
import app.network.Response;

public interface StockPortfolioView {

    void onConfigChanged(ColumnList columnList);

    void showOrder(Response response, PortfolioResult portfolioItem);

    void showOrderError(Response response);

    void showOrderResult(Response response, PortfolioResult portfolioItem, String errorMessage, String infoMessage);

    void showItem(ConnectionError errorMessage);

    void showLoading();

    void hideLoading();
}
