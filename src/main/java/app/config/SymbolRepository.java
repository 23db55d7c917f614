/*
 * Read and write access to the cached symbol list and the trade contract and trade stock lists,
 * each held in the preference store under a fixed key. Every symbol lookup, by market, code, name,
 * ticker or id, delegates to the SymbolList read fresh on each call. The trade lists are created
 * empty and stored on first read. The merge methods combine a trade list entry with the matching
 * symbol list entry. The last four methods only forward to the trade list getters and setters.
 */
package app.config;

import com.mirovel.android.core.configuration.model.SearchMarket;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.SymbolList;
import com.mirovel.android.core.configuration.model.TradeContractList;
import com.mirovel.android.core.configuration.model.TradeStockList;
import com.mirovel.android.core.configuration.model.DerivativeProductList;

import java.util.List;

public class SymbolRepository {

    protected app.storage.PreferenceStore preferences;
    protected app.storage.SessionStore session;

    protected SymbolRepository(app.storage.PreferenceStore preferences, app.storage.SessionStore session) {

        this.preferences = preferences;
        this.session = session;
    }

    public static SymbolRepository create(app.storage.PreferenceStore preferences, app.storage.SessionStore session) {

        return new SymbolRepository(preferences, session);
    }

    public List<Symbol> getSymbolsForMarket(SearchMarket market) {

        return getSymbolsByMarketId(market.getId());
    }

    public List<Symbol> getSymbolsByMarketId(String marketId) {

        return getSymbolList().getSymbolsByMarketId(marketId);
    }

    public List<Symbol> getAllSymbols() {

        return getSymbolList().getSymbols();
    }

    public Symbol getSymbolByCode(String code) {

        return getSymbolList().getByCode(code);
    }

    public Symbol getSymbolByName(String name) {

        return getSymbolList().getByName(name);
    }

    public Symbol getSymbolByTicker(String ticker) {

        return getSymbolList().getByTicker(ticker);
    }

    public SymbolList getSymbolList() {

        // Read again on every call with SymbolList.EMPTY as the fallback, and nothing is kept in
        // this class, so lookups reflect the latest stored list.
        return preferences.getOrDefault(SymbolList.class, "PD_SYMBOL_LIST", SymbolList.EMPTY);
    }

    public TradeContractList getTradeContractList() {

        TradeContractList tradeContractList = preferences.get(TradeContractList.class, "SP_TRADE_CONTRACT_LIST");

        // On a miss an empty list is created and stored, so this returns that new list instead of
        // the null from get; getTradeStockList works the same way.
        if (tradeContractList == null) {

            tradeContractList = TradeContractList.createEmpty();
            preferences.put(TradeContractList.class, "SP_TRADE_CONTRACT_LIST", tradeContractList);
        }

        return tradeContractList;
    }

    public TradeStockList getTradeStockList() {

        TradeStockList tradeStockList = preferences.get(TradeStockList.class, "SP_TRADE_STOCK_LIST");

        if (tradeStockList == null) {

            tradeStockList = TradeStockList.createEmpty();
            preferences.put(TradeStockList.class, "SP_TRADE_STOCK_LIST", tradeStockList);
        }

        return tradeStockList;
    }

    public DerivativeProductList getViopBoardList() {

        return preferences.get(DerivativeProductList.class, "SP_VIOP_BOARD_LIST");
    }

    public boolean isSymbolListEmpty() {

        return SymbolList.isEmpty(getSymbolList());
    }

    public boolean isTradeContractListEmpty() {

        // getTradeContractList stores an empty list on a miss, so this check can itself write to
        // preferences, and the getter may run up to three times per check; isTradeStockListEmpty
        // behaves the same.
        return getTradeContractList() == null
                || getTradeContractList().getItems() == null
                || getTradeContractList().getItems().size() == 0;
    }

    public boolean isTradeStockListEmpty() {

        return getTradeStockList() == null
                || getTradeStockList().getItems() == null
                || getTradeStockList().getItems().size() == 0;
    }

    public void setTradeContractList(TradeContractList tradeContractList) {
        preferences.put(TradeContractList.class, "SP_TRADE_CONTRACT_LIST", tradeContractList);
    }

    public void setTradeStockList(TradeStockList tradeStockList) {
        preferences.put(TradeStockList.class, "SP_TRADE_STOCK_LIST", tradeStockList);
    }

    public Symbol getSymbolById(String symbolId) {

        // Same lookup as getSymbolByIdFiltered with filter set to false.
        return getSymbolByIdFiltered(symbolId, false);
    }

    public Symbol getSymbolByIdFiltered(String symbolId, boolean filter) {

        return getSymbolList().getById(symbolId, filter);
    }

    public Symbol getMergedContractSymbol(String clientSymbolId) {

        Symbol contractSymbol = getTradeContractList().getByClientSymbolId(clientSymbolId);
        Symbol listSymbol = getSymbolList().getByClientSymbolId(clientSymbolId);

        // If the contract list has a non-empty entry, that entry is updated from the symbol list
        // entry found by the same id and then returned. Otherwise the symbol list entry is
        // returned unchanged.
        if (Symbol.isEmpty(contractSymbol)) {

            return listSymbol;
        } else {

            contractSymbol.updateFromSymbol(listSymbol);

            return contractSymbol;
        }
    }

    public Symbol getMergedTradeStockSymbol(String symbolID, String stTrdAcc) {

        // Same pattern as getMergedContractSymbol, but both lists are searched by symbol id and
        // trading account together.
        Symbol stockSymbol = getTradeStockList().getBySymbolIdAndAccount(symbolID, stTrdAcc);
        Symbol listSymbol = getSymbolList().getBySymbolIdAndAccount(symbolID, stTrdAcc);

        if (Symbol.isEmpty(stockSymbol)) {

            return listSymbol;
        } else {

            stockSymbol.updateFromSymbol(listSymbol);

            return stockSymbol;
        }
    }

    public TradeStockList getStockList() {
        // Forwards to getTradeStockList, so the same lazy creation on a miss applies.
        return getTradeStockList();
    }

    public void setStockList(TradeStockList stockList) {
        setTradeStockList(stockList);
    }

    public TradeContractList getContractList() {
        return getTradeContractList();
    }

    public void setContractList(TradeContractList contractList) {
        setTradeContractList(contractList);
    }
}
