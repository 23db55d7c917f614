/*
 * Describes one row for PageView.render, built only through the static factories, each of which
 * fixes a numeric type. The types used are 1 for a data item, 2 for a header with the refresh
 * date, 3 for a footer label, 4 for loading, 5 for a list name with or without an error, and 6 for
 * the empty-state field list.
 */
package app.marketpage;

import com.mirovel.android.core.configuration.model.Market;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;
import app.network.Response;

import java.util.List;

/**
 * Location: app.marketpage
 */
public class PageRow {
    private int type;
    private Market market;
    private SymbolDataItem item;
    private String name;
    private Response error;
    private String label;

    private PageRow(
            int type,
            Market market,
            String symbolName,
            Response error,
            SymbolDataItem item,
            String label,
            List<String> displayItemCodes
    ) {
        this.type = type;
        this.market = market;
        this.name = symbolName;
        this.error = error;
        this.item = item;
        this.label = label;
    }

    public static PageRow ofListItems(List<String> displayItemCodes, Market market) {
        PageRow row = new PageRow(6, market, null, null, null, "", displayItemCodes);
        return row;
    }

    public static PageRow ofSymbolName(String symbolName, Market market) {
        PageRow row = new PageRow(5, market, symbolName, null, null, "", null);
        return row;
    }

    /**
     * Shares type 5 with ofSymbolName; only the non-null error tells the two apart.
     */
    public static PageRow ofSymbolNameError(String symbolName, Market market, Response error) {
        PageRow row = new PageRow(5, market, symbolName, error, null, "", null);
        return row;
    }

    /**
     * Type 3 footer; its label carries the refresh date text.
     */
    public static PageRow ofSymbolNameLabel(String symbolName, Market market, String label) {
        PageRow row = new PageRow(3, market, symbolName, null, null, label, null);
        return row;
    }

    /**
     * Type 2 header; the date goes into label, the same field the footer uses.
     */
    public static PageRow ofSymbolDate(String symbolName, Market market, String date) {
        PageRow row = new PageRow(2, market, symbolName, null, null, date, null);
        return row;
    }

    public static PageRow ofSymbolLoading(String symbolName, Market market) {
        PageRow row = new PageRow(4, market, symbolName, null, null, "", null);
        return row;
    }

    /**
     * Type 1 is the only row with an item; its label is null, where the other factories pass empty
     * text or a date.
     */
    public static PageRow ofItem(SymbolDataItem item, Market market) {
        PageRow row = new PageRow(1, market, null, null, item, null, null);
        return row;
    }

    public Market getMarket() {
        return market;
    }

    public SymbolDataItem getItem() {
        return item;
    }

    public int getType() { return type; }
}
