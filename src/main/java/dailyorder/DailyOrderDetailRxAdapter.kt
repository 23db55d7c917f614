/*
 * Turns one callback-based detail request into a Single of name/value pairs. Subscribing stores
 * the emitter and asks the DetailModel for details, and the listener's result then completes that
 * emitter. The model is built on the first subscribe and reused by later ones, each of which
 * overwrites the stored emitter.
 */
package dailyorder

import app.trade.orderdetail.DetailListener
import app.trade.orderdetail.DetailModel
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay
import com.mirovel.android.core.utilities.model.NameValue
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Wraps the listener-based DetailModel as an Single stream for one order and tab.
 */
class DailyOrderDetailRxAdapter(
    private val dailyOrderItem: DailyOrderDisplay,
    private val tabId: String
) {

    private var detailEmitter: SingleEmitter<List<NameValue>>? = null

    private val detailListener = DetailListener { model ->
        onDetailsReceived(model)
    }

    private val detailModel = lazy { DetailModel(dailyOrderItem, detailListener, tabId) }

    private val detailModelInstance
        get() = detailModel.value

    /**
     * A null result is emitted as an empty list. If no subscriber has registered yet, the result
     * is dropped.
     */
    private fun onDetailsReceived(model: List<NameValue>?) {
        detailEmitter?.onSuccess(model.orEmpty());
    }

    private fun registerDetailEmitter(emitter: SingleEmitter<List<NameValue>>) {
        detailEmitter = emitter
        detailModelInstance.requestDetail()
    }

    fun createDetailObservable(): Single<List<NameValue>> {
        return Single.create {
            registerDetailEmitter(it)
        }
    }
}
