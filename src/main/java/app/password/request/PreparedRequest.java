/*
 * Pairs a trade session and raw response data with a request model that already exists, for
 * parsing through TradeResponseLoader.
 */
package app.password.request;

import app.trade.request2.TradeResponseLoader;

import com.mirovel.android.core.configuration.trademodel.TradeSession;

import xml.XmlElement;

public class PreparedRequest extends TradeResponseLoader<app.trade.request4.ChangePasswordRequest> {

    private app.trade.request4.ChangePasswordRequest request;


    private PreparedRequest(TradeSession session, String data, app.trade.request4.ChangePasswordRequest request) {
        super(session, data);
        this.request = request;
    }

    public static PreparedRequest create(TradeSession session, String data, app.trade.request4.ChangePasswordRequest request) {
        return new PreparedRequest(session, data, request);
    }

    @Override
    protected app.trade.request4.ChangePasswordRequest extractData(XmlElement node) {
        return request;
    }

}
