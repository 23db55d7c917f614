/*
 * Adapts the loader's column-list result to handle, passing along the name fixed at construction
 * as the key.
 */
package app.trade.orders;

import app.broker.BrokerListLoader;

import com.mirovel.android.core.configuration.model.ColumnList;

public abstract class ConfigCallback implements BrokerListLoader.BrokerListCallback {
	private String name;

	public ConfigCallback(String name) {
		this.name = name;
	}

	@Override
	public void onResult(ColumnList list) {
		handle(list, name);
	}

	public abstract void handle(ColumnList list, String key);
}
