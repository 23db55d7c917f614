package app.symboldata

import androidx.lifecycle.LifecycleOwner
import com.mirovel.android.core.configuration.model.Market

/**
 * Builds the data presenter of a symbol list page: a my-page when a key is given, else a market.
 */
class SeldaLixRxAdapter {
    /**
     * Key and market are passed through as given; both may be null here.
     */
    fun provideMarketDataPresenter(owner: LifecycleOwner, key: String?, market: Market?): MarketDataPresenter =
        MarketDataPresenter(myPageId = key, market = market, lifecycleOwner = owner)
}
