/*
 * Keeps price rows for a fixed list of symbols. fromSymbols turns the list into rows through a
 * private MarketAndMyPageModel. Each parse lets the model apply a reply and then rebuilds the rows
 * from the current list, so membership and order stay as first given.
 */
package com.mirovel.android.core.modulesportal.marketandmypage.model;

import app.config.SymbolRepository;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.SymbolGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** Price rows of a given symbol list, in the list's order, refreshed by each by-name reply. */
public class SymbolSearchResult {

    private final MarketAndMyPageModel model = MarketAndMyPageModel.create();
    private List<SymbolDataItem> items = new ArrayList<>();

    public static SymbolSearchResult fromSymbols(List<? extends Symbol> symbols) {
        SymbolSearchResult result = new SymbolSearchResult();
        // The group is only an unnamed carrier for the symbols; a null list gives zero rows.
        SymbolGroup group = SymbolGroup.createNamed("");
        if (symbols != null) {
            group.addSymbols(symbols);
        }
        result.items = result.model.toDataItems(group);
        return result;
    }

    public void parse(SymbolRepository symbols, JSONArray list, boolean overrideSymbols, boolean forceUpdate, String language) throws JSONException {
        model.parseSymbolList(symbols, list, overrideSymbols, forceUpdate, language);
        // toDataItems clears the model and keeps only rows for the list's mobile codes, so rows
        // the reply added for other codes are dropped again. It must follow parseSymbolList so the
        // updated rows are the ones kept.
        items = model.toDataItems(group());
    }

    private SymbolGroup group() {
        SymbolGroup group = SymbolGroup.createNamed("");
        group.addSymbols(items);
        return group;
    }

    public List<SymbolDataItem> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    public int getSymbolCount() {
        return items.size();
    }

    public Symbol getSymbol(int index) {
        return items.get(index);
    }
}
