/*
 * Fetches the user's alerts with a GENERIC_GET to the alert service's /alert/all path, sending
 * userId plus any extra form parameters. The overridden hooks pass each outcome to the callback
 * from setCallback, so that callback must be set before the request runs. A successful body is
 * read as a JSON array and parsed into alerts against the symbol repository. A body that fails to
 * parse is logged and reported through onError instead.
 */
package app.alarm2;

import app.alarm.AuthorizedRequestBase;
import app.alert.AlertList;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import logging.Logger;
import core.MirovelCore;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import app.network.ConnectionError;
import app.network.Response;

/**
 * Fetches all alerts of the user.
 */
public class AlarmListRequest extends AuthorizedRequestBase {

    /**
     * Receives every outcome. It stays null until setCallback, and each delivery hook throws if it
     * is still null.
     */
    protected AlarmListRequestCallback callback;
    /**
     * Optional extra form parameters, appended after userId in map iteration order; null adds
     * nothing.
     */
    private Map<String, String> extraParams;

    private String userId;

    /**
     * Protected so that instances come from create() or the component, which bind the dependencies
     * after construction.
     */
    protected AlarmListRequest() {
    }

    @Override
    public String getLogTag() {
        return "FCMAlarmListRequest";
    }

    @Override
    protected RequestParameters getBodyObject() {
        // A null userId falls back to getUdid(), so the parameter is always sent.
        RequestParameters.FormParametersBuilder formParametersBuilder = RequestParameters.formBuilder()
                .addParam("userId", userId != null ? userId : getUdid());

        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                formParametersBuilder.addParam(entry.getKey(), entry.getValue());
            }
        }
        return formParametersBuilder.build();
    }

    @Override
    protected RequestType getServerType() {
        return RequestType.GENERIC_GET;
    }

    @Override
    protected RequestUrl getBaseUrl() {
        return RequestUrl.create(getServerConfig().getAlertUrl(),
                "/alert/all");
    }

    @Override
    protected void dispatchStart(ConnectionError request) {
        checkCallback();
        callback.onConnectionError(request);
    }

    @Override
    protected void deliverSuccess(Response response, final String s) {
        checkCallback();
        try {
            // A body that is not a JSON array, such as an object or plain text, throws
            // JSONException here and reaches onError with an empty message.
            JSONArray arr = new JSONArray(s);
            AlertList alertList = AlertList.parse(arr, getSymbolRepository());
            callback.onSuccess(response, alertList.getAlerts());
        } catch (JSONException jsonException) {
            Logger.error("FCMAlarmListRequest", "", jsonException);
            callback.onError(response, "");
        }
    }

    @Override
    protected void deliverError(Response response, final String s) {
        checkCallback();
        callback.onError(response, s);
    }

    private void checkCallback() {
        if (callback == null) {
            throw new NullPointerException("FCMAlarmListRequestCallback can not be null.");
        }
    }

    public void setCallback(AlarmListRequestCallback callback) {
        this.callback = callback;
    }

    /**
     * Convenience factory wiring this request from the global MirovelCore modules.
     */
    public static AlarmListRequest create() {
        return AlarmListRequestComponent.builder()
                .requestModule(MirovelCore.getLoader())
                .coreModule(MirovelCore.getCoreModule())
                .build()
                .get();
    }

    public interface Provider {
        AlarmListRequest get();
    }
}
