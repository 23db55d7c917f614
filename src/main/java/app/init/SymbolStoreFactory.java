package app.init;

import app.broker.CloudTraderService;

import dagger.internal.Preconditions;

import inject.ProvisionFactory;

/**
 * Provides a new cloud trader service; fails when it is null.
 */
public final class SymbolStoreFactory implements ProvisionFactory {

	public static CloudTraderService provide(AppModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.getSymbolStore());
	}
}
