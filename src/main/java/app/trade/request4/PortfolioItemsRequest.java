/*
 * Builds the stock portfolio-items query from the consolidated and kontrol choices passed to
 * create, plus rounded, which starts true. Each boolean is sent as "1" or "0".
 */
package app.trade.request4;

import com.mirovel.android.core.modulestrade.model.MarketType;
import traderequest.TradeRequestType;

import static query.QueryParams.param;

public class PortfolioItemsRequest implements TradeRequest {


    private boolean rounded = true;
    /**
     * Sent as the number itself only when it equals 1; any other value, including the starting 0,
     * leaves isCreditDetailIncluded out of the query.
     */
    private int creditDetailIncluded = 0;
    private boolean consolidated;
    private boolean kontrol;

    private PortfolioItemsRequest(boolean consolidated, boolean kontrol) {
        this.consolidated = consolidated;
        this.kontrol = kontrol;
    }

    public static PortfolioItemsRequest create(boolean consolidated, boolean kontrol) {
        return new PortfolioItemsRequest(consolidated, kontrol);
    }

    @Override
    public String toQueryString() {
        // Fragments go in the order type, isConsolidated, kontrol, isRounded; for example,
        // consolidated true and kontrol false yield the values "1", "0", "1".
        String queryString = param("type", TradeRequestType.PORTFOLIO_ITEMS)
                + param("isConsolidated", isConsolidated() ? "1" : "0")
                + param("kontrol", isKontrol() ? "1" : "0")
                + param("isRounded", isRounded() ? "1" : "0");

        if (creditDetailIncluded == 1) {
            queryString += param("isCreditDetailIncluded", getCreditDetailIncluded());
        }
        return queryString;
    }

    @Override
    public MarketType getModule() {
        return MarketType.STOCK;
    }

    public boolean isConsolidated() {
        return consolidated;
    }

    public boolean isKontrol() {
        return kontrol;
    }

    public int getCreditDetailIncluded() {
        return creditDetailIncluded;
    }

    public boolean isRounded() {
        return rounded;
    }

}
