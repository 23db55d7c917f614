/*
 * Builds a new, separate license Rx adapter each time it is called.
 */
package license

import app.network.RequestQueue

internal class LicenseRxAdapterFactoryV2 {
    fun create(requestManager: RequestQueue): LicenseRxAdapter {
        return LicenseRxAdapter()
    }
}
