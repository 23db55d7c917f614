/*
 * Supplies an AlbeTiaPresenter; AlbeTiaPresenterFactory returns a new one per call.
 */
package app.trade;

public interface PresenterProvider {
    AlbeTiaPresenter get();
}
