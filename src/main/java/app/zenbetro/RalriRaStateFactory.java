package app.zenbetro;

import com.mirovel.android.core.modulesportal.ralrira.model.BooleanFlag;

import dagger.internal.Preconditions;

/**
 * Static provider returning the module's BooleanFlag, passed through Preconditions.checkNotNullFromProvides.
 */
public final class RalriRaStateFactory {
  public static BooleanFlag provideState(RalriRaBase module) {
    return Preconditions.checkNotNullFromProvides(module.getState());
  }
}
