/*
 * Pairs a license record with the three display strings one list row shows.
 */
package license

import com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo

data class LicenseItem(
    val licenseInfo: LicenseInfo,
    val licenseName: String,
    val licenseDate: String,
    val licenseDescription: String)
