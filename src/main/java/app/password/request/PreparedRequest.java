package app.password.request;

import app.password.model.ChangePasswordModel;
import app.trade.request2.TradeResponseLoader;

import com.mirovel.android.core.configuration.trademodel.TradeSession;

import xml.XmlElement;

public class PreparedRequest extends TradeResponseLoader<ChangePasswordModel> {

    private ChangePasswordModel request;


    /**
     * The model is held only so extractData can hand it back after parsing.
     */
    private PreparedRequest(TradeSession session, String data, ChangePasswordModel request) {
        super(session, data);
        this.request = request;
    }

    public static PreparedRequest create(TradeSession session, String data, ChangePasswordModel request) {
        return new PreparedRequest(session, data, request);
    }

    @Override
    protected ChangePasswordModel extractData(XmlElement node) {
        return request;
    }

}
