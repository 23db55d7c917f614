/*
 * Posts a symbol code to getRalriRa.jsp on the mobile server and turns each reply into a RalriRa
 * for a RalriRaRequestListener. The symbol, the model group containing the symbol's group id, and
 * a ServiceBundle are fixed at construction, and create() supplies them through
 * RalriRaRequestComponent. Each reply is first tagged with the symbol's search market id and
 * checked for an error code. It then builds or refreshes the held RalriRa, which is finally
 * updated with the tracker's label list.
 */
package app.valvavel;

import com.mirovel.android.core.configuration.model.ModelContext;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa;

import org.json.JSONObject;

import app.config.PortalProperties;
import app.network.RequestError;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import logging.BaseComponent;
import logging.Logger;
import app.network.ConnectionError;
import app.network.Response;
import app.service.ServiceBundle;
import core.MirovelCore;

/**
 * Fetches symbol detail and keeps a single RalriRa that later responses update in place.
 */
public class RalriRaRequest extends BaseComponent implements RalriRaRequestHost {

    protected RalriRaRequestListener  listener;
    protected Symbol                       symbol;
    /**
     * Looked up once in the constructor and passed to every RalriRa create or update call.
     */
    protected ModelContext                 group;
    protected ServiceBundle                bundle;

    /**
     * Stays null until the first successful reply; after that, the listener receives the same
     * object on each success.
     */
    protected RalriRa                 detail;

    protected RalriRaRequest(Symbol s, PortalProperties p, ServiceBundle helper) {
        this.symbol = s;
        // The symbol must be non-null, because its group id is read right away to find the group.
        this.group = p.getDetailList().findGroupContaining(this.symbol.getGroupId());
        this.bundle = helper;
    }

    /**
     * The symbol is wrapped in a SymbolHolder so the component can pass it to the constructor; a
     * null symbol fails when get() unwraps it.
     */
    public static RalriRaRequest create(Symbol symbol) {
        return RalriRaRequestComponent.builder()
                                           .setParent(MirovelCore.getCoreModule())
                                           .setNetwork(MirovelCore.getLoader())
                                           .setSymbolHolder(new SymbolHolder(symbol))
                                           .build()
                                           .get();
    }

    protected ServiceBundle getAppSettings() {
        return bundle;
    }

    @Override
    public void setListener(RalriRaRequestListener l) {
        this.listener = l;
    }

    @Override
    public RequestParameters getBodyObject() {
        // In mobile-only mode the bare mobile code is sent. Otherwise the group id and mobile code
        // are joined with a pipe, so group 3 and code ABC give symbol=3|ABC.
        if (getAppSettings().isMobileOnly()) {
            return RequestParameters.formBuilder().addParam("symbol", this.symbol.getMobileCode()).build();
        }
        return RequestParameters.formBuilder()
                                .addParam("symbol", this.symbol.getGroupId() + "|"
                                                    + this.symbol.getMobileCode())
                                .build();
    }

    @Override
    public RequestType getServerType() {
        return RequestType.MOBILE_SERVER;
    }

    @Override
    public String getLogTag() {
        return "RalriRaRequest";
    }

    @Override
    public RequestUrl getBaseUrl() {
        return RequestUrl.create(getServerUrls().getMobileUrl(), "getRalriRa.jsp");
    }

    @Override
    protected void deliverError(Response r, String cleanBody) {
        this.listener.onResponseError(r);
    }

    @Override
    protected void dispatchStart(ConnectionError ex) {
        this.listener.onRequestFailed(ex);
    }

    @Override
    protected void deliverSuccess(Response r, String cleanBody) {
        try {
            JSONObject json = new JSONObject(cleanBody);
            // The search market id is added under "lmi" before parsing, so the RalriRa create and
            // update calls read it from the same object.
            json.put("lmi", this.symbol.getSearchMarketId());
            JSONObject error = json.getJSONObject("error");
            // Success requires eco to equal the string "0"; any other value sends the "eme"
            // message to onServerError instead.
            if (error.get("eco").equals("0")) {
                if (this.detail == null) {
                    this.detail = RalriRa.createFromJSON(json, this.group);
                } else {
                    this.detail.updateFromJSON(json, this.group);
                }

                // The labels are applied after every reply, whether the detail was just created or
                // updated.
                this.detail.updateFromLabel(getTrackerInfo().getLabelList());
                // The last argument is true only when getRequestCount() returns 1, and the
                // listener receives it as isFirstResponse.
                this.listener.onSuccess(r, this.detail, getRequestCount() == 1);
            } else {
                this.listener.onServerError(r, error.getString("eme"));
            }
        } catch (Exception e) {
            Logger.error("RalriRaRequest", "", e);
            fail(RequestError.FAIL_PARSE, 0, "", "", r.getLastModified());
        }
    }
}
