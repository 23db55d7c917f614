package app.zenbetro;

import com.mirovel.android.core.modulesportal.ralrira.model.IntPair;

import nb.a_2;
import sa.b_2;

/**
 * Static provider returning the module's IntPair, passed through b_2.d.
 */
public final class RalriRaInfoFactory implements a_2 {
  public static IntPair provideInfo(RalriRaBase module) {
    return b_2.d(module.getInfo());
  }
}
