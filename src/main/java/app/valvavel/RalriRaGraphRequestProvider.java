package app.valvavel;

/**
 * Supplies a new, fully wired RalriRaGraphRequest on each call.
 */
public interface RalriRaGraphRequestProvider {
  RalriRaGraphRequest get();
}
