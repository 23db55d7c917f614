/*
 * Calls the protected RalriRaGraphRequest constructor, so callers must wire the result before use.
 */
package app.valvavel;

public final class RalriRaGraphRequestFactory {
  public static RalriRaGraphRequest create() {
    return new RalriRaGraphRequest();
  }
}
