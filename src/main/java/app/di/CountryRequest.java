/*
 * Downloads countries.json from the session's flagURL and turns it into a CountryMap indexed both
 * by country name and by each search parameter. The callback always receives a map: on a request
 * error or a JSON parse error it gets one with both indexes empty. setCallback must therefore be
 * called before the request completes.
 */
package app.di;

import com.mirovel.android.core.modulesportal.calendar.model.Country;
import com.mirovel.android.core.modulesportal.calendar.model.CountryMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import app.network.ConnectionError;
import app.network.Response;
import logging.BaseComponent;
import logging.Logger;

public class CountryRequest extends BaseComponent {
    private Callback callback;

    protected CountryRequest() {
    }

    private String emptyIfNull(String value) {
        // Maps both a missing value and the literal text null to an empty string.
        return (value == null || value.equals("null")) ? "" : value;
    }

    public void setCallback(Callback uiCall) {
        this.callback = uiCall;
    }

    public interface Callback {
        void onLoaded(CountryMap countryMap);
    }

    @Override
    protected RequestParameters getBodyObject() {
        return null;
    }

    @Override
    protected RequestType getServerType() {
        return RequestType.GENERIC_GET;
    }

    @Override
    public String getLogTag() {
        return "CalendarCountryRequest";
    }

    @Override
    protected RequestUrl getBaseUrl() {
        // No separator is inserted between the flagURL value and the file name.
        return RequestUrl.create(getSessionInfo().getValue("flagURL") + "countries.json");
    }

    @Override
    protected void dispatchStart(ConnectionError connectionError) {
    }

    @Override
    protected void deliverError(Response response, String message) {
        Logger.error("CalendarCountryRequest", "Calendar Error: " + response + "(" + message + ")");
        this.callback.onLoaded(new CountryMap(new HashMap<>(), new HashMap<>()));
    }

    @Override
    protected void deliverSuccess(Response response, String body) {
        try {
            JSONObject root = new JSONObject(body);
            Iterator<String> keys = root.keys();
            Map<String, Country> byName = new HashMap<>();
            Map<String, Country> bySearchParam = new HashMap<>();
            while (keys.hasNext()) {
                // Top-level keys are only used for iteration. Each value must be an object, or
                // getJSONObject throws and the whole result falls back to empty maps, discarding
                // countries already read.
                JSONObject countryJson = root.getJSONObject(keys.next());
                ArrayList params = new ArrayList<>();
                JSONArray searchParams = countryJson.optJSONArray("searchParams");
                if (searchParams != null) {
                    for (int i = 0; i < searchParams.length(); i++) {
                        params.add(searchParams.getString(i));
                    }
                }
                // Example: with flagURL f/ and an entry with code A, name Alpha, image a.png and
                // searchParams [x, y], this builds Country(A, Alpha, f/a.png, [x, y]); x and y
                // then both map to it. The image value is not passed through emptyIfNull.
                Country country = new Country(emptyIfNull(countryJson.optString("code")), emptyIfNull(countryJson.optString("name")), getSessionInfo().getValue("flagURL") + countryJson.optString("image"), params);
                // Each country is also reachable through every one of its search parameters
                if (searchParams != null) {
                    for (int i2 = 0; i2 < searchParams.length(); i2++) {
                        bySearchParam.put(searchParams.getString(i2), country);
                    }
                }
                // A country with an empty full name is reachable only by search parameter. Because
                // HashMap.put overwrites, a later country with the same name or parameter replaces
                // an earlier one.
                if (!country.getFullName().isEmpty()) {
                    byName.put(country.getFullName(), country);
                }
            }
            this.callback.onLoaded(new CountryMap(byName, bySearchParam));
        } catch (JSONException e) {
            Logger.messageThrowable("CalendarCountryRequest", "", e);
            this.callback.onLoaded(new CountryMap(new HashMap<>(), new HashMap<>()));
        }
    }
}
