/*
 * Returns the request host made by ChartModule.createDataSource, throwing NullPointerException if
 * it is null.
 */
package app.zenbetro;

import app.valvavel.RalriRaGraphRequestHost;

import dagger.internal.Preconditions;

public final class ChartDataSourceFactory {
	public static RalriRaGraphRequestHost provideDataSource(
			ChartModule module) {
		return Preconditions.checkNotNullFromProvides(module.createDataSource());
	}

}
