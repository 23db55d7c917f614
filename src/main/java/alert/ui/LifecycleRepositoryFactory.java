/*
 * Static helper that asks AlertFactory for a MarketDataPresenter tied to the given lifecycle
 * owner, throwing if the factory returns null.
 */
package alert.ui;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.Preconditions;

import app.symboldata.MarketDataPresenter;



public final class LifecycleRepositoryFactory {
    public static MarketDataPresenter createLifecycleRepository(AlertFactory module, LifecycleOwner lifecycleOwner) {
        return Preconditions.checkNotNullFromProvides(module.createSymbolPresenter(lifecycleOwner));
    }
}
