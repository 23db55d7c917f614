/*
 * Base class for trade server POST requests whose XML body comes from a subclass's createRequest.
 * If building the body fails, the request is cancelled and the optional listener may get a signal.
 * Successes go to processResponse, while errors and status changes go straight to the listener.
 * Request logs are password-masked before the trade logger writes them, and the certificate mode
 * and pinned keys come from the server configuration.
 */
package app.trade.request2;

import logging.BaseComponent;
import logging.Logger;

import app.stream.listener.ResettableDataListener;
import app.tradelog2.TradeLogger;
import app.network.RequestError;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import app.network.SslMode;

import app.util.StringUtils;

import com.mirovel.android.core.configuration.trademodel.TradeSession;
import com.mirovel.android.core.configuration.trademodel.TradeUserLoginException;
import com.mirovel.android.core.configuration.trademodel.TraderNotSetException;
import com.mirovel.android.core.utilities.model.RequestLog;

import app.network.ConnectionError;
import app.network.Response;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public abstract class TradeRequest<V> extends BaseComponent {
    private TradeLogger logger;

    /**
     * Masks only the first match of each form, plain or URL-encoded, and rewrites the encoded form
     * with plain tags. Example: "a<password>x</password>b" becomes
     * "a<password>******</password>b". The body must be non-null.
     */
    private String maskPassword(String body) {
        return body.replaceFirst("<password>(.*)</password>", "<password>******</password>").replaceFirst("%3Cpassword%3E(.*)%3C%2Fpassword%3E", "<password>******</password>");
    }

    /**
     * Created on first use and reused for every later log entry.
     */
    private TradeLogger getLogger() {
        if (logger == null) {
            logger = TradeLogger.createDefault();
        }
        return logger;
    }

    protected void reportParseFailure(String msg) {
        fail(RequestError.FAIL_PARSE, 0, "", "", msg);
    }

    private ResettableDataListener<V> callback;

    public ResettableDataListener<V> getCallback() {
        return callback;
    }

    protected TradeSession getConfiguration() {
        return getTradeConfig().getTradeSession();
    }

    protected boolean shouldVerify() {
        return getAppConfig().isTestMode();
    }

    public void setCallback(ResettableDataListener<V> callback) {
        this.callback = callback;
    }

    /**
     * On TraderNotSetException the request is cancelled and the listener closed. On
     * TradeUserLoginException it is cancelled and the listener reset, and on an encoding failure
     * it is only cancelled. All three paths return null instead of a body.
     */
    @Override
    public RequestParameters getBodyObject() {
        try {
            // The verify flag passed to toXml is true only when the app config is in test mode.
            String requestStr = createRequest().toXml(shouldVerify());
            return RequestParameters.ofString(requestStr);
        } catch (TraderNotSetException e) {
            Logger.logError(getTag(), "", e);

            cancel();

            if (callback != null) {
                callback.onClose();
            }

        } catch (TradeUserLoginException e) {
            Logger.logException(getTag(), e);

            cancel();

            if (callback != null) {
                callback.onReset();
            }
        } catch (UnsupportedEncodingException e) {
            Logger.logException(getTag(), e);

            cancel();
        }
        return null;
    }

    public abstract traderequest.TradeRequest createRequest();

    @Override
    public RequestType getServerType() {
        return RequestType.TRADE_SERVER_POST;
    }

    @Override
    protected SslMode getCertificateMode() {
        // Falls back to VERIFY when there are no pinned keys or the server configuration has no
        // SSL mode; the configured mode is used only when both are present.
        if (StringUtils.isEmpty(getPinnedCertificates()) || getServerConfig().getSslMode() == null) {
            return SslMode.VERIFY;
        }
        return getServerConfig().getSslMode();
    }

    @Override
    protected List<String> getPinnedCertificates() {
        // Builds a new list on each call, so a caller can change it without touching the
        // configuration's key list.
        List<String> list = new ArrayList<>();
        list.addAll(getServerConfig().getServerKeys());
        return list;
    }

    @Override
    public RequestUrl getBaseUrl() {
        return RequestUrl.create(getServerConfig().getUrl());
    }

    @Override
    protected void onLogReady(RequestLog requestLog) {

        // All four log fields pass through maskPassword before the entry is handed to the logger.
        requestLog.setRequestBody(maskPassword(requestLog.getRequestBody()));
        requestLog.setRequestEncodedBody(maskPassword(requestLog.getRequestEncodedBody()));
        requestLog.setResponseBody(maskPassword(requestLog.getResponseBody()));
        requestLog.setResponseDebug(maskPassword(requestLog.getResponseDebug()));

        getLogger().log(requestLog);
    }

    @Override
    protected void deliverError(Response r, String msg) {
        if (callback != null) {
            callback.onUpdate(r);
        }
    }

    @Override
    protected void dispatchStart(ConnectionError connectionError) {
        if (callback != null) {
            callback.onStatusChange(connectionError);
        }
    }

    @Override
    protected void deliverSuccess(Response r, String msg) {
        processResponse(r, msg);
    }

    protected abstract void processResponse(Response r, String msg);

}
