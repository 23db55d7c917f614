/*
 * Pairs one symbol's data item with its chart bars for PageView. details is null while no bars are
 * stored and the code is not in failedKeys, an empty list when it is, and the bars otherwise.
 */
package app.marketpage;

import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;
import com.mirovel.android.core.modulesportal.ralrira.model.OhlcBar;

import java.util.List;

/**
 * Location: app.marketpage
 */
public class SymbolSection {
    private SymbolDataItem item;
    private List<OhlcBar> details;

    private SymbolSection(SymbolDataItem item, List<OhlcBar> details) {
        this.item = item;
        this.details = details;
    }

    public static SymbolSection create(SymbolDataItem source, List<OhlcBar> details) {
        SymbolSection row = new SymbolSection(source, details);
        return row;
    }

    public SymbolDataItem getItem() {
        return item;
    }

    public List<OhlcBar> getDetails() {
        return details;
    }
}
