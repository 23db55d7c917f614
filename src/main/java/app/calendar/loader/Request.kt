/*
 * Wraps one CalendarDetailRequest built from a calendar entry. start() registers this object as
 * the request's callback and runs the request. Each outcome is passed on to the RxCallback.
 * onFinish follows onResponse or onError and also comes alone on cancellation, so it marks the end
 * of every path.
 */
package app.calendar.loader

import app.di.CalendarDetailRequest
import app.di.DetailCallback
import app.network.RequestError
import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity
import core.MirovelCore

/** Runs the detail request of one calendar entry and reports its outcome to the callback. */
class Request private constructor(
    private val detailRequest: CalendarDetailRequest,
    private val callback: RxCallback
) : DetailCallback {

    fun start() {
        // The callback is set before the request executes, so no outcome can arrive unobserved.
        detailRequest.setCallback(this)
        MirovelCore.getCoreModule().createLogger().execute(detailRequest)
    }

    override fun onCancel() {
        callback.onFinish()
    }

    override fun onFailure(requestError: RequestError) {
        callback.onError(requestError)
        callback.onFinish()
    }

    override fun onSuccess(detail: String?) {
        callback.onResponse(detail)
        callback.onFinish()
    }

    companion object {
        fun create(entity: CalendarEntity, callback: RxCallback) = Request(CalendarDetailRequest.create(entity), callback)
    }
}
