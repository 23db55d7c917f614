/*
 * Drives one portal list screen, tying a list request view, a column loader and a signal request
 * to a PortalListener. The constructor wires the three callbacks, prepares the view and refreshes
 * the stored list; load then decides whether to request the portfolio, schedule signals and
 * enqueue the view, and refresh runs the loader. symbolId names the list group throughout, so the
 * lookups in getCount and updateRow depend on the fallback chosen in the constructor.
 */
package portal;

import app.base.BasePresenter;
import app.broker.BrokerListLoader;
import app.config.AppCache;
import app.config.AppInfo;
import app.config.PortalProperties;
import app.fennonex.MyPageCallback;
import app.fennonex.MyPageRequest;
import app.network.ConnectionError;
import app.network.Response;
import app.network.RequestQueue;
import app.signals.SignalListRequest;
import app.util.StringUtils;
import com.mirovel.android.core.configuration.model.ColumnItem;
import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.configuration.model.OwnedSymbolGroups;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;
import com.mirovel.android.core.modulesportal.signals.model.Signal;
import core.MirovelCore;

import java.util.List;
import androidx.lifecycle.LifecycleOwner;

public class PortalPresenter extends BasePresenter {
    private String symbolId;
    private PortalConfig config;
    private PortalListener listener;
    private int rowCount;
    private MyPageRequest view;
    private app.config.AppCache marketService;
    private PortalProperties userProfile;
    private app.config.AppInfo coreApi;
    private RequestQueue logger;
    private LifecycleOwner lifecycleOwner;
    private SignalListRequest signalList;
    private BrokerListLoader dataSource;
    private BrokerListLoader.BrokerListCallback sourceListener = new BrokerListLoader.BrokerListCallback() {

        @Override
        public void onResult(ColumnList columnList) {
            // Copies the selected column value for each of the first rowCount rows into the view,
            // indices 0 and 1 with the default of 2. This runs on the callback's thread; only the
            // listener call is posted.
            for (int i = 0; i < rowCount; i++) {
                ColumnItem selectedField = columnList.getSelectedColumn(i);
                view.setField(i, selectedField.getValue());
            }
            runOnMain(() -> pushChange(columnList));
        }

        private void pushChange(ColumnList columnList) {
            listener.onConfigChanged(columnList);
        }
    };
    private MyPageCallback listListener = new MyPageCallback() {
        @Override
        public void onError(ConnectionError connectionError) {
            runOnMain(() -> dispatchAlert(connectionError));
        }

        @Override
        public void onFailure(Response response) {
            runOnMain(() -> dispatchRemoved(response));
        }

        @Override
        public void onSuccess(Response response, List<SymbolDataItem> symbols) {
            runOnMain(() -> dispatchSymbols(symbols, response));
        }

        private void dispatchSymbols(List<SymbolDataItem> symbols, Response response) {
            // An empty list triggers onRefresh first, and onSymbolsChanged is still called with
            // that empty list.
            if (symbols.isEmpty()) {
                listener.onRefresh();
            }
            listener.onSymbolsChanged(response, symbols);
        }

        private void dispatchRemoved(Response response) {
            listener.onSymbolRemoved(response);
        }

        private void dispatchAlert(ConnectionError connectionError) {
            listener.onAlertUpdated(connectionError);
        }
    };
    private SignalListRequest.Callback signalsListener = new SignalListRequest.Callback() {
        @Override
        public void onStatus(ConnectionError connectionError) {
        }

        @Override
        public void onFailure(Response response) {
            // Response code 3 leaves the signal request queued; any other failure runs it again.
            if (response.getStatusCode() != 3) {
                // Each such failure executes the same request again, with no retry count kept
                // here.
                logger.execute(signalList);
            }
        }

        @Override
        public void onSignals(List<Signal> signals) {
            view.setSignals(signals);
        }
    };

    protected PortalPresenter(AppInfo appInfo, LifecycleOwner anObject, String str, AppCache appCache, PortalProperties userProfile, RequestQueue logger, MyPageRequest myPageView, BrokerListLoader controller, PortalListener listener, Integer num, SignalListRequest signalListRequest, PortalConfig portalConfig) {

        lifecycleOwner = anObject;
        symbolId = str;
        // An empty symbol id falls back to the app title, which then serves as group name, sort
        // key and column map key.
        if (StringUtils.isEmpty(str)) {

            symbolId = appInfo.getAppTitle();
        }
        marketService = appCache;

        this.userProfile = userProfile;
        this.logger = logger;
        view = myPageView;
        dataSource = controller;
        this.listener = listener;
        coreApi = appInfo;
        myPageView.setMyPageCallback(listListener);
        controller.setCallback(sourceListener);
        // A null row count defaults to 2.
        if (num == null) {
            num = 2;
        }
        rowCount = num;
        myPageView.setFieldCount(num);


        myPageView.setSortKey(symbolId);




        myPageView.addExtraField("rtp");

        // Labels the stored group for symbolId from the user profile before asking for a refresh.
        appCache.loadMyPageList().getGroupByName(symbolId).updateSymbolLabels(userProfile);


        appCache.refreshMyPageList();
        signalList = signalListRequest;
        signalListRequest.setListener(signalsListener);


        // config is assigned last and read by load, so load must not run before construction ends.
        config = portalConfig;

    }

    /**
     * Needs MirovelCore initialized; getCoreModule throws otherwise. The module is always built
     * with the delayed-column flag off.
     */
    public static PortalPresenter create(LifecycleOwner lifecycleOwner, PortalListener portalListener, int i, String str) {
        PortalModule portalModule = new PortalModule(lifecycleOwner, portalListener, i, str, false);

        return PortalComponent.builder().coreModule(MirovelCore.getCoreModule()).portalModule(portalModule).build().get();
    }

    /**
     * Adds str to the view as an extra field; symbolId itself is unchanged.
     */
    public void setSymbol(String str) {
        view.addExtraField(str);
    }

    public int getCount() {
        // Reads the current group size on every call, so it reflects any list stored since.
        return marketService.loadMyPageList().getGroupByName(symbolId).getSymbolCount();
    }

    public void refresh() {
        if (StringUtils.isNotEmpty(symbolId)) {
            // Skipped when symbolId is empty; the loader's result returns through sourceListener.
            logger.runOnQueue(dataSource);
        }
    }

    public void load() {
        if (StringUtils.isNotEmpty(symbolId)) {
            // With a locked config and an empty group, the store is seeded with a group named
            // symbolId and the profile defaults, so the second getCount below sees it.
            if (config.isLocked() && getCount() == 0) {
                AppCache appCache = marketService;
                appCache.storeMyPageList(OwnedSymbolGroups.createWithSymbols(appCache.getMyPageListOwner(), symbolId, userProfile.getMyPageDefaults()));
            }
            view.requestPortfolio();
            // With the default config and a group of 5 symbols: no seeding, the portfolio is
            // requested, signals are skipped because frozen is false, and the view is enqueued.
            if (getCount() > 0) {
                if (config.isFrozen()) {
                    // Signals are scheduled only when the config is frozen: run at once if visible,
                    // else enqueued after delayMs (300 by default).
                    signalList.setSymbols(marketService.getMyPageItems().getSymbols());
                    if (config.isVisible()) {
                        logger.execute(signalList);
                    } else {
                        logger.enqueueDelayed(lifecycleOwner, signalList, 0, config.getDelayMs());
                    }
                }
                logger.enqueueDelayed(lifecycleOwner, view, 1, 1);
            } else {
                // An empty group only notifies the listener; nothing is enqueued.
                listener.onRefresh();
            }
        }
    }

    public void updateRow(int i, ColumnItem columnItem) {
        // The value is written to the map entry for symbolId before resetSelectedColumnMap is
        // called, then mirrored into the view.
        marketService.getSelectedColumnMap().get(symbolId).putColumn(i, columnItem.getValue());
        marketService.resetSelectedColumnMap();
        view.setField(i, columnItem.getValue());
    }

    public void setFrozen(boolean z) {
        // Forwards to the view only; config.isFrozen is not affected.
        view.setForceUpdate(z);
    }

    public void stop() {
        // Cancels the view request queued by load.
        logger.cancelRequest(view);
    }
}
