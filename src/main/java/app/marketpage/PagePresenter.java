/*
 * Accumulates data from the page's requests and turns it into render rows and chart sections on
 * demand. The put and record methods, called from MarketPagePresenter's listeners, store items by
 * mobile code, market code lists, chart bars, errors and retry counts, keyed by market id, by -1
 * for the symbol-by-name request, or by mobile code for charts. buildResult walks the config's
 * lists in order, building market rows for named lists and symbol sections for unnamed ones, after
 * seeding placeholder items for configured symbols.
 */
package app.marketpage;

import app.util.StringUtils;
import app.config.PortalProperties;
import com.mirovel.android.core.configuration.model.Market;
import com.mirovel.android.core.configuration.model.NavigationTarget;
import com.mirovel.android.core.configuration.model.QuoteConfig;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolSearchResult;
import com.mirovel.android.core.modulesportal.ralrira.model.OhlcBar;
import format.number.NumberUtils;
import app.network.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Location: app.marketpage
 */
public class PagePresenter {

    private PortalProperties repository;

    private QuoteConfig config;

    private PageOptions options;

    /**
     * Latest data item per mobile code, fed by list responses, the symbol-by-name result and
     * placeholders from indexSymbols; a later put for the same code replaces the entry.
     */
    private Map<String, SymbolDataItem> itemsByCode;

    private Map<String, List<OhlcBar>> detailsByCode;

    /**
     * Maps a market id to the mobile codes of its last list response, in response order.
     */
    private Map<String, List<String>> codesByKey;

    private Map<String, Response> errorsByKey;

    private Set<String> failedKeys;

    /**
     * Errors seen per key since the last success; recordKeyError and recordMarketError compare
     * this count with 3.
     */
    private Map<String, Integer> retryCounts;

    private boolean initialized = false;

    public PagePresenter(
            PortalProperties repository, QuoteConfig config, PageOptions options
    ) {
        this.repository = repository;
        this.config = config;
        this.options = options;

        this.itemsByCode = new HashMap<>();
        this.detailsByCode = new HashMap<>();
        this.codesByKey = new HashMap<>();
        this.errorsByKey = new HashMap<>();
        this.failedKeys = new HashSet<>();
        this.retryCounts = new HashMap<>();
    }

    /**
     * Builds the rows for one named list. A list with a market id reads its codes from that
     * market's last response and its limit from the target. A list without one uses its own
     * symbols, the full list size as its limit, and key -1 for error lookups.
     */
    private List<PageRow> buildMarketRows(NavigationTarget target) {

        List<PageRow> rows = new ArrayList<>();

        List<SymbolDataItem> items = new ArrayList<>();

        List<String> buffer;

        Market market;

        int limit;

        String localMarketId = "-1";

        if (StringUtils.isNotEmpty(target.getMarket())) {

            localMarketId = target.getMarket();

            buffer = codesByKey.get(target.getMarket());

            // When the id is not a top-level market, the sub-markets of market -1 are searched; if
            // none matches, the rows keep Market.EMPTY.
            market = repository.getMarketList().getMarket(target.getMarket());
            if (market == Market.EMPTY) {
                for (Market sub : repository.getMarketList().getMarket("-1").getSubMarketList()) {
                    if (sub.getId().equals(target.getMarket())) {
                        market = sub;
                        break;
                    }
                }
            }

            limit = NumberUtils.toInt(target.getLimit());
        } else {
            buffer = target.getSymbols();

            market = repository.getMarketList().getMarket(target.getGotoTarget());
            if (market == Market.EMPTY) {
                for (Market sub : repository.getMarketList().getMarket("-1").getSubMarketList()) {
                    if (sub.getId().equals(target.getGotoTarget())) {
                        market = sub;
                        break;
                    }
                }
            }

            limit = buffer.size();
        }

        String refreshDate = "";
        if (buffer != null && buffer.size() > 0) {

            int refreshTimeValue = 0;

            for (int i = 0; i < buffer.size(); i++) {
                SymbolDataItem item = itemsByCode.get(buffer.get(i));

                if (item != null) {
                    // refreshDate is the text of the item with the largest update value, taken
                    // over all found items before truncation. Example: for codes A, B, C with B
                    // missing and limit 1, only A is kept, but the date comes from whichever of A
                    // and C is newer.
                    if (item.getLastUpdateInteger() > refreshTimeValue) {
                        refreshTimeValue = item.getLastUpdateInteger();
                        refreshDate = item.getLastUpdate();
                    }
                    items.add(item);
                }
            }

            if (items.size() > limit) {
                items = items.subList(0, limit);
            }
        }

        if (shouldShowHeader()) {
            rows.add(PageRow.ofSymbolDate(target.getName(), market, refreshDate));
        }

        // The empty-state option adds a row carrying the config's field list, placed after the
        // header.
        if (shouldShowEmptyState()) {
            rows.add(PageRow.ofListItems(config.getFields(), market));
        }


        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                rows.add(PageRow.ofItem(items.get(i), market));
            }
        } else if (options.getShowSymbols()) {

            // With no items yet, a key outside failedKeys shows a loading row, a key with a stored
            // error shows an error row, and any other key shows a plain name row.
            boolean error = failedKeys.contains(localMarketId);
            Response errorObject = errorsByKey.get(localMarketId);
            if (!error) {
                rows.add(PageRow.ofSymbolLoading(target.getName(), market));
            } else if (errorObject != null) {
                rows.add(PageRow.ofSymbolNameError(target.getName(), market, errorObject));
            } else {
                rows.add(PageRow.ofSymbolName(target.getName(), market));
            }
        } else {
            // With no items and symbols hidden, the list contributes nothing, not even its header.
            return new ArrayList<>();
        }

        if (shouldShowFooter()) {
            rows.add(PageRow.ofSymbolNameLabel(target.getName(), market, refreshDate));
        }


        return rows;
    }

    /**
     * Builds one chart section per code in the list that has a stored item, skipping codes without
     * one. details is the stored bars if non-empty, null while the code is not in failedKeys, and
     * an empty list once it is.
     */
    private List<SymbolSection> buildSymbolSections(NavigationTarget target) {

        List<SymbolSection> rows = new ArrayList<>();

        for (int i = 0; i < target.getSymbols().size(); i++) {

            String code = target.getSymbols().get(i);

            SymbolDataItem item = itemsByCode.get(code);

            if (item != null) {

                List<OhlcBar> details = detailsByCode.get(code);

                if (details != null && details.size() > 0) {
                    rows.add(
                            SymbolSection.create(
                                    item,
                                    details
                            )
                    );
                } else if (!failedKeys.contains(code)) {
                    rows.add(SymbolSection.create(item, null));
                } else {
                    rows.add(SymbolSection.create(item, new ArrayList<>()));
                }
            }
        }

        return rows;
    }

    /**
     * Adds a placeholder item, built from the config symbol and its index, for each configured
     * symbol that has no data yet, so the symbols can appear before any response; existing items
     * are left untouched.
     */
    private void indexSymbols() {
        for (int i = 0; i < config.getSymbols().size(); i++) {

            SymbolDataItem item = itemsByCode.get(config.getSymbols().get(i).getMobileCode());
            if (item == null) {
                Symbol symbol = SymbolDataItem.createFromSymbol(config.getSymbols().get(i), i);
                ((Map) itemsByCode).put(symbol.getMobileCode(), symbol);
            }
        }
    }

    private boolean shouldShowEmptyState() {
        return options.getShowEmptyState();
    }

    private boolean shouldShowFooter() {
        return options.getShowFooter();
    }

    private boolean shouldShowHeader() {
        return options.getShowHeader();
    }

    /**
     * Named lists become rows and unnamed lists become sections, each in config order; each call
     * rebuilds everything from the data stored so far.
     */
    public PageResult buildResult() {

        indexSymbols();

        this.initialized = true;

        List<PageRow> rows = new ArrayList<>();

        List<SymbolSection> sections = new ArrayList<>();

        for (int i = 0; i < config.getLists().size(); i++) {
            NavigationTarget target = config.getLists().get(i);
            if (StringUtils.isNotEmpty(target.getName())) {

                List<PageRow> market = buildMarketRows(target);

                rows.addAll(market);

            } else {
                sections.addAll(buildSymbolSections(target));
            }
        }

        PageResult result = new PageResult(rows, sections);

        return result;
    }

    /**
     * Stores a market's list response: clears the stored error, resets the retry count and
     * replaces the code list, so codes dropped from the response disappear from that market's
     * rows.
     */
    public void putSymbolList(String id, List<SymbolDataItem> symbols) {
        this.errorsByKey.put(id, null);
        this.failedKeys.add(id);

        this.retryCounts.put(id, 0);

        this.codesByKey.put(id, new ArrayList<>());
        for (int j = 0; j < symbols.size(); j++) {
            this.codesByKey.get(id).add(symbols.get(j).getMobileCode());
            this.itemsByCode.put(symbols.get(j).getMobileCode(), symbols.get(j));
        }

    }


    /**
     * Only the fifth and later errors for a key are kept. The first four errors raise the count
     * from nothing to 1, 2, 3 and 4; the fifth sees 4, which is above 3, so the key is marked
     * failed and the error stored. A success resets the count.
     */
    public void recordKeyError(String id, Response error) {

        int retryCount = 0;
        if (this.retryCounts.get(id) != null) {
            retryCount = this.retryCounts.get(id);
        }

        if (retryCount > 3) {
            failedKeys.add(id);
            errorsByKey.put(id, error);
        } else {
            this.retryCounts.put(id, retryCount + 1);
        }
    }

    public void putFennoNex(SymbolSearchResult fennoNex) {
        this.errorsByKey.put("-1", null);
        this.failedKeys.add("-1");

        this.retryCounts.put("-1", 0);

        for (int i = 0; i < fennoNex.getSymbolCount(); i++) {
            Symbol symbol = fennoNex.getSymbol(i);
            ((Map) this.itemsByCode).put(symbol.getMobileCode(), symbol);
        }
    }

    /**
     * Same retry rule as recordKeyError, applied to key -1, which the symbol-by-name request uses.
     */
    public void recordMarketError(Response error) {

        int retryCount = 0;
        if (this.retryCounts.get("-1") != null) {
            retryCount = this.retryCounts.get("-1");
        }

        if (retryCount > 3) {
            failedKeys.add("-1");
            errorsByKey.put("-1", error);
        } else {
            this.retryCounts.put("-1", retryCount + 1);
        }
    }

    /**
     * Stores chart bars under the symbol's mobile code, clearing its error and resetting its retry
     * count.
     */
    public void putSymbolDetails(Symbol symbol, List<OhlcBar> graphData) {
        this.errorsByKey.put(symbol.getMobileCode(), null);
        this.failedKeys.add(symbol.getMobileCode());

        this.retryCounts.put(symbol.getMobileCode(), 0);

        this.detailsByCode.put(symbol.getMobileCode(), graphData);
    }

    public void putSymbolError(Symbol symbol, Response fResponse) {
        this.failedKeys.add(symbol.getMobileCode());
        this.errorsByKey.put(symbol.getMobileCode(), fResponse);
    }

    public static class PageResult {
        private List<PageRow> rows;
        private List<SymbolSection> sections;

        public PageResult(
                List<PageRow> rows, List<SymbolSection> sections
        ) {
            this.rows = rows;
            this.sections = sections;
        }

        public List<SymbolSection> getSections() {
            return sections;
        }

        public List<PageRow> getRows() {
            return rows;
        }
    }
}
