/*
 * Drives the add-alert form for one symbol. It fetches the symbol detail, checks the alarm
 * permission, fills the form and streams live market data. On submit it builds and sends a price
 * alarm, a news subscription, or both. saveAlert or selectSymbol must succeed first, because
 * applyRalriRa is the only place ralriRa is set, and the later steps read it. The view's callbacks
 * change the form state fields, and each change rebuilds the preview sentence. Only the market
 * data subscription is kept and disposed; the other Rx results are not held.
 */
package alert.ui

import android.annotation.SuppressLint
import app.alert.AlertField
import app.alert.ConditionOperator
import app.base.CommonException
import app.base.ErrorMessages
import app.config.SymbolRepository
import app.symboldata.MarketDataPresenter
import app.ralrira.RalriRaPresenter2
import app.util.RxSubscribe
import app.util.StringUtils
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.WidgetType
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import format.number.FormattedNumber
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class SymbolAlertPresenter(
    private val viewable: AddAlertView,
    private val addAlertRxAdapter: AddAlertRxAdapter,
    private val symbolCode: String?,
    private val symbolProperty: SymbolRepository,
    private val ralriRaRxAdapter: RalriRaPresenter2,
    private val symbolDataRxAdapter: MarketDataPresenter
) {

    /**
     * Set only by applyRalriRa after the alarm permission passes; while null, createAlertSingle
     * rejects the form, and loadSymbolData and selectFieldType skip their symbol work.
     */
    private var ralriRa: RalriRa? = null
    /**
     * The live market data stream; applyRalriRa and loadSymbolData each dispose the previous one
     * before replacing it.
     */
    private var subscription: Disposable? = null
    private var priceEnabled = false
    private var newsEnabled = false
    private var conditionType: ConditionOperator? = null
    /**
     * Starts at LAST and is reset to LAST each time a symbol detail is applied.
     */
    private var fieldType: AlertField? = AlertField.LAST
    /**
     * Raw price text; it is copied from the symbol's last, bid or ask price and overwritten by
     * setPrice.
     */
    private var price = ""
    /**
     * Fixed order offered to the view by showConditionTypes, with the current choice passed
     * alongside.
     */
    private val conditionTypes = listOf(ConditionOperator.LOWER, ConditionOperator.LOWER_OR_EQUAL, ConditionOperator.EQUAL,
            ConditionOperator.GREATER_OR_EQUAL, ConditionOperator.GREATER)

    private val fieldTypes = listOf(AlertField.LAST, AlertField.BID, AlertField.ASK)

    @SuppressLint("CheckResult")
    fun selectSymbol(symbol: Symbol) {
        viewable.hideLoading()
        ralriRaRxAdapter.fetchBySymbol(symbol).subscribe({ ralriRa ->
            viewable.showLoading()
            applyRalriRa(ralriRa)
        }, { throwable ->
            viewable.showLoading()
            viewable.showMessage(ErrorMessages.getThrowableMessage(throwable))
        })
    }


    @SuppressLint("CheckResult")
    fun saveAlert() {
        viewable.setButtonEnabled(false)
        viewable.setApproveEnabled(false)
        // Without a symbol code there is nothing to fetch, so the form is only re-enabled and
        // loading is cleared.
        if (symbolCode == null) {
            viewable.setSaveEnabled(true)
            viewable.setEnabled(true)
            viewable.setLoading(false)
        } else {
            viewable.hideLoading()
            // The lookup runs inside fromCallable and the empty check throws inside flatMap, so
            // both failures reach the error callback instead of throwing to the caller.
            Single.fromCallable { symbolProperty.getSymbolByCode(symbolCode) }
                .flatMap({ symbol ->
                    if (Symbol.isEmpty(symbol)) throw CommonException("Sembol tanımı bulunamadı.")
                    ralriRaRxAdapter.fetchBySymbol(symbol)
                }).subscribe({ ralriRa ->
                    viewable.showLoading()
                    applyRalriRa(ralriRa)
                }, { throwable ->
                    viewable.showLoading()
                    viewable.showMessage(ErrorMessages.getThrowableMessage(throwable))
                })
        }
    }

    /**
     * Validates the form and picks which request to send; every failure comes back as a Single
     * error carrying a CommonException, so submitAlert shows it through the same path as request
     * failures.
     */
    private fun createAlertSingle(ralriRa: RalriRa?): Single<String> {
        if (ralriRa == null) {
            return Single.error<String>(CommonException("Lütfen sembol seçiniz."))
        } else if (!priceEnabled && !newsEnabled) {
            return Single.error<String>(CommonException("Alarm kurabilmek için fiyat veya haber alarmı seçmeniz gerekmektedir."))
        } else {
            // Collect every validation error of the price alarm form into one message
            var message = ""

            if (fieldType == null && priceEnabled)
                message = "Lütfen gösterge seçiniz."
            // A later message is prefixed with a newline only when an earlier one exists, e.g.
            // missing field and condition give two lines.
            if (conditionType == null && priceEnabled) message += if (message.isEmpty())
                "Lütfen kriter seçiniz."
            else
                "\nLütfen kriter seçiniz."
            if (StringUtils.isEmpty(price) || price == "0" && priceEnabled) message += if (message.isEmpty())
                "Lütfen geçerli bir fiyat giriniz."
            else
                "\nLütfen geçerli bir fiyat giriniz"
            // Branches are tried top to bottom: any validation message wins first, then the price
            // toggle, the symbol's news flag and the news toggle decide the request.
            return when {
                message.isNotEmpty() -> Single.error<String>(CommonException(message))
                priceEnabled && ralriRa.hasNews() && newsEnabled -> {
                    var priceAlarm = addAlertRxAdapter.createPriceAlarm(ralriRa, conditionType, fieldType, price)
                    var newsAlarm = addAlertRxAdapter.subscribeNews(ralriRa)
                    // Both requests subscribe on the io scheduler, so zip runs them side by side;
                    // the result succeeds only if both do, and AlertZipper turns it into one
                    // message.
                    priceAlarm = priceAlarm.subscribeOn(Schedulers.io())
                    newsAlarm = newsAlarm.subscribeOn(Schedulers.io())
                    Single.zip(priceAlarm, newsAlarm, AlertZipper())
                }
                priceEnabled && ralriRa.hasNews() && !newsEnabled -> addAlertRxAdapter.createPriceAlarm(ralriRa, conditionType, fieldType, price).map { text -> this.toPriceAlertAdded(text) }
                priceEnabled && ralriRa.hasNews().not() -> addAlertRxAdapter.createPriceAlarm(ralriRa, conditionType, fieldType, price).map { text -> this.toPriceAlertAddedNoNews(text) }
                // Reached when price is off and the symbol has no news, whatever the news toggle
                // says.
                priceEnabled.not() && ralriRa.hasNews().not() -> Single.error<String>(CommonException("Lütfen fiyat alarmını seçiniz."))
                priceEnabled.not() && ralriRa.hasNews() && newsEnabled -> addAlertRxAdapter.subscribeNews(ralriRa).map { text -> this.toNewsAlertAdded(text) }
                else -> Single.error<String>(CommonException("Lütfen fiyat alarmını seçiniz."))
            }
        }
    }

    /**
     * The response text is ignored; each of these mappers returns a fixed confirmation message.
     */
    private fun toPriceAlertAdded(text: String) = "Fiyat Alarmı eklendi."

    private fun toPriceAlertAddedNoNews(text: String) = "Fiyat Alarmı eklendi."

    private fun toNewsAlertAdded(text: String) = "Haber Alarmı eklendi."

    /**
     * Returns silently when the detail has no alarm permission entry; a denied permission only
     * shows its warning and changes no state.
     */
    private fun applyRalriRa(sDetail: RalriRa) {

        val modulePermission = sDetail.getPermission(WidgetType.ALARM) ?: return
        if (modulePermission.isPermitted) {
            viewable.setButtonEnabled(true)
            viewable.setApproveEnabled(true)
            // Stored before the view calls below, which read it back through ralriRa.
            ralriRa = sDetail
            viewable.setSymbolCode(ralriRa!!.displayCode + " sembolü hakkında haber çıkınca bildirim gönder.")
            price = ralriRa!!.lastPrice
            viewable.showRalriRa(ralriRa!!)
            // Shown in the TR separator style without grouping; the stored price string itself
            // stays unformatted.
            viewable.showPriceText(FormattedNumber.fromStringWithSeparator(this.price, FormattedNumber.SeparatorStyle.TR).setGroupingUsed(false).toString())
            fieldType = AlertField.LAST
            viewable.setTitle2(fieldType?.let { it.priceTypeName() } ?: "")
            viewable.setSaveEnabled(true)
            viewable.setEnabled(true)
            // Each applied symbol switches the price alarm on and news off, so earlier toggles do
            // not carry over.
            priceEnabled = true
            viewable.setLoading(false)
            newsEnabled = false
            // conditionType is not reset, so the preview stays empty until a condition is first
            // chosen, but an earlier choice carries over to later symbols.
            viewable.setSymbolName(buildAlertDescription())

            // Disposing first leaves at most one market data stream active.
            subscription?.let {
                RxSubscribe.dispose(it)
            }

            symbolDataRxAdapter.setSymbols(listOf(ralriRa!!))
            symbolDataRxAdapter.changeSort("las")
            symbolDataRxAdapter.changeSort("pdd")
            symbolDataRxAdapter.changeSort("ddi")
            subscription = RxSubscribe.observe(symbolDataRxAdapter.createSymbolData())
                .subscribe({
                    // Only the first entry is shown, matching the single symbol set above; stream
                    // errors go to an empty handler.
                    if (it.isNotEmpty())
                        viewable.showSymbolData(it.first())
                }, {})
        } else
            viewable.showMessage(modulePermission.warning)
    }

    /**
     * Returns an empty string unless condition, field and a non-empty price are all set; e.g.
     * clearing the price clears the preview.
     */
    private fun buildAlertDescription(): String {
        var message = ""
        val condition = conditionType
        val field = fieldType
        val price = price.takeIf { it.isNotEmpty() }
        if (condition != null && field != null && price != null) {
            val symbol = ralriRa?.displayCode ?: ""
            val fieldName = field.priceTypeDescription()
            val conditionName = condition.conditionSuffix()
            message = "$symbol sembolünün $fieldName $price $conditionName ise bildirim gönder."

        }
        return message
    }

    fun setPrice(price: String) {
        this.price = price
        viewable.setSymbolName(buildAlertDescription())
    }

    /**
     * Like setPrice and selectFieldType, stores the choice and then rebuilds the preview.
     */
    fun selectConditionType(conditionType: ConditionOperator) {
        this.conditionType = conditionType
        viewable.showPrice(conditionType.alertConditionMessage())
        viewable.setSymbolName(buildAlertDescription())
    }

    fun selectFieldType(fieldType: AlertField) {
        this.fieldType = fieldType
        viewable.setTitle2(fieldType.priceTypeName())
        viewable.setSymbolName(buildAlertDescription())
        // With a symbol loaded, the price becomes the matching last, bid or ask price and is shown
        // again; without one, only the field changes.
        ralriRa?.let {
            when (fieldType) {
                AlertField.LAST -> price = it.lastPrice
                AlertField.BID -> price = it.buyPrice
                AlertField.ASK -> price = it.sellPrice
                else -> {}
            }
            viewable.showPriceText(FormattedNumber.fromStringWithSeparator(this.price, FormattedNumber.SeparatorStyle.TR).setGroupingUsed(false).toString())
        }
    }


    fun showConditionTypes() {
        viewable.setComparisonOptions(conditionTypes, conditionType)
    }

    fun showFieldTypes() {
        viewable.setPriceOptions(fieldTypes, fieldType)
    }

    @SuppressLint("CheckResult")
    fun submitAlert() {
        viewable.hideLoading()
        RxSubscribe.observeSingle(createAlertSingle(ralriRa)).subscribe({ s ->
            viewable.showLoading()
            viewable.clearForm()
        }, { throwable ->
            viewable.showLoading()
            viewable.showMessage(ErrorMessages.getThrowableMessage(throwable))
        })
    }

    /**
     * Stops the market data stream without clearing the reference.
     */
    fun disposeSubscription() {
        subscription?.let {
            RxSubscribe.dispose(it)
        }
    }

    /**
     * Only the save button follows this toggle; the preview is not rebuilt.
     */
    fun setPriceEnabled(priceEnabled: Boolean) {
        this.priceEnabled = priceEnabled
        viewable.setSaveEnabled(priceEnabled)
    }

    /**
     * Disposes the previous subscription and replaces it. Does nothing until a symbol
     * detail exists.
     */
    fun loadSymbolData() {
        // Unlike applyRalriRa, the adapter's symbols and sort are not reset, so the stream
        // restarts with the setup applyRalriRa left.
        ralriRa?.let {
            subscription?.let { old -> RxSubscribe.dispose(old) }
            subscription = RxSubscribe.observe(symbolDataRxAdapter.createSymbolData())
                .subscribe({
                    if (it.isNotEmpty())
                        viewable.showSymbolData(it.first())
                }, {})
        }
    }

    // Merges the price and news alarm results into one confirmation message
    class AlertZipper : BiFunction<String, String, String> {
        /**
         * Both input texts are ignored; the zip's success alone yields the combined message.
         */
        override fun apply(t1: String, t2: String) = "Fiyat ve Haber alarmı eklendi."
    }
}
