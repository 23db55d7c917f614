/*
 * Static getters and setters that read and write the fields of a Symbol passed in as the first
 * argument, with one getter and one setter per field. Each method touches exactly one field
 * directly, with no validation, conversion or null handling. A null model therefore throws
 * NullPointerException, and any value, including null, is stored as given. Because the object is
 * passed in, the same code works on any Symbol, including the shared Symbol.EMPTY; a setter called
 * on it changes that single object for every holder of the reference.
 */
package com.mirovel.android.core.configuration.model;

public class SymbolAccessors {
    /**
     * Getters return the field's current reference unchanged and supply no fallback, so a field
     * never set comes back as whatever value Symbol itself gave it.
     */
    public static String getBoard(Symbol model) {
        return model.board;
    }

    public static String getCloudCode(Symbol model) {
        return model.cloudCode;
    }

    public static String getCode(Symbol model) {
        return model.code;
    }

    public static String getContinuousCode(Symbol model) {
        return model.continuousCode;
    }

    public static String getDescription(Symbol model) {
        return model.description;
    }

    /**
     * This is the only non-String field, held as a boxed Integer, so a caller that assigns the
     * result to an int throws NullPointerException when the field holds null.
     */
    public static Integer getDigitCount(Symbol model) {
        return model.digitCount;
    }

    public static String getDisplayCode(Symbol model) {
        return model.displayCode;
    }

    public static String getDisplayDesc(Symbol model) {
        return model.displayDesc;
    }

    public static String getFcmNewsAlarmCode(Symbol model) {
        return model.fcmNewsAlarmCode;
    }

    public static String getGroupId(Symbol model) {
        return model.groupId;
    }

    public static String getHistoricalCode(Symbol model) {
        return model.historicalCode;
    }

    public static String getIssuer(Symbol model) {
        return model.issuer;
    }

    public static String getMarketCode(Symbol model) {
        return model.marketCode;
    }

    public static String getMobileCode(Symbol model) {
        return model.mobileCode;
    }

    public static String getNewsAlarmCode(Symbol model) {
        return model.newsAlarmCode;
    }

    public static String getPriceAlarmCode(Symbol model) {
        return model.priceAlarmCode;
    }

    public static String getPutOrCall(Symbol model) {
        return model.putOrCall;
    }

    public static String getRiskLevel(Symbol model) {
        return model.riskLevel;
    }

    public static String getSearchCode(Symbol model) {
        return model.searchCode;
    }

    public static String getSearchDescription(Symbol model) {
        return model.searchDescription;
    }

    public static String getSearchDisplayCode(Symbol model) {
        return model.searchDisplayCode;
    }

    public static String getSearchDisplayDescription(Symbol model) {
        return model.searchDisplayDescription;
    }

    public static String getSearchMarketId(Symbol model) {
        return model.searchMarketId;
    }

    public static String getSerialCode(Symbol model) {
        return model.serialCode;
    }

    /**
     * The daily percentage change is kept as text, so its formatting and sign are exactly what was
     * stored; callers must parse it before doing any arithmetic.
     */
    public static String getSymbolDailyDifferencePercentage(Symbol model) {
        return model.symbolDailyDifferencePercentage;
    }

    /**
     * The last price is also a String, and this method neither parses nor rounds it, so digitCount
     * is not applied to the value here.
     */
    public static String getSymbolLastPrice(Symbol model) {
        return model.symbolLastPrice;
    }

    public static String getUnderlyingCloudCode(Symbol model) {
        return model.underlyingCloudCode;
    }

    public static String getUnderlyingSecurity(Symbol model) {
        return model.underlyingSecurity;
    }

    /**
     * Each setter overwrites one field and returns nothing, without validating or trimming;
     * passing null sets the field to null.
     */
    public static void setBoard(Symbol model, String board) {
        model.board = board;
    }

    public static void setCloudCode(Symbol model, String cloudCode) {
        model.cloudCode = cloudCode;
    }

    public static void setCode(Symbol model, String code) {
        model.code = code;
    }

    public static void setContinuousCode(Symbol model, String continuousCode) {
        model.continuousCode = continuousCode;
    }

    public static void setDescription(Symbol model, String description) {
        model.description = description;
    }

    /**
     * Accepts null as well as any int through autoboxing, and no range check is made, so a
     * negative or zero count is stored as given.
     */
    public static void setDigitCount(Symbol model, Integer digitCount) {
        model.digitCount = digitCount;
    }

    public static void setDisplayCode(Symbol model, String displayCode) {
        model.displayCode = displayCode;
    }

    public static void setDisplayDesc(Symbol model, String displayDesc) {
        model.displayDesc = displayDesc;
    }

    public static void setFcmNewsAlarmCode(Symbol model, String fcmNewsAlarmCode) {
        model.fcmNewsAlarmCode = fcmNewsAlarmCode;
    }

    public static void setGroupId(Symbol model, String groupId) {
        model.groupId = groupId;
    }

    public static void setHistoricalCode(Symbol model, String historicalCode) {
        model.historicalCode = historicalCode;
    }

    public static void setIssuer(Symbol model, String issuer) {
        model.issuer = issuer;
    }

    public static void setMarketCode(Symbol model, String marketCode) {
        model.marketCode = marketCode;
    }

    public static void setMobileCode(Symbol model, String mobileCode) {
        model.mobileCode = mobileCode;
    }

    public static void setNewsAlarmCode(Symbol model, String newsAlarmCode) {
        model.newsAlarmCode = newsAlarmCode;
    }

    public static void setPriceAlarmCode(Symbol model, String priceAlarmCode) {
        model.priceAlarmCode = priceAlarmCode;
    }

    /**
     * No set of allowed values is enforced here, so any string, including an empty one, is stored.
     */
    public static void setPutOrCall(Symbol model, String putOrCall) {
        model.putOrCall = putOrCall;
    }

    public static void setRiskLevel(Symbol model, String riskLevel) {
        model.riskLevel = riskLevel;
    }

    public static void setSearchCode(Symbol model, String searchCode) {
        model.searchCode = searchCode;
    }

    public static void setSearchDescription(Symbol model, String searchDescription) {
        model.searchDescription = searchDescription;
    }

    public static void setSearchDisplayCode(Symbol model, String searchDisplayCode) {
        model.searchDisplayCode = searchDisplayCode;
    }

    public static void setSearchDisplayDescription(Symbol model, String searchDisplayDescription) {
        model.searchDisplayDescription = searchDisplayDescription;
    }

    /**
     * The search fields are stored apart from code, description and the display fields, so setting
     * one does not update its non-search counterpart.
     */
    public static void setSearchMarketId(Symbol model, String searchMarketId) {
        model.searchMarketId = searchMarketId;
    }

    public static void setSerialCode(Symbol model, String serialCode) {
        model.serialCode = serialCode;
    }

    public static void setSymbolDailyDifferencePercentage(Symbol model, String symbolDailyDifferencePercentage) {
        model.symbolDailyDifferencePercentage = symbolDailyDifferencePercentage;
    }

    public static void setSymbolLastPrice(Symbol model, String symbolLastPrice) {
        model.symbolLastPrice = symbolLastPrice;
    }

    public static void setUnderlyingCloudCode(Symbol model, String underlyingCloudCode) {
        model.underlyingCloudCode = underlyingCloudCode;
    }

    /**
     * This setter is independent of setUnderlyingCloudCode, so changing one leaves the other as it
     * was.
     */
    public static void setUnderlyingSecurity(Symbol model, String underlyingSecurity) {
        model.underlyingSecurity = underlyingSecurity;
    }
}
