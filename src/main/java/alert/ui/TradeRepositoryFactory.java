package alert.ui;

import sa.b_2;

import nb.a_2;

public final class TradeRepositoryFactory implements a_2 {

    /**
     * Each call asks the module for a new adapter.
     */
    public static AddAlertRxAdapter createTradeRepository(AlertFactory module) {
        return b_2.d(module.createAddAlertAdapter());
    }

}
