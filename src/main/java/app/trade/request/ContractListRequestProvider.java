/*
 * Exposes a single getter that yields a ContractListRequest.
 */
package app.trade.request;

public interface ContractListRequestProvider {

  ContractListRequest get();
}
