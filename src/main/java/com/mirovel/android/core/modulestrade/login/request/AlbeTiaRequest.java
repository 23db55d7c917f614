/*
 * Builds one XML login-flow request for the trade server and passes the result to a DataListener.
 * Subclasses supply only the request type. getBodyObject calls buildRequestBody, which wraps the
 * trader name, the login fields and that type in an FxTrade document. Results come back through
 * deliverSuccess, which parses the body with AlbeTiaResponseParser, or through deliverError and
 * dispatchStart. All three call callback, so setCallback must run before the request starts, and
 * setTrader must run before the body is built. Passwords are masked in the log before it is
 * written.
 */
package com.mirovel.android.core.modulestrade.login.request;

import android.os.Build;

import app.network.RequestError;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import app.network.SslMode;
import app.stream.listener.DataListener;
import app.tradelog2.TradeLogger;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.configuration.trademodel.TraderNotSetException;
import com.mirovel.android.core.utilities.model.RequestLog;
import app.network.ConnectionError;
import app.network.Response;
import network.NetworkUtils;
import logging.BaseComponent;
import logging.Logger;
import traderequest.BaseTradeRequest;
import app.util.StringUtils;
import query.QueryParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import traderequest.TradeResponse;

public abstract class AlbeTiaRequest extends BaseComponent {

    /**
     * Read by buildTraderName. When this is null or empty, the body cannot be built and the
     * request is cancelled.
     */
    protected TraderDefinition trader;
    /**
     * When non-null, its XML is copied into the login block, after the device fields and before
     * the extra parameters.
     */
    protected AlbeTiaResponse response;
    protected DataListener<AlbeTiaResponse> callback;
    protected TradeLogger tradeLogger;
    /**
     * Extra login fields. addParameter with a name already present replaces its value. A HashMap
     * has no fixed order, so these fields can appear in any order in the body.
     */
    protected Map<String, String> params = new HashMap<>();

    AlbeTiaRequest() {
    }

    public AlbeTiaRequest addParameter(String name, String value) {
        this.params.put(name, value);
        return this;
    }

    public AlbeTiaRequest clearParameters() {
        this.params.clear();
        return this;
    }

    protected String getLocalIp() {
        return NetworkUtils.getIpAddress();
    }

    /**
     * Order inside the login block: ip, vendor, deviceID, deviceModel (manufacturer and model
     * joined by " - "), OS release, the held response, then the extra params.
     */
    protected String buildLoginParams() {

        StringBuilder sb = new StringBuilder();
        sb.append(QueryParams.xmlElement("ip", getLocalIp()));
        sb.append(QueryParams.xmlElement("vendor", getVendor()));
        sb.append(QueryParams.xmlElement("deviceID", getDeviceInfo().getDeviceId()));
        sb.append(QueryParams.xmlElement("deviceModel", Build.MANUFACTURER + " - " + Build.MODEL));
        sb.append(QueryParams.xmlElement("deviceOSVersion", Build.VERSION.RELEASE));

        if (response != null)
            sb.append(response.getAsXml());
        for (Map.Entry<String, String> item : params.entrySet()) {
            sb.append(QueryParams.xmlElement(item.getKey(), item.getValue()));
        }
        return sb.toString();

    }

    protected String getVendor() {
        return "ANDROID";
    }

    protected abstract String getRequestType();

    protected String buildRequestBody() throws TraderNotSetException, UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append("<FxTrade>");
        sb.append("<trader>").append(buildTraderName()).append("</trader>");
        sb.append("<login>").append(buildLoginParams()).append("</login>");
        sb
                .append("<request>")
                .append(getRequestType())
                .append(isDebug() ? "<debug/>" : "")
                .append(isTest() ? "<test/>" : "")
                .append("</request>");
        sb.append("</FxTrade>");

        // The XML follows a fixed "/FX_Trade&1234&" prefix. When BaseTradeRequest.urlEncode is
        // set, only the XML part is URL-encoded as UTF-8, so "<" becomes "%3C". redactPassword
        // matches that encoded form too.
        return "/FX_Trade&1234&" +
                (BaseTradeRequest.urlEncode ? URLEncoder.encode(sb.toString(), "UTF-8") : sb.toString());

    }

    protected String buildTraderName() throws TraderNotSetException {
        if (TraderDefinition.isNullOrEmpty(trader))
            throw new TraderNotSetException();
        // The trade config decides which identifier goes in the element: getIdn when the secondary
        // id is in use, otherwise getId.
        if (getTradeConfig().shouldUseSecondaryTraderId())
            return "<traderName>" + trader.getIdn() + "</traderName>";
        return "<traderName>" + trader.getId() + "</traderName>";
    }

    protected boolean isDebug() {
        return getAppInfo().isDebuggable();
    }

    protected boolean isTest() {
        return getAppInfo().isTestMode();
    }

    public void setCallback(DataListener<AlbeTiaResponse> callback) {
        this.callback = callback;
    }

    public void setTrader(TraderDefinition trader) {
        this.trader = trader;
    }

    @Override
    protected RequestParameters getBodyObject() {
        // On either failure the request is cancelled and null is returned as the body. Only the
        // missing-trader case also reports to the callback, through onClose.
        RequestParameters result = null;
        try {
            result = RequestParameters.ofString(buildRequestBody());
        } catch (TraderNotSetException e) {
            Logger.error(getLogTag(), "", e);
            cancel();
            callback.onClose();
        } catch (UnsupportedEncodingException e) {
            Logger.error(getLogTag(), "UnsupportedEncodingException!!!!!!", e);
            cancel();
        }

        return result;

    }

    @Override
    protected RequestType getServerType() {
        return RequestType.TRADE_SERVER_POST;
    }

    @Override
    protected SslMode getCertificateMode() {
        // The server config's SSL mode is used only when StringUtils reports the pinned list as
        // non-empty and a mode is set. Every other case falls back to VERIFY.
        if (!StringUtils.isEmpty(getPinnedCertificates()) && getServerConfig().getSslMode() != null)
            return getServerConfig().getSslMode();
        return SslMode.VERIFY;
    }

    @Override
    protected List<String> getPinnedCertificates() {
        // Builds a new list filled from the server config's trade params, so the caller gets its
        // own list.
        List<String> params = new ArrayList<>();
        params.addAll(getServerConfig().getTradeParams());
        return params;
    }

    @Override
    protected RequestUrl getBaseUrl() {
        return RequestUrl.create(getServerConfig().getUrl());
    }

    @Override
    protected void onLogReady(RequestLog log) {
        // All four body fields of the log are masked before the log is handed to the trade logger.
        log.setRequestBody(redactPassword(log.getRequestBody()));
        log.setRequestEncodedBody(redactPassword(log.getRequestEncodedBody()));
        log.setResponseBody(redactPassword(log.getResponseBody()));
        log.setResponseDebug(redactPassword(log.getResponseDebug()));

        TradeLogger settings = getSettings();
        settings.log(log);
    }

    private String redactPassword(String raw) {
        // Each replaceFirst masks only its first match. A URL-encoded password element is replaced
        // by the plain-text masked element.
        return raw.replaceFirst("<password>(.*)</password>", "<password>******</password>").replaceFirst("%3Cpassword%3E(.*)%3C%2Fpassword%3E", "<password>******</password>");
    }

    @Override
    protected void deliverError(Response response, String body) {
        // The body argument is not forwarded; the listener receives only the Response.
        callback.onUpdate(response);
    }

    @Override
    protected void dispatchStart(ConnectionError error) {
        callback.onStatusChange(error);
    }

    @Override
    protected void deliverSuccess(Response response, String body) {
        try {
            // Any exception from parsing or from the callback is logged. It is then reported as
            // FAIL_PARSE with code 0 and empty strings, carrying the response's last-modified
            // value.
            TradeResponse<AlbeTiaResponse> data = new AlbeTiaResponseParser(body).parse();
            callback.onRequest(response, data);
        } catch (Exception e) {
            Logger.error(getLogTag(), "", e);
            reportFailure(RequestError.FAIL_PARSE, 0, "", "", response.getLastModified());
        }
    }

    private TradeLogger getSettings() {
        // Created on the first log of this request and reused for later logs.
        if (tradeLogger == null)
            tradeLogger = TradeLogger.createDefault();
        return tradeLogger;
    }
}
