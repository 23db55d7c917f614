/*
 * Turns one Viop daily-orders response into a ViopDailyOrderList. The parser holds the trade
 * session, the raw data, an OrderFieldFormatter and a second-session flag. extractData delegates
 * the XML element to the core model parser built from the formatter and that flag. create fixes
 * the flag to false and createSecondSession fixes it to true.
 */
package app.dailyorder;

import com.mirovel.android.core.configuration.trademodel.TradeSession;
import com.mirovel.android.core.modulestrade.model.OrderFieldFormatter;
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrderList;
import xml.XmlElement;
import xml.XmlParseException;
import app.trade.request2.TradeResponseLoader;

public class ViopDailyOrderParser extends TradeResponseLoader<ViopDailyOrderList> {

    private OrderFieldFormatter model;
    private boolean secondSession;

    private ViopDailyOrderParser(TradeSession moduleConfig, String data, OrderFieldFormatter model, boolean secondSession) {
        super(moduleConfig, data);
        this.model = model;
        this.secondSession = secondSession;
    }

    public static ViopDailyOrderParser create(TradeSession moduleConfig, String data, OrderFieldFormatter model) {
        return new ViopDailyOrderParser(moduleConfig, data, model, false);
    }

    public static ViopDailyOrderParser createSecondSession(TradeSession moduleConfig, String data, OrderFieldFormatter model) {
        return new ViopDailyOrderParser(moduleConfig, data, model, true);
    }


    @Override
    protected ViopDailyOrderList extractData(XmlElement data) throws XmlParseException {
        // Fully qualified because this class has the same simple name; the call goes to the core
        // model parser, not back into this class.
        return com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrderParser
                .create(model, secondSession)
                .parseOrders(data);
    }
}
