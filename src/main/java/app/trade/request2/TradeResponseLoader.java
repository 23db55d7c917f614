/*
 * Parses a raw trade server reply rooted at FXTrade into a TradeResponse. Header fields are read
 * with empty or zero defaults, the payload comes from the subclass's extractData, and the optional
 * ExtraParams and LOGINPARAMS children are attached. The session, if any, is updated last.
 */
package app.trade.request2;

import com.mirovel.android.core.configuration.trademodel.TradeSession;

import traderequest.TradeResponse;

import xml.XmlElement;
import xml.XmlParseException;

public abstract class TradeResponseLoader<T> {

    private TradeResponse<T> response;
    private TradeSession listener;
    private String rawResponse;

    public TradeResponseLoader(TradeSession listener, String rawResponse) {
        this.listener = listener;
        this.rawResponse = rawResponse;
    }

    public TradeResponse<T> parse() throws XmlParseException {
        XmlElement json = XmlElement.parse(rawResponse, "FXTrade");

        response = TradeResponse.create(
                json.getString("MSG", ""),
                json.getString("INFOMSG", ""),
                json.getString("ERROR_ID", ""),
                json.getString("Cookie", ""),
                json.getString("CLIENTIP", ""),
                json.getString("TOKEN", ""),
                json.getString("HASH", ""),
                json.getDouble("BACKOFFICE_DELAY", 0.0),
                json.getDouble("TOTAL_DELAY", 0.0)
        );

        // An XmlParseException from extractData leaves the session untouched, because update runs
        // only after the response is complete.
        response.setResponse(extractData(json));

        if (json.has("ExtraParams")) {
            response.setCookies(json.getChild("ExtraParams"));
        }

        if (json.has("LOGINPARAMS")) {
            response.setClientInfo(json.getChild("LOGINPARAMS"));
        }

        // A null session skips the update, but the response is still returned.
        if (listener != null) {
            listener.update(response);
        }

        return response;
    }

    protected abstract T extractData(XmlElement json) throws XmlParseException;

}
