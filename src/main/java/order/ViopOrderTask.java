/*
 * Response loader that takes the session and raw response text and yields the VIOP order it was
 * built with.
 */
package order;

import app.trade.request2.TradeResponseLoader;
import com.mirovel.android.core.configuration.trademodel.TradeSession;
import order2.ViopOrder;
import xml.XmlElement;

public class ViopOrderTask<T extends ViopOrder> extends TradeResponseLoader<T> {

  private T viopOrder;

  private ViopOrderTask(TradeSession configuration, String rawResponse, T viopOrder) {
    super(configuration, rawResponse);
    this.viopOrder = viopOrder;
  }

  public static <T extends ViopOrder> ViopOrderTask<T> create(TradeSession configuration,
      String rawResponse, T viopOrder) {
    return new ViopOrderTask<>(configuration, rawResponse, viopOrder);
  }

  /**
   * Returns the stored order without reading the XML element, so the extracted data is the
   * request's own model object.
   */
  @Override protected T extractData(XmlElement responseData) {
    return viopOrder;
  }
}
