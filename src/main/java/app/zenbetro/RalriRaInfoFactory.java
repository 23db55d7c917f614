package app.zenbetro;

import com.mirovel.android.core.modulesportal.ralrira.model.IntPair;

import dagger.internal.Preconditions;

/**
 * Static provider returning the module's IntPair, passed through Preconditions.checkNotNullFromProvides.
 */
public final class RalriRaInfoFactory {
  public static IntPair provideInfo(RalriRaBase module) {
    return Preconditions.checkNotNullFromProvides(module.getInfo());
  }
}
