package app.zenbetro;

import com.mirovel.android.core.modulesportal.ralrira.model.ChartRequest;

import nb.a_2;
import sa.b_2;

/**
 * Static provider returning the module's ChartRequest, passed through b_2.d.
 */
public final class RalriRaSettingsFactory implements a_2 {
  public static ChartRequest provideSettings(RalriRaBase module) {
    return b_2.d(module.getSettings());
  }
}
