/*
 * Returns the chart settings made by ChartModule.createSettings, throwing NullPointerException if
 * they are null.
 */
package app.zenbetro;

import com.mirovel.android.core.modulesportal.ralrira.model.ChartRequest;

import dagger.internal.Preconditions;

public final class ChartSettingsFactory {
	public static ChartRequest provideChartSettings(
			ChartModule module) {
		return Preconditions.checkNotNullFromProvides(module.createSettings());
	}


}
