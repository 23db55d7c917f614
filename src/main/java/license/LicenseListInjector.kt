/*
 * The Builder collects the app component and the view, and build checks that both are set. Each
 * get call then creates a new presenter, wired with an Rx adapter made from the trade session and
 * with the portal property.
 */
package license

import app.base.AppComponent

/** Builds the licence list presenter from the app component and the list view. */
internal class LicenseListInjector private constructor(
    private val appComponent: AppComponent,
    private val view: LicenseListView
) : LicenseListPresenterProvider {

    override fun get(): LicenseListPresenter =
        LicenseListPresenter(view, LicenseRxAdapterFactory().create(appComponent.tradeSession), appComponent.portalProperty)

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var view: LicenseListView? = null

        fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

        fun view(view: LicenseListView) = apply { this.view = view }

        // checkNotNull throws IllegalStateException with the given message when a setter was never
        // called.
        fun build(): LicenseListPresenterProvider =
            LicenseListInjector(checkNotNull(appComponent) { "AppComponent must be set" }, checkNotNull(view) { "LicenseListView must be set" })
    }

    companion object {
        fun builder() = Builder()
    }
}
