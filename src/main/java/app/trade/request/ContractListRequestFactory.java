package app.trade.request;

/**
 * Creates plain ContractListRequest instances with no dependencies.
 */
public final class ContractListRequestFactory implements nb.a_2 {

  @Override public ContractListRequest get() {

    return create();
  }

  public static ContractListRequest create() {

    return new ContractListRequest();
  }
}
