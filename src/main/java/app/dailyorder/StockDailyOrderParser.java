/*
 * Turns one stock daily-orders response into a DailyOrderList. The parser keeps the trade session,
 * the raw data, an OrderFieldFormatter and a second-session flag. extractData hands the XML
 * element to a DailyOrderReader built from the formatter and that flag. The two factories differ
 * only in the flag: create passes false and createSecondSession passes true.
 */
package app.dailyorder;

import com.mirovel.android.core.configuration.trademodel.TradeSession;
import com.mirovel.android.core.modulestrade.model.OrderFieldFormatter;
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderList;
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderReader;
import xml.XmlElement;
import xml.XmlParseException;
import app.trade.request2.TradeResponseLoader;

public class StockDailyOrderParser extends TradeResponseLoader<DailyOrderList> {

    private OrderFieldFormatter model;
    private boolean secondSession;

    private StockDailyOrderParser(TradeSession moduleConfig, String data, OrderFieldFormatter model, boolean secondSession) {
        super(moduleConfig, data);
        this.model = model;
        this.secondSession = secondSession;
    }

    public static StockDailyOrderParser create(TradeSession moduleConfig, String data, OrderFieldFormatter model) {
        return new StockDailyOrderParser(moduleConfig, data, model, false);
    }

    public static StockDailyOrderParser createSecondSession(TradeSession moduleConfig, String data, OrderFieldFormatter model) {
        return new StockDailyOrderParser(moduleConfig, data, model, true);
    }

    @Override
    public DailyOrderList extractData(XmlElement response) throws XmlParseException {
        return DailyOrderReader.create(model, secondSession).parseList(response);
    }

}
