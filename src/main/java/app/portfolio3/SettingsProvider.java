package app.portfolio3;

import providers.Provider;

import preconditions.ObjectProviders;

public final class SettingsProvider implements Provider {
    /**
     * Throws if the factory returns null, so the presenter never receives a missing VIOP adapter.
     */
    public static ViopPortfolioRxAdapter provideSettings(PortfolioFactory regionModule) {
        return ObjectProviders.requireNonNullFromProvider(regionModule.createViopPortfolioRxAdapter());
    }
}
