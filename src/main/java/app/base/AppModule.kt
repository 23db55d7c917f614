/*
 * Factory methods that build the network client, the trade request context and the string resolver
 * from the dependencies passed in. createRequestExecutor pairs an HTTP client from the core
 * repository with a new HttpRequestFactory.
 */
package app.base

import android.content.Context
import app.config.PortalProperties
import app.config.ServerUrls
import app.config.TradeSessionStore
import core.CoreModule

class AppModule() {

    fun createRequestExecutor(
        context: Context,
        portalProperty: PortalProperties
    ): ApiClient {
        // Both of getClient's first two arguments come from portalProperty.majorVersion, converted
        // to Long.
        return ApiClient(
            context = context,
            httpClient = CoreModule.getModule().repository.getClient(
                portalProperty.majorVersion.toLong(),
                portalProperty.majorVersion.toLong(),
                true,
                listOf(""),
                null
            ),
            requestFactory = HttpRequestFactory()
        )
    }

    fun createTradeRequestContext(
        requestExecutor: ApiClient,
        tradeUserProperty: TradeSessionStore,
        urlProperty: ServerUrls
    ): TradeRequestContext {
        return TradeRequestContext(
            requestExecutor = requestExecutor,
            tradeUserProperty = tradeUserProperty,
            urlProperty = urlProperty
        )
    }

    fun createStringResolver(context: Context): StringResolver {
        return StringResolver(context)
    }

}
