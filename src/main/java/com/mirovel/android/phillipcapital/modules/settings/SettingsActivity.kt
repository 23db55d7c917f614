/*
 * Shows trade default settings (a timeout slider, a background-logout switch, and price, amount
 * and validity defaults for stock and VIOP orders) and sends each user change to the object built
 * by TradeSettingsComponent. onCreate loads the layout, wires every listener and then calls
 * populateView, which answers through the TradeSettingsView setters in this class. Tapping a price
 * or validity label calls a load method. The object then answers through a show method, which
 * opens a ListDialog, and the picked item goes back through a select method.
 */
package com.mirovel.android.phillipcapital.modules.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import app.base.AppComponentHolder
import app.dialog.ListDialog
import app.dialog.ListDialogProperties
import tradesettings.TradeSettingsComponent
import app.trade.order.TradeSettingsView
import app.ui.BaseActivity
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType
import com.mirovel.android.core.modulestrade.model.PriceType
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import app.util.viewBinder

class SettingsActivity : BaseActivity(), TradeSettingsView {

    private val phillipToolbar by viewBinder<PhillipToolbar>(R.id.activitySettings_phillipToolbar)
    private val seekBarTimeout by viewBinder<SeekBar>(R.id.activitySettings_seekBar_timeout)
    private val textViewTimeout by viewBinder<TextView>(R.id.activitySettings_textView_timeout)
    private val switchBoxLogoutBackground by viewBinder<Switch>(R.id.activitySettings_switch_logoutBackground)

    private val textViewPriceOptionsStock by viewBinder<TextView>(R.id.activitySettings_textView_priceOptionsStock)
    private val editTextAmountStock by viewBinder<EditText>(R.id.activitySettings_editText_amountStock)
    private val textViewValidityOptionsStock by viewBinder<TextView>(R.id.activitySettings_textView_validityOptionsStock)

    private val textViewPriceOptionsViop by viewBinder<TextView>(R.id.activitySettings_textView_priceOptionsViop)
    private val editTextAmountViop by viewBinder<EditText>(R.id.activitySettings_editText_amountViop)
    private val textViewValidityOptionsViop by viewBinder<TextView>(R.id.activitySettings_textView_validityOptionsViop)

    private val scrollView by viewBinder<ScrollView>(R.id.activitySettings_scrollView)

    /**
     * Built on first access, with this activity passed in as the view. The listeners wired in
     * onCreate only fire later, so the first access is the populateView call at the end of
     * onCreate, after setContentView.
     */
    private val presenterLazy by lazy {
        TradeSettingsComponent.builder()
            .appComponent(AppComponentHolder.appComponent())
            .activity(this)
            .build()
            .get()
    }

    override fun setAutoUpdateEnabled(value: Boolean) {
        // If the value differs from the current state, setting isChecked fires the listener set in
        // onCreate, so populating the switch also sends setAutoRefresh back with the same value.
        switchBoxLogoutBackground.isChecked = value
    }

    override fun setValidityMinutesText(value: Int) {
        // Inverse of the 5 + progress * 5 mapping in the slider listener; for example 30 gives (30
        // - 5) / 5 = 5. Values that are not multiples of 5 round down, so 32 also gives 5. Values
        // outside 5..120 fall outside 0..23, and SeekBar clamps them. A changed progress fires
        // onProgressChanged, which writes the slider's own minutes to the label. That is why the
        // exact value is written to the label only after progress is set.
        seekBarTimeout.progress = (value - 5) / 5
        textViewTimeout.text = "$value dk."
    }

    override fun setStockPriceText(value: String) {
        textViewPriceOptionsStock.text = value
    }

    override fun setStockAmountText(value: Int) {
        editTextAmountStock.setText(value.toString())
    }

    override fun setStockValidityText(value: String) {
        textViewValidityOptionsStock.text = value
    }

    override fun setViopPriceText(value: String) {
        textViewPriceOptionsViop.text = value
    }

    override fun setViopAmountText(value: Int) {
        editTextAmountViop.setText(value.toString())
    }

    override fun setViopValidityText(value: String) {
        textViewValidityOptionsViop.text = value
    }

    override fun showStockValidityTypes(items: List<StockValidityType>, selected: StockValidityType) {
        // A new dialog is built on each call. The entry equal (by equals) to selected is marked,
        // and a click passes the chosen item to selectStockValidityType.
        val dialog = ListDialog(this, ListDialogProperties<StockValidityType>().apply {
            title = "Varsayılan Geçerlilik"
            this.items = items
            textProvider = { it.name }
            onItemClick = { _, item ->
                presenterLazy.selectStockValidityType(item)
            }
            selectedProvider = { it == selected }
        })
        // If show throws, the failure is dropped and no dialog appears.
        runCatching { dialog.show() }
    }

    override fun showViopValidityTypes(items: List<ViopValidityType>, selected: ViopValidityType) {
        val dialog = ListDialog(this, ListDialogProperties<ViopValidityType>().apply {
            title = "Geçerlilik Seçiniz"
            this.items = items
            textProvider = { it.name }
            onItemClick = { _, item ->
                presenterLazy.selectViopValidityType(item)
            }
            selectedProvider = { it == selected }
        })
        runCatching { dialog.show() }
    }

    override fun showStockPriceOptions(items: List<PriceType>, selected: PriceType) {
        val dialog = ListDialog(this, ListDialogProperties<PriceType>().apply {
            title = "Fiyat Seçiniz"
            this.items = items
            textProvider = { it.name }
            onItemClick = { _, item ->
                presenterLazy.selectStockPriceOption(item)
            }
            // This compares by identity, so an entry is marked only if it is the same PriceType
            // instance as selected, not merely an equal one.
            selectedProvider = { it === selected }
        })
        runCatching { dialog.show() }
    }

    override fun showViopPriceOptions(items: List<PriceType>, selected: PriceType) {
        val dialog = ListDialog(this, ListDialogProperties<PriceType>().apply {
            title = "Fiyat Seçiniz"
            this.items = items
            textProvider = { it.name }
            onItemClick = { _, item ->
                presenterLazy.selectViopPriceOption(item)
            }
            selectedProvider = { it === selected }
        })
        runCatching { dialog.show() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // Toolbar
        phillipToolbar.setup()
        phillipToolbar.setTitle("AYARLAR")

        // Progress runs from 0 to 23, which maps to 5 to 120 minutes in steps of 5.
        seekBarTimeout.max = 23
        seekBarTimeout.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Starts at 0 and is set in onProgressChanged. When the touch ends it is taken from
            // the current position, so a touch without any progress change sends that position.
            private var pValue: Int = 0

            // This runs for user drags and for programmatic progress changes alike, but it only
            // updates the label. The minutes are sent on touch release, so setValidityMinutesText
            // never sends a value back.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                pValue = 5 + progress * 5
                textViewTimeout.text = "$pValue dk."
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Uses the slider's progress at release; for example progress 11 gives 5 + 11 * 5
                // = 60 minutes.
                pValue = 5 + seekBarTimeout.progress * 5
                textViewTimeout.text = "$pValue dk."
                presenterLazy.setValidityMinutes(pValue)
            }
        })

        // This also fires when setAutoUpdateEnabled changes the checked state.
        switchBoxLogoutBackground.setOnCheckedChangeListener { _, isChecked ->
            presenterLazy.setAutoRefresh(isChecked)
        }

        // Asks for the option list; it is shown later, when showStockPriceOptions is called.
        textViewPriceOptionsStock.setOnClickListener {
            presenterLazy.loadStockPriceOptions()
        }
        editTextAmountStock.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // setStockAmount and setViopAmount also run when the view calls setText itself, so
            // filling the field feeds the same value back to the presenter. Input that is not an
            // Int, such as a number too large for Int, is not sent.
            override fun onTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // An empty field is sent as 0 and "12" as 12. Text such as "-" makes toIntOrNull
                // return null, and the return then leaves onTextChanged without calling
                // setStockAmount.
                presenterLazy.setStockAmount(text.toString().let { if (it.isEmpty()) 0 else it.toIntOrNull() ?: return })
            }
        })
        textViewValidityOptionsStock.setOnClickListener {
            presenterLazy.loadStockValidityTypes()
        }

        textViewPriceOptionsViop.setOnClickListener {
            presenterLazy.loadViopPriceOptions()
        }
        editTextAmountViop.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // Same mapping as the stock field: empty is sent as 0, and any text that is not an
                // Int is skipped.
                presenterLazy.setViopAmount(text.toString().let { if (it.isEmpty()) 0 else it.toIntOrNull() ?: return })
            }
        })
        textViewValidityOptionsViop.setOnClickListener {
            presenterLazy.loadViopValidityTypes()
        }

        // Runs after all listeners are attached, so the values the setters fill in pass through
        // those listeners too: the switch and the amount fields send them back, and the slider
        // only updates its label.
        presenterLazy.populateView()
    }

    companion object
}
