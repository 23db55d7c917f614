/*
 * Supplies a ViopOrderPresenter; StockOrderScreenComponent creates a new one per call.
 */
package app.order;

public interface ScreenComponentProvider {
  ViopOrderPresenter get();
}
