/*
 * Yields a ViopOrderManager; DailyOrderComponent builds a new one on each call.
 */
package app.trade.orders;

public interface DailyOrderProvider {

	ViopOrderManager get();
}
