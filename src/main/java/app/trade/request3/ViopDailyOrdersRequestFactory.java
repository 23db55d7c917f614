/*
 * Creates bare ViopDailyOrdersRequest objects, whose dependencies the component injects
 * afterwards.
 */
package app.trade.request3;


public final class ViopDailyOrdersRequestFactory {
  public static ViopDailyOrdersRequest newInstance() {
    return new ViopDailyOrdersRequest();
  }
}
