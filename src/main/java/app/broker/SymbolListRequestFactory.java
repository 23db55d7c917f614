package app.broker;

import inject.Provider;
import app.config.SymbolRepository;

/**
 * Builds a SymbolListRequest around the given repository.
 */
public final class SymbolListRequestFactory implements Provider {
    public static SymbolListRequest create(SymbolRepository config) {
        return new SymbolListRequest(config);
    }
}
