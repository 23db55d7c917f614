/*
 * Connects a StockPortfolioView to two asynchronous sources: a BrokerListLoader that delivers
 * column configuration and a StockPortfolioRequest that delivers portfolio data. The constructor
 * registers an inner callback on each source. refresh() queues the column loader, and
 * setAutoRefresh() builds the table's model and executes it. Every result passes through the
 * inherited post before it reaches the view, and the time of the last data result is kept for the
 * one-minute auto-refresh check.
 */
package app.portfolio;

import app.broker.BrokerListLoader;
import app.config.AppCache;
import app.config.TradeSessionStore;
import app.network.RequestQueue;
import app.portfolio2.StockPortfolioRequest;
import app.stream.listener.ResettableDataListener;
import app.trade.request4.PortfolioItemsRequest;
import app.util.date.DateUtils;

import app.base.BasePresenter;

import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioResult;

import core.MirovelCore;

import traderequest.TradeResponse;

import app.network.ConnectionError;
import app.network.Response;

public class StockPortfolioPresenter extends BasePresenter {

    protected RequestQueue sender;
    protected AppCache session;
    protected StockPortfolioView view;
    protected StockPortfolioRequest table;
    protected BrokerListLoader configRequest;
    protected boolean autoRefresh;
    protected TradeSessionStore settings;
    protected long lastRefreshTime;
    /**
     * Field initializers run before the constructor body, so this listener and configListener
     * already exist when the constructor registers them.
     */
    private ResettableDataListener<PortfolioResult> listener = new ResettableDataListener<PortfolioResult>() {


        @Override
        public void onStatusChange(ConnectionError status) {
            post(() -> showItem(status));
        }

        @Override
        public void onUpdate(Response response) {
            post(() -> showOrderError(response));
        }

        @Override
        public void onRequest(Response response, TradeResponse<PortfolioResult> result) {
            // This call is not posted because onOrderResult records lastRefreshTime first and then
            // posts the view call itself.
            onOrderResult(response, result);
        }

        @Override
        public void onClose() {
            post(() -> showLoading());
        }

        @Override
        public void onReset() {
            post(view::hideLoading);
        }

        private void showLoading() {
            view.showLoading();
        }

        private void showItem(ConnectionError status) {
            view.showItem(status);
        }

        private void showOrderError(Response response) {
            view.showOrderError(response);
        }

    };

    private BrokerListLoader.BrokerListCallback configListener = new BrokerListLoader.BrokerListCallback() {

        @Override
        public void onResult(ColumnList list) {
            post(() -> applyConfig(list));
        }

        private void applyConfig(ColumnList list) {
            view.onConfigChanged(list);
        }


    };

    protected StockPortfolioPresenter(RequestQueue sender, AppCache session, StockPortfolioView view, StockPortfolioRequest table, BrokerListLoader configRequest, boolean autoRefresh, TradeSessionStore store1) {
        this.sender = sender;
        this.session = session;
        this.view = view;
        this.table = table;
        // table and configRequest must be non-null, since each has its callback set here.
        table.setCallback(listener);
        this.configRequest = configRequest;
        configRequest.setCallback(configListener);
        this.autoRefresh = autoRefresh;
        this.settings = store1;
    }

    public static StockPortfolioPresenter create(StockPortfolioView view, boolean autoRefresh) {
        return StockPortfolioComponent.builder().appComponent(MirovelCore.getCoreModule()).stockModule(new StockPortfolioModule(view, autoRefresh)).build().get();
    }

    // due when more than a minute has passed since the last result
    private boolean isAutoRefreshDue() {
        // This reads the constructor flag, not the argument of setAutoRefresh, and lastRefreshTime
        // starts at 0. For example, a last result at 100000 ms with now at 150000 ms gives 50000,
        // which is not over 60000, so the refresh is not due.
        return autoRefresh && DateUtils.currentMillis() - lastRefreshTime > 60 * 1000;
    }

    private void deliverSuccess(Response quotationResponse, TradeResponse<PortfolioResult> response) {
        view.showOrder(quotationResponse, response.getResponse());
    }


    private void deliverError(Response quotationResponse, TradeResponse<PortfolioResult> response) {
        view.showOrderResult(quotationResponse, response.getResponse(), response.getErrorId(), response.getInfoMessage());
    }

    protected void onOrderResult(Response quotationResponse, TradeResponse<PortfolioResult> response) {
        // The time is recorded on the calling thread before posting, for failures as well as
        // successes, so either one restarts the one-minute window.
        lastRefreshTime = DateUtils.currentMillis();
        if (response.isSuccess())
            post(() -> deliverSuccess(quotationResponse, response));
        else
            post(() -> deliverError(quotationResponse, response));
    }

    public void refresh() {
        // Only the column configuration is reloaded here, and its result reaches
        // view.onConfigChanged through configListener. Portfolio data comes from setAutoRefresh.
        sender.runOnQueue(configRequest);
    }

    /**
     * Builds the model from the argument and the stored flag's due check, then runs the table's
     * request.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        // The parameter shadows the field, so the argument goes into the request while
        // isAutoRefreshDue still checks the stored field.
        table.setModel(PortfolioItemsRequest.create(autoRefresh, isAutoRefreshDue()));
        sender.execute(table);
    }

    public void sortPortfolio(int portfoy, String searchTerm) {
        // An entry under STOCK_PORTFOLIO, the loader's cache key, must already be in the map. The
        // reset runs only after the column is stored.
        session.getSelectedColumnMap().get("STOCK_PORTFOLIO").putColumn(portfoy, searchTerm);
        session.resetSelectedColumnMap();
    }
}
