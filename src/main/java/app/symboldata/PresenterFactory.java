/*
 * Asks the adapter for a MarketDataPresenter and throws NullPointerException if the adapter's
 * provide method returns null.
 */
package app.symboldata;

import androidx.lifecycle.LifecycleOwner;
import com.mirovel.android.core.configuration.model.Market;
import dagger.internal.Preconditions;

public final class PresenterFactory {
  public static MarketDataPresenter create(SeldaLixRxAdapter adapter,
      LifecycleOwner owner, String key, Market market) {
    return Preconditions.checkNotNullFromProvides(
        adapter.provideMarketDataPresenter(owner, key, market));
  }
}
