/*
 * Builds a SymbolListRequest directly from a given repository, without the component wiring.
 */
package app.broker;

import app.config.SymbolRepository;

public final class SymbolListRequestFactory {
    public static SymbolListRequest create(SymbolRepository config) {
        return new SymbolListRequest(config);
    }
}
