/*
 * Supplies the stock daily order dependencies: the listener given at construction, new request
 * objects on each call, the selected trader's tab list, and one column loader per tab.
 */
package app.trade.orders;

import app.broker.BrokerListLoader;

import com.mirovel.android.core.configuration.trademodel.TabDefinition;
import com.mirovel.android.core.configuration.trademodel.TabDefinitionList;

import app.config.AppCache;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import app.dailyorder.StockDailyOrderRequest;

import app.trade.request3.HistoricalDailyOrdersRequest;

import app.trade.request4.DailyOrdersRequest;

import java.util.HashMap;
import java.util.Map;

public class StockModule {
	private OrderListener listener;
	private int interval;

	public StockModule(OrderListener listener, int interval) {
		this.listener = listener;
		this.interval = interval;
	}

	/**
	 * Keys of the result are tab ids; only tabs found both in the cached stock definition and in
	 * the selected trader's model get a loader.
	 */
	public Map<String, BrokerListLoader> buildOrderMaps(AppCache cache, TradeDefinitionCache defCache, TradeSessionStore store) {
		Map<String, BrokerListLoader> map = new HashMap<>();

		TabDefinitionList tabList = defCache.getStockDailyOrderDefinition();

		// One loader per tab of the cached stock definition; tabs missing from the selected
		// trader's model are skipped.
		for (int i = 0; i < tabList.getTabs().size(); i++) {

			// Looks the tab up again by its id in a freshly read definition list, so def is the
			// definition entry for that id.
			TabDefinition def = defCache.getStockDailyOrderDefinition().getTabs().getByKey(tabList.getTabs().getAt(i).getId());

			TabDefinition traderTab = store.getSelectedTrader().getStockDailyOrders().getTab(def.getId());
			if (traderTab == null) {
				continue;
			}

			// The trader's defaults and columns come first and the cached definition's serve as
			// alternates; the STOCK_DAILY- cache key prefix is the one
			// ViopOrderManager.requestOrders looks up.
			BrokerListLoader newLoader = BrokerListLoader
				.builder(cache, def.getColumnDefinitions())
				.withKeyNames(traderTab.getDefaults())
				.withIds(traderTab.getColumns())
				.withAltKeyNames(def.getDefaults())
				.withAltIds(def.getColumns())
				.withCacheKey("STOCK_DAILY-" + def.getName())
				.build();

			map.put(traderTab.getId(), newLoader);
		}

		return map;
	}

	public TabDefinitionList tradeModel(TradeSessionStore store) {
		return store.getSelectedTrader().getStockDailyOrders();
	}

	/**
	 * Each of these getters creates a new request on every call.
	 */
	public HistoricalDailyOrdersRequest getConfigSource() {
		return HistoricalDailyOrdersRequest.create();
	}

	public app.trade.request4.HistoricalDailyOrdersRequest getStreamSource() {
		return app.trade.request4.HistoricalDailyOrdersRequest.create();
	}

	public StockDailyOrderRequest getOrderService() {
		return StockDailyOrderRequest.create();
	}

	public OrderListener getListener() {
		return listener;
	}

	public DailyOrdersRequest getConfigSource2() {
		return DailyOrdersRequest.create();
	}
}
