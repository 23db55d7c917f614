/*
 * Fetches the detail text for one CalendarEntity. The entity's desc id becomes the detail query
 * parameter on the historical-service/calendar path of the session's server URL, and the detail
 * field of the response body is handed to a DetailCallback. setCallback must be called before any
 * result or start event is delivered, or an IllegalStateException is thrown.
 */
package app.di;

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.RequestError;
import app.network.RequestModule;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import app.network.ConnectionError;
import app.network.Response;
import core.MirovelCore;
import logging.BaseComponent;
import logging.Logger;

public class CalendarDetailRequest extends BaseComponent implements DetailRequest {
    private DetailCallback callback;
    private CalendarEntity entity;

    protected CalendarDetailRequest(CalendarEntity calendarEntity) {
        this.entity = calendarEntity;
    }

    private void checkCallback() {
        if (this.callback == null) {
            throw new IllegalStateException("Callback is null. Use setCallback method");
        }
    }

    public static CalendarDetailRequest create(CalendarEntity calendarEntity) {
        // Builds a one-off component from the core module, a new RequestModule and the entity
        // wrapped in an EntityHolder, and returns what its get() yields.
        return TradeLoggerComponent.newBuilder().setAppComponent(MirovelCore.getCoreModule()).setNetworkModule(new RequestModule()).setEntityHolder(new EntityHolder(calendarEntity)).build().get();
    }

    @Override
    public RequestParameters getBodyObject() {
        return null;
    }

    @Override
    public RequestType getServerType() {
        return RequestType.CLOUD_GET_AUTHORIZATION;
    }

    @Override
    public String getLogTag() {
        return "CalendarDetailRequest";
    }

    @Override
    public RequestUrl getBaseUrl() {
        return RequestUrl.restBuilder(getSessionInfo().getServerUrl(), "historical-service/calendar").addParam("detail", this.entity.getDescId()).build();
    }

    @Override // app.di.DetailRequest
    public void setCallback(DetailCallback uiCall) {
        this.callback = uiCall;
    }

    @Override
    protected void deliverError(Response response, String message) {
        checkCallback();
        this.callback.onFailure(response.getError());
    }

    @Override
    public void dispatchStart(ConnectionError connectionError) {
        checkCallback();
        // The connection error argument is dropped; the callback only learns of a cancel.
        this.callback.onCancel();
    }

    @Override
    protected void deliverSuccess(Response response, String body) {
        checkCallback();
        try {
            // optString yields an empty string when the field is absent, so a body without detail
            // still counts as success. Only a body that is not a JSON object ends in FAIL_PARSE.
            this.callback.onSuccess(new JSONObject(body).optString("detail"));
        } catch (JSONException e) {
            Logger.messageThrowable("CalendarDetailRequest", "", e);
            this.callback.onFailure(RequestError.FAIL_PARSE);
        }
    }
}
