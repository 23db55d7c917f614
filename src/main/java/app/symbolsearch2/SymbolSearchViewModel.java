/*
 * Drives a symbol search for a screen. It owns one SymbolByNameRequest, forwards symbol and field
 * settings to it, and enqueues it on a RequestQueue together with the lifecycle owner. The request
 * reports back through an inner listener, which wraps each outcome in a runnable for runOnMain and
 * from there calls the view. Setter calls only change the request, and nothing is sent until load
 * or updateSymbols.
 */
package app.symbolsearch2;

import androidx.lifecycle.LifecycleOwner;

import app.base.BasePresenter;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolSearchResult;

import core.MirovelCore;

import java.util.List;

import app.network.RequestQueue;

import app.network.Response;

public class SymbolSearchViewModel extends BasePresenter {

    protected RequestQueue fetcher;
    protected SymbolByNameRequest request;
    protected SymbolSearchView view;
    private LifecycleOwner lifecycleOwner;

    public SymbolSearchViewModel(LifecycleOwner lifecycleOwner, RequestQueue fetcher, SymbolByNameRequest request, SymbolSearchView view, List<Symbol> symbols) {
        this.fetcher = fetcher;
        this.request = request;
        // listener is initialised by a field initializer, which Java runs before the constructor
        // body even though the field is declared further down, so a non-null listener is set here.
        request.setListener(listener);
        // This also clears any cached result held by the request.
        this.request.setSymbols(symbols);

        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Goes through the component so that the request arrives already injected; calling the
     * constructor directly needs a request built the same way.
     */
    public static SymbolSearchViewModel create(LifecycleOwner lifecycleOwner, SymbolSearchView view, List<Symbol> symbols) {
        return SymbolSearchViewModelComponent.builder()
                .setAppComponent(MirovelCore.getCoreModule())
                .setArgs(new SymbolSearchArgs(lifecycleOwner, view, symbols))
                .build()
                .get();
    }

    private SymbolByNameListener listener = new SymbolByNameListener() {
        @Override
        public void onSuccess(Response response, SymbolSearchResult result) {
            dispatchSuccess(response, result);
        }

        @Override
        public void onError(Response response, String message) {
            dispatchError(response, message);
        }
    };

    private void notifySuccess(Response response, SymbolSearchResult result) {
        view.onSuccess(response, result);
    }

    private void notifyError(Response response, String message) {
        view.onError(response, message);
    }

    public void addField(String field) {
        request.addField(field);
    }

    /**
     * response and result are final so the runnable can capture them and deliver them later
     * through runOnMain.
     */
    protected void dispatchSuccess(final Response response, final SymbolSearchResult result) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                notifySuccess(response, result);
            }
        });
    }

    protected void dispatchError(final Response response, final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                notifyError(response, message);
            }
        });
    }

    /**
     * Enqueues the same request object every time, so field and symbol settings changed earlier
     * are the ones read when its body is built.
     */
    public void load() {
        fetcher.enqueue(lifecycleOwner, request, 1);
    }

    /**
     * Replaces the symbols, dropping the cached result, and starts a new load straight away.
     */
    public void updateSymbols(List<Symbol> symbols) {
        this.request.setSymbols(symbols);
        load();
    }

    /**
     * Only updates the request; nothing is sent until load or updateSymbols is called.
     */
    public void setFieldCount(int fieldCount) {
        this.request.setFieldCount(fieldCount);
    }

    public void setField(int index, String field) {
        this.request.setField(index, field);
    }

    public void setIncludeExtra(boolean includeExtra) {
        this.request.setIncludeExtra(includeExtra);
    }

    /**
     * Cancels the request on the queue.
     */
    public void cancel() {
        fetcher.cancelRequest(request);
    }
}
