package app.dailyorder;

/**
 * Creates an uninjected request; use ViopDailyOrdersRequest.create instead.
 */
public final class ViopDailyOrdersRequestFactory implements nb.a_2 {

    public static ViopDailyOrdersRequest create() {
        return new ViopDailyOrdersRequest();
    }
}
