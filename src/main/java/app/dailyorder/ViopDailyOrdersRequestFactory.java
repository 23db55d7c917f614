/*
 * Creates a ViopDailyOrdersRequest with nothing injected; ViopDailyOrderComponent fills it in
 * afterwards.
 */
package app.dailyorder;


public final class ViopDailyOrdersRequestFactory {

    public static ViopDailyOrdersRequest create() {
        return new ViopDailyOrdersRequest();
    }
}
