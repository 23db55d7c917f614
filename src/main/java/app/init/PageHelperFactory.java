/*
 * Returns the SymbolListRequest that AppModule.getPageHelper creates, throwing if it is null.
 */
package app.init;

import app.broker.SymbolListRequest;

import dagger.internal.Preconditions;

public final class PageHelperFactory {

	public static SymbolListRequest provide(AppModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.getPageHelper());
	}
}
