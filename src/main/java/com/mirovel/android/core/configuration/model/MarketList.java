/*
 * Holds the configured markets, each of which can carry sub-markets, kept in an indexed list for
 * lookup by id. A list comes from a JSON array through parse, from a built-in array through
 * createDefault, or starts empty through createEmpty. Later data is merged in with updateFromJSON,
 * which refreshes only markets already present and never adds any. getMarket and getMarketList
 * read the list, and toJSON writes the top-level markets back as an array in stored order.
 */
package com.mirovel.android.core.configuration.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import app.collections.IndexedList;
import json.JsonArrayModel;

public class MarketList extends JsonArrayModel {

    private IndexedList<Market> markets;

    private MarketList() {
        // Market.EMPTY is the list's default item; the list starts with no markets until fromJSON
        // fills it.
        markets = new IndexedList<>(Market.EMPTY);
    }


    /**
     * Parses a fixed array of market objects, each with num, name, desc, overrideSymbols, showDesc
     * and licenseDesc fields. If parsing throws JSONException, the exception is dropped and an
     * empty list is returned, so callers always receive a MarketList and never null.
     */
    public static MarketList createDefault() {
        try {
            final JSONArray defaultMarketsArray = new JSONArray(
                    "[{\"num\":\"07\",\"name\":\"BIST Endeksler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"BIST Endeks verileri en az 15 dakika gecikmeli gösteriliyor.\"},{\"num\":\"00\",\"name\":\"BIST\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"},{\"num\":\"01\",\"name\":\"BIST Yükselenler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":true,\"showDesc\":\"0\",\"licenseDesc\":\"\"},{\"num\":\"02\",\"name\":\"BIST Düşenler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":true,\"showDesc\":\"0\",\"licenseDesc\":\"\"},{\"num\":\"03\",\"name\":\"BIST Hacme Göre\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":true,\"showDesc\":\"0\",\"licenseDesc\":\"\"},{\"num\":\"04\",\"name\":\"BIST Varantlar\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"},{\"num\":\"05\",\"name\":\"BIST Sertifikalar\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"},{\"num\":\"101\",\"name\":\"BIST Pay Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"},{\"num\":\"102\",\"name\":\"BIST Emtia Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"},{\"num\":\"103\",\"name\":\"BIST Döviz Vadeli İşlemler\",\"desc\":\"\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"},{\"num\":\"104\",\"name\":\"BIST Endeks Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"},{\"num\":\"105\",\"name\":\"BIST Elektrik Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"},{\"num\":\"106\",\"name\":\"BIST K.Maden Vadeli İşlemler\",\"desc\":\"\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"},{\"num\":\"107\",\"name\":\"BIST Metal Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"},{\"num\":\"108\",\"name\":\"BIST Y.Endeksler Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"},{\"num\":\"109\",\"name\":\"BIST BYF Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"},{\"num\":\"120\",\"name\":\"BIST Repo Oranı Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"},{\"num\":\"111\",\"name\":\"BIST Pay Opsiyon\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"},{\"num\":\"112\",\"name\":\"BIST Endeks Opsiyon\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"},{\"num\":\"113\",\"name\":\"BIST Döviz Opsiyon\",\"desc\":\"\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"},{\"num\":\"2\",\"name\":\"Pariteler\",\"desc\":\"\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"},{\"num\":\"3\",\"name\":\"Dünya Borsa Endeksleri\",\"desc\":\"\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"},{\"num\":\"4\",\"name\":\"Serbest Piyasa\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"}]");

            return MarketList.parse(defaultMarketsArray);
        } catch (JSONException e) {

        }
        return MarketList.createEmpty();
    }


    public static MarketList createEmpty() {
        return new MarketList(new IndexedList<>(Market.EMPTY));
    }


    public static MarketList parse(JSONArray arr) throws JSONException {
        final MarketList marketList = new MarketList();
        marketList.fromJSON(arr);
        return marketList;
    }


    /**
     * Each element must be a JSON object, or getJSONObject throws; markets are appended, so a
     * second call adds to the entries already held.
     */
    @Override
    public void fromJSON(JSONArray jsonArr) throws JSONException {
        JSONObject json;
        for (int i = 0; i < jsonArr.length(); i++) {
            json = jsonArr.getJSONObject(i);
            markets.add(Market.createFromJSON(json));
        }
    }


    /**
     * Returns the indexed list's result for the key unchanged; QuoteConfig.resolve checks it with
     * Market.isEmpty.
     */
    public Market getMarket(String key) {
        return markets.getByKey(key);
    }


    public List<Market> getMarketList() {
        return markets.getItems();
    }


    /**
     * Refreshes existing markets in place from a JSON array, ignoring entries whose num matches
     * nothing. Top-level markets are scanned in order and, for each, its own id is checked before
     * its direct sub-markets, so the first match wins and only one level of nesting is searched.
     */
    public void updateFromJSON(JSONArray jsonArr) throws JSONException {

        Logger.debug("MarketList", "updateFromJSON:");

        for (int i = 0; i < jsonArr.length(); i++) {

            JSONObject j = jsonArr.getJSONObject(i);
            // An entry without num makes getString throw JSONException, leaving the entries before
            // it already applied.
            String num = j.getString("num");

            Market m;
            for (int k = 0; k < markets.size(); k++) {
                m = markets.getAt(k);

                // A top-level match updates that market and breaks out of the scan for this entry.
                if (m.getId().equals(num)) {
                    m.fromJSON(j);
                    break;
                }

                Market m2;
                for (int t = 0; t < m.getSubMarketList().size(); t++) {
                    m2 = m.getSubMarketList().get(t);
                    if (m2.getId().equals(num)) {
                        m2.fromJSON(j);
                        // Setting k to the list size ends the outer scan after this inner break,
                        // because the loop's k++ then pushes k past the size. For example, with
                        // num "101" found under the first market, k becomes size, then size + 1,
                        // and the scan stops.
                        k = markets.size();
                        break;
                    }
                }


            }
        }

    }


    @Override
    public JSONArray toJSON() throws JSONException {
        final JSONArray jsarr = new JSONArray();
        for (int i = 0; i < markets.size(); i++) {
            // Each top-level market writes itself through Market.toJSON.
            jsarr.put(markets.getAt(i).toJSON());
        }
        return jsarr;
    }


    @Override
    public String toString() {
        return "";
    }


    /**
     * Used by createEmpty to wrap a list it supplies instead of building one.
     */
    private MarketList(IndexedList<Market> markets) {
        this.markets = markets;
    }

}
