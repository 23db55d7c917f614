/*
 * Holds one trading sub-account: its number, name, branch, market type, commission rate and flags.
 * The account is built from XML through fromReader or from JSON through fromJSONObject, and toJSON
 * writes part of it back. Identity rests on market type, account number and branch, and the shared
 * EMPTY instance marks "no account".
 */
package com.mirovel.android.core.modulestrade.model;

import xml.XmlParseException;
import xml.XmlElement;

import json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeAccount extends JsonModel {

    /**
     * Shared sentinel instance. isNullOrEmpty compares against it by identity, and callers check
     * it before calling clear so the sentinel is not mutated.
     */
    public static final TradeAccount EMPTY = new TradeAccount();

    protected String accountNo;
    protected String accountName;
    protected String branchId;
    /**
     * True when the raw account number carries a "*". The XML path requires it at the end, while
     * the JSON path accepts it anywhere.
     */
    protected boolean masked;
    protected double commissionRate;

    protected MarketType tradeType;
    protected int creditContractExists;

    protected TradeAccount() {
        this.accountNo = "";
        this.accountName = "";
        this.branchId = "";
        this.masked = false;
        this.tradeType = MarketType.NONE;
        this.creditContractExists = 0;
    }

    public static TradeAccount fromReader(XmlElement reader) throws XmlParseException {
        TradeAccount item = new TradeAccount();
        item.load(reader);
        return item;
    }

    public static TradeAccount fromJSONObject(JSONObject jsonObject) {
        TradeAccount item = new TradeAccount();
        item.fromJSON(jsonObject);
        return item;
    }

    /**
     * True for null, for the EMPTY sentinel, or for any account whose number is blank, which
     * includes one emptied by clear.
     */
    public static boolean isNullOrEmpty(TradeAccount tradeAccount) {
        return tradeAccount == null || tradeAccount == EMPTY || tradeAccount.isAccountNoEmpty();
    }

    protected void load(XmlElement reader) throws XmlParseException {
        // A missing "type" defaults to 1, which is ALL.
        tradeType = MarketType.fromValue(reader.getInt("type", 1));
        // For example, "12345*" gives masked true and stores accountNo "12345". The star check
        // must read the raw string before it is stripped below.
        masked = !reader.getString("accountNo", "").isEmpty() && reader.getString("accountNo", "").endsWith("*");
        accountNo = reader.getString("accountNo", "");
        // a trailing "*" marks the account; it is not part of the number
        if (accountNo.endsWith("*")) {
            accountNo = accountNo.substring(0, accountNo.length() - 1);
        }
        accountName = reader.getString("accountName", "");
        branchId = reader.getString("branchId", "");
        commissionRate = reader.getDouble("comRate", 0.0);
        creditContractExists = reader.getInt("isCreditContractExists", 0);
    }

    /**
     * Blanks only the number and branch. Afterwards isNullOrEmpty reports the account as empty,
     * while the name, type and rate are kept.
     */
    public void clear() {
        this.accountNo = "";
        this.branchId = "";
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBranchId() {
        return branchId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        TradeAccount that = (TradeAccount) o;

        if (tradeType != that.tradeType)
            return false;
        // Compares market type, account number and branch. hashCode uses only the number and
        // branch, which stays consistent because equal objects share both.
        if (accountNo != null ? !accountNo.equals(that.accountNo) : that.accountNo != null)
            return false;
        return branchId != null ? branchId.equals(that.branchId) : that.branchId == null;

    }

    @Override
    public String toString() {
        return "";
    }

    public MarketType getTradeType() {
        return tradeType;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) {
        if (jsonObject != null) {
            accountNo = jsonObject.optString("accountNo");
            accountName = jsonObject.optString("accountName");
            branchId = jsonObject.optString("branchId");
            tradeType = MarketType.fromValue(jsonObject.optInt("tradeType", -1));
            commissionRate = jsonObject.optDouble("comRate", 0);
            masked = !jsonObject.optString("accountNo", "").isEmpty() && jsonObject.optString("accountNo", "").contains("*");
            creditContractExists = jsonObject.optInt("isCreditContractExists", 0);
        } else {
            accountNo = "";
            accountName = "";
            branchId = "";
            masked = false;
            commissionRate = 0;
            creditContractExists = 0;
        }
    }

    public boolean isMasked() {
        return masked;
    }

    @Override
    public int hashCode() {

        int result = accountNo != null ? accountNo.hashCode() : 0;
        result = 31 * result + (branchId != null ? branchId.hashCode() : 0);
        return result;
    }

    public boolean isAccountNoEmpty() {
        return accountNo == null || accountNo.length() == 0;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("accountNo", accountNo);
        jsonObject.put("accountName", accountName);
        jsonObject.put("branchId", branchId);
        jsonObject.put("tradeType", tradeType.getValue());
        jsonObject.put("comRate", commissionRate);

        return jsonObject;
    }
}
