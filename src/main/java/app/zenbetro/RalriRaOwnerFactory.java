package app.zenbetro;

import androidx.lifecycle.j_2;

import nb.a_2;
import sa.b_2;

/**
 * Static provider returning the module's owner, passed through b_2.d.
 */
public final class RalriRaOwnerFactory implements a_2 {
  public static j_2 provideOwner(RalriRaBase module) {
    return b_2.d(module.getOwner());
  }
}
