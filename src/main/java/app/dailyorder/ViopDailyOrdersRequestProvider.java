/*
 * Source of wired ViopDailyOrdersRequest objects; ViopDailyOrderComponent implements it.
 */
package app.dailyorder;

public interface ViopDailyOrdersRequestProvider {

    ViopDailyOrdersRequest get();
}
