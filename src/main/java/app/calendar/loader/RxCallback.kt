/*
 * The callback used by Request, which sends a detail or an error, then always finishes with
 * onFinish.
 */
package app.calendar.loader

import app.network.RequestError

interface RxCallback {
    fun onResponse(s: String?)

    fun onError(r: RequestError)

    fun onFinish()
}
