/*
 * Creates a new license Rx adapter on each call.
 */
package license

import app.network.RequestQueue

internal class LicenseRxAdapterFactory {
    fun create(requestManager: RequestQueue): LicenseRxAdapter {
        return LicenseRxAdapter()
    }
}
