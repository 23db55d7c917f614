/*
 * Receives the market rows and chart sections from each rebuild, called inside the presenter's
 * runOnUiThread.
 */
package app.marketpage;

import java.util.List;

/**
 * Location: app.marketpage
 */
public interface PageView {
    void render(List<PageRow> rows, List<SymbolSection> sections);
}
