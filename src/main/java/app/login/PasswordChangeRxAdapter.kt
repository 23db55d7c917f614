/*
 * Turns the callback-based ListPresenter client into an RxJava Single. Each subscription to
 * changePassword stores its emitter in the shared callback field and calls the client's search
 * with both passwords. The listener then completes that stored emitter from whichever callback
 * fires, so a newer request replaces an older pending emitter.
 */
package app.login

import app.network.Response
import app.base.AppException
import app.base.ErrorResponseException
import app.base.TradeRejectedException
import app.list.ListPresenter
import app.list.ListView2
import io.reactivex.Single
import io.reactivex.SingleEmitter

class PasswordChangeRxAdapter {

    private var callback: SingleEmitter<String>? = null

    /**
     * Lazy so that listener, declared below, is initialized before the client is built with it.
     */
    private val client = lazy { ListPresenter.create(listener) }

    // Forwards the client's callbacks to the emitter of the pending request.
    private val listener = object : ListView2 {
        override fun showMessage(message: String?) {
            callback?.onError(AppException(message.orEmpty()))
        }

        override fun showLoading() {
        }

        override fun showItems(response: Response?) {
            callback?.onError(ErrorResponseException(response))
        }

        override fun hideLoading() {
            callback?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }

        // The only success path; a null message becomes a fixed default text.
        override fun showError(message: String?) {
            callback?.onSuccess(message ?: "İşleminiz tamamlanmıştır.")
        }

        override fun showEmpty() {
            callback?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }
    }

    private fun getClient(): ListPresenter = client.value

    private fun startPasswordChange(oldPassword: String, newPassword: String, emitter: SingleEmitter<String>) {
        callback = emitter
        getClient().search(oldPassword, newPassword)
    }

    fun changePassword(oldPassword: String, newPassword: String): Single<String> = Single.create<String> {
        startPasswordChange(oldPassword, newPassword, it)
    }
}
