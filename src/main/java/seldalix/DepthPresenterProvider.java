/*
 * Declares the single get() that hands out a DepthPresenter.
 */
package seldalix;

public interface DepthPresenterProvider {

    DepthPresenter get();
}
