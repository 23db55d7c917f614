/*
 * Returns a new CloudTraderService from AppModule, throwing if getSymbolStore returns null.
 */
package app.init;

import app.broker.CloudTraderService;

import dagger.internal.Preconditions;

public final class SymbolStoreFactory {

	public static CloudTraderService provide(AppModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.getSymbolStore());
	}
}
