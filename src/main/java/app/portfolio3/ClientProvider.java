package app.portfolio3;

import providers.Provider;

import preconditions.ObjectProviders;

public final class ClientProvider implements Provider {
    /**
     * Throws if the factory returns null, so the presenter never receives a missing repository.
     */
    public static PortfolioRepository provideClient(PortfolioFactory regionModule) {
        return ObjectProviders.requireNonNullFromProvider(regionModule.createStockPortfolioRxAdapter());
    }
}
