package app.zenbetro;

import com.mirovel.android.core.modulesportal.ralrira.model.ChartRequest;

import dagger.internal.Preconditions;

/**
 * Static provider returning the module's ChartRequest, passed through Preconditions.checkNotNullFromProvides.
 */
public final class RalriRaSettingsFactory {
  public static ChartRequest provideSettings(RalriRaBase module) {
    return Preconditions.checkNotNullFromProvides(module.getSettings());
  }
}
