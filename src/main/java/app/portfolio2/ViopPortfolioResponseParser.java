/*
 * Turns a Viop portfolio response body into a ViopPortfolioResult. The TradeResponseLoader base
 * holds the session and the body, and extractData passes the model element to a
 * ViopPortfolioCalculator. That calculator is made from the comparator and formatter captured at
 * creation, so ordering and formatting come from the request that created this parser.
 */
package app.portfolio2;

import java.util.Comparator;

import xml.XmlElement;
import xml.XmlParseException;

import app.trade.request2.TradeResponseLoader;

import com.mirovel.android.core.configuration.trademodel.TradeSession;
import com.mirovel.android.core.modulestrade.model.OrderFieldFormatter;
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioCashItem;
import com.mirovel.android.core.modulestrade.model.portfolio.ViopPortfolioResult;
import com.mirovel.android.core.modulestrade.model.portfolio.ViopPortfolioCalculator;

public class ViopPortfolioResponseParser extends TradeResponseLoader<ViopPortfolioResult> {
    private Comparator<PortfolioCashItem> comparator;
    private OrderFieldFormatter portfolioModel;

    protected ViopPortfolioResponseParser(TradeSession config, String responseBody, Comparator<PortfolioCashItem> comparator, OrderFieldFormatter portfolioModel) {
        super(config, responseBody);
        this.comparator = comparator;
        this.portfolioModel = portfolioModel;
    }

    /**
     * Static factory equivalent to the constructor; every argument is kept exactly as passed.
     */
    public static ViopPortfolioResponseParser create(TradeSession config, String responseBody, Comparator<PortfolioCashItem> comparator, OrderFieldFormatter portfolioModel) {
        return new ViopPortfolioResponseParser(config, responseBody, comparator, portfolioModel);
    }

    @Override
    protected ViopPortfolioResult extractData(XmlElement modelNode) throws XmlParseException {
        // A fresh calculator is created per call, so no calculator state carries over between
        // extractions.
        return ViopPortfolioCalculator.create(comparator, portfolioModel).parse(modelNode);
    }
}
