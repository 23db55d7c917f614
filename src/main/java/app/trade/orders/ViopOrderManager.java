/*
 * Presents stock daily orders split into tabs. refresh clears the cached per-tab lists and
 * executes the order request through the session queue. The shared callback sorts each response's
 * orders into tabs by status code, regroups them into parent-child chains when the config request
 * is active, and reports to the listener on the main thread. subscribe runs a tab's column loader
 * and forwards its column list, and create wires an instance through DailyOrderComponent.
 */
package app.trade.orders;

import app.base.BasePresenter;

import app.broker.BrokerListLoader;

import app.collections.IndexedList;

import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.configuration.trademodel.TabDefinition;
import com.mirovel.android.core.configuration.trademodel.TabDefinitionList;
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderList;
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder;

import app.config.AppCache;

import core.MirovelCore;

import app.dailyorder.StockDailyOrderRequest;

import app.trade.request3.HistoricalDailyOrdersRequest;

import app.stream.listener.ResettableDataListener;

import app.network.RequestQueue;

import app.trade.request4.DailyOrdersRequest;


import traderequest.TradeResponse;

import app.network.ConnectionError;
import app.network.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ViopOrderManager extends BasePresenter {

	protected ViopOrderManager(
		RequestQueue session,
		StockDailyOrderRequest orderService,
		OrderListener listener,
		AppCache streamService,
		TabDefinitionList tabList,
		Map<String, BrokerListLoader> orderMaps,
		DailyOrdersRequest configService,
		HistoricalDailyOrdersRequest historicalOrderService,
		app.trade.request4.HistoricalDailyOrdersRequest partitioner
	) {
		this.session = session;
		this.orderService = orderService;
		// callback is a field initializer, so it is already set when the constructor body runs;
		// the historical request gets the same callback below, so both requests feed one tab map.
		this.orderService.setCallback(callback);
		this.listener = listener;
		this.streamService = streamService;
		this.tradeModelList = tabList.getTabs();
		this.orderMaps = orderMaps;
		this.config = configService;
		this.streamService2 = historicalOrderService;
		this.configSource = partitioner;
		this.streamService2.setCallback(callback);
	}

	private OrderListener listener;

	private StockDailyOrderRequest orderService;

	private IndexedList<TabDefinition> tradeModelList;

	/**
	 * Maps tab id to that tab's orders; it is created lazily by orders(), and responses append to
	 * it until refresh clears it.
	 */
	private Map<String, List<StockDailyOrder>> ordersByCode;

	private RequestQueue session;

	private Map<String, BrokerListLoader> orderMaps;

	private DailyOrdersRequest config;

	private HistoricalDailyOrdersRequest streamService2;

	private app.trade.request4.HistoricalDailyOrdersRequest configSource;

	private AppCache streamService;

	private ResettableDataListener<DailyOrderList> callback = new ResettableDataListener<DailyOrderList>() {

		@Override
		public void onStatusChange(ConnectionError error) {
			runOnMainThread(() -> listener.onOrderRemoved(error));
		}

		@Override
		public void onUpdate(Response response) {
			runOnMainThread(() -> listener.onOrderUpdated(response));
		}

		@Override
		public void onRequest(Response response, TradeResponse<DailyOrderList> errors) {

			List<StockDailyOrder> orders = errors.getResponse().getOrders();

			// Sort each order into every tab whose status codes match it; "*" matches all
			for (int i = 0; i < orders.size(); i++) {
				// Every tab gets a list, even an empty one, once any order arrives. Example: with
				// tab OPEN holding codes 1 and 2 and tab ALL holding *, an order with status 2
				// goes into both.
				for (int j = 0; j < tradeModelList.size(); j++) {
					TabDefinition def = tradeModelList.getAt(j);

					if (orders().get(def.getId()) == null) {
						orders().put(def.getId(), new ArrayList<StockDailyOrder>());
					}

					if (def.getStatusCodes().contains(orders.get(i).getStatusCode()) || def.getStatusCodes().contains("*")) {
						orders().get(def.getId()).add(orders.get(i));
					}
				}
			}

			// groupChains replaces each tab list with its chained order, using the whole response
			// to fill in missing parent codes.
			if (config.isActive()) {
				groupChains(orders);
			}

			// A success goes to onOrdersChanged; otherwise onOrdersLoaded also carries the error
			// id and info message.
			if (errors.isSuccess()) {
				runOnMainThread(() -> listener.onOrdersChanged(response, orders()));
			} else {
				runOnMainThread(() -> listener.onOrdersLoaded(response, orders(), errors.getErrorId(), errors.getInfoMessage()));
			}
		}

		// onClose maps to onConnected and onReset to onDisconnected.
		@Override
		public void onClose() {
			runOnMainThread(() -> listener.onConnected());
		}

		@Override
		public void onReset() {
			runOnMainThread(() -> listener.onDisconnected());
		}
	};

	/**
	 * Each call builds a new component and a new StockModule around the given listener and
	 * interval.
	 */
	public static ViopOrderManager create(OrderListener listener, int interval) {
		return DailyOrderComponent.builder().setSession(MirovelCore.getCoreModule()).setModule(new StockModule(listener, interval)).build()
			.get();
	}

	/**
	 * Only the lazy creation is synchronized; the map itself is a plain HashMap.
	 */
	private synchronized Map<String, List<StockDailyOrder>> orders() {
		if (ordersByCode == null) {
			ordersByCode = new HashMap<>();
		}
		return ordersByCode;
	}

	/**
	 * Putting under a key that is already present is not a structural change, so replacing the
	 * values keeps the entry iterator valid.
	 */
	private void groupChains(List<StockDailyOrder> tradeOrders) {
		Iterator<Entry<String, List<StockDailyOrder>>> iterator = orders().entrySet().iterator();

		while (iterator.hasNext()) {
			Entry<String, List<StockDailyOrder>> entry = iterator.next();
			ChainOrderBuilder builder = new ChainOrderBuilder(entry.getValue(), tradeOrders);
			orders().put(entry.getKey(), builder.buildChains());
		}
	}

	/**
	* Get trade model tab list
	*/
	public IndexedList<TabDefinition> getTradeModelList() {
		return tradeModelList;
	}

	/**
	* Get trade model standart view tab by code
	*/
	public TabDefinition getTradeModelByCode(String code) {
		return this.tradeModelList.getByKey(code);
	}

	/**
	 * An unknown model id does nothing; the callback carries the id back so onConfigChanged names
	 * the tab.
	 */
	public void subscribe(String modelId) {
		BrokerListLoader loader = orderMaps.get(modelId);

		if (loader != null) {
			loader.setCallback(
				new ConfigCallback(modelId) {

					@Override
					public void handle(ColumnList list, String key) {
						runOnMainThread(() -> listener.onConfigChanged(list, key));
					}
				}
			);

			session.runOnQueue(loader);
		}
	}

	/**
	 * Clearing first means the response fills empty tab lists instead of appending to old ones.
	 */
	public void refresh() {
		orders().clear();
		orderService.setModel(getConfig());
		session.execute(orderService);
	}

	public void requestOrders(int interval, String selectedBroker, String modelName) {
		// The key matches StockModule's STOCK_DAILY- loader cache keys; an entry must exist for
		// that model name.
		streamService.getSelectedColumnMap().get("STOCK_DAILY-" + modelName).putColumn(interval, selectedBroker);
		streamService.resetSelectedColumnMap();
	}

	public DailyOrdersRequest getConfig() {
		return config;
	}
}
