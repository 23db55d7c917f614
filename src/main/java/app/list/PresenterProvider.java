/*
 * Supplies a ListPresenter; ListPresenterComponent builds a new one per call.
 */
package app.list;

public interface PresenterProvider{

    ListPresenter get();
}
