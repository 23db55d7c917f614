/*
 * Holds one Viop daily order as mutable protected fields. ViopDailyOrderParser fills them from
 * XML, and the Parcelable wrapper copies them field by field. The order exposes them through
 * getters and the DailyOrderDisplay methods. Display text comes from displayValues, a formatted
 * map of the raw source fields, and from the symbol, with fallbacks to the contract code. Nothing
 * is validated here, so several getters depend on the parser having filled symbol and
 * displayValues.
 */
package com.mirovel.android.core.modulestrade.model.viopdailyorder;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionType;
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderType;
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceType;
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType;
import com.mirovel.android.core.modulestrade.model.OrderType;
import com.mirovel.android.core.modulestrade.model.TradePrice;
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay;

import java.util.Map;

import org.parceler.Parcel;

import app.util.StringUtils;
import app.util.date.LocalizedDate;
import format.number.NumberUtils;

@Parcel
public class ViopDailyOrder implements DailyOrderDisplay {

    /**
     * Symbol resolved from code by the parser; it may be empty, and getDisplayDescription needs it
     * non-null.
     */
    protected Symbol symbol;

    protected String refNo;
    protected String note;
    protected ViopOrderType orderType;
    protected String orderAccountNo;
    protected String brokerStatusCode;
    protected String code;
    protected String cancelNote;
    protected String executedPrice;
    protected String refText;
    protected String dealerCode;
    protected boolean isAfterHourSession;

    protected String displayName;
    protected String unitNumber;
    protected TradePrice conditionPrice;
    protected boolean canModify;
    protected String ownerChannelCode;
    /**
     * remainingAmount and amount are whole numbers because the parser truncates the source doubles
     * into them.
     */
    protected int remainingAmount;
    /**
     * orderTime, orderTransactionDate and transactionEndDate hold DateUtils.fromMillis(0L) when
     * the source value was blank.
     */
    protected LocalizedDate orderTime;
    protected TradePrice price;
    protected boolean canDelete;
    protected String channelCode;
    protected int amount;
    protected String orderNo;
    /**
     * cost keeps the source double as it is, without truncation.
     */
    protected double cost;
    protected OrderType buySellType;
    protected String conditionContractSerialCode;
    protected String focRefText;
    protected ViopPriceType priceType;
    /**
     * True only when the source pKapama value is "E".
     */
    protected boolean pClose;
    protected String executedCommissionAmount;
    protected LocalizedDate orderTransactionDate;
    protected String executedAmount;
    protected String customerName;
    protected String lastProcessDate;
    /**
     * Raw buy/sell text from the source, kept alongside buySellType, which is OrderType.EMPTY for
     * any text the parser does not recognise.
     */
    protected String buySellTypeKey;
    /**
     * Formatted copies of every source field, keyed by the source key, with durum overwritten for
     * after-hours orders; getData and getValue read it and both need it non-null.
     */
    protected Map<String, String> displayValues;
    protected ViopValidityType validityType;
    protected LocalizedDate transactionEndDate;
    protected Symbol conditionSymbol;
    protected String investmentUnitNumber;
    protected ViopConditionType conditionType;
    protected String board;
    protected String account;
    protected String conditionContract;
    protected String statusCode;
    /**
     * For after-hours orders the parser appends a suffix to status, so it can differ from the
     * source text.
     */
    protected String status;
    /**
     * Returns code when it is non-null and non-empty, otherwise "", so getDisplayCode never
     * returns null.
     */
    private String getSymbolCodeFallback() {
        return code != null && !code.isEmpty() ? code : "";
    }

    /**
     * Protected, so only this package (the parser and the Parcelable wrapper) and subclasses can
     * create orders.
     */
    protected ViopDailyOrder() {

    }

    public String getAccount() {
        return account;
    }

    public int getAmount() {
        return amount;
    }

    public String getBoard() {
        return board;
    }

    public String getBrokerStatusCode() {
        return brokerStatusCode;
    }

    @Override
    public OrderType getBuySellType() {
        return buySellType;
    }

    public String getBuySellTypeKey() {
        return buySellTypeKey;
    }

    public String getCancelNote() {
        return cancelNote;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getCode() {
        return code;
    }

    public String getConditionContract() {
        return conditionContract;
    }

    public String getConditionContractSerialCode() {
        return conditionContractSerialCode;
    }

    public TradePrice getConditionPrice() {
        return conditionPrice;
    }

    public Symbol getConditionSymbol() {
        return conditionSymbol;
    }

    public ViopConditionType getConditionType() {
        return conditionType;
    }

    public double getCost() {
        return cost;
    }

    public String getCustomerName() {
        return customerName;
    }

    @Override
    public String getData(String key)
    {
        // Looks the key up in displayValues and passes "-" as the default to
        // StringUtils.valueOrDefault, unlike getValue, which gives "" for absent keys.
        return StringUtils.valueOrDefault(displayValues.get(key), "-");
    }

    public String getDealerCode() {
        return dealerCode;
    }

    @Override
    public String getDisplayCode() {
        // Prefers a non-empty symbol display code and otherwise falls back: with symbol null and
        // code "F_X" it returns "F_X", and with code also null it returns "".
        return (symbol != null && symbol.getDisplayCode() != null && !symbol.getDisplayCode().isEmpty()) ? symbol.getDisplayCode() : getSymbolCodeFallback();
    }

    @Override
    public String getDisplayDescription() {
        // Requires symbol to be non-null; unlike getDisplayCode it has no fallback.
        return symbol.getDisplayDesc();
    }

    public String getDisplayName() {
        return displayName;
    }

    public Map<String, String> getDisplayValues() {
        return displayValues;
    }

    public int getExecutedAmount() {
        // Converts the stored executedAmount text with NumberUtils.toInt; getExecutedAmountString
        // returns the raw text.
        return NumberUtils.toInt(executedAmount);
    }

    public String getExecutedAmountString() {
        return executedAmount;
    }

    public String getExecutedCommissionAmount() {
        return executedCommissionAmount;
    }

    public String getExecutedPrice() {
        return executedPrice;
    }

    public String getFocRefText() {
        return focRefText;
    }

    public String getInvestmentUnitNumber() {
        return investmentUnitNumber;
    }

    public boolean getIsAfterHourSession() {
        return isAfterHourSession;
    }

    public String getLastProcessDate() {
        return lastProcessDate;
    }

    public String getNote() {
        return note;
    }

    public String getOrderAccountNo() {
        return orderAccountNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public LocalizedDate getOrderTime() {
        return orderTime;
    }

    public LocalizedDate getOrderTransactionDate() {
        return orderTransactionDate;
    }

    public ViopOrderType getOrderType() {
        return orderType;
    }

    public String getOwnerChannelCode() {
        return ownerChannelCode;
    }

    public boolean ispClose() {
        return pClose;
    }

    public TradePrice getPrice() {
        return price;
    }

    public ViopPriceType getPriceType() {
        return priceType;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getRefText() {
        return refText;
    }

    public int getRemainingAmount() {
        return remainingAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public LocalizedDate getTransactionEndDate() {
        return transactionEndDate;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public ViopValidityType getValidityType() {
        return validityType;
    }

    public String getValue(String key)
    {
        // Returns "" only for absent keys; a key that is present with a null value returns null.
        return displayValues.containsKey(key) ? displayValues.get(key) : "";
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isCanModify() {
        return canModify;
    }
}
