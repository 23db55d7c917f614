/*
 * Wraps the callback-based market requester in RxJava Singles. Each subscription stores its
 * emitter and sends the matching request through a requester created lazily with this object as
 * its callback. The callback then completes the stored emitter with the data, or with an
 * OfflineException when the data is null. Only one emitter per request kind is kept, so a newer
 * subscription replaces an older one.
 */
package app.market

import app.base.OfflineException
import app.service.MarketDataCallback
import app.service.MarketDataRequester
import com.mirovel.android.core.configuration.model.Market
import io.reactivex.Single
import io.reactivex.SingleEmitter

class MarketDataSource : MarketDataCallback {

    private val service = lazy { MarketDataRequester.create(this) }
    /**
     * Kept between request and callback; if a callback arrives while this is null, the safe call
     * drops the result.
     */
    private var licenseEmitter: SingleEmitter<String>? = null
    private var marketListEmitter: SingleEmitter<MutableList<Market>>? = null

    private fun getService() = service.value

    private fun onMarketListEmitter(emitter: SingleEmitter<MutableList<Market>>) {
        marketListEmitter = emitter
        getService().requestMarketList()
    }

    private fun onLicenseEmitter(emitter: SingleEmitter<String>) {
        licenseEmitter = emitter
        getService().requestLicenseDesc()
    }

    fun getMarketList() = Single.create<MutableList<Market>> { onMarketListEmitter(it) }

    private val licenseObservable = Single.create<String> { onLicenseEmitter(it) }

    override fun onLicenseReceived(license: String?) {

        when {
            license != null -> licenseEmitter?.onSuccess(license)
            else -> licenseEmitter?.onError(OfflineException("Lisans bilgisi alınamadı."))
        }
    }

    override fun onMarketListReceived(marketList: MutableList<Market>?) {

        when {
            marketList != null -> marketListEmitter?.onSuccess(marketList)
            else -> marketListEmitter?.onError(OfflineException("Piyasa bilgisi alınamadı."))
        }
    }
}
