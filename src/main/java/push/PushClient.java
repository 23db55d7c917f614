/*
 * One shared client is created lazily and bound again to the current core module and loader on
 * each getInstance call. Binding injects its request plumbing and info objects. The overrides
 * describe a form POST to the configured register URL, with a body of token, device and user
 * fields. The token and listener set here are read when the body is built and when results arrive.
 * A success stores the current push token as the last one registered, and errors go to the
 * listener.
 */
package push;

import app.network.ConnectionError;
import app.network.RequestBinder;
import app.network.RequestBuilderProvider;
import app.network.RequestModule;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import app.network.LoggerProvider;
import app.network.Response;
import app.network.ResultProvider;
import core.ConfigProvider;
import core.CoreModule;
import core.DataStoreProvider;
import core.DeviceProfileProvider;
import core.DeviceStoreProvider;
import core.MirovelCore;
import core.ServiceBProvider;
import core.ServiceCProvider;
import core.ServiceFProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;
import core.ServiceJProvider;
import core.ServiceKProvider;
import logging.BaseComponent;
import logging.ComponentInjector;

/**
 * Registers the device's push token with the register server, replacing the token set here (the
 * one stored before); a success records the token as registered, errors reach the listener.
 */
public class PushClient extends BaseComponent {

    private static PushClient instance;

    private PushListener listener;
    private String token;

    /** The shared client, bound to the current core module. */
    public static synchronized PushClient getInstance() {
        // Lazy creation under the class lock, so concurrent callers share one instance.
        if (instance == null) {
            instance = new PushClient();
        }
        // Binding runs on every call, not only at creation, so the instance gets whichever core
        // module and loader are current at that call.
        return bind(instance, MirovelCore.getCoreModule(), MirovelCore.getLoader());
    }

    private static PushClient bind(PushClient client, CoreModule coreModule, RequestModule requestModule) {
        // The RequestBinder calls attach the client factory, body decoder, response splitter,
        // listener and interceptor config. The ComponentInjector calls then attach one provider's
        // object each.
        RequestBinder.bindClientFactory(client, DataStoreProvider.provide(coreModule));
        RequestBinder.bindBodyDecoder(client, RequestBuilderProvider.provide(requestModule));
        RequestBinder.bindResponseSplitter(client, ResultProvider.provide(requestModule));
        RequestBinder.bindListener(client, LoggerProvider.provide(requestModule));
        RequestBinder.bindInterceptorConfig(client, coreModule.getRegistry());
        ComponentInjector.injectBaseInfo(client, ServiceBProvider.provide(coreModule));
        ComponentInjector.injectSessionInfo(client, ServiceJProvider.provideServiceJ(coreModule));
        ComponentInjector.injectProductInfo(client, ServiceKProvider.provide(coreModule));
        ComponentInjector.injectExtraInfo(client, ServiceIProvider.provideServiceI(coreModule));
        ComponentInjector.injectStorageInfo(client, ServiceHProvider.provide(coreModule));
        ComponentInjector.injectTrackerInfo(client, ServiceFProvider.provideServiceF(coreModule));
        ComponentInjector.injectEventInfo(client, ServiceGProvider.provide(coreModule));
        ComponentInjector.injectPageInfo(client, ServiceCProvider.provide(coreModule));
        ComponentInjector.injectAdsInfo(client, DeviceProfileProvider.provide(coreModule));
        ComponentInjector.injectAdsConfig(client, DeviceStoreProvider.provide(coreModule));
        ComponentInjector.injectUserInfo(client, ConfigProvider.provide(coreModule));
        return client;
    }

    public void setListener(PushListener listener) {
        this.listener = listener;
    }

    /**
     * The token given here is sent as oldToken, meaning the token being replaced.
     */
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getLogTag() {
        return "PushClient";
    }

    @Override
    protected RequestType getServerType() {
        // A form request, matching the form parameters that getBodyObject builds.
        return RequestType.GENERIC_POST_FORM;
    }

    @Override
    protected RequestUrl getBaseUrl() {
        return RequestUrl.create(getServerConfig().getRegisterUrl());
    }

    @Override
    protected RequestParameters getBodyObject() {
        // token is the device's current push token, and oldToken is the value from setToken, with
        // null sent as an empty string.
        return RequestParameters.formBuilder()
                .addParam("token", getDeviceInfo().getFcmToken())
                .addParam("oldToken", token == null ? "" : token)
                .addParam("tokenType", getDeviceInfo().getTokenType())
                .addParam("serverKey", getUserInfo().getServerKey())
                .addParam("udid", getUdid())
                .build();
    }

    @Override
    protected void dispatchStart(ConnectionError error) {
        // A connection failure reaches the listener as onError(null), so a listener must accept a
        // null response.
        if (listener != null) listener.onError(null);
    }

    @Override
    protected void deliverSuccess(Response response, String originalData) {
        // Marks the token just sent as the last one registered with the server; the response body
        // is not read.
        getDeviceInfo().setFcmLastServerRegisterToken(getDeviceInfo().getFcmToken());
    }

    @Override
    protected void deliverError(Response response, String originalData) {
        // The server's error response is passed on unchanged; with no listener set, it is dropped.
        if (listener != null) listener.onError(response);
    }
}
