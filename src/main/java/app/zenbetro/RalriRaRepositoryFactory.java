package app.zenbetro;

import app.valvavel.RalriRaGraphRequestHost;

import nb.a_2;
import sa.b_2;

/**
 * Static provider returning the graph request host, passed through b_2.d.
 */
public final class RalriRaRepositoryFactory implements a_2 {
  public static RalriRaGraphRequestHost provideRepository(RalriRaBase module) {
    return b_2.d(module.getRepository());
  }
}
