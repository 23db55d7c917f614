package app.zenbetro;

import app.valvavel.RalriRaGraphRequestHost;

import factory.Provider;
import checks.ObjectProviders;

public final class ChartDataSourceFactory implements Provider {
	/**
	 * Rejects a null result from module.createDataSource.
	 */
	public static RalriRaGraphRequestHost provideDataSource(
			ChartModule module) {
		return ObjectProviders.requireProvided(module.createDataSource());
	}

}
