package app.zenbetro;

import com.mirovel.android.core.modulesportal.ralrira.model.BooleanFlag;

import nb.a_2;
import sa.b_2;

/**
 * Static provider returning the module's BooleanFlag, passed through b_2.d.
 */
public final class RalriRaStateFactory implements a_2 {
  public static BooleanFlag provideState(RalriRaBase module) {
    return b_2.d(module.getState());
  }
}
