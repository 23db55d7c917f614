package app.symboldata;

import androidx.lifecycle.LifecycleOwner;
import com.mirovel.android.core.configuration.model.Market;
import dagger.internal.Preconditions;
import inject.Provision;

public final class PresenterFactory
    implements
    Provision {
  /**
   * Fails at once if the adapter returns null, rather than passing a null presenter on to the
   * caller.
   */
  public static MarketDataPresenter create(SeldaLixRxAdapter adapter,
      LifecycleOwner owner, String key, Market market) {
    return Preconditions.checkNotNullFromProvides(
        adapter.provideMarketDataPresenter(owner, key, market));
  }
}
