/*
 * Supplies a StockOrderPresenter; ScreenComponent creates a new one on each call.
 */
package app.order;

public interface ScreenProvider {

    StockOrderPresenter get();
}
