/*
 * Keeps the push token registered. renewToken stores the new FCM token in AppCache and sends the
 * PushClient request only when the token is non-empty and differs from the last token the server
 * registered. The IgnoreFlags callback set through setCallback hears onComplete at once when no
 * request is sent, and from the push listener's onError when the request fails.
 */
package app.init;

import app.config.AppCache;
import app.network.RequestQueue;

import base.BaseHelper;
import logging.Logger;

import core.MirovelCore;

import push.PushClient;
import push.PushListener;

import app.network.Response;

import app.util.StringUtils;

public class NotificationHelper extends BaseHelper {

    protected AppCache portalContract;
    protected RequestQueue requestManager;
    protected PushClient pushManager;
    protected IgnoreFlags notificationCallback;

    protected NotificationHelper(
            AppCache portalContract,
            RequestQueue requestManager,
            PushClient pushManager) {
        this.portalContract = portalContract;
        this.requestManager = requestManager;
        this.pushManager = pushManager;

        // The listener is attached once here, so an error from any later request reaches the
        // current callback.
        pushManager.setListener(pushListener);
    }

    public static NotificationHelper create() {
        return NotificationComponent.builder()
                .coreModule(MirovelCore.getCoreModule())
                .pushModule(new PushModule())
                .build()
                .get();
    }

    public void register(String token) {
        // No earlier token is known on this path, so null is passed as the last stored token.
        renewToken(token, null);
    }

    public void renewToken(String newToken, String lastStoredToken) {
        portalContract.setFcmToken(newToken);
        pushManager.setToken(lastStoredToken);
        if (StringUtils.isNotEmpty(newToken)) {
            // Example: new "t2" against a registered "t1" sends the request, while "t1" against
            // "t1" skips it and completes at once; an empty or null token also skips.
            if (!newToken.equals(portalContract.getLastServerRegisterToken())) {
                requestManager.execute(pushManager);
                // Returning here skips the immediate completion; completion then depends on the
                // push client's reply.
                return;
            }
        }
        Logger.d("NotificationHelper", "Token is not renewed or empty");
        if (notificationCallback != null)
            notificationCallback.onComplete();
    }

    private PushListener pushListener = new PushListener() {
        @Override
        public void onError(Response error) {
            if (notificationCallback != null)
                notificationCallback.onComplete();
        }
    };

    public void onTokenChanged(String token) {
        register(token);
    }

    /**
     * Only one callback is held, so a later call replaces the earlier one, and null silences
     * completion.
     */
    public void setCallback(IgnoreFlags notificationCallback) {
        this.notificationCallback = notificationCallback;
    }

    public interface Provider {
        NotificationHelper get();
    }
}
