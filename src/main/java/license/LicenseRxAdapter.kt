/*
 * Wraps a callback-based license loader in an RxJava Single. Each subscription stores its emitter
 * in a shared field and starts a load, and the listener then completes whichever emitter was
 * stored last. The loader is built lazily, with that listener, on the first subscription.
 */
package license

import android.util.Log
import app.base.ErrorResponseException
import app.base.OfflineException
import app.network.ConnectionError
import app.network.Response
import app.licenseinfo.LicenseInfoListener
import app.licenseinfo.LicenseInfoPresenter
import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo
import io.reactivex.Single
import io.reactivex.SingleEmitter

internal class LicenseRxAdapter {

    /**
     * Only the most recent subscription's emitter is kept; callbacks go to it and not to any
     * earlier one still pending.
     */
    private var emitter: SingleEmitter<List<LicenseInfo>>? = null

    private val licenseCallback = object : LicenseInfoListener {
        override fun onError(error: ConnectionError) {

        }

        override fun onServerError(response: Response?, message: String?) {
            Log.d("LicenseList", response?.message.toString())
            emitter?.onError(ErrorResponseException(response))
        }

        override fun onSuccess(licenseInfoList: List<LicenseInfo>?) {
            // A null list is reported as a failure rather than as an empty success.
            if (licenseInfoList == null) {
                emitter?.onError(OfflineException("Lisans bilgisi alınamadı."))
            } else {
                emitter?.onSuccess(licenseInfoList)
            }
        }
    }

    private val requestHelper: LicenseInfoPresenter by lazy {
        LicenseInfoPresenter.create(licenseCallback)
    }

    fun getLicenses(): Single<List<LicenseInfo>> {
        return Single.create { emitter ->
            attachEmitter(emitter)
        }
    }

    private fun attachEmitter(emitter: SingleEmitter<List<LicenseInfo>>) {
        this.emitter = emitter
        requestHelper.load()
    }
}
