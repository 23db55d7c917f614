/*
 * Turns a daily order XML response into StockDailyOrder objects. create builds a reader through
 * the component with the shared core module, then swaps in the caller's formatter and the
 * historical flag, which picks the element names parseList reads. parseOrder copies each XML field
 * into the order and resolves validity and order types from the definitions cache. It finds the
 * symbol used to format the price, fills chain references with fallbacks, and sets the display
 * name from the portal labels last.
 */
package com.mirovel.android.core.modulestrade.model.stockdailyorder;

import app.config.PortalProperties;
import app.config.SymbolRepository;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import app.util.date.DateUtils;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulestrade.model.OrderFieldFormatter;
import com.mirovel.android.core.modulestrade.model.OrderType;
import com.mirovel.android.core.modulestrade.model.TradePrice;

import core.MirovelCore;

import app.util.StringUtils;

import xml.XmlElementList;
import xml.XmlElement;
import xml.XmlParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DailyOrderReader {

    private TradeDefinitionCache typeResolver;
    private SymbolRepository symbolResolver;
    private PortalProperties labelProvider;
    private TradeSessionStore sessionProvider;
    private OrderFieldFormatter valueMapper;
    /**
     * When true, parseList reads HISTORICALDAILYORDERS/HistoricalDailyOrder elements instead of
     * DAILYORDERS/DailyOrder; only create sets it.
     */
    private boolean historical = false;

    protected DailyOrderReader(TradeDefinitionCache typeReader, SymbolRepository symbolReader, PortalProperties labelProvider, TradeSessionStore
            sessionProvider) {
        this.typeResolver = typeReader;
        this.symbolResolver = symbolReader;
        this.labelProvider = labelProvider;
        this.sessionProvider = sessionProvider;
        this.valueMapper = new OrderFieldFormatter();
    }

    public static DailyOrderReader create(OrderFieldFormatter valueMapper, boolean historical) {
        DailyOrderReader reader = DaggerStockDailyOrderComponent.builder()
                .setDependencies(MirovelCore.getCoreModule())
                .build()
                .createReader();
        // These replace what the component set up: the constructor's default formatter is dropped
        // in favour of the caller's.
        reader.valueMapper = valueMapper;
        reader.historical = historical;
        return reader;
    }


    public DailyOrderList parseList(XmlElement root) throws XmlParseException {
        DailyOrderList result = new DailyOrderList();
        result.orders = new ArrayList<>();
        XmlElementList list;
        if (this.historical) {
            list = root.getArray("HISTORICALDAILYORDERS", "HistoricalDailyOrder");

        }
        else {
            list = root.getArray("DAILYORDERS", "DailyOrder");
        }
        // A missing array gives an empty list, not null.
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                StockDailyOrder order = parseOrder(list.getObject(i));
                result.orders.add(order);
            }
        }
        return result;
    }


    public StockDailyOrder parseOrder(XmlElement root) throws XmlParseException {
        StockDailyOrder order = new StockDailyOrder();

        // Every attribute is copied as a raw string first; the map is formatted into displayValues
        // below and stays keyed by attribute name.
        Map<String, String> displayValues = new HashMap<>();
        for (String key : root.keys()) {
            displayValues.put(key, root.getString(key));
        }

        order.accountNo = root.getString("AccountNo");
        order.refNo = root.getString("RefNo");
        order.imkbRefNo = root.getString("IMKBRefNo");
        order.orgRefNo = root.getString("OrgRefNo");
        order.code = root.getString("Stock").trim();
        order.buySellType = OrderType.parse(root.getString("BuySell"));
        order.status = root.getString("Status");
        order.statusCode = root.getString("StatusCode");
        order.valor = DateUtils.parseOrNull(root.getString("Valor"), "dd.MM.yyyy");
        // Sizes arrive as decimals and are cast to int, dropping any fraction: 150.7 becomes 150.
        order.amount = (int) root.getDouble("Size");
        order.volume = root.getDouble("Volume");

        order.remainingAmount = (int) root.getDouble("RemainingSize");
        order.executedAmount = (int) root.getDouble("ExecutedSize");
        order.visibleAmount = (int) root.getDouble("visibleAmount", 0.0);
        order.executedPrice = TradePrice.create(root.getString("ExecutedPrice"));
        order.executedVolume = root.getDouble("ExecutedVolume");
        // Each permission flag is true only for the exact string "1"; any other value, including
        // null, gives false.
        order.canDelete = "1".equals(root.getString("CanDelete"));
        order.canModify = "1".equals(root.getString("CanModify"));
        order.canValidityMod = "1".equals(root.getString("CanValidityMod"));
        order.canModifyAmount = "1".equals(root.getString("CanModifyAmount"));
        order.canModifyPrice = "1".equals(root.getString("CanModifyPrice"));
        // Not taken from the XML: it mirrors the selected trader's chain-order setting, and is
        // false when no trader is selected.
        order.canChain = sessionProvider.getSelectedTrader() != null && sessionProvider.getSelectedTrader().getHasChainOrder();

        order.validityType = typeResolver.getStockValidityTypes().findByKey(root.getString("TimeInForce"));
        order.stockOrderType = typeResolver.getStockOrderTypes().findByKey(root.getString("OrderType"));

        order.orderDate = DateUtils.parseOrNull(root.getString("OrderDate"), "yyyyMMddHHmmss");
        order.aStatus = root.getString("AStatus");
        order.shortName = root.getString("stockShortName");
        order.serialType = root.getString("serialCode");

        // Short-sell fields get an empty-string default instead of null.
        order.orderSellShort = root.getString("OrderSellShort", "");
        order.sellShortType = root.getString("SellShortType", "");
        order.sellShortCover = root.getString("SellShortCover", "");

        order.displayValues = this.valueMapper.formatMap(displayValues);

        // Look the symbol up by short name first, then by stock code
        Symbol symbol = this.symbolResolver.getMergedTradeStockSymbol(order.shortName, order.serialType);
        // With no short-name match the code is tried, and the price is then built without a digit
        // count even if that lookup finds a symbol. Only a short-name match formats the price with
        // the symbol's digit count.
        if(Symbol.isEmpty(symbol)) {
            symbol = this.symbolResolver.getMergedTradeStockSymbol(order.code, order.serialType);
            order.price = TradePrice.create(root.getString("Price"));
        }
        else {
            order.price = TradePrice.create(root.getString("Price"), symbol.getDigitCount());

        }
        order.symbol = symbol;

        // The default covers a missing attribute and the blank check covers an empty one, so
        // ChainRefNo="" also falls back to refNo; chainOrgRefNo works the same way with orgRefNo.
        order.chainRefNo = root.getString("ChainRefNo", order.refNo);
        if (StringUtils.isBlank(order.chainRefNo)) {
            order.chainRefNo = order.refNo;
        }
        order.chainOrgRefNo = root.getString("ChainOrgRefNo", order.orgRefNo);
        if (StringUtils.isBlank(order.chainOrgRefNo)) {
            order.chainOrgRefNo = order.orgRefNo;
        }

        // Must run after shortName is set, because the display name is looked up by shortName.
        order.updateFromLabel(labelProvider.getLabelList());

        return order;
    }


}
