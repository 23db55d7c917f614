package app.marketpage;

/** Builds the market page presenter. */
public interface PresenterProvider {
    /**
     * Whether each call returns a new presenter depends on the implementation.
     */
    MarketPagePresenter presenter();
}
