/*
 * Supplies a list presenter; its builder takes the list view the presenter will drive.
 */
package license

import app.base.ComponentBuilder

internal interface LicenseListPresenterProvider {
    fun get(): LicenseListPresenter

    interface Factory : ComponentBuilder<Factory, LicenseListPresenterProvider> {
        fun withLicenseListView(view: LicenseListView): Factory
    }
}
