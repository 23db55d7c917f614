/*
 * Portfolio request for stock positions. Instances come from StockPortfolioComponent with their
 * collaborators already injected. A server reply body is turned into a PortfolioResult by
 * StockPortfolioResponseParser and handed to the callback together with the raw response.
 */
package app.portfolio2;

import java.util.Comparator;

import logging.Logger;

import core.MirovelCore;

import xml.XmlParseException;
import traderequest.TradeResponse;
import app.network.Response;

import app.trade.request2.ModelTradeRequest;
import app.trade.request4.PortfolioItemsRequest;

import com.mirovel.android.core.modulestrade.model.OrderFieldFormatter;
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSymbolItem;
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioResult;

public class StockPortfolioRequest extends ModelTradeRequest<PortfolioItemsRequest, PortfolioResult> {

    /**
     * Passed unchanged to the parser on every response to order PortfolioSymbolItem entries; being
     * protected, it can be set only by subclasses or same-package code.
     */
    protected Comparator<PortfolioSymbolItem> comparator;

    /**
     * One formatter per request instance, reused for every response this request parses.
     */
    protected OrderFieldFormatter portfolioModel = new OrderFieldFormatter();

    protected StockPortfolioRequest() {
    }

    public static StockPortfolioRequest createDefault() {
        // Each call builds a new component from the shared core module and loader and returns one
        // injected request from it.
        return StockPortfolioComponent.builder().appComponent(MirovelCore.getCoreModule()).networkModule(MirovelCore.getLoader()).build().get();
    }

    @Override
    protected void processResponse(Response response, String bodyString) {
        // The callback call sits inside the try, so an exception thrown by the callback is logged
        // and reported as a parse failure, just as a parsing error is, using the response's
        // last-modified value.
        try {
            getCallback().onRequest(response, parseStockPortfolio(bodyString));
        } catch (Exception e) {
            Logger.error("StockPortfolioRequest", "", e);
            reportParseFailure(response.getLastModified());
        }
    }

    protected TradeResponse<PortfolioResult> parseStockPortfolio(String bodyString) throws XmlParseException {
        return StockPortfolioResponseParser.create(getConfiguration(), bodyString, comparator, portfolioModel).parse();
    }

    @Override
    public String getLogTag() {
        return "StockPortfolioRequest";
    }
}
