/*
 * Drives a licence request form: licence type, name, email, phone, address, country and city rows,
 * each with a label, an error text, an input and a coloured bar. Each input's text is forwarded as
 * it changes to the object taken from a Dagger-built licence component, which calls back through
 * the LicenseRequestView methods to toggle labels, error states, progress, success or error
 * dialogs. Sending hides the keyboard and asks that object to submit; showProgress collapses the
 * form and hideProgress restores it one second later. The licence type is picked in a multi-select
 * dialog, and Next either finishes or also opens LicenseListActivity, depending on the extra
 * written by newIntent.
 */
package com.mirovel.android.phillipcapital.modules.license

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import app.base.AppComponentHolder
import app.ui.BaseActivity
import cv.StateLayout
import app.dialog.ListDialog
import app.dialog.ListDialogProperties
import app.dialog.SelectionType
import licensing.DaggerLicenseComponent
import license.LicenseRequestView
import logging.Logger
import app.util.MessageType
import app.util.bindView
import app.util.collapse
import app.util.display
import app.util.hide
import app.util.hideKeyboard
import app.util.invisible
import app.util.isNotNullOrEmpty
import app.util.show
import app.util.showDialog
import app.util.showToast

class LicenceActivity : BaseActivity(), LicenseRequestView {

    /**
     * Each form row is a group of fields below: a label TextView, an error TextView, an EditText,
     * a plain View whose background colour marks the error state (red versus light_navy_blue), and
     * the row's LinearLayout container further down.
     */
    private val toolbar by bindView<PhillipToolbar>(R.id.activityLicense_toolbar)
    private val stateLayout by bindView<StateLayout>(R.id.activityLicense_stateLayout)
    private val linearLayoutLicenceContainer by bindView<LinearLayout>(R.id.activityLicense_linearLayout_licenceContainer)
    private val linearLayoutSuccessContainer by bindView<LinearLayout>(R.id.activityLicense_linearLayout_successContainer)
    private val textViewLicenceType by bindView<TextView>(R.id.activityLicense_textView_licenceType)
    private val textviewLicenceTypeError by bindView<TextView>(R.id.activityLicense_textView_licenceTypeError)
    private val editTextLicenceType by bindView<EditText>(R.id.activityLicense_editText_licenceType)
    private val viewLicenceType by bindView<View>(R.id.activityLicense_view_licenceType)
    private val textViewUserName by bindView<TextView>(R.id.activityLicense_textView_username)
    private val textViewUserNameError by bindView<TextView>(R.id.activityLicense_textView_usernameError)
    private val editTextUserName by bindView<EditText>(R.id.activityLicense_editText_username)
    private val viewUserName by bindView<View>(R.id.activityLicense_view_username)
    private val textViewEmail by bindView<TextView>(R.id.activityLicense_textView_email)
    private val textviewEmailError by bindView<TextView>(R.id.activityLicense_textView_emailError)
    private val editTextEmail by bindView<EditText>(R.id.activityLicense_editText_email)
    private val viewEmail by bindView<View>(R.id.activityLicense_view_email)
    private val textViewPhone by bindView<TextView>(R.id.activityLicense_textView_phone)
    private val textviewPhoneError by bindView<TextView>(R.id.activityLicense_textView_phoneError)
    private val editTextPhone by bindView<EditText>(R.id.activityLicense_editText_phone)
    private val viewPhone by bindView<View>(R.id.activityLicense_view_phone)
    private val textViewAddress by bindView<TextView>(R.id.activityLicense_textView_address)
    private val textviewAddressError by bindView<TextView>(R.id.activityLicense_textView_addressError)
    private val editTextAddress by bindView<EditText>(R.id.activityLicense_editText_address)
    private val viewAddress by bindView<View>(R.id.activityLicense_view_address)
    private val textViewCountry by bindView<TextView>(R.id.activityLicense_textView_country)
    private val textviewCountryError by bindView<TextView>(R.id.activityLicense_textView_countryError)
    private val editTextCountry by bindView<EditText>(R.id.activityLicense_editText_country)
    private val viewCountry by bindView<View>(R.id.activityLicense_view_country)
    private val textViewCity by bindView<TextView>(R.id.activityLicense_textView_city)
    private val textviewCityError by bindView<TextView>(R.id.activityLicense_textView_cityError)
    private val editTextCity by bindView<EditText>(R.id.activityLicense_editText_city)
    private val viewCity by bindView<View>(R.id.activityLicense_view_city)
    private val textViewInfoMessage by bindView<TextView>(R.id.activityLicense_textView_infoMessage)
    private val textViewSend by bindView<TextView>(R.id.activityLicense_textView_send)
    private val textViewNext by bindView<TextView>(R.id.activityLicense_textView_next)
    private val linearLayoutLicenceTypeContainer by bindView<LinearLayout>(R.id.activityLicense_linearLayout_licenceTypeContainer)
    private val linearLayoutUsernameContainer by bindView<LinearLayout>(R.id.activityLicense_linearLayout_usernameContainer)
    private val linearLayoutEmailContainer by bindView<LinearLayout>(R.id.activityLicense_linearLayout_emailContainer)
    private val linearLayoutPhoneContainer by bindView<LinearLayout>(R.id.activityLicense_linearLayout_phoneContainer)
    private val linearLayoutAdressContainer by bindView<LinearLayout>(R.id.activityLicense_linearLayout_addressContainer)
    private val linearLayoutCountryContainer by bindView<LinearLayout>(R.id.activityLicense_linearLayout_countryContainer)
    private val linearLayoutCityContainer by bindView<LinearLayout>(R.id.activityLicense_linearLayout_cityContainer)
    /**
     * The progress container and bar are only shown by showProgress and hidden again by
     * showFormFields.
     */
    private val linearLayoutSendProgressContainer by bindView<LinearLayout>(R.id.activityLicense_linearLayout_sendProgressContainer)
    private val progressBar by bindView<ProgressBar>(R.id.activityLicense_progressBar)

    companion object Launcher {

        // The extra key written here must match the one read in onNextClick; a true value makes
        // Next only finish this screen.
        fun newIntent(context: Context, fromLicense: Boolean): Intent {
            val intent = Intent(context, LicenceActivity::class.java)
            intent.putExtra("EXTRAS_FROM_LICENSE", fromLicense)
            return intent
        }
    }

    /**
     * Built on first use with this activity as the view, and with the application component from
     * AppComponentHolder. The first access is in onCreate, from a text watcher or loadLicenses, so
     * building must not be attempted before AppComponentHolder.component is set.
     */
    private val component by lazy {
        DaggerLicenseComponent.builder()
                .view(this)
                .applicationComponent(AppComponentHolder.component)
                .build().get()
    }


    /**
     * Like the other set callbacks for single fields, this only toggles the field's label: shown
     * when the value has at least one character, made invisible when it is null or empty. The
     * EditText text is left as it is.
     */
    override fun setCity(city: CharSequence?) {
        if (city.isNotNullOrEmpty()) {
            textViewCity.show()
        } else {
            textViewCity.invisible()
        }
    }

    override fun setCountry(country: CharSequence?) {
        if (country.isNotNullOrEmpty()) {
            textViewCountry.show()
        } else {
            textViewCountry.invisible()
        }
    }

    /**
     * Calls display() on the send button.
     */
    override fun disableSubmit() {
        textViewSend.display()
    }

    /**
     * Only the info message is toggled here and in hideLicenseTypeError; the licence type error
     * row itself is driven by clearLicenseTypeError.
     */
    override fun showLicenseTypeError() {
        textViewInfoMessage.hide()
    }

    override fun setLicenseType(licenseType: CharSequence?) {
        if (licenseType.isNotNullOrEmpty()) {
            textViewLicenceType.show()
        } else {
            textViewLicenceType.invisible()
        }
    }

    /**
     * The check reads the EditText's current text, not the value passed to the component. Empty
     * text shows the error and turns the bar red, and any text hides the error and restores
     * light_navy_blue; for example, a phone field holding "5" ends with the error hidden.
     */
    override fun clearPhoneError() {
        if (editTextPhone.text.isEmpty()) {
            textviewPhoneError.show()
            viewPhone.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
        } else {
            textviewPhoneError.invisible()
            viewPhone.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.light_navy_blue
                )
            )
        }
    }

    /**
     * Calls display() on the send button.
     */
    override fun enableSubmit() {
        textViewSend.display()
    }

    /**
     * The address, city, country and email rows are hidden so that only the remaining rows show at
     * first; hideLicensesSection brings them back.
     */
    override fun showLicensesSection() {
        linearLayoutAdressContainer.hide()
        linearLayoutCityContainer.hide()
        linearLayoutCountryContainer.hide()
        linearLayoutEmailContainer.hide()
    }

    override fun hideLicensesSection() {
        linearLayoutAdressContainer.show()
        linearLayoutCityContainer.show()
        linearLayoutCountryContainer.show()
        linearLayoutEmailContainer.show()
    }

    /**
     * Same empty-text rule as clearPhoneError, applied to the email row; unlike showEmailError, it
     * does not consult the email validity check or touch the label.
     */
    override fun clearEmailError() {
        if (editTextEmail.text.isEmpty()) {
            textviewEmailError.show()
            viewEmail.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
        } else {
            textviewEmailError.invisible()
            viewEmail.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.light_navy_blue
                )
            )
        }
    }

    /**
     * Same empty-text rule as clearPhoneError, for the country row.
     */
    override fun clearCountryError() {
        if (editTextCountry.text.isEmpty()) {
            textviewCountryError.show()
            viewCountry.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
        } else {
            textviewCountryError.invisible()
            viewCountry.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.light_navy_blue
                )
            )
        }
    }

    /**
     * The delay is 1000 ms. Handler() binds to the calling thread's looper, so this must be called
     * on a thread that has one, normally the main thread, for the later showFormFields call to
     * touch views.
     */
    override fun hideProgress() {
        // restore the form after a short delay
        Handler().postDelayed({
            showFormFields()
        }, 1000)
    }

    override fun setAddress(address: CharSequence?) {
        if (address.isNotNullOrEmpty()) {
            textViewAddress.show()
        } else {
            textViewAddress.invisible()
        }
    }

    override fun setFullName(fullName: CharSequence?) {
        if (fullName.isNotNullOrEmpty()) {
            textViewUserName.show()
        } else {
            textViewUserName.invisible()
        }
    }

    /**
     * Same empty-text rule as clearPhoneError, for the city row.
     */
    override fun clearCityError() {
        if (editTextCity.text.isEmpty()) {
            textviewCityError.show()
            viewCity.setBackgroundColor(ContextCompat.getColor(this, R.color.red))
        } else {
            textviewCityError.invisible()
            viewCity.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.light_navy_blue
                )
            )
        }
    }

    override fun setEmail(email: CharSequence?) {
        if (email.isNotNullOrEmpty()) {
            textViewEmail.show()
        } else {
            textViewEmail.invisible()
        }
    }

    override fun setPhone(phone: CharSequence?) {
        if (phone.isNotNullOrEmpty()) {
            textViewPhone.show()
        } else {
            textViewPhone.invisible()
        }
    }

    /**
     * Shows the progress bar and its container, hides the send button and collapses all nine
     * containers, so during a submit only the progress area remains. showFormFields reverses each
     * of these steps.
     */
    override fun showProgress() {
        progressBar.show()
        linearLayoutSendProgressContainer.show()
        textViewSend.hide()
        linearLayoutAdressContainer.collapse()
        linearLayoutCityContainer.collapse()
        linearLayoutCountryContainer.collapse()
        linearLayoutEmailContainer.collapse()
        linearLayoutLicenceTypeContainer.collapse()
        linearLayoutPhoneContainer.collapse()
        linearLayoutUsernameContainer.collapse()
        linearLayoutLicenceContainer.collapse()
        linearLayoutSuccessContainer.collapse()
    }

    override fun hideLicenseTypeError() {
        textViewInfoMessage.show()
    }

    /**
     * Hides the form container and shows the success container; the title argument is not used in
     * the body.
     */
    override fun showMessage(title: String?) {
        linearLayoutLicenceContainer.hide()
        linearLayoutSuccessContainer.show()
    }

    /**
     * Stricter than clearEmailError: the row is in error when the text is empty or when
     * component.isEmailValid() returns false. In the error case the label is also made invisible,
     * so the error text replaces it; otherwise the label returns.
     */
    override fun showEmailError() {
        if (editTextEmail.text.isEmpty() || !component.isEmailValid()) {
            textviewEmailError.show()
            textViewEmail.invisible()
            viewEmail.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
        } else {
            textViewEmail.show()
            textviewEmailError.invisible()
            viewEmail.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.light_navy_blue
                )
            )
        }
    }

    /**
     * Same empty-text rule as clearPhoneError, for the name row.
     */
    override fun clearFullNameError() {
        if (editTextUserName.text.isEmpty()) {
            textViewUserNameError.show()
            viewUserName.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
        } else {
            textViewUserNameError.invisible()
            viewUserName.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.light_navy_blue
                )
            )
        }
    }

    /**
     * Same empty-text rule as clearPhoneError, for the address row.
     */
    override fun clearAddressError() {
        if (editTextAddress.text.isEmpty()) {
            textviewAddressError.show()
            viewAddress.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
        } else {
            textviewAddressError.invisible()
            viewAddress.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.light_navy_blue
                )
            )
        }
    }

    /**
     * Same empty-text rule as clearPhoneError, for the licence type row, whose text is normally
     * filled by setLicenseNames rather than typed.
     */
    override fun clearLicenseTypeError() {
        if (editTextLicenceType.text.isEmpty()) {
            textviewLicenceTypeError.show()
            viewLicenceType.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
        } else {
            textviewLicenceTypeError.invisible()
            viewLicenceType.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.light_navy_blue
                )
            )
        }
    }

    /**
     * The message type is handed to the dialog as its callback.
     */
    override fun showErrorMessage(errorMessage: String?, errorFixCallback: MessageType) {
        showDialog {
            it.message = errorMessage
            it.callback = errorFixCallback
        }
    }

    /**
     * setText also fires the licence type watcher registered in onCreate, so
     * component.setLicenseType is reached both through that watcher and through the direct call
     * below.
     */
    override fun setLicenseNames(licenseNames: CharSequence?) {
        editTextLicenceType.setText(licenseNames)
        component.setLicenseType(licenseNames)
    }

    /**
     * Wired to a click on the licence type EditText, so tapping that field opens the selection
     * dialog.
     */
    private fun onLicenceTypeClick(view: View) {
        showLicenseSelectionDialog()
    }

    private fun onSendClick(view: View) {
        // The keyboard is hidden through the address field, using that view's window to dismiss it
        // before the submit starts.
        editTextAddress.hideKeyboard()
        component.onSubmitClicked()
    }


    private fun onNextClick(view: View) {
        // A missing extra, or one that is not a Boolean, gives null here, and null takes the else
        // branch just like false.
        val fromLicense = intent?.extras?.get("EXTRAS_FROM_LICENSE") as? Boolean

        if (fromLicense == true)
            finish()
        else {
            // finish() only schedules the close, so the startActivity below still runs from this
            // activity.
            finish()
            val intent = Intent(this, LicenseListActivity::class.java).apply {
                putExtras(Bundle())
            }
            startActivity(intent)
        }

    }


    /**
     * setContentView must come before any bound view is used, because the bindView properties
     * refer to ids in activity_licence.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_licence)
        // Resizes the window when the soft keyboard opens, so the lower rows of the form can stay
        // reachable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        toolbar.setup()
        toolbar.setTitle(getString(R.string.LISANS_TALEP_ET))

        // Each watcher forwards the text on every change, so the component always holds the
        // current field values before onSubmitClicked runs. Only onTextChanged is used; the other
        // two callbacks are empty.
        editTextLicenceType.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                component.setLicenseType(s)
            }
        })

        editTextUserName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                component.setFullName(s)
            }
        })

        editTextEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                component.setEmail(s)
            }
        })

        editTextPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                component.setPhone(s)
            }
        })

        editTextAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                component.setCountry(s)
            }
        })

        editTextCountry.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                component.setCountry2(s)
            }
        })

        editTextCity.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                component.setCity(s)
            }
        })


        // Click handlers are attached after the watchers, so no click can reach the component
        // before its text feeds are in place.
        textViewSend.setOnClickListener { onSendClick(it) }
        editTextLicenceType.setOnClickListener { onLicenceTypeClick(it) }
        textViewNext.setOnClickListener { onNextClick(it) }

        // The reduced form is set up before loadLicenses, so rows hidden here stay hidden until
        // hideLicensesSection is called back.
        showLicensesSection()
        component.loadLicenses()

    }

    private fun showLicenseSelectionDialog() {
        // The dialog opens only for more than one purchasable licence: with 3 it opens, while with
        // exactly 1 or with 0 the toast in the else branch is shown instead.
        if (component.purchasableLicenses.size > 1) {
            val properties = ListDialogProperties<LicenseInfo>().apply {
                setTitle(getString(R.string.Lisans_Seciniz))
                setSelectionType(SelectionType.MULTI_SELECT)
                setItems(component.purchasableLicenses)
                // Each row is labelled with getLicenseName() of its LicenseInfo.
                setTextProvider { it.getLicenseName() }
                setPositiveText("Tamam")
                setNegativeText("Vazgeç")
                // On confirm, the selected items go to component.updateLicenses.
                setOnPositiveClick {
                    component.updateLicenses(it)
                }
                // Rows start checked when the licence is already in component.obtainedLicenses, so
                // reopening the dialog keeps the previous choice.
                setSelectedProvider {
                    component.obtainedLicenses.contains(it)
                }
            }
            val dialog = ListDialog(this, properties)
            // Any Throwable from showing the dialog is logged and dropped, so a failed show leaves
            // the form usable without a dialog.
            try {
                dialog.show()
            } catch (e: Throwable) {
                Logger.logError(e)
            }
        } else
            showToast("Lisans bulunmamaktad\u0131r.")
    }

    /**
     * Reverses showProgress step by step. display() is called on all nine containers, including
     * both the form container and the success container.
     */
    private fun showFormFields() {
        progressBar.hide()
        linearLayoutSendProgressContainer.hide()
        textViewSend.show()

        linearLayoutAdressContainer.display()
        linearLayoutCityContainer.display()
        linearLayoutCountryContainer.display()
        linearLayoutEmailContainer.display()
        linearLayoutLicenceTypeContainer.display()
        linearLayoutPhoneContainer.display()
        linearLayoutUsernameContainer.display()
        linearLayoutLicenceContainer.display()
        linearLayoutSuccessContainer.display()
    }
}
