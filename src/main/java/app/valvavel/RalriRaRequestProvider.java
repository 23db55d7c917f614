package app.valvavel;

/**
 * Supplies a new, fully wired RalriRaRequest on each call.
 */
public interface RalriRaRequestProvider {
  RalriRaRequest get();
}
