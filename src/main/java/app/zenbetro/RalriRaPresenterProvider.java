/*
 * Supplies a RalriRaPresenter; RalriRaPresenterFactory builds a new one on each get.
 */
package app.zenbetro;

public interface RalriRaPresenterProvider {

    RalriRaPresenter get();
}
