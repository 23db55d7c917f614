/*
 * Fetches the add-alert adapter from AlertFactory, throwing if the factory method returns null.
 */
package alert.ui;

import dagger.internal.Preconditions;


public final class TradeRepositoryFactory {

    public static AddAlertRxAdapter createTradeRepository(AlertFactory module) {
        return Preconditions.checkNotNullFromProvides(module.createAddAlertAdapter());
    }

}
