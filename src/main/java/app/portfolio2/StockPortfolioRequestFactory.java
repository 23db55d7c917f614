/*
 * Creates bare StockPortfolioRequest instances that the component then injects.
 */
package app.portfolio2;


public final class StockPortfolioRequestFactory {

    public static StockPortfolioRequest create() {
        return new StockPortfolioRequest();
    }
}
