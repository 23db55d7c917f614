/*
 * Builds the JSON body of a trade log call and handles its lifecycle callbacks. Callers get an
 * injected instance from create and may set refText. The base request then uses getBodyObject,
 * getBaseUrl and getServerType to send it. The trader name and reference text fall back to values
 * from the trade configuration when they are not set explicitly.
 */
package app.tradelog;

import app.util.StringUtils;

import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;

import logging.BaseComponent;
import logging.Logger;

import com.mirovel.android.core.configuration.trademodel.TradeSession;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;

import core.MirovelCore;

import app.network.ConnectionError;
import app.network.Response;

/**
 * Request for the trade log
 *
 */
public class TradeLogRequest extends BaseComponent {

    //Variables

    private String packetList;
    private String traderName;
    private String refText;

    //Constructor

    protected TradeLogRequest() {
    }

    /**
     * Wires the component from the process-wide MirovelCore each time, so every call returns a
     * separate injected request.
     */
    public static TradeLogRequest create() {
        return TradeLogComponent.builder()
                .setApi(MirovelCore.getCoreModule())
                .setGateway(MirovelCore.getLoader())
                .build()
                .get();
    }

    /**
     * Order of preference is an explicit refText, then the session username when a session exists,
     * otherwise an empty string. For example, with refText unset and a non-empty session, the
     * username is sent.
     */
    private String resolveRefText() {
        if (StringUtils.isNotEmpty(refText)) {
            return refText;
        } else if (!TradeSession.isNullOrEmpty(getTradeConfiguration().getTradeSession())) {
            return getTradeConfiguration().getTradeSession().getUsername();
        }
        return "";
    }

    /**
     * Same fallback pattern as resolveRefText: an explicit traderName, then the trader definition
     * id, else an empty string.
     */
    private String resolveTraderName() {
        if (StringUtils.isNotEmpty(traderName)) {
            return traderName;
        } else if (!TraderDefinition.isNullOrEmpty(getTradeConfiguration().getTraderDefinition())) {
            return getTradeConfiguration().getTraderDefinition().getId();
        }
        return "";
    }

    /**
     * Sets the reference text for the trade log
     */
    public void setRefText(String refText) {
        this.refText = refText;
    }

    @Override
    public RequestParameters getBodyObject() {
        final RequestParameters requestParameters;
        // Request options are disabled on every body build, before any parameters are added.
        getRequestOptions().setEnabled(false);
        final RequestParameters.JsonParametersBuilder builder = RequestParameters.jsonBuilder();
        // The paketlist key is included only when packetList is non-empty. Tradername and reftext
        // are always present, in that order.
        if (StringUtils.isNotEmpty(packetList)) {
            requestParameters = builder.addParam("tradername", resolveTraderName())
                    .addParam("paketlist", packetList)
                    .addParam("reftext", resolveRefText())
                    .build();
        } else {
            requestParameters = builder.addParam("tradername", resolveTraderName())
                    .addParam("reftext", resolveRefText())
                    .build();
        }
        return requestParameters;
    }

    @Override
    protected void dispatchStart(ConnectionError connectionError) {
        Logger.log("TradeLogRequest", "Start");
    }

    @Override
    protected void deliverSuccess(Response response, String requestId) {
    }

    @Override
    protected void deliverError(Response response, String requestId) {
        // Only the request id is logged, not the response content.
        Logger.log("TradeLogRequest", requestId);
    }

    @Override
    public RequestUrl getBaseUrl() {
        // The server URL is read from the server config on each call rather than stored.
        return RequestUrl.create(getServerConfig().getServerUrl());
    }

    @Override
    public RequestType getServerType() {
        return RequestType.MOBILE_SERVER_POST_NOT_ENCRYPTED;
    }

    @Override
    public String getLogTag() {
        return "TradeLogRequest";
    }
}
