/*
 * Presents VIOP daily orders for a tabbed screen. The daily order requests report to one shared
 * listener, successful results are sorted into per-tab order lists keyed by tab id, and each
 * outcome is handed to the ViopOrderListener through post(). Each tab definition lists the status
 * codes it accepts. reset() empties the grouped map and reruns the daily order request.
 * subscribe() queues a per-tab column loader whose result is also posted to the listener, and
 * logEvent records a column choice in the AppCache.
 */
package app.trade.orders;

import app.broker.BrokerListLoader;
import app.config.AppCache;
import app.network.RequestQueue;
import app.stream.listener.ResettableDataListener;
import app.trade.request4.ViopHistoricalDailyOrdersRequest;
import app.base.BasePresenter;
import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.configuration.trademodel.TabDefinition;
import com.mirovel.android.core.configuration.trademodel.TabDefinitionList;
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder;
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrderList;
import core.MirovelCore;
import app.collections.IndexedList;
import traderequest.TradeResponse;
import app.network.ConnectionError;
import app.network.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenComponent extends BasePresenter {

    private ViopOrderListener service;

    protected RequestQueue requester;

    private Map<String, BrokerListLoader> subscriptions;

    private ViopHistoricalDailyOrdersRequest tracker;

    protected IndexedList<TabDefinition> config;

    private app.trade.request3.ViopDailyOrdersRequest feed;

    private app.dailyorder.ViopDailyOrdersRequest dataSource;

    private app.trade.request4.ViopDailyOrdersRequest store;

    /**
     * Maps a tab id to the orders that matched that tab. It is created lazily by getOrdersByGroup,
     * appended to by groupOrders and emptied by reset.
     */
    private Map<String, List<ViopDailyOrder>> ordersByGroup;

    private AppCache analytics;

    protected ScreenComponent(
            RequestQueue requester,
            app.dailyorder.ViopDailyOrdersRequest dataSource,
            ViopOrderListener service,
            AppCache analytics,
            TabDefinitionList config,
            Map<String, BrokerListLoader> subscriptions,
            app.trade.request4.ViopDailyOrdersRequest store,
            app.trade.request3.ViopDailyOrdersRequest feed,
            ViopHistoricalDailyOrdersRequest tracker) {
        this.requester = requester;
        this.dataSource = dataSource;
        // Field initializers run before the constructor body, so listener is already assigned when
        // it is registered here. dataSource and feed both report to this same listener; store and
        // tracker are given no callback here.
        dataSource.setCallback(listener);
        this.service = service;
        // Only the tab list is kept, not the TabDefinitionList that wraps it.
        this.config = config.getTabs();
        this.subscriptions = subscriptions;
        this.store = store;
        this.feed = feed;
        this.tracker = tracker;
        feed.setCallback(listener);
        this.analytics = analytics;
    }

    public static ScreenComponent create(
            ViopOrderListener listener, int tabIndex) {
        // Builds the component graph with the core module and a ViopModule carrying the listener
        // and tab index, then returns the presenter it provides.
        return ViopOrderComponent.builder()
                .setSession(MirovelCore.getCoreModule())
                .setModule(new ViopModule(listener, tabIndex))
                .build()
                .get();
    }
    /**
     * Every callback except a successful onRequest re-dispatches its notification through post(),
     * so the service is called where post() runs it rather than on the reporting thread.
     */
    private ResettableDataListener<ViopDailyOrderList> listener =
            new ResettableDataListener<ViopDailyOrderList>() {

                private void notifyOrdersChanged(
                        Response cacheResponse,
                        TradeResponse<ViopDailyOrderList> response) {
                    service.onOrdersChanged(
                            cacheResponse,
                            getOrdersByGroup(),
                            response.getErrorId(),
                            response.getInfoMessage());
                }

                private void notifyOrderUpdated(Response data) {
                    service.onOrderUpdated(data);
                }

                private void notifyOrderRemoved(ConnectionError error) {
                    service.onOrderRemoved(error);
                }

                private void notifyConnected() {
                    service.onConnected();
                }

                private void notifyDisconnected() {
                    service.onDisconnected();
                }

                @Override
                public void onStatusChange(ConnectionError error) {
                    post(() -> notifyOrderRemoved(error));
                }

                @Override
                public void onUpdate(Response data) {
                    post(() -> notifyOrderUpdated(data));
                }

                @Override
                public void onRequest(
                        Response cacheResponse,
                        TradeResponse<ViopDailyOrderList> response) {
                    // A failed response reaches onOrdersChanged with its error id and info message
                    // plus whatever groups are stored now. A successful one is grouped first and
                    // then reported through onOrdersLoaded.
                    if (!response.isSuccess()) {
                        post(() -> notifyOrdersChanged(cacheResponse, response));
                    } else {
                        onOrdersReceived(cacheResponse, response.getResponse().getOrders());
                    }
                }

                @Override
                public void onClose() {
                    post(() -> notifyConnected());
                }

                @Override
                public void onReset() {
                    post(() -> notifyDisconnected());
                }
            };

    private void publishChange(Response cacheResponse) {
        service.onOrdersLoaded(cacheResponse, getOrdersByGroup());
    }

    /**
     * Every tab is checked for every order, so an order can land in several tabs. Example: tab A
     * accepts {"1"} and tab B accepts {"*"}; orders with status 1 and 2 give A [o1] and B [o1,
     * o2]. Empty lists are created only while looping over orders, so an empty input adds no keys.
     * Lists are appended to, and only reset() empties them.
     */
    protected void groupOrders(List<ViopDailyOrder> orders) {
        for (int i = 0; i < orders.size(); i++) {
            for (int j = 0; j < config.size(); j++) {
                TabDefinition configData = config.getAt(j);
                if (getOrdersByGroup().get(configData.getId()) == null) {
                    getOrdersByGroup().put(configData.getId(), new ArrayList<>());
                }
                // A "*" status code makes the tab accept every order
                if (configData.getStatusCodes().contains(orders.get(i).getStatusCode())
                        || configData.getStatusCodes().contains("*")) {
                    getOrdersByGroup().get(configData.getId()).add(orders.get(i));
                }
            }
        }
    }

    public IndexedList<TabDefinition> getConfig() {
        return config;
    }

    public TabDefinition getConfigFor(String id) {
        return config.getByKey(id);
    }

    /**
     * Only the lazy creation is synchronized; the HashMap it returns is a plain map.
     */
    protected synchronized Map<String, List<ViopDailyOrder>> getOrdersByGroup() {
        if (ordersByGroup == null)
            ordersByGroup = new HashMap<>();
        return ordersByGroup;
    }

    protected void onOrdersReceived(Response cacheResponse, List<ViopDailyOrder> orders) {
        // Grouping runs on the calling thread before the post, so the map is already filled when
        // publishChange reads it.
        groupOrders(orders);
        post(() -> publishChange(cacheResponse));
    }

    public void subscribe(String tabId) {
        // A tab with no loader is ignored. Otherwise the loader's callback is replaced on each
        // call, and its result is posted to onConfigChanged.
        BrokerListLoader loader = subscriptions.get(tabId);
        if (loader != null) {
            loader.setCallback(new ConfigCallback(tabId) {
                private void notifyConfigChanged(ColumnList config, String tabId) {
                    service.onConfigChanged(config, tabId);
                }

                @Override
                public void handle(ColumnList config, String tabId) {
                    post(() -> notifyConfigChanged(config, tabId));
                }
            });
            requester.runOnQueue(loader);
        }
    }

    /**
     * Clears grouped orders before rebinding dataSource to the store model and running it.
     */
    public void reset() {
        getOrdersByGroup().clear();
        dataSource.setModel(getStore());
        requester.execute(dataSource);
    }

    public void logEvent(int index, String tabId, String subId) {
        // The key is "VIOP_DAILY_ORDERS-" followed by subId, e.g. subId "2" gives
        // "VIOP_DAILY_ORDERS-2". That entry must already exist in the selected column map, or get
        // returns null and the call fails. The tab id is stored at the given index before the map
        // is reset.
        analytics.getSelectedColumnMap().get("VIOP_DAILY_ORDERS-" + subId).putColumn(index, tabId);
        analytics.resetSelectedColumnMap();
    }


    public app.trade.request4.ViopDailyOrdersRequest getStore() {
        return this.store;
    }

}
