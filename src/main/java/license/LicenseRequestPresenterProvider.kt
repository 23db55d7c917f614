/*
 * Supplies a request presenter; its builder takes the view the presenter will update.
 */
package license

import app.base.ComponentBuilder

internal interface LicenseRequestPresenterProvider {
    fun get(): LicenseRequestPresenter

    interface Factory : ComponentBuilder<Factory, LicenseRequestPresenterProvider> {
        fun withViewable(view: LicenseRequestView): Factory
    }
}
