/*
 * Creates each ContractListRequest through the protected constructor, with no dependencies; each
 * call returns a new object.
 */
package app.trade.request;

import dagger.internal.Factory;

public final class ContractListRequestFactory implements Factory {

  @Override public ContractListRequest get() {

    return create();
  }

  public static ContractListRequest create() {

    return new ContractListRequest();
  }
}
