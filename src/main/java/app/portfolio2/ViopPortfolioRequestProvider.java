package app.portfolio2;

/**
 * Supplies fully injected ViopPortfolioRequest instances.
 */
public interface ViopPortfolioRequestProvider {

    /**
     * Callers get requests with their dependencies already set and need not inject them.
     */
    ViopPortfolioRequest get();
}
