/*
 * Wraps a callback-based Request for one CalendarEntity as an RxJava Single<String>. Subscribing
 * stores the emitter and starts the request. The shared callback then pushes the response or a
 * wrapped error into whichever emitter is stored.
 */
package app.calendar.presenter

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity

import app.base.ResultCodeException

import app.calendar.loader.Request
import app.calendar.loader.RxCallback

import app.network.RequestError

import io.reactivex.Single
import io.reactivex.SingleEmitter

class CalendarChildAdapter(
    private val calendarEntity: CalendarEntity
) {

    private val callback = object : RxCallback {
        override fun onResponse(s: String?) {
            // A null response becomes an empty string. The safe call drops the result once
            // disposal has cleared the emitter.
            emitter?.onSuccess(s ?: "")
        }

        override fun onError(r: RequestError) {
            emitter?.onError(ResultCodeException(r))
        }

        override fun onFinish() {

        }
    }

    /**
     * The Request is built on first access, so constructing the adapter starts nothing, and later
     * subscriptions reuse the same Request instance.
     */
    private val requestLazy = lazy { Request.create(calendarEntity, callback) }

    private val request: Request
        get() = requestLazy.value

    private var emitter: SingleEmitter<String>? = null

    private fun onEmitterCreated(emitter: SingleEmitter<String>) {
        this.emitter = emitter
        request.start()
    }

    private fun onEmitterDisposed() {
        this.emitter = null
    }

    fun observe(): Single<String> {
        return Single.create<String> {
            onEmitterCreated(it)
        }.doOnDispose {
            onEmitterDisposed()
        }
    }
}
