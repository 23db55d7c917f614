/*
 * Portfolio request for Viop positions that mirrors the stock variant. ViopPortfolioComponent
 * supplies an injected instance. processResponse parses the body with ViopPortfolioResponseParser
 * into a ViopPortfolioResult and passes it to the callback.
 */
package app.portfolio2;

import java.util.Comparator;
import java.util.Map;

import logging.Logger;

import core.MirovelCore;

import app.network.Response;

import app.trade.request2.ModelTradeRequest;
import app.trade.request4.ViopPortfolioItemsRequest;

import com.mirovel.android.core.modulestrade.model.OrderFieldFormatter;
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioCashItem;
import com.mirovel.android.core.modulestrade.model.portfolio.ViopPortfolioResult;

public class ViopPortfolioRequest extends ModelTradeRequest<ViopPortfolioItemsRequest, ViopPortfolioResult> {

    /**
     * Handed unchanged to the parser for ordering PortfolioCashItem entries; being protected, it
     * can be set only by subclasses or same-package code.
     */
    protected Comparator<PortfolioCashItem> comparator;
    protected OrderFieldFormatter portfolioModel = new OrderFieldFormatter();

    protected ViopPortfolioRequest() {
    }

    public static ViopPortfolioRequest createDefault(Map<String, Integer> performanceOptions) {
        // Each call builds a new component from the shared core module and loader and returns one
        // injected request.
        return ViopPortfolioComponent.builder().appComponent(MirovelCore.getCoreModule()).networkModule(MirovelCore.getLoader()).build().get();
    }

    @Override
    protected void processResponse(Response response, String bodyString) {
        try {
            // Parsing is done inline here. Any exception, including one thrown by the callback, is
            // logged and reported through reportParseFailure with the response's last-modified
            // value.
            getCallback().onRequest(response, ViopPortfolioResponseParser.create(getConfiguration(), bodyString, comparator, portfolioModel).parse());
        } catch (Exception e) {
            Logger.error("ViopPortfolioRequest", "", e);
            reportParseFailure(response.getLastModified());
        }
    }

    @Override
    public String getLogTag() {
        return "ViopPortfolioRequest";
    }
}
