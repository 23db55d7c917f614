/*
 * Yields a ScreenComponent; ViopOrderComponent builds a new one on each call.
 */
package app.trade.orders;

public interface ViopOrderProvider {

	ScreenComponent get();
}
