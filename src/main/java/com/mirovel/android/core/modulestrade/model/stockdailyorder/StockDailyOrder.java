/*
 * Holds one stock order from the daily list: reference numbers, side, status, sizes and volumes,
 * permission flags, prices, the resolved symbol and type definitions, dates, and a map of
 * formatted values keyed by XML attribute name. DailyOrderReader and the parcel wrapper fill the
 * protected fields directly, so the class offers getters and only two setters. The
 * DailyOrderDisplay methods derive what is shown, falling back from the symbol's display code to
 * the order's short name or code plus serial type, and reading per-key values from the formatted
 * map.
 */
package com.mirovel.android.core.modulestrade.model.stockdailyorder;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.trademodel.feature.StockOrderType;
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType;
import com.mirovel.android.core.modulestrade.model.OrderType;
import com.mirovel.android.core.modulestrade.model.TradePrice;

import app.util.date.LocalizedDate;

import java.util.Map;

import org.parceler.Parcel;

import app.label.Label;
import app.util.StringUtils;

/**
 * Parceler's StockDailyOrder$$Parcelable wrapper relies on the no-argument constructor and copies
 * these fields directly, so a new field must be added to both its write and its read.
 */
@Parcel
public class StockDailyOrder implements DailyOrderDisplay {

    protected String refNo;
    protected String orgRefNo;
    protected String code;
    /**
     * Set by updateFromLabel from the label list, keyed by shortName.
     */
    protected String displayName;
    protected OrderType buySellType;
    protected String status;
    protected String statusCode;
    protected LocalizedDate valor;
    /**
     * Whole units, truncated from the decimal sizes in the XML.
     */
    protected int amount;
    protected double volume;
    protected int remainingAmount;
    protected int executedAmount;
    protected int visibleAmount;
    protected double executedVolume;
    protected String orderSellShort;
    protected String sellShortType;
    protected String sellShortCover;
    protected boolean canDelete;
    protected boolean canModify;
    protected boolean canModifyAmount;
    protected boolean canModifyPrice;
    protected boolean canValidityMod;
    protected TradePrice price;
    protected TradePrice executedPrice;
    protected Symbol symbol;
    protected String imkbRefNo;
    /**
     * Formatted values for every attribute of the order element, keyed by attribute name; getData
     * and getValue read from it.
     */
    protected Map<String, String> displayValues;
    protected String accountNo;
    protected StockValidityType validityType;
    protected StockOrderType stockOrderType;
    protected String aStatus;
    protected String shortName;
    protected LocalizedDate orderDate;
    protected String serialType;
    /**
     * Default to refNo and orgRefNo when the XML gives none or a blank value.
     */
    protected String chainRefNo;
    protected String chainOrgRefNo;
    /**
     * Mirrors the selected trader's chain-order setting at parse time rather than a per-order
     * value.
     */
    protected boolean canChain;
    /**
     * The reader does not set isPeriodic, parentCode, startDate, endDate or hasParent; parsed
     * orders keep their defaults until a setter or a parcel fills them.
     */
    protected boolean isPeriodic = false;
    protected String parentCode;
    protected LocalizedDate startDate;
    protected LocalizedDate endDate;
    protected boolean hasParent;


    public String getAccountNo() {
        return accountNo;
    }

    public int getAmount() {
        return amount;
    }

    public String getChainOrgRefNo() {
        return chainOrgRefNo;
    }

    public String getChainRefNo() {
        return chainRefNo;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Map<String, String> getDisplayValues() {
        return displayValues;
    }

    public LocalizedDate getEndDate() {
        return endDate;
    }

    public int getExecutedAmount() {
        return executedAmount;
    }

    public TradePrice getExecutedPrice() {
        return executedPrice;
    }

    public double getExecutedVolume() {
        return executedVolume;
    }

    public String getImkbRefNo() {
        return imkbRefNo;
    }

    public LocalizedDate getOrderDate() {
        return orderDate;
    }

    public String getOrderSellShort() {
        return orderSellShort;
    }

    public String getOrgRefNo() {
        return orgRefNo;
    }

    public String getParentCode() {
        return parentCode;
    }

    public TradePrice getPrice() {
        return price;
    }

    public String getRefNo() {
        return refNo;
    }

    public int getRemainingAmount() {
        return remainingAmount;
    }

    public String getSellShortCover() {
        return sellShortCover;
    }

    public String getSellShortType() {
        return sellShortType;
    }

    public String getSerialType() {
        return serialType;
    }

    public String getShortName() {
        return shortName;
    }

    public LocalizedDate getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public StockOrderType getStockOrderType() {
        return stockOrderType;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public StockValidityType getValidityType() {
        return validityType;
    }

    public LocalizedDate getValor() {
        return valor;
    }

    public int getVisibleAmount() {
        return visibleAmount;
    }

    public double getVolume() {
        return volume;
    }

    public String getaStatus() {
        return aStatus;
    }

    public boolean isCanChain() {
        return canChain;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isCanModify() {
        return canModify;
    }

    public boolean isCanModifyAmount() {
        return canModifyAmount;
    }

    public boolean isCanModifyPrice() {
        return canModifyPrice;
    }

    public boolean isCanValidityMod() {
        return canValidityMod;
    }

    public boolean isPeriodic() {
        return isPeriodic;
    }

    public void setHasParent(boolean hasParent) {
        this.hasParent = hasParent;
    }

    public boolean isHasParent() {
        return hasParent;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    // Short name (or code when missing) followed by the serial type
    private String getSymbolCodeFallback() {
        StringBuilder displayCode = new StringBuilder();
        // Null and empty both count as missing: shortName null, code "ABC" and serialType "E" give
        // "ABCE", and with all three missing the result is an empty string.
        String name = (this.shortName != null && !this.shortName.isEmpty()) ? this.shortName : (this.code != null && !this.code.isEmpty()) ? this.code :
                "";
        displayCode.append(name);
        String serial = (this.serialType != null && !this.serialType.isEmpty()) ? this.serialType : "";
        displayCode.append(serial);
        return displayCode.toString();
    }


    @Override
    public String getDisplayDescription() {
        return symbol.getDisplayDesc();
    }

    @Override
    public String getDisplayCode() {

        // The symbol's display code is used only when the symbol exists and that code is
        // non-empty; otherwise the order's own fields are used.
        return symbol != null && symbol.getDisplayCode() != null && !symbol.getDisplayCode().isEmpty() ?  symbol.getDisplayCode() : getSymbolCodeFallback();
    }

    @Override
    public OrderType getBuySellType() {
        return buySellType;
    }

    @Override
    public String getData(String key) {
        // Absent keys show as "-" here, whereas getValue returns "" for them and passes a stored
        // null through.
        return StringUtils.valueOrDefault(displayValues.get(key), "-");
    }

    public String getValue(String key) {
        return displayValues.containsKey(key) ? displayValues.get(key) : "";
    }

    /**
     * A null label list leaves displayName unchanged.
     */
    public void updateFromLabel(Label label) {
        if (label != null) {
            displayName = label.getLabel(shortName);
        }
    }
}
