/*
 * Callback the screen implements. SymbolSearchViewModel calls it through runOnMain with either the
 * result or the error message of a symbol search.
 */
package app.symbolsearch2;

import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolSearchResult;

import app.network.Response;

public interface SymbolSearchView {
    void onSuccess(Response response, SymbolSearchResult result);
    void onError(Response response, String message);
}
