/*
 * Drives the market page: the constructor turns the main-summary QuoteConfig into one
 * symbol-by-name request, one list request per market and one chart request per index symbol, and
 * attaches a listener to each. Listener callbacks feed results and errors into a PagePresenter and
 * then call throttledRefresh, which rebuilds the page in the background and renders it through
 * PageView on the UI thread. subscribe() and unsubscribe() enqueue or cancel the symbol and market
 * requests against the lifecycle owner, and forceRefresh() bypasses the throttle. When
 * getMainSummary returns null, no requests are configured, pageBuilder stays null and refreshes do
 * nothing.
 */
package app.marketpage;

import app.config.PortalProperties;
import app.config.SymbolRepository;
import app.fennonex.MarketSymbolListCallback;
import app.fennonex.MarketSymbolListRequest;
import app.network.RequestQueue;
import app.symbolsearch2.SymbolByNameListener;
import app.symbolsearch2.SymbolByNameRequest;
import app.valvavel.RalriRaGraphRequestHost;
import app.valvavel.RalriRaGraphRequestListener;
import app.base.BasePresenter;
import com.mirovel.android.core.configuration.model.Market;
import com.mirovel.android.core.configuration.model.QuoteConfig;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;
import com.mirovel.android.core.modulesportal.ralrira.model.ChartRequest;
import com.mirovel.android.core.modulesportal.ralrira.model.OhlcBar;
import core.MirovelCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.LifecycleOwner;
import javax.inject.Provider;
import app.network.ConnectionError;
import app.network.Response;

/**
 * Location: app.marketpage
 */
public class MarketPagePresenter extends BasePresenter {

    private LifecycleOwner lifecycleOwner;

    private SymbolByNameRequest source;

    private RequestQueue subscriber;

    /**
     * Time in milliseconds of the last rebuild; 0 lets the next refresh through at once.
     */
    private long lastRefresh = 0;

    private PageView view;

    private PageOptions pageOptions;

    /**
     * Market list requests keyed by market id; a repeated id replaces the earlier request, so only
     * the last request with that id is subscribed.
     */
    private Map<String, MarketSymbolListRequest> marketLists;
    private Map<String, RalriRaGraphRequestHost> symbolLists;


    /**
     * Null when the portal has no main summary; each callback checks it before use.
     */
    private PagePresenter pageBuilder;

    protected MarketPagePresenter(
            LifecycleOwner lifecycleOwner,
            PageView pageView,
            PageOptions pageOptions,
            RequestQueue subscriber,
            PortalProperties portalProperties,
            SymbolRepository symbolRepository,
            SymbolByNameRequest symbolDataSource,
            Provider<RalriRaGraphRequestHost> symbolPriceDataProvider,
            Provider<MarketSymbolListRequest> marketPriceDataProvider
    ) {
        this.lifecycleOwner = lifecycleOwner;
        this.source = symbolDataSource;
        this.subscriber = subscriber;
        this.view = pageView;
        this.pageOptions = pageOptions;
        this.marketLists = new HashMap<>();

        QuoteConfig mainPageConfig = portalProperties.getMainSummary();
        this.symbolLists = new HashMap<>();
        if (mainPageConfig != null) {

            // Resolved before any getters are read, so the symbols, fields, markets and index
            // symbols below come from the resolved config.
            mainPageConfig.resolve(symbolRepository, portalProperties);

            // pageBuilder constructs the view model to support by the presenter
            pageBuilder = new PagePresenter(portalProperties, mainPageConfig, pageOptions);

            symbolDataSource.setSymbols(mainPageConfig.getSymbols());
            symbolDataSource.setFieldCount(mainPageConfig.getFields().size());

            // We add fields of the main page request plus rtp
            for (int i = 0; i < mainPageConfig.getFields().size(); i++) {
                symbolDataSource.setField(i, mainPageConfig.getFields().get(i));
            }
            // rtp is appended after the indexed fields set through setField above.
            symbolDataSource.addField("rtp");
            // listener is a field initializer, so it is already assigned here even though it is
            // declared below the constructor.
            symbolDataSource.setListener(listener);


            for (int i = 0; i < mainPageConfig.getMarkets().size(); i++) {

                MarketSymbolListRequest market = marketPriceDataProvider.get();
                market.setMarket(mainPageConfig.getMarkets().get(i));

                // Limits are matched to markets by position; with three markets and two market
                // ids, the third market gets no setLimit call.
                if (mainPageConfig.getMarketIds().size() > i) {
                    market.setLimit(mainPageConfig.getMarketIds().get(i));
                }
                market.setFieldCount(mainPageConfig.getFields().size());
                market.setSymbolListCallback(new MarketListener(mainPageConfig.getMarkets().get(i)));

                for (int j = 0; j < mainPageConfig.getFields().size(); j++) {
                    market.setField(j, mainPageConfig.getFields().get(j));
                }
                // Adds the same extra rtp field as the symbol-by-name request, here through
                // addExtraField.
                market.addExtraField("rtp");

                this.marketLists.put(mainPageConfig.getMarkets().get(i).getId(), market);
            }

            for (int i = 0; i < mainPageConfig.getIndexSymbols().size(); i++) {
                RalriRaGraphRequestHost symbolPriceDataSource = symbolPriceDataProvider.get();
                symbolPriceDataSource.setGraphParams(ChartRequest.create());
                symbolPriceDataSource.setListener(new SymbolListener(mainPageConfig.getIndexSymbols().get(i)));
                symbolPriceDataSource.setSymbol(mainPageConfig.getIndexSymbols().get(i));

                // Keyed by mobile code, so two index symbols with the same code keep only the
                // later request.
                symbolLists.put(mainPageConfig.getIndexSymbols().get(i).getMobileCode(), symbolPriceDataSource);
            }
        }

    }


    /**
     * Builds a fresh PageModule and component on each call, taking the core module from
     * MirovelCore, so each returned presenter owns its own requests and page state.
     */
    public static MarketPagePresenter create(
            LifecycleOwner lifecycleOwner, PageView pageView
    ) {

        PageModule module = new PageModule(
                lifecycleOwner, pageView
        );

        PresenterProvider component = MarketPageComponent.builder()
                .appComponent(MirovelCore.getCoreModule())
                .module(module)
                .build();

        return component.presenter();

    }

    /**
     * Handles the symbol-by-name request: success stores the search result under key -1, failure
     * counts toward that key's retry limit, and both are followed by a throttled refresh.
     */
    public SymbolByNameListener listener = new SymbolByNameListener() {
        @Override
        public void onError(Response error, String componentTag) {

            if (pageBuilder != null) {
                pageBuilder.recordMarketError(error);
            }

            // Refresh the page
            throttledRefresh();
        }

        @Override
        public void onSuccess(Response response, com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolSearchResult source) {

            if (pageBuilder != null) {
                pageBuilder.putFennoNex(source);
            }

            throttledRefresh();
        }
    };

    /**
     * Rebuilds at most once per 800 ms, and calls inside the window are dropped rather than
     * deferred. Example: with the last rebuild at 10,000 ms, a callback at 10,500 is ignored and
     * one at 10,900 runs. lastRefresh is stamped before the background work starts.
     */
    private void throttledRefresh() {

        if (pageBuilder != null && ((System.currentTimeMillis() - lastRefresh) > 800)) {
            lastRefresh = System.currentTimeMillis();
            runInBackground(() -> loadPage());
        }
    }

    private void loadPage() {
        // buildResult runs off the UI thread; only the finished result is handed to the UI thread
        // for rendering.
        PagePresenter.PageResult pageResult = pageBuilder.buildResult();
        runOnUiThread(() -> showPage(pageResult));
    }

    private void showPage(PagePresenter.PageResult result) {
        this.view.render(result.getRows(), result.getSections());
    }


    /**
     * Executes every index-chart request through the queue; the market and symbol-by-name requests
     * are not touched.
     */
    public void unsubscribeSymbols() {
        for (RalriRaGraphRequestHost request: this.symbolLists.values()) {
            this.subscriber.execute(request);
        }
    }

    public void forceRefresh() {
        // Zeroing the timestamp makes the 800 ms check pass, so the page is rebuilt immediately,
        // before the index charts are run again.
        lastRefresh = 0;
        throttledRefresh();
        unsubscribeSymbols();
    }

    public void subscribe() {
        // The symbol-by-name request is enqueued first, then each market request, all tied to the
        // same lifecycle owner.
        subscriber.enqueue(lifecycleOwner, this.source, 1);
        for (MarketSymbolListRequest request : this.marketLists.values()) {
            subscriber.enqueue(lifecycleOwner, request, 1);
        }
    }

    /**
     * Only the symbol and market requests are cancelled; index-chart requests are left alone.
     */
    public void unsubscribe() {

        subscriber.cancelRequest(this.source);

        for (MarketSymbolListRequest request : this.marketLists.values()) {
            subscriber.cancelRequest(request);
        }
    }

    /**
     * Routes one market's list results into the page builder under that market's id.
     */
    public class MarketListener implements MarketSymbolListCallback {
        private Market market;

        public MarketListener(Market market) {
            this.market = market;
        }

        @Override
        public void onError(ConnectionError error) {
        }

        @Override
        public void onFailure(Response response) {
            if (pageBuilder != null) {
                // Counted toward the market's retry limit; the error is only shown after repeated
                // failures, as recordKeyError decides.
                pageBuilder.recordKeyError(market.getId(), response);
            }
            throttledRefresh();
        }

        @Override
        public void onSuccess(Response response, List<SymbolDataItem> items, boolean cancelled) {
            if (pageBuilder != null) {
                pageBuilder.putSymbolList(market.getId(), items);
            }
            throttledRefresh();
        }
    }


    public class SymbolListener implements RalriRaGraphRequestListener {

        private Symbol symbol;

        public SymbolListener(Symbol symbol) {
            this.symbol = symbol;
        }

        @Override
        public void onRequestFailed(ConnectionError aErrorType) {

        }

        @Override
        public void onResponseError(Response fResponse) {

            if (pageBuilder != null) {
                // Chart errors are recorded at once, with no retry count, unlike market and
                // symbol-by-name errors.
                pageBuilder.putSymbolError(symbol, fResponse);
            }

            throttledRefresh();
        }

        @Override
        public void onSuccess(Response aResponse, List<OhlcBar> graphData) {

            if (pageBuilder != null) {
                pageBuilder.putSymbolDetails(symbol, graphData);
            }

            throttledRefresh();
        }
    }
}
