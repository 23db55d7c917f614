/*
 * Builds a sub-account request for the trade server as an XML body and hands the parsed account
 * list to a listener. Callers set the trader and listener and add login parameters; the base
 * component then asks for the body, URL, server type and certificate mode. The body wraps the
 * trader name, the login parameters plus device fields, and the request type in an FxTrade
 * element, URL-encoded when a shared flag says so. Server replies come back through
 * deliverSuccess, deliverError and dispatchStart. onLogReady masks password elements before the
 * log goes to a lazily created TradeLogger.
 */
package com.mirovel.android.core.modulestrade.login.request;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.stream.listener.DataListener;
import app.tradelog2.TradeLogger;
import logging.BaseComponent;
import logging.Logger;
import network.NetworkUtils;
import app.util.StringUtils;
import core.MirovelCore;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.configuration.trademodel.TraderNotSetException;
import com.mirovel.android.core.modulestrade.model.TradeAccountList;
import app.network.RequestError;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import app.network.SslMode;
import app.network.ConnectionError;
import app.network.Response;
import query.QueryParams;
import peldavik.TradeModelLoader;
import traderequest.BaseTradeRequest;
import com.mirovel.android.core.utilities.model.RequestLog;

public class AlbeTiaSubAccountRequest extends BaseComponent {

    /**
     * Receives every outcome, including onClose when no trader is set; it is dereferenced without
     * a null check, so setListener must come first.
     */
    protected DataListener<TradeAccountList> listener;

    protected TraderDefinition trader;

    /**
     * Login fields collected through addParameter; they persist across builds until
     * clearParameters, and a repeated name replaces the earlier value.
     */
    protected Map<String, String> parameters = new HashMap<>();

    protected TradeLogger session;

    public static AlbeTiaSubAccountRequest newInstance() {
        return SoftOtpRequestProviderImpl.builder()
                .setComponent(MirovelCore.getCoreModule())
                .setModule(MirovelCore.getLoader())
                .build()
                .get();
    }

    /**
     * Replaces the content of the first password element with six asterisks, e.g.
     * "<password>abc</password>" becomes "<password>******</password>". The second pattern matches
     * the URL-encoded form of the tags and writes plain tags back in its place.
     */
    private String maskPassword(String log) {
        log = log.replaceFirst("<password>(.*)</password>", "<password>" + "******" + "</password>");
        log = log.replaceFirst("%3Cpassword%3E(.*)%3C%2Fpassword%3E", "<password>" + "******" + "</password>");
        return log;
    }

    /**
     * Created on first use so that only requests that actually log get a logger.
     */
    private TradeLogger getSession() {
        if (session == null) {
            session = TradeLogger.createDefault();
        }
        return session;
    }

    public AlbeTiaSubAccountRequest addParameter(String name, String value) {
        parameters.put(name, value);
        return this;
    }

    public AlbeTiaSubAccountRequest clearParameters() {
        parameters.clear();
        return this;
    }

    /**
     * Caller parameters come first, in HashMap order, which is not insertion order. Vendor, IP,
     * device id, model, OS name and OS version are always appended after them.
     */
    protected String buildLoginParameters() {
        final StringBuilder builder = new StringBuilder();

        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            builder.append(QueryParams.pair(entry.getKey(), entry.getValue()));
        }

        builder.append(QueryParams.pair("vendor", "ANDROID"));
        builder.append(QueryParams.pair("ip", NetworkUtils.getIpAddress()));
        builder.append(QueryParams.pair("deviceID", getDeviceInfo().getDeviceId()));
        builder.append(QueryParams.pair("deviceModel", Build.MANUFACTURER + " - " + Build.MODEL));
        builder.append(QueryParams.pair("deviceOSName", "ANDROID"));
        builder.append(QueryParams.pair("deviceOSVersion", Build.VERSION.RELEASE));

        return builder.toString();
    }

    /**
     * TraderNotSetException comes from buildTraderName. UnsupportedEncodingException can only come
     * from the UTF-8 encode step. The static BaseTradeRequest.urlEncode flag decides whether the
     * XML is encoded after the fixed path prefix.
     */
    protected String buildRequestBody() throws TraderNotSetException, UnsupportedEncodingException {

        String xml = new StringBuilder()
                .append("<FxTrade>").append("<trader>").append(buildTraderName()).append("</trader>")
                .append("<login>").append(buildLoginParameters()).append("</login>")
                .append("<request>").append(getRequestType()).append(isDebug() ? "<debug/>" : "").append(isTest() ? "<test/>" : "").append("</request>")
                .append("</FxTrade>")
                .toString();
        return new StringBuilder().append("/FX_Trade&1234&").append(BaseTradeRequest.urlEncode ? URLEncoder.encode(xml, "UTF-8") : xml).toString();
    }

    protected String getRequestType() {
        return QueryParams.pair("type", "SubAccount");
    }

    /**
     * Fails before any XML is produced when the trader is missing or empty. The trade config
     * chooses between the secondary id (getIdn) and the plain id.
     */
    protected String buildTraderName() throws TraderNotSetException {
        if (TraderDefinition.isNullOrEmpty(trader)) {
            throw new TraderNotSetException();
        }
        if (getTradeConfig().shouldUseSecondaryTraderId()) {
            return "<traderName>" + trader.getIdn() + "</traderName>";
        } else {
            return "<traderName>" + trader.getId() + "</traderName>";
        }
    }

    protected boolean isDebug() {
        return getAppInfo().isDebuggable();
    }

    protected boolean isTest() {
        return getAppInfo().isTestMode();
    }

    /**
     * Returns null on both failures after cancelling. Only a missing trader also tells the
     * listener via onClose; an encoding failure is only logged.
     */
    @Override
    protected RequestParameters getBodyObject() {
        try {
            final String xml = buildRequestBody();

            return RequestParameters.ofString(xml);
        } catch (final TraderNotSetException e) {
            Logger.error("AlbeTiaSubAccountRequest", "", e);
            cancel();
            listener.onClose();
        } catch (final UnsupportedEncodingException e) {
            Logger.error("AlbeTiaSubAccountRequest", "UnsupportedEncodingException!!!!!!", e);
            cancel();
        }
        return null;
    }

    public void setListener(DataListener<TradeAccountList> listener) {
        this.listener = listener;
    }

    public void setTrader(TraderDefinition trader) {
        this.trader = trader;
    }

    @Override
    protected RequestType getServerType() {
        return RequestType.TRADE_SERVER_POST;
    }

    /**
     * Falls back to VERIFY when there are no pinned certificates or the server config gives no
     * mode. Otherwise the configured mode is used.
     */
    @Override
    protected SslMode getCertificateMode() {
        if (StringUtils.isEmpty(getPinnedCertificates()) || getServerConfig().getSslMode() == null) {
            return SslMode.VERIFY;
        } else {
            return getServerConfig().getSslMode();
        }
    }

    /**
     * Builds a new list from the server's trade params on each call, so changes to the result
     * never reach the config.
     */
    @Override
    protected List<String> getPinnedCertificates() {
        ArrayList<String> paramList = new ArrayList<>();
        for (String param : getServerConfig().getTradeParams()) {
            paramList.add(param);
        }
        return paramList;
    }

    @Override
    public String getLogTag() {
        return "AlbeTiaSubAccountRequest";
    }

    @Override
    protected RequestUrl getBaseUrl() {
        return RequestUrl.create(getServerConfig().getUrl());
    }

    /**
     * All four bodies are masked before the log is stored, because both request and response may
     * echo the password element.
     */
    @Override
    protected void onLogReady(RequestLog log) {
        log.setRequestBody(maskPassword(log.getRequestBody()));
        log.setRequestEncodedBody(maskPassword(log.getRequestEncodedBody()));
        log.setResponseBody(maskPassword(log.getResponseBody()));
        log.setResponseDebug(maskPassword(log.getResponseDebug()));
        getSession().log(log);
    }

    @Override
    protected void deliverError(Response response, String responseString) {
        listener.onUpdate(response);
    }

    @Override
    protected void dispatchStart(ConnectionError connectionError) {
        listener.onStatusChange(connectionError);
    }

    /**
     * Any exception from parsing the reply, or from the listener itself, is turned into FAIL_PARSE
     * with code 0 and the server message.
     */
    @Override
    protected void deliverSuccess(Response response, String jsonString) {
        try {
            listener.onRequest(response, TradeModelLoader.create(null, jsonString).parse());
        } catch (final Exception e) {
            Logger.error("AlbeTiaSubAccountRequest", "", e);
            fail(RequestError.FAIL_PARSE, 0, "", "", response.getMessage());
        }

    }
}
