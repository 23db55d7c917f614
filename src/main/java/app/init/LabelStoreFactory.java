/*
 * Returns a fresh CheckStatusRequest from AppModule.getLabelStore, throwing when it is null.
 */
package app.init;

import app.checkstatus.CheckStatusRequest;

import dagger.internal.Preconditions;

public final class LabelStoreFactory {

	public static CheckStatusRequest provide(AppModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.getLabelStore());
	}
}
