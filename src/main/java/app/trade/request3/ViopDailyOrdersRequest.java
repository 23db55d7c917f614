/*
 * Trade request that parses its response body into a ViopDailyOrderList with ViopDailyOrderParser
 * and passes the result to its callback. create() builds the request through
 * ViopDailyOrdersComponent with the core module and loader from MirovelCore, so those dependencies
 * are set before it is returned.
 */
package app.trade.request3;

import logging.Logger;
import core.MirovelCore;
import app.dailyorder.ViopDailyOrderParser;
import app.trade.request4.ViopHistoricalDailyOrdersRequest;
import app.trade.request2.ModelTradeRequest;
import app.network.Response;

public class ViopDailyOrdersRequest extends ModelTradeRequest<ViopHistoricalDailyOrdersRequest,
    com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrderList> {
  /**
   * One formatter per request, passed to the parser on every response.
   */
  private com.mirovel.android.core.modulestrade.model.OrderFieldFormatter model =
      new com.mirovel.android.core.modulestrade.model.OrderFieldFormatter();

  protected ViopDailyOrdersRequest() {
    super();
  }

  public static ViopDailyOrdersRequest create() {

    return ViopDailyOrdersComponent
        .builder()
        .coreModule(MirovelCore.getCoreModule())
        .requestModule(MirovelCore.getLoader())
        .build()
        .get();
  }

  @Override
  protected void processResponse(Response response, String responseBody) {
    // Any exception, from the parser or from the callback, is logged under
    // "ViopHistoricalDailyOrdersRequest" and reported with the response's last-modified value. If
    // parsing fails, the callback is not called.
    try {
      getCallback().onRequest(response, ViopDailyOrderParser
          .createSecondSession(getConfiguration(), responseBody, model)
          .parse());
    } catch (Exception e) {
      Logger.logException("ViopHistoricalDailyOrdersRequest", "", e);
      reportParseFailure(response.getLastModified());
    }
  }

  @Override
  public String getLogTag() {
    return "ViopHistoricalDailyOrdersRequest";
  }

}
