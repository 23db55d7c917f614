package com.mirovel.android.core.configuration.trademodel;

import app.collections.IndexedList;
import json.JsonArrayModel;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * İşlem modelinden gelen panel alan ayarlarını grup etmek ve takımlar listesinin birleştirmek
 *
 */
public class TabDefinitionList extends JsonArrayModel {

    //region Parser alanları

    private IndexedList<TabDefinition> tabs;

    private TabDefinitionList() {
        super();
    }

    public static TabDefinitionList parse(JSONArray json) throws JSONException {
        TabDefinitionList tabList = new TabDefinitionList();
        tabList.fromJSON(json);
        return tabList;
    }

    @Override
    public void fromJSON(JSONArray json) throws JSONException {
        // Tabs are indexed by id through TabDefinition.getIndex. TabDefinition.EMPTY is passed to
        // the indexed list as its empty value.
        tabs = new IndexedList<TabDefinition>(TabDefinition.EMPTY);
        for (int tabIndex = 0; tabIndex < json.length(); tabIndex++) {
            tabs.add(TabDefinition.parse(json.getJSONObject(tabIndex)));
        }
    }

    //endregion

    /**
     * Takım model ayarlarında takım değerlerini indeksli liste olarak döndürür.
     * {@link IndexedList} değeri aynı zamanda takım değerlerinin id değerine göre de alınabilmesini sağlar.
     *
     * @return takımları indeksli listesini döndürür.
     * @see IndexedList#getAt(int)
     * @see IndexedList#getByKey
     */
    public IndexedList<TabDefinition> getTabs() {
        return tabs;
    }

    /**
     * Takım id alanına göre ayarlarda aranan takım bilgilerini döndürür.
     *
     * @param id takım id
     * @return takım id değerine göre takım model ayarları
     */
    public TabDefinition getTab(String id) {
        return tabs.getByKey(id);
    }

    /**
     * Listedeki her takımı, diğer listedeki aynı id değerine sahip takımla birleştirir.
     */
    public void merge(TabDefinitionList definition) {
        // Only tabs already in this list are merged; tabs that exist only in the other list are
        // not added. The other list must hold every id present here, or TabDefinition.merge
        // receives whatever getByKey returns for a missing key.
        for (int i = 0; i < tabs.size(); i++) {
            TabDefinition tab = tabs.getAt(i);
            tab.merge(definition.getTab(tab.getId()));
        }
    }

    /**
     * Takım listesi ayarlarını JSON dizisine yazar.
     *
     * @return Takım model listesi ayarlarını JSON nesnesinde döndürür.
     * @throws JSONException JSON dönüşüm işlemi sırasında bir hata oluşursa bu durumdan döndürülür.
     */
    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int index = 0; index < tabs.size(); index++) {
            jsonArray.put(tabs.getAt(index).toJSON());
        }
        return jsonArray;
    }
}
