package app.zenbetro;

import nb.a_2;
import sa.b_2;

/**
 * Static provider returning the module's detail view callback, via b_2.d.
 */
public final class RalriRaCallbackFactory implements a_2 {
  public static BaseRalriRaView provideCallback(RalriRaBase module) {
    return b_2.d(module.getCallback());
  }
}
