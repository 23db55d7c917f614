/*
 * Creates bare ViopPortfolioRequest instances for the component to inject.
 */
package app.portfolio2;


public final class ViopPortfolioRequestFactory {

    public static ViopPortfolioRequest create() {
        return new ViopPortfolioRequest();
    }
}
