/*
 * Sends a delete for one Alert to the alert service's /alert/delete endpoint and reports the
 * outcome, with that same Alert, to an AlarmDeleteCallback. Instances come from create(), which
 * binds their dependencies through the component. setAlert must precede building the body, and
 * setCallback must precede any delivered result.
 */
package app.alarmdelete;

import app.alarm.AuthorizedRequestBase;
import app.alert.Alert;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import core.MirovelCore;
import app.network.ConnectionError;
import app.network.Response;

/**
 * Deletes one alert of the user, identified by its alertKey.
 */
public class AlarmDeleteRequest extends AuthorizedRequestBase {

    protected AlarmDeleteCallback callback;

    private Alert alert;

    protected AlarmDeleteRequest() {
    }

    @Override
    public String getLogTag() {
        return "FCMAlarmDeleteRequest";
    }

    @Override
    protected RequestParameters getBodyObject() {
        // The body holds only alertKey; unlike the add request, no user id is filled in here.
        return RequestParameters.formBuilder()
                .addParam("alertKey", alert.getAlertKey())
                .build();
    }

    @Override
    protected RequestType getServerType() {
        return RequestType.GENERIC_GET_DELETE;
    }

    @Override
    protected RequestUrl getBaseUrl() {
        return RequestUrl.create(getServerConfig().getAlertUrl(),
                "/alert/delete");
    }

    @Override
    protected void dispatchStart(ConnectionError request) {
        checkCallback();
        callback.onConnectionError(request);
    }

    /**
     * Unlike the add request, success forwards the server message s to the callback.
     */
    @Override
    protected void deliverSuccess(Response response, final String s) {
        checkCallback();
        callback.onSuccess(response, alert, s);
    }

    @Override
    protected void deliverError(Response response, final String s) {
        checkCallback();
        callback.onFailure(response, alert, s);
    }

    /**
     * Every result path calls this first, so a null callback fails with NullPointerException when
     * the result is delivered.
     */
    private void checkCallback() {
        if (callback == null) {
            throw new NullPointerException("FCMAlarmDeleteCallback can not be null.");
        }
    }

    public void setCallback(AlarmDeleteCallback callback) {
        this.callback = callback;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    /**
     * Builds a new component and a new injected request on each call; only the core's modules are
     * reused.
     */
    public static AlarmDeleteRequest create() {
        return AlarmDeleteRequestComponent.builder()
                .requestModule(MirovelCore.getLoader())
                .coreModule(MirovelCore.getCoreModule())
                .build()
                .get();
    }

    public interface Provider {
        AlarmDeleteRequest get();
    }
}
