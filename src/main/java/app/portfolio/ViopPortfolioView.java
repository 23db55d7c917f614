/*
 * Callbacks a Viop portfolio screen implements. ViopPortfolioPresenter calls them through post
 * with column configuration, successful or failed results, connection status, updates and loading
 * state.
 */
package app.portfolio;

import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.modulestrade.model.portfolio.ViopPortfolioResult;

import app.network.ConnectionError;
import app.network.Response;

public interface ViopPortfolioView {

    void onConfigChanged(ColumnList columnList);


    void showOrderResult(Response response, ViopPortfolioResult portfolioItem);

    void showLoading();

    void hideLoading();

    void showOrder(Response response);

    void showItem(ConnectionError errorMessage);

    void showOrderError(Response response, ViopPortfolioResult item, String errorId, String infoMessage);
}
