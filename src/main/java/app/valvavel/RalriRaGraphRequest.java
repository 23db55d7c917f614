/*
 * Fetches intraday OHLC bars for one symbol from the cloud historical-service and passes them to a
 * RalriRaGraphRequestListener as a list of OhlcBar. A caller gets an instance from create(), then
 * sets the listener, the ChartRequest and the symbol through the RalriRaGraphRequestHost methods
 * before the request runs. The ChartRequest shapes both parts of the request. Its chart type fills
 * the form body with repeated "f" fields, while its delay, period and request type build the URL
 * query. Server errors and connection failures go straight to the listener, while JSON parse
 * errors become FAIL_PARSE failures.
 */
package app.valvavel;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.ChartRequest;
import com.mirovel.android.core.modulesportal.ralrira.model.OhlcBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.network.RequestError;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import logging.BaseComponent;
import logging.Logger;
import app.network.ConnectionError;
import app.network.Response;
import core.MirovelCore;

public class RalriRaGraphRequest extends BaseComponent implements RalriRaGraphRequestHost {

    /**
     * Set by the first setSymbol call; later calls update this same object in place.
     */
    protected Symbol                      symbol;
    protected RalriRaGraphRequestListener listener;
    /**
     * Must be set through setGraphParams before the body or URL is built, since both read it
     * without a null check.
     */
    protected ChartRequest chartRequest;

    protected RalriRaGraphRequest() {
    }

    /**
     * Wires a new request through RalriRaGraphRequestComponent with the shared loader and core
     * module on every call.
     */
    public static RalriRaGraphRequest create() {
        return RalriRaGraphRequestComponent.builder()
                                                .setNetwork(MirovelCore.getLoader())
                                                .setParent(MirovelCore.getCoreModule())
                                                .build()
                                                .get();
    }

    @Override
    public void setListener(RalriRaGraphRequestListener l) {
        this.listener = l;
    }

    @Override
    public void setGraphParams(ChartRequest p) {
        this.chartRequest = p;
    }

    @Override
    public RequestParameters getBodyObject() {
        RequestParameters.FormParametersBuilder builder = RequestParameters.formBuilder();

        // Adds one "f" parameter per chart-type field, in field order; for example, a type with
        // three fields produces three f entries.
        for(int i = 0; i < this.chartRequest.getChartType().getFieldCount(); ++i) {
            builder.addParam("f", this.chartRequest.getChartType().getField(i));
        }

        return builder.build();
    }

    @Override
    public RequestType getServerType() {
        return RequestType.CLOUD_GET_AUTHORIZATION;
    }

    @Override
    public String getLogTag() {
        return "RalriRaGraphRequest";
    }

    @Override
    public RequestUrl getBaseUrl() {
        // Without a symbol that has a non-empty cloud code, no URL is built and null is returned.
        if (this.symbol != null && this.symbol.getCloudCode() != null && this.symbol.getCloudCode().length() != 0) {
            RequestUrl.Builder builder = RequestUrl.restBuilder(getServerUrls().getCloudUrl(), "historical-service/intraday");
            // An empty delay is left out of the query entirely rather than sent with no value.
            if (!"".equals(this.chartRequest.getDelay())) {
                builder.addParam("delay", this.chartRequest.getDelay());
            }
            builder.addParam("code", this.symbol.getCloudCode());
            builder.addParam("period", this.chartRequest.getPeriod().getValue());
            // LAST asks for the newest bars, so count 50 gives last=50. FROM_TO sends the
            // formatted from and to dates. Any other request type adds no range parameter.
            switch(this.chartRequest.getRequestType()) {
                case LAST:
                    builder.addParam("last", Integer.toString(this.chartRequest.getCount()));
                    break;
                case FROM_TO:
                    builder.addParam("from", this.chartRequest.getFromDateString());
                    builder.addParam("to", this.chartRequest.getToDateString());
                    break;
            }

            return builder.build();
        } else {
            return null;
        }
    }

    @Override
    protected void deliverError(Response r, String cleanBody) {
        this.listener.onResponseError(r);
    }

    @Override
    public void dispatchStart(ConnectionError ex) {
        this.listener.onRequestFailed(ex);
    }

    @Override
    protected void deliverSuccess(Response r, String cleanBody) {
        try {
            // The body must be a JSON array of bar objects. Bars keep the array's order, and an
            // empty array still reaches onSuccess as an empty list.
            JSONArray jsonArray = new JSONArray(cleanBody);
            List<OhlcBar> listItem = new ArrayList<>();

            for(int i = 0; i < jsonArray.length(); ++i) {
                OhlcBar item = OhlcBar.createFromJSON(jsonArray.getJSONObject(i));
                listItem.add(item);
            }

            this.listener.onSuccess(r, listItem);
        } catch (JSONException e) {
            Logger.error("RalriRaGraphRequest", "", e);
            this.fail(RequestError.FAIL_PARSE, 0, "", "", r.getLastModified());
        }

    }

    @Override
    public void setSymbol(Symbol s) {
        // The given object is stored as is when the current symbol is empty according to
        // Symbol.isEmpty. Otherwise updateFromSymbol is applied to the held object, which keeps
        // the same instance referenced by this request.
        if (Symbol.isEmpty(this.symbol)) {
            this.symbol = s;
        } else {
            this.symbol.updateFromSymbol(s);
        }

    }
}
