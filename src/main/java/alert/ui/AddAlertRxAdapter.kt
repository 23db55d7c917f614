/*
 * Turns the presenter's callback results for price alarms, news alarms, alarm listing and alarm
 * deletion into RxJava Single values. Each public method wraps a Single.create whose body stores
 * the emitter in the field for its request kind and then starts the matching presenter call. The
 * presenter later invokes one of the three callback objects registered when the lazy service is
 * first built, and those callbacks push the outcome into whichever emitter the field holds at that
 * moment. The emitter fields are the only state, shared between the public methods and the
 * callbacks, and nothing clears them after a result is delivered, because doOnDispose hooks run
 * only on disposal.
 */
package alert.ui

import alarmadd.AlarmCallbackBase
import alarmdelete.AlarmDeleteCallback
import app.alarm.AlarmPresenter
import app.alarm.model.AlarmErrorCode
import app.alarm2.AlarmListCallback
import app.alert.Alert
import app.alert.AlertField
import app.alert.ConditionOperator
import app.base.AppException
import com.mirovel.android.core.configuration.model.Symbol
import logging.Logger
import app.network.ConnectionError
import app.network.Response
import app.util.StringUtils
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Bridges the callback-based AlarmPresenter to Single streams by keeping the current subscriber per
 * request kind. Only the most recent subscriber of each kind receives results, so overlapping
 * requests of the same kind overwrite each other.
 */
class AddAlertRxAdapter {
    /**
     * Tag for the add-alarm callbacks' log lines; the delete callbacks pass the same text as a
     * literal.
     */
    private val logTag = "AddAlertRxAdapter"

    /**
     * Emitter of the latest createPriceAlarm subscriber; it receives both validation errors and
     * server results for price alarms.
     */
    private var priceResult: SingleEmitter<String>? = null
    /**
     * Emitter of the latest subscribeNews subscriber, fed only by onNewsError and onNewsSuccess.
     */
    private var newsResult: SingleEmitter<String>? = null
    /**
     * Shared by loadAlarms and fcmAlarm, so whichever of them subscribed last gets the next list
     * the presenter reports.
     */
    private var alarmListResult: SingleEmitter<List<Alert>>? = null
    private var deleteResult: SingleEmitter<String>? = null

    /**
     * Built on first access, which is the first store call, and the three callbacks are registered
     * once here before any request is started, so every later presenter result goes through them.
     * The delete callback calls service again, which works because it only runs after this
     * initializer has returned.
     */
    private val service: AlarmPresenter by lazy {
        AlarmPresenter.create().also {
            it.setAddAlarmView(
                object : AlarmCallbackBase() {

                    override fun onAlarmAddValidationError(errors: List<AlarmErrorCode>?) {
                        super.onAlarmAddValidationError(errors)
                        // Collects one line per reported error, each ending in a newline:
                        // SYMBOL_NOT_SET plus VALUE_NOT_SET gives two lines with a trailing
                        // newline. ALARM_ITEM_NOT_SET and OPERATOR_NOT_SET append the same text,
                        // so both together repeat it, and a null or empty list gives an empty
                        // message.
                        val validationStringsBuilder = StringBuilder()

                        if (errors != null) {
                            for (error in errors) {
                                when (error) {
                                    AlarmErrorCode.SYMBOL_NOT_SET -> {
                                        validationStringsBuilder.append("Lütfen sembol seçiniz.")
                                        validationStringsBuilder.append("\n")
                                    }

                                    AlarmErrorCode.ALARM_ITEM_NOT_SET -> {
                                        validationStringsBuilder.append("Bir hata oluştu. Lütfen tekrar deneyiniz.")
                                        validationStringsBuilder.append("\n")
                                    }

                                    AlarmErrorCode.OPERATOR_NOT_SET -> {
                                        validationStringsBuilder.append("Bir hata oluştu. Lütfen tekrar deneyiniz.")
                                        validationStringsBuilder.append("\n")
                                    }

                                    AlarmErrorCode.VALUE_NOT_NUMBER -> {
                                        validationStringsBuilder.append("Lütfen geçerli bir fiyat giriniz.")
                                        validationStringsBuilder.append("\n")
                                    }

                                    AlarmErrorCode.VALUE_NOT_SET -> {
                                        validationStringsBuilder.append("Lütfen geçerli bir fiyat giriniz.")
                                        validationStringsBuilder.append("\n")
                                    }
                                }
                            }
                        }
                        val e = validationStringsBuilder.toString()

                        Logger.log(logTag, "onAlarmAddValidationError()")
                        // Validation failures are reported to the price subscriber, never to the
                        // news one.
                        priceResult?.onError(AppException(e))
                    }

                    override fun onNewsError(connectionError: Response?, errorMessage: String?) {
                        super.onNewsError(connectionError, errorMessage)
                        // With a null message nothing is emitted, so the news Single gets no
                        // result from this call.
                        if (errorMessage != null) {
                            newsResult?.onError(AppException(errorMessage))
                        }
                        Logger.log(logTag, "onNewsError()")
                    }

                    override fun onNewsSuccess(response: Response?, response2: String?) {
                        super.onNewsSuccess(response, response2)
                        // A null or blank server text is replaced by a fixed confirmation, so the
                        // news Single always succeeds with non-empty text.
                        if (response2 != null && StringUtils.hasText(response2)) {
                            newsResult?.onSuccess(response2)
                            Logger.log(logTag, "onNewsSuccess()")
                        } else {
                            newsResult?.onSuccess("Haber alarmı kuruldu.")
                            Logger.log(logTag, "onNewsSuccess()")
                        }
                    }

                    override fun onPriceError(connectionError: Response?, errorMessage: String?) {
                        super.onPriceError(connectionError, errorMessage)
                        // As with news errors, a null message emits nothing to the price
                        // subscriber.
                        if (errorMessage != null) {
                            priceResult?.onError(AppException(errorMessage))
                        }
                        Logger.log(logTag, "onPriceError()")
                    }

                    override fun onPriceSuccess(connectionError: Response?, alarm: Alert?, message: String?) {
                        super.onPriceSuccess(connectionError, alarm, message)
                        // Both branches emit the same fixed confirmation; the server message is
                        // not passed on.
                        if (message != null && StringUtils.hasText(message)) {
                            priceResult?.onSuccess("Başarılı bir şekilde kaydedildi!")
                        } else {
                            priceResult?.onSuccess("Başarılı bir şekilde kaydedildi!")
                        }
                        Logger.log(logTag, "onPriceSuccess()")
                    }

                    // Only logs; no emitter is touched when a request starts.
                    override fun onStart(response: ConnectionError?) {
                        super.onStart(response)
                        Logger.log(logTag, "onStart()")
                    }
                }
            )

            // List results go to alarmListResult, which serves both loadAlarms and fcmAlarm
            // subscribers.
            it.setFcmListView(object : AlarmListCallback {
                override fun onError(error: Response?, errorMessage: String) {
                    alarmListResult?.onError(AppException(errorMessage))
                }

                override fun onSuccess(response: Response?, alarmList: List<Alert>?) {
                    // A null list emits nothing, and onConnectionError below is empty, so in those
                    // cases the list Single gets no value from this callback.
                    alarmList?.let {
                        alarmListResult?.onSuccess(alarmList)
                    }
                }
                override fun onConnectionError(response: ConnectionError?) {
                }
            })

            it.setFcmDeleteView(object : AlarmDeleteCallback {
                override fun onAlarmDeleteValidationError() {
                    Logger.log("AddAlertRxAdapter", "onAlarmDeleteValidationError()")
                }

                override fun onStart(response: ConnectionError?) {
                }

                override fun onError(error: Response?, errorMessage: String?) {
                    // A null or blank message falls back to a fixed text, so the error always
                    // carries something to show.
                    if (errorMessage != null && StringUtils.hasText(errorMessage)) {
                        deleteResult?.onError(AppException(errorMessage))
                    } else {
                        deleteResult?.onError(AppException("Hata Oluştu"))
                    }
                    Logger.log("AddAlertRxAdapter", "onError()")
                }

                override fun onSuccess(response: Response?) {
                    // After any successful delete the alarm list is reloaded; that reload's result
                    // reaches alarmListResult, which is how fcmAlarm's Single receives the
                    // refreshed list.
                    if (response != null && StringUtils.hasText(response.getMessage())) {
                        deleteResult?.onSuccess(response.getMessage())
                        service.loadFcmAlarms()
                        Logger.log("AddAlertRxAdapter", "onSuccess()")
                    } else {
                        deleteResult?.onSuccess("Alarm silindi.")
                        service.loadFcmAlarms()
                        Logger.log("AddAlertRxAdapter", "onSuccess()")
                    }
                }
            })}
    }

    /**
     * Deletes the given alarm and succeeds with the list reloaded after the delete succeeds, not
     * with the delete response itself.
     */
    fun fcmAlarm(fcmAlarmItem: Alert): Single<List<Alert>>{
        return Single.create {
            storeFcmAlarm(fcmAlarmItem, it)
        }.doOnDispose {
            releaseFcmAlarm()
        }
    }

    /**
     * Each subscription replaces alarmListResult and starts a fresh load.
     */
    fun loadAlarms(): Single<List<Alert>>{
        return Single.create {
            storeAlarms(it)
        }.doOnDispose {
            releaseAlarms()
        }
    }

    fun subscribeNews(symbol: Symbol): Single<String> {
        return Single.create {
            storeNews(symbol, it)
        }.doOnDispose {
            clearPrice()
        }
    }

    /**
     * The price text is passed on unchanged; problems the presenter reports through
     * onAlarmAddValidationError end up as an error on this Single.
     */
    fun createPriceAlarm(
        symbol: Symbol,
        operator: ConditionOperator?,
        field: AlertField?,
        price: String
    ): Single<String> {
        return Single.create {
            storePriceAlarm(symbol, operator, field, price, it)
        }.doOnDispose {
            clearPriceAlarm()
        }
    }

    /**
     * The emitter is stored before the presenter call, so callbacks that fire during that call
     * already find it.
     */
    private fun storeFcmAlarm(
        alarmItem: Alert,
        subscriber: SingleEmitter<List<Alert>>,
    ) {
        alarmListResult = subscriber
        service.deleteAlarm(alarmItem)
    }

    private fun releaseFcmAlarm() {
    }

    private fun storeAlarms(
        subscriber: SingleEmitter<List<Alert>>,
    ) {
        alarmListResult = subscriber
        service.loadFcmAlarms()
    }

    private fun releaseAlarms() {
    }

    private fun storeNews(
        symbol: Symbol,
        subscriber: SingleEmitter<String>,
    ) {
        newsResult = subscriber
        service.addNewsAlarm(symbol)
    }

    private fun clearPrice() {
        priceResult = null
    }

    private fun storePriceAlarm(
        symbol: Symbol,
        operator: ConditionOperator?,
        field: AlertField?,
        value: String,
        subscriber: SingleEmitter<String>
    ) {
        // Same order as storeFcmAlarm: assign first, then start the request.
        priceResult = subscriber
        service.addPriceAlarm(symbol, operator, field, value)
    }

    private fun clearPriceAlarm() {
        priceResult = null
    }
}
