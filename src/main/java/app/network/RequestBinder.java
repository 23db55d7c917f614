/*
 * Static setters that fill the package-private collaborator fields of a BaseRequest from outside
 * its class hierarchy. Each call overwrites the earlier value.
 */
package app.network;

import builder.HeaderBuilder;
import builder.RequestUrlBuilder;
import settings.SettingsProvider;

public final class RequestBinder {

    public static void bindInterceptorConfig(BaseRequest task, SettingsProvider interceptorConfig) {
        // interceptorConfig reaches the client factory only when getClient first builds the
        // client, so binding it after that has no effect.
        task.interceptorConfig = interceptorConfig;
    }

    public static void bindBodyDecoder(BaseRequest task, RequestUrlBuilder bodyDecoder) {
        task.bodyDecoder = bodyDecoder;
    }

    public static void bindClientFactory(BaseRequest request, OkHttpClientCache clientFactory) {
        request.clientFactory = clientFactory;
    }

    public static void bindListener(BaseRequest request, RequestListener listener) {
        request.listener = listener;
    }

    public static void bindResponseSplitter(BaseRequest task, HeaderBuilder responseSplitter) {
        task.responseSplitter = responseSplitter;
    }
}
