/*
 * Creates a CountryRequest with no callback or dependencies set.
 */
package app.di;


public final class CountryRequestFactory {

    public static CountryRequest newInstance() {
        return new CountryRequest();
    }
}
