/*
 * Connects a ViopPortfolioView to a BrokerListLoader for column configuration and to a
 * ViopPortfolioRequest for Viop portfolio data. The constructor registers an inner callback on
 * each source. refresh() queues the column loader, and loadViopLevel() builds the table's model
 * from a saved level and executes it. Every result reaches the view through the inherited post,
 * and unlike the stock presenter this one keeps no refresh time.
 */
package app.portfolio;

import app.broker.BrokerListLoader;
import app.config.AppCache;
import app.network.RequestQueue;
import app.portfolio2.ViopPortfolioRequest;
import app.stream.listener.ResettableDataListener;
import app.trade.request4.ViopPortfolioItemsRequest;

import app.base.BasePresenter;

import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.modulestrade.model.portfolio.ViopPortfolioResult;

import core.MirovelCore;

import traderequest.TradeResponse;

import app.network.ConnectionError;
import app.network.Response;

public class ViopPortfolioPresenter extends BasePresenter {

    protected RequestQueue sender;
    protected ViopPortfolioView view;
    protected ViopPortfolioRequest table;
    protected BrokerListLoader configRepository;
    protected AppCache settings;
    private ResettableDataListener<ViopPortfolioResult> listener = new ResettableDataListener<ViopPortfolioResult>() {


        @Override
        public void onStatusChange(ConnectionError status) {
            post(() -> showItem(status));
        }

        @Override
        public void onUpdate(Response response) {
            post(() -> showOrder(response));
        }

        @Override
        public void onRequest(Response response, TradeResponse<ViopPortfolioResult> result) {
            // No post is needed here because onOrderResult posts the delivery itself.
            onOrderResult(response, result);
        }

        @Override
        public void onClose() {
            post(view::showLoading);
        }

        @Override
        public void onReset() {
            post(view::hideLoading);
        }

        private void showItem(ConnectionError status) {
            view.showItem(status);
        }

        private void showOrder(Response response) {
            view.showOrder(response);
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

    public ViopPortfolioPresenter(RequestQueue sender, ViopPortfolioView view, ViopPortfolioRequest table, BrokerListLoader configRepository, AppCache settings) {
        this.sender = sender;
        this.view = view;
        this.table = table;
        table.setCallback(listener);
        this.configRepository = configRepository;
        configRepository.setCallback(configListener);
        this.settings = settings;
    }

    public static ViopPortfolioPresenter createDefault(ViopPortfolioView view) {
        return ViopPortfolioComponent.builder().appComponent(MirovelCore.getCoreModule()).viopModule(new ViopPortfolioModule(view)).build().get();
    }


    private void deliverResult(TradeResponse<ViopPortfolioResult> response, Response quotationResponse) {
        // A success passes only the payload, while a failure also passes the error id and info
        // message. The argument order is the reverse of onOrderResult's.
        if (response.isSuccess()) {
            view.showOrderResult(quotationResponse, response.getResponse());
        } else {
            view.showOrderError(quotationResponse, response.getResponse(), response.getErrorId(), response.getInfoMessage());
        }
    }

    protected void onOrderResult(Response quotationResponse, TradeResponse<ViopPortfolioResult> response) {
        post(() -> deliverResult(response, quotationResponse));
    }

    public void refresh() {
        // Only the column configuration is reloaded here, and it is answered through
        // configListener. Portfolio data is fetched by loadViopLevel.
        sender.runOnQueue(configRepository);
    }

    public void loadViopLevel() {
        String savedViopLevel = settings.getCheckStatusExtra().getValue("viopLevelOrder");
        // a saved level of 4 or higher turns the option on
        boolean isAllowed = false;
        // Worked cases: "5" gives true and "3" gives false. An unparsable value such as "x" throws
        // NumberFormatException, which is swallowed and leaves false, and an empty value skips
        // parsing and also leaves false.
        if (!savedViopLevel.isEmpty()){
            try {
                isAllowed = Integer.parseInt(savedViopLevel) >= 4;
            }catch (Exception ignore){

            }
        }
        table.setModel(ViopPortfolioItemsRequest.create(isAllowed));
        sender.execute(table);
    }

    public void sortPortfolio(int portfoy, String searchTerm) {
        // An entry under VIOP_PORTFOLIO, the loader's cache key, must already be in the map. The
        // reset follows the update.
        settings.getSelectedColumnMap().get("VIOP_PORTFOLIO").putColumn(portfoy, searchTerm);
        settings.resetSelectedColumnMap();
    }
}
