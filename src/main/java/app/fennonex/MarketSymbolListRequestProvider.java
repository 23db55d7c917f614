/*
 * Hands out a MarketSymbolListRequestImpl, and the component returns a newly wired request on each
 * get.
 */
package app.fennonex;

public interface MarketSymbolListRequestProvider {
    MarketSymbolListRequestImpl get();
}
