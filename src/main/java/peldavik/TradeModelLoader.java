package peldavik;

import com.mirovel.android.core.configuration.trademodel.TradeSession;
import com.mirovel.android.core.modulestrade.model.TradeAccountList;

import xml.XmlParseException;
import xml.XmlElement;
import app.trade.request2.TradeResponseLoader;

/**
 * Loads a {@link TradeAccountList} from a trade response.
 */

public class TradeModelLoader extends TradeResponseLoader<TradeAccountList> {

    /**
     * Private so instances are only made through create.
     */
    private TradeModelLoader(TradeSession trade, String module) {
        super(trade, module);
    }


    public static TradeModelLoader create(TradeSession trade, String module) {

        return new TradeModelLoader(trade, module);
    }

    @Override
    public TradeAccountList extractData(XmlElement reader) throws XmlParseException {

        // Any XmlParseException thrown while reading the account list passes straight to the caller.
        return TradeAccountList.fromReader(reader);
    }
}
