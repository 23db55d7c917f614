package app.trade.request;

/**
 * Creates plain StockDetailRequest instances with no dependencies.
 */
public final class StockDetailRequestFactory implements nb.a_2 {

  @Override public StockDetailRequest get() {

    return create();
  }

  public static StockDetailRequest create() {

    return new StockDetailRequest();
  }
}
