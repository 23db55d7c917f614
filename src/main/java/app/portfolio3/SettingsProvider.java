/*
 * Supplies a ViopPortfolioRxAdapter from PortfolioFactory, failing if the factory returns null.
 */
package app.portfolio3;

import dagger.internal.Preconditions;

public final class SettingsProvider {
    public static ViopPortfolioRxAdapter provideSettings(PortfolioFactory regionModule) {
        return Preconditions.checkNotNullFromProvides(regionModule.createViopPortfolioRxAdapter());
    }
}
