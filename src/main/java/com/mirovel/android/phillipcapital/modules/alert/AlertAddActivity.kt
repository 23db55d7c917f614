/*
 * Drives a screen for creating an alert on a symbol. The activity wires clicks and price edits
 * into a SymbolAlertPresenter, and implements AddAlertView so the presenter can push symbol data,
 * the chosen field and condition, enabled states and results back into the widgets. A symbol comes
 * either from the EXTRAS_CLOUD_CODE extra, read when the presenter is first built, or from the
 * search screen's result, which is unwrapped and passed to selectSymbol. Approving always passes
 * through the notification permission check before submitAlert. When the presenter calls
 * clearForm, the form is swapped for a success panel whose continue button brings the form and
 * toolbar back.
 */
package com.mirovel.android.phillipcapital.modules.alert

import alert.ui.AddAlertView
import alert.ui.SymbolAlertPresenter
import alert.ui.TradeComponents
import alert.ui.alertConditionMessage
import alert.ui.priceTypeName
import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.app.ActivityCompat
import app.base.AppComponentHolder
import app.ui.BaseActivity
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.symbolsearch.AddAlertSymbolSearchActivity
import com.mirovel.android.phillipcapital.uikit.symboldataview.SymbolDataView
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import cv.StateLayout
import app.dialog.ListDialog
import app.dialog.ListDialogProperties
import app.util.ValueTextWatcher
import app.util.bindView
import app.util.disable
import app.util.enable
import app.util.hide
import app.util.hideKeyboard
import app.util.setVisible
import app.util.show
import app.util.showErrorDialog
import app.util.showToast
import logging.Logger
import app.alert.AlertField
import app.alert.ConditionOperator
import org.parceler.Parcels
import permission.PermissionManager

class AlertAddActivity: BaseActivity(), AddAlertView {

    /**
     * Shared by both POST_NOTIFICATIONS requests; onRequestPermissionsResult acts only on results
     * that carry this value.
     */
    private val permissionRequestCode = 100

    /**
     * Assigned in onCreate before any listener is attached; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionManager: PermissionManager

    /**
     * These views come from activity_alert_add ids, so they can only be read after setContentView
     * in onCreate.
     */
    private val phillipToolbar: PhillipToolbar by bindView(R.id.activityAlertAdd_phillipToolbar)
    private val stateLayout: StateLayout by bindView(R.id.activityAlertAdd_stateLayout)
    private val symbolDataView: SymbolDataView by bindView(R.id.activityAlertAdd_symbolDataView)
    private val linearLayoutContainer: LinearLayout by bindView(R.id.activityAlertAdd_linearLayout_container)
    private val appCompatCheckBoxPrice: AppCompatCheckBox by bindView(R.id.activityAlertAdd_checkBox_price)
    private val linearLayoutPrice: LinearLayout by bindView(R.id.activityAlertAdd_linearLayout_price)
    private val textViewInicator: TextView by bindView(R.id.activityAlertAdd_textView_inicator)
    private val textViewCriteria: TextView by bindView(R.id.activityAlertAdd_textView_criteria)
    private val editTextPrice: EditText by bindView(R.id.activityAlertAdd_textView_price)
    private val textViewDescription: TextView by bindView(R.id.activityAlertAdd_textView_description)
    private val textViewDescriptionNews: TextView by bindView(R.id.activityAlertAdd_textView_descriptionNews)
    private val textViewApprove: TextView by bindView(R.id.activityAlertAdd_textView_approve)
    private val linearLayoutSuccess: LinearLayout by bindView(R.id.activityAlertAdd_linearLayout_success)
    private val textViewSuccessContinue: TextView by bindView(R.id.activityAlertAdd_textView_successContinue)

    companion object {
        // With a null symbolCode no extra is added, so the presenter later reads a null code for
        // EXTRAS_CLOUD_CODE.
        fun createIntent(context: Context, symbolCode: String? = null): Intent {
            return Intent(context, AlertAddActivity::class.java).also {
                if (symbolCode != null) {
                    it.putExtra("EXTRAS_CLOUD_CODE", symbolCode)
                }
            }
        }
    }

    /**
     * Built lazily, so the intent extra is read on first access; the first access in onCreate is
     * saveAlert, made after all listeners are attached. The activity is also registered as
     * lifecycle owner.
     */
    private val presenter: SymbolAlertPresenter by lazy {
        TradeComponents.create()
            .setViewable(this)
            .setSymbolCode(intent?.extras?.getString("EXTRAS_CLOUD_CODE"))
            .applyTo(AppComponentHolder.component)
            .setLifecycleOwner(this)
            .build().get()
    }

    private fun openSymbolSearch() {
        // The request code 1234 is never compared in onActivityResult, which relies only on the
        // result carrying the symbol extra.
        startActivityForResult(
            Intent(this, AddAlertSymbolSearchActivity::class.java),
            1234
        )
    }

    /**
     * Submission goes through the permission check, so tapping approve never calls submitAlert
     * directly; the alert is sent from onPermanentlyDenied, from onGranted below TIRAMISU, or
     * after the system grant result.
     */
    private fun checkNotificationPermission(view: View) {
        permissionManager.check(
            this,
            object : PermissionManager.Callback {
                override fun onGranted() {
                    // POST_NOTIFICATIONS exists only from TIRAMISU on, so on older devices
                    // onGranted requests nothing and submits the alert directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), permissionRequestCode)
                    } else {
                        presenter.submitAlert()
                    }
                }

                override fun onDenied() {
                    // No alert is submitted on this path; the dialog's positive button leads to
                    // the app settings.
                    showMessageDialog("İzin reddedildi", "Ayarlardan bildirim için izin vermelisiniz.")
                }

                override fun onRationale() {
                    // In the rationale dialog the negative button only dismisses, while the
                    // positive one requests POST_NOTIFICATIONS again.
                    showPermissionRationaleDialog()
                }

                override fun onPermanentlyDenied() {
                    presenter.submitAlert()
                }
            }
        )
    }

    private fun onIndicatorClicked(view: View) {
        presenter.showFieldTypes()
    }

    private fun onCriteriaClicked(view: View) {
        presenter.showConditionTypes()
    }

    private fun onSuccessContinueClicked(view: View) {
        // Reverses clearForm: the toolbar is set up again to undo the empty left action, the
        // success panel is hidden and the form's state layout is shown again.
        resetToolbar()
        linearLayoutSuccess.hide()
        phillipToolbar.setTitle("Alarm Kur")
        stateLayout.show()
    }

    private fun resetToolbar() {
        phillipToolbar.setup()
    }

    private fun setupToolbarAction() {
        // no action
        phillipToolbar.setLeftIcon(0) { }
    }

    private fun showPermissionRationaleDialog() {
        AlertDialog.Builder(this)
            .setTitle("İzin reddedildi")
            .setMessage("Bu izin olmadan bu uygulama, bildirim yollayamaz. Bu izni reddetmek istediğinizden emin misiniz?")
            .setCancelable(false)
            .setNegativeButton("EVET") { dialog, _ -> dismissRationaleDialog(dialog) }
            .setPositiveButton("TEKRAR DENE") { dialog, _ -> requestNotificationPermission(dialog) }
            .show()
    }

    private fun requestNotificationPermission(dialog: DialogInterface) {
        // The answer arrives in onRequestPermissionsResult under permissionRequestCode, where a
        // grant submits the alert.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), permissionRequestCode)
        dialog.dismiss()
    }

    private fun dismissRationaleDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun dismissMessageDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun openSettingsFromDialog(dialog: DialogInterface) {
        // The dialog is dismissed after the settings screen is opened; nothing is submitted from
        // here.
        permissionManager.openSettings(this)
        dialog.dismiss()
    }

    /**
     * The formatted price is written into the price field.
     */
    override fun showPriceText(price: String) {
        editTextPrice.setText(price)
    }

    override fun clearForm() {
        // Called by the presenter once an alert is set up; the keyboard is hidden before the form
        // is replaced by the success panel and the title changes.
        hideKeyboard()
        setupToolbarAction()
        stateLayout.hide()
        linearLayoutSuccess.show()
        phillipToolbar.setTitle("Alarm Kuruldu")
    }

    override fun showRalriRa(ralriRa: RalriRa) {
        // The container is made visible before the symbol view shows its data, so the data appears
        // together with the rest of the form.
        linearLayoutContainer.setVisible()
        symbolDataView.showSymbolContainer()
        symbolDataView.showRalriRa(ralriRa, true)
    }

    override fun setSymbolName(text: String) {
        // Empty text hides the description instead of leaving a blank line; setSymbolCode uses the
        // same pattern on another view.
        if (text.isEmpty()) {
            textViewDescription.hide()
        } else {
            textViewDescription.text = text
            textViewDescription.show()
        }
    }

    override fun showSymbolData(symbolDataItem: SymbolDataItem) {
        symbolDataView.showSymbolDataItem(symbolDataItem)
    }

    override fun showPrice(condiType: String?) {
        textViewCriteria.text = condiType
    }

    override fun setLoading(z: Boolean) {
        // True shows and false hides the news description view; progress itself is handled by
        // showLoading and hideLoading on the state layout.
        if (z) {
            textViewDescriptionNews.show()
        } else {
            textViewDescriptionNews.hide()
        }
    }

    override fun setTitle2(fieldType: String) {
        textViewInicator.text = fieldType
    }

    override fun hideLoading() {
        stateLayout.showContent()
    }

    override fun setEnabled(z: Boolean) {
        // Only the checked state is set here, but the checkbox's change listener fires on any real
        // change and passes the new value to setPriceEnabled.
        appCompatCheckBoxPrice.isChecked = z
    }

    override fun showLoading() {
        // Progress is drawn over the existing content, so the form stays visible under it until
        // hideLoading calls showContent.
        stateLayout.showProgressOverContent()
    }

    override fun setButtonEnabled(z: Boolean) {
        if (z) {
            // The same true argument goes to both the enable and disable helpers on the container.
            linearLayoutContainer.enable(true)
        } else {
            linearLayoutContainer.disable(true)
        }
    }

    override fun showMessage(message: String) {
        showErrorDialog(message, R.string.HATA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled search or a result without the extra leaves symbol null, and nothing is
        // selected; request and result codes are not checked.
        val symbol = Parcels.unwrap(data?.getParcelableExtra<Parcelable>("EXTRAS_ALARM_SETUP_SYMBOL")) as Symbol?
        symbol?.let { presenter.selectSymbol(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert_add)

        // Created before the approve listener, which is the only caller that needs it.
        permissionManager = PermissionManager(this)

        textViewApprove.setOnClickListener { view ->
            checkNotificationPermission(view)
        }

        // Both the hint and the whole symbol view open the search screen.
        symbolDataView.setHintOnClickListener { openSymbolSearch() }
        symbolDataView.setButton(R.drawable.ic_aramaikonu)
        symbolDataView.setOnClickListener { openSymbolSearch() }

        textViewInicator.setOnClickListener { view ->
            onIndicatorClicked(view)
        }

        textViewCriteria.setOnClickListener { view ->
            onCriteriaClicked(view)
        }

        // ValueTextWatcher forwards the field text, mapping a null sequence to an empty string.
        editTextPrice.addTextChangedListener(
            ValueTextWatcher(editTextPrice) { charSequence: CharSequence? ->
                presenter.setPrice(charSequence?.toString() ?: "")
            }
        )

        // A second watcher also forwards the text from onTextChanged, so setPrice receives every
        // edit.
        editTextPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.setPrice(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Each change of the checkbox, whether by the user or through setEnabled, reaches
        // setPriceEnabled.
        appCompatCheckBoxPrice.setOnCheckedChangeListener { _, isChecked ->
            presenter.setPriceEnabled(isChecked)
        }

        textViewSuccessContinue.setOnClickListener { view ->
            onSuccessContinueClicked(view)
        }

        // Called last, after the permission manager and every listener are in place.
        presenter.saveAlert()
    }

    override fun onPause() {
        // disposeSubscription runs before super.onPause on every pause, and onResume calls
        // loadSymbolData after each return.
        presenter.disposeSubscription()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Results for other request codes are ignored. An empty grantResults, which Android
        // delivers when a request is interrupted, falls to the toast.
        if (requestCode == permissionRequestCode) {
            // From TIRAMISU on, submitting the alert here follows a granted notification
            // permission, whether it was requested from onGranted or from the rationale dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.submitAlert()
            } else {
                showToast("İzin reddedildi.")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.loadSymbolData()
    }

    override fun setSaveEnabled(z: Boolean) {
        // True shows the price row and false hides it; the checkbox state is set separately
        // through setEnabled.
        if (z) {
            linearLayoutPrice.show()
        } else {
            linearLayoutPrice.hide()
        }
    }

    /**
     * Used for the denied case; it can't be cancelled by back or an outside tap, so one of its two
     * buttons has to close it.
     */
    fun showMessageDialog(title: String, message: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton("Kapat") { dialog, _ -> dismissMessageDialog(dialog) }
            .setPositiveButton("AYARLAR") { dialog, _ -> openSettingsFromDialog(dialog) }
            .show()
    }

    override fun setSymbolCode(text: String) {
        // Empty text hides the news description; otherwise it is filled and shown.
        if (text.isEmpty()) {
            textViewDescriptionNews.hide()
        } else {
            textViewDescriptionNews.text = text
            textViewDescriptionNews.show()
        }
    }

    override fun setApproveEnabled(z: Boolean) {
        if (z) {
            // Switches the approve button, the only entry point to the permission check and
            // submission.
            textViewApprove.enable(true)
        } else {
            textViewApprove.disable(true)
        }
    }

    override fun setComparisonOptions(options: List<ConditionOperator>, selected: ConditionOperator?) {
        // The selected row is matched by identity (===), so selected must be the same instance
        // found in options; an equal copy would not be marked, and a null selected marks no row.
        val properties = ListDialogProperties<ConditionOperator>().apply {
            setTitle("Kriter Seç")
            setItems(options)
            setTextProvider { it.alertConditionMessage() }
            // Picking a row passes the chosen operator to the presenter, which can then update the
            // criteria text through showPrice.
            setOnItemClick { _, type -> presenter.selectConditionType(type) }
            setSelectedProvider { it === selected }
        }

        val dialog = ListDialog(this, properties)
        // Any Throwable from show is logged and swallowed, so the dialog just doesn't appear and
        // the screen keeps running.
        try {
            dialog.show()
        } catch (e: Throwable) {
            Logger.logError(e)
        }
    }

    override fun setPriceOptions(options: List<AlertField>, selected: AlertField?) {
        // Built the same way as the condition list, with identity matching on selected and names
        // from priceTypeName.
        val properties = ListDialogProperties<AlertField>().apply {
            setTitle("Gösterge Seç")
            setItems(options)
            setTextProvider { it.priceTypeName() }
            // The chosen field goes to selectFieldType; the indicator text changes only when the
            // presenter calls setTitle2.
            setOnItemClick { _, type -> presenter.selectFieldType(type) }
            setSelectedProvider { it === selected }
        }

        val dialog = ListDialog(this, properties)
        // A failure while showing is only logged, as in setComparisonOptions.
        try {
            dialog.show()
        } catch (e: Throwable) {
            Logger.logError(e)
        }
    }
}
