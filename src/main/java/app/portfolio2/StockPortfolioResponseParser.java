/*
 * Turns a stock portfolio response body into a PortfolioResult. The TradeResponseLoader base
 * receives the session and the body, and extractData hands the model element to a
 * PortfolioCalculator. That calculator is built from the comparator and formatter stored at
 * creation, so sorting and field formatting are decided by the requesting side.
 */
package app.portfolio2;

import java.util.Comparator;

import xml.XmlElement;
import xml.XmlParseException;

import app.trade.request2.TradeResponseLoader;

import com.mirovel.android.core.configuration.trademodel.TradeSession;
import com.mirovel.android.core.modulestrade.model.OrderFieldFormatter;
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSymbolItem;
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioResult;
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioCalculator;

public class StockPortfolioResponseParser extends TradeResponseLoader<PortfolioResult> {
    private Comparator<PortfolioSymbolItem> comparator;
    private OrderFieldFormatter portfolioModel;

    protected StockPortfolioResponseParser(TradeSession config, String responseBody, Comparator<PortfolioSymbolItem> comparator, OrderFieldFormatter portfolioModel) {
        super(config, responseBody);
        this.comparator = comparator;
        this.portfolioModel = portfolioModel;
    }

    /**
     * Static factory that mirrors the constructor; it stores every argument as given.
     */
    public static StockPortfolioResponseParser create(TradeSession config, String responseBody, Comparator<PortfolioSymbolItem> comparator, OrderFieldFormatter portfolioModel) {
        return new StockPortfolioResponseParser(config, responseBody, comparator, portfolioModel);
    }

    @Override
    public PortfolioResult extractData(XmlElement modelNode) throws XmlParseException {
        // A new calculator is built on each call, so separate extractions share no calculator
        // state beyond the stored comparator and formatter.
        return PortfolioCalculator.create(comparator, portfolioModel).parse(modelNode);
    }
}
