/*
 * Builds the envelope that trade requests share. toXml wraps the trader, login and request
 * sections in an FxTrade element, then prepends a fixed path prefix. When the static urlEncode
 * flag is set, it also URL-encodes the XML as UTF-8. Subclasses supply the request body through
 * requestXml and, through parameters, the market type that login building receives.
 */
package traderequest;

import app.config.AppCache;
import app.config.AppInfo;
import app.config.TradeSessionStore;

import logging.Logger;

import com.mirovel.android.core.configuration.trademodel.TradeSession;
import com.mirovel.android.core.configuration.trademodel.TradeUserLoginException;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.configuration.trademodel.TraderNotSetException;
import com.mirovel.android.core.modulestrade.model.MarketType;

import query.QueryParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class BaseTradeRequest implements TradeRequest {

    /**
     * This field is static, so changing it changes the encoding for every request instance at
     * once.
     */
    public static boolean urlEncode = true;

    protected AppCache session;
    protected TradeSessionStore traderInfo;
    protected AppInfo config;

    protected BaseTradeRequest(AppCache session, TradeSessionStore traderInfo, AppInfo config) {
        this.session = session;
        this.traderInfo = traderInfo;
        this.config = config;
    }

    @Override
    public String toXml(boolean isTest) throws TradeUserLoginException, TraderNotSetException, UnsupportedEncodingException {

        Logger.debug("BaseTradeRequestParameters", "isDebug: " + config.isDebuggable());

        final StringBuilder builder = new StringBuilder();
        builder.append("<FxTrade>");
        builder.append("<trader>");
        // traderXml runs before loginXml, so a missing trader raises TraderNotSetException even
        // when the login is also missing.
        builder.append(traderXml());
        builder.append("</trader>");
        builder.append("<login>");
        builder.append(loginXml());
        builder.append("</login>");
        builder.append("<request>");
        builder.append(requestXml());
        // Without account settings, the language parameter falls back to "0".
        if (traderInfo.getTradeUser().getAccountSettings() != null) {
            builder.append(QueryParams.param("language", traderInfo.getTradeUser().getAccountSettings().getCode()));
        } else {
            builder.append(QueryParams.param("language", "0"));
        }

        // Each empty marker is appended only when its flag holds; otherwise nothing is added
        // inside the request element.
        builder.append(isTest ? "<test/>" : "");
        builder.append(config.isDebuggable() ? "<debug/>" : "");

        builder.append("</request>");
        builder.append("</FxTrade>");

        return "/FX_Trade&1234&" + (urlEncode ? URLEncoder.encode(builder.toString(), "UTF-8") : builder.toString());
    }

    protected String loginXml() throws TradeUserLoginException {
        if (TradeSession.isNullOrEmpty(traderInfo.getTradeUser())) {
            throw new TradeUserLoginException();
        }
        // The subclass's market type and the cache are passed so the trade user can build its
        // login parameters.
        return traderInfo.getTradeUser().buildRequestParams(parameters(), this.session);
    }

    protected String traderXml() throws TraderNotSetException {
        if (TraderDefinition.isNullOrEmpty(traderInfo.getSelectedTrader())) {
            throw new TraderNotSetException();
        }

        // The trader name comes from getIdn when the store asks for the secondary id, and from
        // getId otherwise.
        if (traderInfo.shouldUseSecondaryTraderId()) {
            return "<traderName>" + traderInfo.getSelectedTrader().getIdn() + "</traderName>";
        } else {
            return "<traderName>" + traderInfo.getSelectedTrader().getId() + "</traderName>";
        }
    }

    protected abstract String requestXml();

    protected abstract MarketType parameters();
}
