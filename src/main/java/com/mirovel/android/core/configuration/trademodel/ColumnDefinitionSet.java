package com.mirovel.android.core.configuration.trademodel;

import java.util.ArrayList;
import java.util.List;

import app.collections.IndexedList;
import com.mirovel.android.core.configuration.model.ColumnItem;
import json.JsonSerializable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stringify.JsonType;
import stringify.JsonWrapper;
import stringify.Serializable2;

/**
 * İşlem modeli panel tanımında kullanılan alanları içerir.
 *
 */
public class ColumnDefinitionSet implements Serializable2 , JsonSerializable {
    private List<String> defaults;
    private List<String> columns;
    private IndexedList<ColumnItem> columnDefinitions;

    /**
     * Starts with empty collections so merge and toJSON work before any parse.
     */
    protected ColumnDefinitionSet() {
        this.defaults = new ArrayList<String>();
        this.columns = new ArrayList<String>();
        this.columnDefinitions = new IndexedList<ColumnItem>(ColumnItem.EMPTY);
    }

    /**
     * Kolon ayarı modelini oluşturur.
     *
     * @param json içeriği JSON formatında aktarılmış panel kolon model ayarları
     * @return Model nesnesi
     * @throws JSONException parse işlemi mevcut nesne formatını ayrıştırmasında bir hata olursa döndürülür.
     */
    public static ColumnDefinitionSet parse(JSONObject json) throws JSONException {
        ColumnDefinitionSet definitionSet = new ColumnDefinitionSet();
        definitionSet.fromJSON(json);
        return definitionSet;
    }

    /**
     * Standart istemcilerde takım panelinde gösterilecek kolon değerlerini içerir.
     * <p>Varsayılan panel alanları da bu listenin belirli elemanlarından oluşur.
     * {@link #getDefaults()} ile takım yüklenirken varsayılan alanlar getirilir.</p>
     *
     * @return Takım kolonlarını {@link ColumnItem} içerisindeki obje elemanlarına işaret ederek döndürür.
     * @see #getColumnDefinitions()
     * @see #getDefaults()
     */
    public List<String> getColumns() {
        return columns;
    }

    /**
     * Standart istemcilerde takım panelinde gösterilecek kolon değerlerini içerir.
     * <p>Varsayılan panel alanları da bu listenin belirli elemanlarından oluşur.
     * {@link #getDefaults()} ile takım yüklenirken varsayılan alanlar getirilir.</p>
     *
     * @return Takım kolonlarını {@link ColumnItem} içerisindeki objelerden oluşturur.
     * @see #getColumns()
     * @see #getDefaults()
     */
    public IndexedList<ColumnItem> getColumnDefinitions() {
        return columnDefinitions;
    }

    /**
     * Takımı listelendiğinde standart istemcilerin takım panellerinde gösterilecek varsayılan kolon değerlerini içerir.
     * <p><b>Dikkat:</b> Değerler {@link #getColumns()} belirtilen elemanları işaret eder.</p>
     *
     * @return Takım için varsayılan panel kolonları.
     * @see #getColumns()
     * @see #getColumnDefinitions()
     */
    public List<String> getDefaults() {
        return defaults;
    }

    /**
     * Model ayarlarını birleştirme işlemidir.
     * Varsayılan ve kolon listeleri boş ise yeni değerleri alır; kolon tanımları her zaman yeni ayarlarla değiştirilir.
     *
     * @param definitionSet Birleştirme yapılacak panel kolon model ayarları
     */
    public void merge(ColumnDefinitionSet definitionSet) {
        if (this.defaults == null || this.defaults.size() == 0) {
            this.defaults.addAll(definitionSet.getDefaults());
        }

        if (this.columns == null || this.columns.size() == 0) {
            this.columns.addAll(definitionSet.getColumns());
        }

        if (this.columnDefinitions == null) {
            this.columnDefinitions = new IndexedList<ColumnItem>(ColumnItem.EMPTY);
        }

        // Column definitions are cleared and refilled from the other set regardless of their
        // current contents.
        this.columnDefinitions.clear();
        this.columnDefinitions.addAll(definitionSet.getColumnDefinitions().getItems());
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        this.defaults = new ArrayList<String>();
        if (json.has("defaults")) {
            JSONArray jsonDefaults = json.getJSONArray("defaults");
            for (int index = 0; index < jsonDefaults.length(); index++)
                this.defaults.add(jsonDefaults.getString(index));
        }

        this.columns = new ArrayList<String>();
        if (json.has("columns")) {
            JSONArray jsonColumns = json.getJSONArray("columns");
            for (int index = 0; index < jsonColumns.length(); index++)
                this.columns.add(jsonColumns.getString(index));
        }

        this.columnDefinitions = new IndexedList<ColumnItem>(ColumnItem.EMPTY);
        if (json.has("columndefinitions")) {
            JSONArray jsonColumnDefinitions = json.getJSONArray("columndefinitions");
            for (int index = 0; index < jsonColumnDefinitions.length(); index++)
                this.columnDefinitions.add(ColumnItem.createFromJSON(jsonColumnDefinitions.getJSONObject(index)));
        }
    }

    @Override public void readFromStringify(JsonWrapper jsonWrapper) throws JSONException {
        fromJSON(new JSONObject(jsonWrapper.getValue()));
    }

    /**
     * "columndefinitions" is omitted when empty. fromJSON treats the missing key as an empty list,
     * so the round trip holds.
     */
    @Override public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonDefaults = new JSONArray();
        JSONArray jsonColumns = new JSONArray();
        JSONArray jsonColumnDefinitions = new JSONArray();

        int index;

        for (index = 0; index < this.defaults.size(); index++)
            jsonDefaults.put(this.defaults.get(index));

        for (index = 0; index < this.columns.size(); index++)
            jsonColumns.put(this.columns.get(index));

        jsonObject.put("defaults", jsonDefaults);
        jsonObject.put("columns", jsonColumns);

        if (this.columnDefinitions.size() > 0) {
            for (index = 0; index < this.columnDefinitions.size(); index++)
                jsonColumnDefinitions.put(this.columnDefinitions.getAt(index).toJSON());

            jsonObject.put("columndefinitions", jsonColumnDefinitions);
        }
        return jsonObject;
    }

    @Override public JsonWrapper writeToStringify() throws JSONException {
        return JsonWrapper.create(JsonType.JSON, 0, this.toJSON().toString());
    }

}
