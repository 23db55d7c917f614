/*
 * Supplies the VIOP daily order dependencies: the listener from construction, new request objects
 * on each call, the selected trader's VIOP tab list, and one column loader per tab.
 */
package app.trade.orders;

import app.broker.BrokerListLoader;

import com.mirovel.android.core.configuration.trademodel.TabDefinition;
import com.mirovel.android.core.configuration.trademodel.TabDefinitionList;

import app.config.AppCache;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;



import app.trade.request4.ViopDailyOrdersRequest;
import app.trade.request4.ViopHistoricalDailyOrdersRequest;

import java.util.HashMap;
import java.util.Map;

public class ViopModule {
	private ViopOrderListener listener;
	/**
	 * Passed on only to the order service request created in getOrderService.
	 */
	private int interval;

	public ViopModule(ViopOrderListener listener, int interval) {
		this.listener = listener;
		this.interval = interval;
	}

	/**
	 * Returns tab id to loader; a tab gets a loader only when it is in both the cached VIOP
	 * definition and the selected trader's model.
	 */
	public Map<String, BrokerListLoader> buildOrderMaps(AppCache cache, TradeDefinitionCache defCache, TradeSessionStore store) {
		Map<String, BrokerListLoader> map = new HashMap<>();

		TabDefinitionList tabList = defCache.getViopDailyOrderDefinition();

		// One loader per tab of the cached definition; tabs missing from the selected trader's
		// model make traderTab null here and are skipped.
		for (int i = 0; i < tabList.getTabs().size(); i++) {

			// def is re-read by the tab's id from the definition cache.
			TabDefinition def = defCache.getViopDailyOrderDefinition().getTabs().getByKey(tabList.getTabs().getAt(i).getId());

			TabDefinition traderTab = store.getSelectedTrader().getViopDailyOrders().getTab(def.getId());
			if (traderTab == null) {
				continue;
			}

			// The trader tab's defaults and columns are primary and the definition's are
			// alternates; each loader caches under VIOP_DAILY_ORDERS- plus the definition name.
			BrokerListLoader newLoader = BrokerListLoader
				.builder(cache, def.getColumnDefinitions())
				.withKeyNames(traderTab.getDefaults())
				.withIds(traderTab.getColumns())
				.withAltKeyNames(def.getDefaults())
				.withAltIds(def.getColumns())
				.withCacheKey("VIOP_DAILY_ORDERS-" + def.getName())
				.build();

			map.put(traderTab.getId(), newLoader);
		}

		return map;
	}

	public TabDefinitionList tradeModel(TradeSessionStore store) {
		return store.getSelectedTrader().getViopDailyOrders();
	}

	public ViopOrderListener getListener() {
		return listener;
	}

	/**
	 * Each getter below builds a new request per call; only the order service receives the
	 * interval.
	 */
	public ViopDailyOrdersRequest getOrderSource() {
		return ViopDailyOrdersRequest.create();
	}

	public app.dailyorder.ViopDailyOrdersRequest getOrderService() {
		return app.dailyorder.ViopDailyOrdersRequest.create(interval);
	}

	public ViopHistoricalDailyOrdersRequest getConfigSource() {
		return ViopHistoricalDailyOrdersRequest.create();
	}

	public app.trade.request3.ViopDailyOrdersRequest getStreamService() {
		return app.trade.request3.ViopDailyOrdersRequest.create();
	}
}
