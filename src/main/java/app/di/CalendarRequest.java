/*
 * Loads calendar events for a date range. The filter's start and end dates are formatted into from
 * and to parameters on the historical-service/calendar path, and the JSON array response becomes a
 * CalendarModel built together with the CountryMap. setProperties and setCallback must both run
 * before the URL is built or any result is delivered, because each of those steps calls
 * checkState. Every callback gets the same filter back.
 */
package app.di;

import com.mirovel.android.core.modulesportal.calendar.model.CalendarFilter;
import com.mirovel.android.core.modulesportal.calendar.model.CalendarModel;
import com.mirovel.android.core.modulesportal.calendar.model.CountryMap;

import org.json.JSONArray;
import org.json.JSONException;

import app.network.RequestError;
import app.network.RequestModule;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import app.network.ConnectionError;
import app.network.Response;
import app.util.date.DateUtils;
import core.MirovelCore;
import logging.BaseComponent;
import logging.Logger;

public class CalendarRequest extends BaseComponent implements CalendarRequestContract {
    protected CalendarFilter properties;
    protected CalendarCallback callback;
    protected CountryMap countryMap;

    protected CalendarRequest() {
    }

    protected void checkState() {
        // Both checks always run, so building the URL also fails when no callback is set yet.
        if (this.properties == null) {
            throw new IllegalStateException("Calendar Properties is null. Use setProperties method");
        }
        if (this.callback == null) {
            throw new IllegalStateException("Calendar uiCall is null. Use setCallback method");
        }
    }

    public static CalendarRequest create() {
        // Builds a component from the core module and a new RequestModule and returns what its
        // get() yields; no filter or callback is set yet.
        return ReportComponent.newBuilder().setAppComponent(MirovelCore.getCoreModule()).setNetworkModule(new RequestModule()).build().get();
    }

    @Override // app.di.CalendarRequestContract
    public void setCountryMap(CountryMap countryMap) {
        this.countryMap = countryMap;
    }

    @Override // app.di.CalendarRequestContract
    public void setProperties(CalendarFilter calendarFilter) {
        this.properties = calendarFilter;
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
        return "CalendarRequest";
    }

    @Override
    public RequestUrl getBaseUrl() {
        checkState();
        return RequestUrl.restBuilder(getSessionInfo().getServerUrl(), "historical-service/calendar").addParam("from", DateUtils.formatDateTime(this.properties.getStartDate())).addParam("to", DateUtils.formatDateTime(this.properties.getEndDate())).build();
    }

    @Override // app.di.CalendarRequestContract
    public void setCallback(CalendarCallback uiCall) {
        this.callback = uiCall;
    }

    @Override
    protected void deliverError(Response response, String message) {
        checkState();
        this.callback.onFailure(this.properties, response.getError());
    }

    @Override
    public void dispatchStart(ConnectionError connectionError) {
        checkState();
        this.callback.onCancel(this.properties);
    }

    @Override
    protected void deliverSuccess(Response response, String body) {
        checkState();
        try {
            // A body that is not a JSON array throws JSONException and is reported as FAIL_PARSE,
            // with the same filter.
            this.callback.onSuccess(this.properties, CalendarModel.create(this.properties, new JSONArray(body), this.countryMap));
        } catch (JSONException e) {
            Logger.messageThrowable("CalendarRequest", "", e);
            this.callback.onFailure(this.properties, RequestError.FAIL_PARSE);
        }
    }
}
