package app.portfolio2;

/**
 * Only constructs the request; injection happens in the component.
 */
public final class ViopPortfolioRequestFactory implements nb.a_2 {

    public static ViopPortfolioRequest create() {
        return new ViopPortfolioRequest();
    }
}
