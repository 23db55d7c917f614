/*
 * Turns an XML order-list response into ViopDailyOrder objects. parseOrders picks the historical
 * or the daily array according to the historical flag and calls parseOrder on each element.
 * parseOrder copies trimmed source values into the order, maps type codes through the
 * TradeDefinitionCache lookups, resolves symbols through SymbolRepository for price precision, and
 * builds displayValues with OrderFieldFormatter. Instances come from create, which gets the three
 * dependencies from the Dagger component and then sets the formatter and the historical flag.
 */
package com.mirovel.android.core.modulestrade.model.viopdailyorder;

import core.MirovelCore;

import app.config.PortalProperties;
import app.config.SymbolRepository;
import app.config.TradeDefinitionCache;
import app.util.date.DateUtils;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionType;
import com.mirovel.android.core.modulestrade.model.OrderFieldFormatter;
import com.mirovel.android.core.modulestrade.model.OrderType;
import com.mirovel.android.core.modulestrade.model.TradePrice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import xml.XmlElementList;
import xml.XmlParseException;
import xml.XmlElement;

public class ViopDailyOrderParser {

    private TradeDefinitionCache lookups;
    private SymbolRepository symbolProvider;
    /**
     * Selects which array parseOrders reads; it stays false unless create sets it.
     */
    private boolean historical = false;
    private PortalProperties nameProvider;
    private OrderFieldFormatter formatter;

    /**
     * The default formatter set here is replaced by the caller's when the parser comes from
     * create.
     */
    protected ViopDailyOrderParser(TradeDefinitionCache lookups, SymbolRepository symbolProvider, PortalProperties nameProvider) {
        this.lookups = lookups;
        this.symbolProvider = symbolProvider;
        this.nameProvider = nameProvider;
        this.formatter = new OrderFieldFormatter();
    }

    /**
     * Builds a new component and parser on each call from MirovelCore's core module, then
     * overrides the formatter and the historical flag.
     */
    public static ViopDailyOrderParser create(OrderFieldFormatter fieldFormatter, boolean hasHistorical) {
        ViopDailyOrderParser result = DaggerViopDailyOrderComponent.builder()
                .setModule(MirovelCore.getCoreModule()).build().viopDailyOrderParser();
        result.formatter = fieldFormatter;
        result.historical = hasHistorical;
        return result;
    }

    public ViopDailyOrderList parseOrders(XmlElement source) throws XmlParseException {
        ViopDailyOrderList orderList = new ViopDailyOrderList();
        orderList.orders = new ArrayList<>();
        XmlElementList orders;

        // Historical and daily responses use different container and element names; when the array
        // is absent, the null check below leaves the list empty.
        if (historical) {
            orders = source.optArray("HISTORICALDAILYORDERS", "HistoricalViopDailyOrder");
        }
        else
        {
            orders = source.optArray("DAILYORDERS", "ViopDailyOrder");
        }

        if (orders != null) {
            for (int i = 0; i < orders.length(); i++) {
                // A parse failure on any element propagates, and the orders parsed so far are
                // discarded.
                ViopDailyOrder order = parseOrder(orders.getObject(i));
                orderList.orders.add(order);
            }
        }
        return orderList;
    }

    public ViopDailyOrder parseOrder(XmlElement source) throws XmlParseException {
        ViopDailyOrder order = new ViopDailyOrder();

        // Every source key is copied as a raw string before the fields are parsed, so
        // displayValues also covers fields that are not mapped to properties.
        Map<String, String> jsonData = new HashMap<>();
        for (String key : source.keys()) {
            jsonData.put(key, source.getString(key));
        }

        String buySellTypeKey = source.optString("alisSatis", "");
        // Defaults to OrderType.EMPTY, and only the three exact texts below are recognised: "ALIŞ"
        // gives BUY, while "alış" or a padded value stays EMPTY because the key is not trimmed.
        com.mirovel.android.core.modulestrade.model.OrderType buySellType = OrderType.EMPTY;
        switch (buySellTypeKey) {
            case "ALIŞ":
                buySellType = OrderType.BUY;
                break;
            case "SATIŞ":
                buySellType = OrderType.SELL;
                break;
            case "İptal İsteği":
                buySellType = OrderType.CANCEL;
                break;
        }

        order.buySellTypeKey = buySellTypeKey;
        order.orderNo = source.optString("emirNo", "").trim();
        order.refNo = source.optString("RefNo", "").trim();
        order.code = source.optString("sozlesme", "").trim();
        order.board = source.optString("pazar", "").trim();
        order.buySellType = buySellType;
        order.statusCode = source.optString("durumKodu", "").trim();
        order.brokerStatusCode = source.optString("kurumDurumKodu", "").trim();
        // ownerChannelCode, channelCode and lastProcessDate are stored untrimmed, unlike most
        // fields.
        order.ownerChannelCode = source.optString( "ownerChannelCode", "");
        order.status = source.optString("durum", "").trim();
        // miktar and kMiktar are required and truncated to int, so 12.9 becomes 12. A missing key
        // throws XmlParseException.
        order.amount = (int) source.getDouble("miktar");
        order.executedAmount = source.optString("karsilanan", "").trim();
        order.remainingAmount = (int) source.getDouble("kMiktar");
        order.account = source.optString("hesap", "").trim();
        order.orderType = lookups.getViopOrderTypes().findByKey(source.optString("tip", "").trim());
        order.pClose = "E".equals(source.optString("pKapama", "").trim());
        // deger is also required and is kept as a double; a missing key throws XmlParseException.
        order.cost = source.getDouble("deger");
        // A blank value gives DateUtils.fromMillis(0L) instead of a parse; the pattern differs per
        // field: dd/MM/yyyy here, HHmm for saat and yyyyMMdd for tarih.
        order.transactionEndDate = source.optString("vadeSonu", "").trim().equals("") ? DateUtils.fromMillis(0L) : DateUtils.parseOrNull(source.optString("vadeSonu", "").trim(), "dd/MM/yyyy");
        order.orderTime = source.optString("saat", "").trim().equals("") ? DateUtils.fromMillis(0L) : DateUtils.parseOrNull(source.optString("saat", "").trim(), "HHmm");
        order.customerName = source.optString( "kullanici", "").trim();
        order.note = source.optString("aciklama", "").trim();
        order.validityType = lookups.getViopValidityTypes().findByKey(source.optString("seans", "").trim());
        order.cancelNote = source.optString("iptalNedeni", "").trim();
        order.priceType = lookups.getViopPriceTypes().findByKey(source.optString("emirYon", "").trim());
        order.orderTransactionDate = source.optString("tarih", "").trim().equals("") ? DateUtils.fromMillis(0L) : DateUtils.parseOrNull(source.optString("tarih", "").trim(), "yyyyMMdd");
        // Only the exact text "1" sets these flags; "true" or "0" leaves them false.
        order.canModify = "1".equals(source.optString("canModify", "").trim());
        order.canDelete = "1".equals(source.optString("canDelete", "").trim());
        order.unitNumber = source.optString( "unitNumber", "").trim();
        order.channelCode = source.optString("channelCode", "");
        order.lastProcessDate = source.optString("lastProcessDate", "");
        order.isAfterHourSession = "1".equals(source.optString("afterHoursSessionType", ""));

        // The symbol is looked up before the price because its digit count sets the price
        // precision; with an empty symbol the price is built without one.
        order.symbol = symbolProvider.getMergedContractSymbol(order.code);

        if (Symbol.isEmpty(order.symbol)) {
            order.price = TradePrice.create(source.optString("price", "").trim());
        } else {
            order.price = TradePrice.create(source.optString("price", "").trim(), order.symbol.getDigitCount());
        }
        // Formats the raw map built at the start of this method for the resolved symbol, so this
        // step must come after symbol is set.
        order.displayValues = formatter.formatMapForSymbol(jsonData, order.symbol);

        // Runs after displayValues is built so that the suffixed status overwrites the formatted
        // durum entry; an empty status becomes just the suffix.
        if(order.isAfterHourSession)
        {
            order.status += "- Akşam";
            order.displayValues.put("durum",order.status);
        }

        order.dealerCode = source.optString("dealerCode", "").trim();
        order.investmentUnitNumber = source.optString("investmentUnitNumber", "").trim();
        order.executedPrice = source.optString("executedPrice", "").trim();
        order.executedCommissionAmount = source.optString("executedCommissionAmount", "").trim();
        order.orderAccountNo = source.optString("orderAccountNo", "").trim();
        order.refText = source.optString("RefText", "").trim();
        order.focRefText = source.optString("FocRefText", "").trim();
        // The presence of kosulFiyati decides whether this is a conditional order. conditionType
        // falls back to ViopConditionType.NORMAL only when the cache has no condition-type list.
        // The condition price uses the condition symbol's digit count, as price does.
        if (source.has("kosulFiyati")) {
            order.conditionType = lookups.getViopConditionTypes() != null ? lookups.getViopConditionTypes().findByKey(source.optString("kosulTipi", "").trim()) : ViopConditionType.NORMAL;
            order.conditionContract = source.optString("kosulSozlesme", "").trim();
            order.conditionSymbol = symbolProvider.getMergedContractSymbol(order.conditionContract);
            order.conditionContractSerialCode = source.optString("kosulSeriKod", "");

            if(Symbol.isEmpty(order.conditionSymbol)) {
                order.conditionPrice = TradePrice.create(source.optString("kosulFiyati", "").trim());
            } else {
                order.conditionPrice = TradePrice.create(source.optString("kosulFiyati", "").trim(), order.conditionSymbol.getDigitCount());
            }
        } else {
            // Without kosulFiyati the condition price comes from akFiyati with no symbol
            // precision, and conditionType, conditionContract and conditionSymbol stay null.
            order.conditionPrice = TradePrice.create(source.optString("akFiyati", "").trim());
        }
        // displayName is looked up by the contract code in the portal label list.
        order.displayName = nameProvider.getLabelList().getLabel(order.code);

        return order;
    }

}
