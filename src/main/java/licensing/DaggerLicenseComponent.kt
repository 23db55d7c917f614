/*
 * The builder takes the view and the app component in either order, and build fails if either is
 * missing. Each get returns a new presenter, wired with the app component's request executor and
 * portal settings plus an Rx adapter over its trade session.
 */
package licensing

import app.base.AppComponent
import license.LicenseRequestPresenter
import license.LicenseRequestPresenterProvider
import license.LicenseRequestView
import license.LicenseRxAdapterFactory

/** Builds the licence request presenter from the app component and the form view. */
internal class DaggerLicenseComponent private constructor(
    private val appComponent: AppComponent,
    private val view: LicenseRequestView
) : LicenseRequestPresenterProvider {

    override fun get(): LicenseRequestPresenter = LicenseRequestPresenter(
        view,
        appComponent.requestExecutor,
        LicenseRxAdapterFactory().create(appComponent.tradeSession),
        appComponent.portalSettings
    )

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var view: LicenseRequestView? = null

        fun view(view: LicenseRequestView) = apply { this.view = view }

        fun applicationComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

        // checkNotNull throws IllegalStateException with its message, so a missing setter call
        // fails here rather than later inside get.
        fun build(): LicenseRequestPresenterProvider =
            DaggerLicenseComponent(checkNotNull(appComponent) { "AppComponent must be set" }, checkNotNull(view) { "LicenseRequestView must be set" })
    }

    companion object {
        fun builder() = Builder()
    }
}
