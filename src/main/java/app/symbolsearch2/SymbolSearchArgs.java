/*
 * Carries the lifecycle owner, the view and an optional initial symbol list into
 * SymbolSearchViewModelComponent, and creates the request the view model will use.
 */
package app.symbolsearch2;

import androidx.lifecycle.LifecycleOwner;

import com.mirovel.android.core.configuration.model.Symbol;

import java.util.List;

public class SymbolSearchArgs {
    private SymbolSearchView view;
    private LifecycleOwner lifecycleOwner;
    /**
     * Stays null when the two-argument constructor is used, and that null is passed on to the view
     * model's setSymbols.
     */
    private List<Symbol> symbols;

    public SymbolSearchArgs(LifecycleOwner lifecycleOwner, SymbolSearchView view) {
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
    }


    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public SymbolSearchView getView() {
        return view;
    }

    /**
     * Every call builds a new, fully injected request through SymbolByNameRequest.create.
     */
    public SymbolByNameRequest createRequest() {
        return SymbolByNameRequest.create();
    }


    public List<Symbol> getSymbols() {
        return symbols;
    }

    public SymbolSearchArgs(LifecycleOwner lifecycleOwner, SymbolSearchView view, List<Symbol> symbols) {
        this(lifecycleOwner, view);
        this.symbols = symbols;
    }
}
