/*
 * Keeps the user's trading sub-accounts and the account chosen for each of the stock and VIOP
 * markets. load parses the accounts from XML and then picks both selections from that list by
 * market type and masking. fromJSON instead restores the list and both selections exactly as
 * toJSON stored them, without picking again. clear blanks the selected accounts in place and
 * resets the list to empty.
 */
package com.mirovel.android.core.modulestrade.model;

import xml.XmlElementList;
import xml.XmlParseException;
import xml.XmlElement;

import java.util.List;

import app.collections.DefaultArrayList;
import json.JsonModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeAccountList extends JsonModel {

    public static final TradeAccountList EMPTY = new TradeAccountList();
    /**
     * The list is built with TradeAccount.EMPTY as its default element.
     */
    protected List<TradeAccount> accounts;
    protected TradeAccount selectedStock;
    protected TradeAccount selectedViop;

    protected TradeAccountList() {
        this.accounts = new DefaultArrayList<>(TradeAccount.EMPTY);
        selectedStock = selectedViop = TradeAccount.EMPTY;
    }

    public static TradeAccountList fromReader(XmlElement reader) throws XmlParseException {
        TradeAccountList item = new TradeAccountList();
        item.load(reader);
        return item;
    }

    public static TradeAccountList fromJSONObject(JSONObject jsonObject) throws JSONException {
        TradeAccountList item = new TradeAccountList();
        item.fromJSON(jsonObject);
        return item;
    }

    /**
     * The selections start as null rather than EMPTY. If there is no SubAccounts list, they stay
     * null, which TradeAccount.isNullOrEmpty still treats as empty.
     */
    protected void load(XmlElement reader) throws XmlParseException {
        this.accounts = new DefaultArrayList<>(TradeAccount.EMPTY);
        this.selectedStock = null;
        this.selectedViop = null;

        XmlElementList listXml = reader.getList("SubAccounts", "SubAccount");

        if (listXml != null) {
            for (int i = 0; i < listXml.size(); i++) {
                TradeAccount tradeAccount = TradeAccount.fromReader(listXml.get(i));
                this.accounts.add(tradeAccount);
            }
            // Picking runs only after every account is parsed. The chosen objects are the same
            // instances held in accounts.
            selectedStock = pickStockAccount(accounts);
            selectedViop = pickViopAccount(accounts);
        }
    }

    /**
     * The guards keep the shared EMPTY sentinel from being blanked. Because the selections are
     * usually list members, clearing them also blanks those list entries before the list is
     * emptied.
     */
    public void clear() {
        if (!TradeAccount.isNullOrEmpty(selectedStock)) {
            selectedStock.clear();
        }
        if (!TradeAccount.isNullOrEmpty(selectedViop)) {
            selectedViop.clear();
        }
        this.selectedStock = this.selectedViop = TradeAccount.EMPTY;
        accounts.clear();
    }

    @Override
    public String toString() {
        return "";
    }

    public TradeAccount getSelectedStock() {
        return selectedStock;
    }

    // Prefers a masked stock account, then a masked all-market account, then any of those two types
    protected TradeAccount pickStockAccount(List<TradeAccount> accounts) {
        for (TradeAccount account : accounts) {
            if (account.getTradeType() == MarketType.STOCK) {
                if (account.isMasked()) {
                    return account;
                }
            }
        }

        for (TradeAccount account : accounts) {
            if (account.getTradeType() == MarketType.ALL) {
                if (account.isMasked()) {
                    return account;
                }
            }
        }

        for (TradeAccount account : accounts) {
            if (account.getTradeType() == MarketType.STOCK) {
                return account;
            }
        }

        for (TradeAccount account : accounts) {
            if (account.getTradeType() == MarketType.ALL) {
                return account;
            }
        }
        return TradeAccount.EMPTY;
    }

    public TradeAccount getSelectedViop() {
        return selectedViop;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {

            this.accounts = new DefaultArrayList<>(TradeAccount.EMPTY);
            if (jsonObject.has("list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    this.accounts.add(TradeAccount.fromJSONObject(jsonArray.getJSONObject(i)));
                }
            }

            if (jsonObject.has("selectedStock")) {
                this.selectedStock = TradeAccount.fromJSONObject(jsonObject.getJSONObject("selectedStock"));
            } else {
                this.selectedStock = TradeAccount.EMPTY;
            }

            if (jsonObject.has("selectedViop")) {
                this.selectedViop = TradeAccount.fromJSONObject(jsonObject.getJSONObject("selectedViop"));
            } else {
                this.selectedViop = TradeAccount.EMPTY;
            }

        }
    }

    // Prefers a masked VIOP account, then a masked all-market account, then any of those two types
    protected TradeAccount pickViopAccount(List<TradeAccount> accounts) {
        for (TradeAccount account : accounts) {
            if (account.getTradeType() == MarketType.VIOP) {
                if (account.isMasked()) {
                    return account;
                }
            }
        }

        for (TradeAccount account : accounts) {
            if (account.getTradeType() == MarketType.ALL) {
                if (account.isMasked()) {
                    return account;
                }
            }
        }

        for (TradeAccount account : accounts) {
            if (account.getTradeType() == MarketType.VIOP) {
                return account;
            }
        }

        for (TradeAccount account : accounts) {
            if (account.getTradeType() == MarketType.ALL) {
                return account;
            }
        }

        return TradeAccount.EMPTY;

    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (!TradeAccount.isNullOrEmpty(selectedStock)) {
            jsonObject.put("selectedStock", selectedStock.toJSON());
        }

        if (!TradeAccount.isNullOrEmpty(selectedViop)) {
            jsonObject.put("selectedViop", selectedViop.toJSON());
        }

        if (accounts != null && accounts.size() > 0) {
            JSONArray jsonArray = new JSONArray();

            for (int index = 0; index < accounts.size(); index++) {
                jsonArray.put(accounts.get(index).toJSON());
            }

            jsonObject.put("list", jsonArray);
        }

        return jsonObject;
    }
}
