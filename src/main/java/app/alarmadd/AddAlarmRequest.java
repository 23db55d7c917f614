/*
 * Sends one Alert to the alert service's /alert/add endpoint as a JSON POST and hands the outcome,
 * with that same Alert, to an AddAlarmCallback. Instances come from create(), which gets them from
 * the component with their dependencies bound. setAlert must be called before the body is built,
 * or getBodyObject throws NullPointerException. setCallback must be called before any result is
 * delivered.
 */
package app.alarmadd;

import app.alarm.AuthorizedRequestBase;
import app.alert.Alert;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import logging.Logger;
import core.MirovelCore;
import org.json.JSONException;
import org.json.JSONObject;
import app.network.ConnectionError;
import app.network.Response;

/**
 * Posts one alert as JSON to be stored for the user.
 */
public class AddAlarmRequest extends AuthorizedRequestBase {

    protected AddAlarmCallback callback;

    private Alert alert;

    protected AddAlarmRequest() {
    }

    @Override
    public String getLogTag() {
        return "FCMAlarmAddRequest";
    }

    /**
     * The replacement is written into the caller's Alert, so the Alert later passed to the
     * callback also carries the device id.
     */
    @Override
    protected RequestParameters getBodyObject() {
        // An alert without a userId is sent under the device id, as the list request asks for it.
        if (alert.getUserId() == null || alert.getUserId().isEmpty()) {
            alert.setUserId(getUdid());
        }
        // If toJSON throws JSONException, the error is logged and an empty JSON object is posted
        // instead, so the request still goes out.
        try {
            return RequestParameters.ofJson(alert.toJSON());
        } catch (JSONException e) {
            Logger.error("FCMAlarmAddRequest", "", e);
            return RequestParameters.ofJson(new JSONObject());
        }
    }

    @Override
    protected RequestType getServerType() {
        return RequestType.GENERIC_POST_JSON;
    }

    @Override
    protected RequestUrl getBaseUrl() {
        return RequestUrl.create(getServerConfig().getAlertUrl(),
                "/alert/add");
    }

    /**
     * The ConnectionError given here is handed to the callback's onConnectionError.
     */
    @Override
    protected void dispatchStart(ConnectionError request) {
        checkCallback();
        callback.onConnectionError(request);
    }

    /**
     * The server message s is dropped on success; the callback gets only the response and the
     * Alert.
     */
    @Override
    protected void deliverSuccess(Response response, final String s) {
        checkCallback();
        callback.onSuccess(response, alert);
    }

    @Override
    protected void deliverError(Response response, final String s) {
        checkCallback();
        callback.onFailure(response, alert, s);
    }

    /**
     * Each of the three result paths calls this first, so a missing callback surfaces as
     * NullPointerException when a result arrives, not when the request is set up.
     */
    private void checkCallback() {
        if (callback == null) {
            throw new NullPointerException("FCMAlarmAddCallback can not be null.");
        }
    }

    public void setCallback(AddAlarmCallback callback) {
        this.callback = callback;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    /**
     * Each call builds a new component from the core's loader and core module and returns a new,
     * injected request.
     */
    public static AddAlarmRequest create() {
        return AddAlarmRequestComponent.builder()
                .requestModule(MirovelCore.getLoader())
                .coreModule(MirovelCore.getCoreModule())
                .build()
                .get();
    }

    public interface Provider {
        AddAlarmRequest get();
    }
}
