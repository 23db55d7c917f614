package app.zenbetro;

import com.mirovel.android.core.modulesportal.ralrira.model.ChartRequest;

import factory.Provider;
import checks.ObjectProviders;

public final class ChartSettingsFactory implements Provider {
	/**
	 * Rejects a null result from module.createSettings.
	 */
	public static ChartRequest provideChartSettings(
			ChartModule module) {
		return ObjectProviders.requireProvided(module.createSettings());
	}


}
