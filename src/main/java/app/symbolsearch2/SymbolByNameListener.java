/*
 * Callback through which SymbolByNameRequest reports either a parsed result or an error message,
 * each with the network response.
 */
package app.symbolsearch2;

import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolSearchResult;

import app.network.Response;

public interface SymbolByNameListener {
    void onSuccess(Response response, SymbolSearchResult result);
    void onError(Response response, String message);
}
