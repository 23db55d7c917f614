/*
 * A search-field style widget that shows either a hint text or a row with a symbol's code,
 * description, last price, daily change, percentage change and a direction icon. The
 * showContractDetail, showStockDetail, showSymbolDataItem and showRalriRa methods hand their model
 * to SymbolInfoBinder, which is given this view as its SymbolInfoView; the overridden show*
 * methods fill the row's text views and icon. Those overrides change only text, colors and the
 * image, never visibility, so the row appears only after showSymbolContainer, while showHint
 * switches back to the hint. An optional trailing image button is configured through setButton.
 */
package com.mirovel.android.phillipcapital.uikit.symboldataview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.mirovel.android.core.configuration.model.TradeContractDetail
import com.mirovel.android.core.configuration.model.TradeStockDetail
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.phillipcapital.R
import logging.ChangeDirection
import app.symbol.display.SymbolInfoBinder
import app.symbol.display.SymbolInfoView
import app.util.bindView
import app.util.hide
import app.util.invisible
import app.util.show

class SymbolDataView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), SymbolInfoView {

    private val textViewSymbolDescription:
            TextView by bindView(R.id.layoutSymbolDataView_textView_symbolDescription)
    private val textViewDailyDifference:
            TextView by bindView(R.id.layoutSymbolDataView_textView_dailyDifference)
    private val textViewDailyDifferencePercentage:
            TextView by bindView(R.id.layoutSymbolDataView_textView_dailyDifferencePercentage)
    private val imageViewDirection:
            ImageView by bindView(R.id.layoutSymbolDataView_imageView_direction)
    private val textViewLastPrice:
            TextView by bindView(R.id.layoutSymbolDataView_textView_last)
    private val textViewHint: TextView by bindView(R.id.layoutSymbolDataView_textView_hint)
    private val linearLayoutsymbolContainer:
            LinearLayout by bindView(R.id.layoutSymbolDataView_linearLayout_symbolContainer)
    private val imageViewButton: ImageView by bindView(R.id.layoutSymbolDataView_imageView_button)
    private val textViewSymbolCode:
            TextView by bindView(R.id.layoutSymbolDataView_textView_symbolCode)

    /**
     * Lazy creation defers the binder until the first bind call, which comes after init has
     * inflated the layout that the show* overrides write into.
     */
    private val presenter: SymbolInfoBinder by lazy { SymbolInfoBinder(this) }

    init {
        // The bound fields refer to ids from this layout, so it is inflated before anything reads
        // them; in the layout editor the hint state is shown instead of an empty row.
        inflate(context, R.layout.layout_symbol_data_view, this)
        if (isInEditMode) {
            showHint()
        }
    }

    /**
     * Sets the change text and colors it by direction: POSITIVE is green_apple, NEGATIVE is red
     * and any other value is black. showPercentChange repeats this mapping for its own text view,
     * so a color change must be made in both places.
     */
    override fun showDailyChange(change: String, dailyChangeDirection: ChangeDirection) {
        textViewDailyDifference.text = change
        when (dailyChangeDirection) {
            ChangeDirection.POSITIVE -> textViewDailyDifference.setTextColor(
                ContextCompat.getColor(
                    textViewDailyDifference.context, R.color.green_apple
                )
            )
            ChangeDirection.NEGATIVE -> textViewDailyDifference.setTextColor(
                ContextCompat.getColor(
                    textViewDailyDifference.context, R.color.red
                )
            )
            else -> textViewDailyDifference.setTextColor(
                ContextCompat.getColor(
                    textViewDailyDifference.context, R.color.black
                )
            )
        }
    }

    override fun showLastPrice(lastPrice: String) {
        textViewLastPrice.text = lastPrice
    }

    override fun showDescription(description: String) {
        textViewSymbolDescription.text = description
    }

    /**
     * Uses the same three-way color mapping as showDailyChange, applied to the percentage text.
     */
    override fun showPercentChange(percentage: String, dailyChangeDirection: ChangeDirection) {
        textViewDailyDifferencePercentage.text = percentage
        when (dailyChangeDirection) {
            ChangeDirection.POSITIVE -> textViewDailyDifferencePercentage.setTextColor(
                ContextCompat.getColor(
                    textViewDailyDifferencePercentage.context, R.color.green_apple
                )
            )
            ChangeDirection.NEGATIVE -> textViewDailyDifferencePercentage.setTextColor(
                ContextCompat.getColor(
                    textViewDailyDifferencePercentage.context, R.color.red
                )
            )
            else -> textViewDailyDifferencePercentage.setTextColor(
                ContextCompat.getColor(
                    textViewDailyDifferencePercentage.context, R.color.black
                )
            )
        }
    }

    /**
     * Appends a separator so the code reads before the description, e.g. "ABC" becomes "ABC - ";
     * the lint suppression covers this concatenated text.
     */
    @SuppressLint("SetTextI18n")
    override fun showCode(symbolCode: String) {
        textViewSymbolCode.text = "$symbolCode - "
    }

    /**
     * Chooses the icon with the same split as the colors: up for POSITIVE, down for NEGATIVE, and
     * the neutral shape for every other value.
     */
    override fun showUpdateDirection(dailyChangeDirection: ChangeDirection) {
        when (dailyChangeDirection) {
            ChangeDirection.POSITIVE -> imageViewDirection.setImageResource(R.drawable.ic_kare_up)
            ChangeDirection.NEGATIVE -> imageViewDirection.setImageResource(R.drawable.ic_kare_down)
            else -> imageViewDirection.setImageResource(R.drawable.shape_value_neutral)
        }
    }

    fun hideButton() {
        imageViewButton.invisible()
    }

    /**
     * Shows the data row in place of the hint; showHint does the reverse, so after either call
     * only one of the two is visible.
     */
    fun showSymbolContainer() {
        textViewHint.hide()
        linearLayoutsymbolContainer.show()
    }

    /**
     * With a callback, a click runs it; without one, the button is made non-clickable and
     * non-focusable, so it only displays the icon. View.setOnClickListener makes a view clickable
     * again, so a later call that passes a callback restores clicks. The button is shown in both
     * cases.
     */
    fun setButton(@DrawableRes icon: Int, onClick: (() -> Unit)? = null) {
        imageViewButton.setImageResource(icon)
        if (onClick != null) imageViewButton.setOnClickListener { onClick() }
        else {
            imageViewButton.isClickable = false
            imageViewButton.isFocusable = false
            imageViewButton.isFocusableInTouchMode = false
        }
        imageViewButton.show()
    }

    /**
     * The default text applies when no hint is passed, which includes the layout-editor preview
     * from init; the data row is hidden here and stays hidden until showSymbolContainer runs.
     */
    fun showHint(hint: String = "Sembol veya şirket adı giriniz.") {
        textViewHint.show()
        textViewHint.text = hint
        linearLayoutsymbolContainer.hide()
    }

    fun showContractDetail(tradeContractDetail: TradeContractDetail) {
        presenter.bindContract(tradeContractDetail)
    }

    fun setHintOnClickListener(onClick: () -> Unit) {
        textViewHint.setOnClickListener { onClick() }
    }

    /**
     * This overload takes a Kotlin function and puts the listener on the symbol row, not on this
     * view, so taps on the hint reach only the handler from setHintOnClickListener.
     */
    fun setOnClickListener(func: () -> Unit) {
        linearLayoutsymbolContainer.setOnClickListener { func() }
    }

    fun showStockDetail(tradeStockDetail: TradeStockDetail) {
        presenter.bindStock(tradeStockDetail)
    }

    fun showSymbolDataItem(symbolDataItem: SymbolDataItem) {
        presenter.bindDataItem(symbolDataItem)
    }

    /**
     * The flag is forwarded to bindDetail unchanged; what it selects is decided by the binder.
     */
    fun showRalriRa(ralriRa: RalriRa, flag: Boolean) {
        presenter.bindDetail(ralriRa, flag)
    }
}
