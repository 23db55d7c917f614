package com.mirovel.android.core.modulesportal.symbolsearch;

import com.mirovel.android.core.configuration.model.Group;
import com.mirovel.android.core.configuration.model.Symbol;

/**
 * Ranks how well a search term fits one symbol; higher layers order results by the returned int.
 */
public interface SymbolMatcher {

    /**
     * Returns the match priority of search term and symbol.
     *
     * @param searchTerm            search term
     * @param split                 split search term
     * @param symbol                search item
     * @param underlyingSecurity    underlying security of the search item
     * @param group                 symbol's group
     * @param minimumTermLength     minimum search term length for search
     * @return match priority.
     */
    int match(String searchTerm, String[] split, Symbol symbol, Symbol underlyingSecurity, Group group, int minimumTermLength);
}
