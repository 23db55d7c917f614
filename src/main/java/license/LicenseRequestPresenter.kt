/*
 * Backs a license request form: each setter stores a field, mirrors it to the view, clears that
 * field's error and re-checks whether submit is allowed. loadLicenses fetches licenses, keeping
 * the purchasable ones and checking for obtained ones; whether any are obtained switches the form
 * between a short and a full set of required fields. onSubmitClicked validates again, checks the
 * email format only for the full set, and sendRequest posts the fields as a JSON body, judging
 * success from the response text.
 */
package license

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Patterns
import app.base.ApiClient
import app.base.ErrorMessages
import app.config.AppCache
import app.util.MessageType
import app.util.applySchedulers
import app.util.StringUtils.isEmpty
import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseButton
import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo
import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseStatus

internal class LicenseRequestPresenter(
    private val viewable: LicenseRequestView,
    private val requestExecutor: ApiClient,
    private val licenceRxAdapter: LicenseRxAdapter,
    private val userProperty: AppCache
) {

    /**
     * Form values as last given by the view; each stays null until its setter runs.
     */
    private var licenseType: CharSequence? = null
    private var fullName: CharSequence? = null
    private var email: CharSequence? = null
    private var phone: CharSequence? = null
    private var address: CharSequence? = null
    private var country: CharSequence? = null
    private var city: CharSequence? = null
    private var summaryBuilder: StringBuilder? = null

    /**
     * Set by loadLicenses when at least one obtained license exists; while true, email, address,
     * country and city are not required.
     */
    private var hasLicenses = false
    /**
     * Refilled on each successful load with the licenses that are AVAILABLE with a BUY button.
     */
    val purchasableLicenses = mutableListOf<LicenseInfo>()
    val obtainedLicenses = mutableListOf<LicenseInfo>()

    /**
     * Builds the JSON body by concatenation, passing every value through escapeJson; phone,
     * address, country and city become empty strings when null. For example a full name of A"B is
     * written as A\"B inside its quoted value.
     */
    private fun buildRequestBody() =
        "{\"Lisans Tipi\": \"" + escapeJson(licenseType) +
                "\",\"Ad Soyad\": \"" + escapeJson(fullName) +
                "\",\"Email\": \"" + escapeJson(email) +
                "\",\"Telefon Numarası\": \"" + escapeJson(if (phone == null) "" else phone) +
                "\",\"Adres\": \"" + escapeJson(if (address == null) "" else address) +
                "\",\"Ülke\": \"" + escapeJson(if (country == null) "" else country) +
                "\",\"İl\": \"" + escapeJson(if (city == null) "" else city) +
                "\"}"

    // Escapes backslashes, quotes and line breaks so user input cannot break the JSON body
    private fun escapeJson(value: CharSequence?): String =
        value.toString()
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")

    /**
     * Runs after every setter and at the start of loadLicenses, so the submit button follows
     * isFormValid.
     */
    private fun updateSubmitState() {
        if (isFormValid()) {
            viewable.enableSubmit()
        } else {
            viewable.disableSubmit()
        }
    }

    /**
     * With hasLicenses, only license type, full name and phone must be non-empty; otherwise all
     * seven fields must be. Email format is checked separately by isEmailValid.
     */
    fun isFormValid(): Boolean {
        return if (hasLicenses) {
            !isEmpty(licenseType)
                    && !isEmpty(fullName)
                    && !isEmpty(phone)
        } else {
            !isEmpty(licenseType)
                    && !isEmpty(fullName)
                    && !isEmpty(email)
                    && !isEmpty(phone)
                    && !isEmpty(address)
                    && !isEmpty(country)
                    && !isEmpty(city)
        }
    }

    /**
     * Matches the whole email against the platform email pattern; null or empty fails before any
     * matching.
     */
    fun isEmailValid(): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email)
            .matches()
    }

    /**
     * Stores its argument as the address and mirrors it to the address field; setCountry2 is the
     * one that sets the country.
     */
    fun setCountry(address: CharSequence?) {
        viewable.setAddress(address)
        this.address = address
        viewable.clearAddressError()
        updateSubmitState()
    }

    fun setCity(city: CharSequence?) {
        viewable.setCity(city)
        this.city = city
        viewable.clearCityError()
        updateSubmitState()
    }

    fun setCountry2(country: CharSequence?) {
        viewable.setCountry(country)
        this.country = country
        viewable.clearCountryError()
        updateSubmitState()
    }

    fun setEmail(email: CharSequence?) {
        viewable.setEmail(email)
        this.email = email
        viewable.clearEmailError()
        updateSubmitState()
    }

    /**
     * Unlike the other setters, shows or hides the license type error at once, depending on
     * whether the value is empty.
     */
    fun setLicenseType(licenseType: CharSequence?) {
        viewable.setLicenseType(licenseType)
        this.licenseType = licenseType
        viewable.clearLicenseTypeError()
        if (isEmpty(licenseType)) {
            viewable.showLicenseTypeError()
        } else {
            viewable.hideLicenseTypeError()
        }
        updateSubmitState()
    }

    fun setPhone(phone: CharSequence?) {
        viewable.setPhone(phone)
        this.phone = phone
        viewable.clearPhoneError()
        updateSubmitState()
    }

    fun setFullName(fullName: CharSequence?) {
        viewable.setFullName(fullName)
        this.fullName = fullName
        viewable.clearFullNameError()
        updateSubmitState()
    }

    /**
     * Email format is enforced only when the full field set applies, so with obtained licenses any
     * email passes.
     */
    fun onSubmitClicked() {
        if (isFormValid()) {
            if (hasLicenses) {
                sendRequest()
            } else if (isEmailValid()) {
                sendRequest()
            } else {
                viewable.showEmailError()
            }
        } else {
            viewable.clearLicenseTypeError()
            viewable.clearFullNameError()
            viewable.clearEmailError()
            viewable.clearPhoneError()
            viewable.clearAddressError()
            viewable.clearCountryError()
            viewable.clearCityError()
        }
    }

    /**
     * Keeps the given licenses as obtainedLicenses and passes the view their names joined by comma
     * and space; names A, B, C give "A, B, C", and an empty list gives empty text.
     */
    fun updateLicenses(licences: List<LicenseInfo>) {
        obtainedLicenses.clear()
        obtainedLicenses.addAll(licences)
        summaryBuilder = StringBuilder()
        for ((i, licenseInfo) in licences.withIndex()) {
            summaryBuilder?.append(licenseInfo.licenseName)
            if (licences.size - 1 != i) {
                summaryBuilder?.append(", ")
            }
        }
        viewable.setLicenseNames(summaryBuilder)
    }

    /**
     * The map step fills purchasableLicenses as a side effect and passes only obtained licenses to
     * the subscriber.
     */
    @SuppressLint("CheckResult")
    fun loadLicenses() {
        updateSubmitState()
        viewable.showProgress()
        licenceRxAdapter.getLicenses().applySchedulers()
            .map { licenseInfos: List<LicenseInfo> ->
                purchasableLicenses.clear()
                purchasableLicenses.addAll(
                    licenseInfos
                        .filter { it.status === LicenseStatus.AVAILABLE && it.button === LicenseButton.BUY })
                licenseInfos
                    .filter { it.status === LicenseStatus.OBTAINED }
            }
            .subscribe({ licenseInfos: List<LicenseInfo> ->
                if (licenseInfos.isNotEmpty()) {
                    hasLicenses = true
                    viewable.showLicensesSection()
                    viewable.hideProgress()
                } else {
                    hasLicenses = false
                    viewable.hideLicensesSection()
                    viewable.hideProgress()
                }
            }, { e: Throwable? ->
                viewable.hideProgress()
                viewable.showErrorMessage(ErrorMessages.getThrowableMessage(e), MessageType.ERROR)
            })
    }

    @SuppressLint("CheckResult")
    fun sendRequest() {
        viewable.showProgress()
        // Posts the JSON body with an Accept header; the last lambda counts the response as a
        // success when its text contains true anywhere, so {"ok":true} succeeds while {"ok":false}
        // fails.
        requestExecutor.post(
            "https://license-mail.example/default/SendEmail",
            mapOf("Accept" to "application/json"),
            buildRequestBody()
        ) { it.contains("true") }
            .applySchedulers()
            .subscribe({ isSucceeded: Boolean ->
                viewable.hideProgress()
                // Only a matched response shows the fixed confirmation message; an unmatched one
                // and a failed call both show an error.
                if (isSucceeded) {
                    viewable.showMessage("TEŞEKKÜR EDERİZ")
                } else {
                    viewable.showErrorMessage("Talebiniz iletilemedi.", MessageType.ERROR)
                }
            }) { e: Throwable? ->
                viewable.hideProgress()
                viewable.showErrorMessage(ErrorMessages.getThrowableMessage(e), MessageType.ERROR)
            }
    }
}
