/*
 * Form screen operations called by the request presenter: setters echo field values back, clear
 * and show methods manage per-field errors, and the rest toggle submit, progress, the licenses
 * section and messages.
 */
package license

import app.util.MessageType

interface LicenseRequestView {
    fun disableSubmit()
    fun setLicenseType(value: CharSequence?)
    fun setCountry(value: CharSequence?)
    fun clearEmailError()
    fun showErrorMessage(message: String?, type: MessageType)
    fun setPhone(value: CharSequence?)
    fun showProgress()
    fun showLicenseTypeError()
    fun setAddress(address: CharSequence?)
    fun setFullName(fullName: CharSequence?)
    fun clearCountryError()
    fun clearPhoneError()
    fun showMessage(message: String?)
    fun showLicensesSection()
    fun hideLicensesSection()
    fun showEmailError()
    fun enableSubmit()
    fun hideProgress()
    fun clearCityError()
    fun setCity(value: CharSequence?)
    fun setEmail(email: CharSequence?)
    fun clearLicenseTypeError()
    fun hideLicenseTypeError()
    fun clearAddressError()
    fun clearFullNameError()
    /**
     * Receives the obtained license names already joined with commas.
     */
    fun setLicenseNames(licenseNames: CharSequence?)
}
