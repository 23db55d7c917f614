package app.valvavel;

import app.provider.Provider;

/**
 * Static factory used by the graph component.
 */
public final class RalriRaGraphRequestFactory implements Provider {
  public static RalriRaGraphRequest create() {
    return new RalriRaGraphRequest();
  }
}
