/*
 * Builds the VIOP portfolio-items query from the type, then hasLicense and isRounded, each sent as
 * "1" or "0". hasLicense comes from create, while rounded starts true and has no setter, so
 * isRounded is "1" for every instance built here.
 */
package app.trade.request4;

import com.mirovel.android.core.modulestrade.model.MarketType;
import traderequest.TradeRequestType;

import static query.QueryParams.param;

public class ViopPortfolioItemsRequest implements TradeRequest {

    private boolean rounded = true;
    private boolean hasLicense;

    private ViopPortfolioItemsRequest(boolean hasLicense) {
        this.hasLicense = hasLicense;
    }

    public static ViopPortfolioItemsRequest create(boolean hasLicense) {
        return new ViopPortfolioItemsRequest(hasLicense);
    }

    @Override
    public final String toQueryString() {
        return param("type", TradeRequestType.VIOP_PORTFOLIO_ITEMS)
                + param("hasLicense", hasLicense ? "1" : "0")
                + param("isRounded", isRounded() ? "1" : "0");
    }

    @Override
    public MarketType getModule() {
        return MarketType.VIOP;
    }

    public boolean isRounded() {
        return rounded;
    }
}
