package alert.ui;

import androidx.lifecycle.j_2;

import app.symboldata.MarketDataPresenter;

import nb.a_2;

import sa.b_2;

public final class LifecycleRepositoryFactory implements a_2 {
    /**
     * Creates the symbol presenter for the given lifecycle owner, once on each call.
     */
    public static MarketDataPresenter createLifecycleRepository(AlertFactory module, j_2 lifecycleOwner) {
        return b_2.d(module.createSymbolPresenter(lifecycleOwner));
    }
}
