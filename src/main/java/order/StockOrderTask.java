/*
 * Response loader that, given the session and raw response text, yields the stock order it was
 * created with.
 */
package order;

import app.trade.request2.TradeResponseLoader;
import com.mirovel.android.core.configuration.trademodel.TradeSession;
import order2.StockOrder;
import xml.XmlElement;

public class StockOrderTask<T extends StockOrder> extends TradeResponseLoader<T> {

  private T stockOrder;

  private StockOrderTask(TradeSession configuration, String rawResponse, T stockOrder) {
    super(configuration, rawResponse);
    this.stockOrder = stockOrder;
  }

  public static <T extends StockOrder> StockOrderTask<T> create(TradeSession configuration,
      String rawResponse, T stockOrder) {
    return new StockOrderTask<>(configuration, rawResponse, stockOrder);
  }

  /**
   * Ignores the XML element and returns the stored order, so the extracted data is the request's
   * own model object.
   */
  @Override public T extractData(XmlElement responseData) {
    return stockOrder;
  }
}
