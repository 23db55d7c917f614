/*
 * Creates each StockDetailRequest through the protected constructor, with no dependencies; each
 * call returns a new object.
 */
package app.trade.request;

import dagger.internal.Factory;

public final class StockDetailRequestFactory implements Factory {

  @Override public StockDetailRequest get() {

    return create();
  }

  public static StockDetailRequest create() {

    return new StockDetailRequest();
  }
}
