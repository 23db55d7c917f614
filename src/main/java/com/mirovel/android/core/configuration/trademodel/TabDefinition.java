package com.mirovel.android.core.configuration.trademodel;

import java.util.ArrayList;
import java.util.List;

import app.collections.IndexedList;
import app.collections.Indexable;
import com.mirovel.android.core.configuration.model.ColumnItem;
import com.mirovel.android.core.configuration.model.EmptyConfig;
import app.collections.Persistable;
import json.JsonModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * İşlem modeli takım alanlarını ve varsayılan seçimleri içerir.
 * {@link TabDefinitionList} içinde gruplanır.
 *
 */
public class TabDefinition extends JsonModel implements Indexable {

    //region Kolon tanımlama alanları

    private String id;
    private String name;
    private boolean showMenu;

    private List<String> defaults;
    private List<String> columns;
    private List<String> statusCodes;
    private List<String> details;

    private IndexedList<ColumnItem> columnDefinitions;
    public static final TabDefinition EMPTY = new TabDefinition();

    //endregion

    //region Ayrıştırıcı tanımlama alanları

    public static Persistable<TabDefinition> PARSER = new EmptyConfig();

    //endregion

    /**
     * Takım nesnesi oluşturur.
     *
     * @param json Takım ayarlarını içeren JSON nesnesi.
     * @return Parse işlemi sonucu oluşturulan nesneyi döndürür.
     * @throws JSONException JSON ayrıştırma işlemi gerçekleşirken bir hata oluşursa döndürülür.
     */
    public static TabDefinition parse(JSONObject json) throws JSONException {
        TabDefinition definition = new TabDefinition();
        definition.fromJSON(json);
        return definition;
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

    public List<String> getDetails() {
        return details;
    }

    //region Değer işlemleri

    /**
     * Takımı tekil olarak tanıtan id değeri.
     *
     * @return Takım id değeri
     */
    public String getId() {
        return id;
    }

    /**
     * All collections are recreated first, so re-parsing replaces earlier contents instead of
     * appending. Missing array keys leave empty lists. Only "id" is required.
     */
    @Override public void fromJSON(JSONObject json) throws JSONException {
        defaults = new ArrayList<String>();
        columns = new ArrayList<String>();
        statusCodes = new ArrayList<String>();
        details = new ArrayList<String>();
        columnDefinitions = new IndexedList<ColumnItem>(ColumnItem.EMPTY);

        id = json.getString("id");
        name = json.optString("desc", "");
        // When the JSON has no "showMenu" key, the menu is shown by default only for tab ids "2"
        // and "4".
        showMenu = json.optBoolean("showMenu", "2".equals(id) || "4".equals(id));

        if (json.has("defaults")) {
            JSONArray jsonDefaults = json.getJSONArray("defaults");
            for (int index = 0; index < jsonDefaults.length(); index++)
                defaults.add(jsonDefaults.getString(index));
        }

        if (json.has("columns")) {
            JSONArray jsonColumns = json.getJSONArray("columns");
            for (int index = 0; index < jsonColumns.length(); index++)
                columns.add(jsonColumns.getString(index));
        }

        if (json.has("statusCodes")) {
            JSONArray jsonStatusCodes = json.getJSONArray("statusCodes");
            for (int index = 0; index < jsonStatusCodes.length(); index++)
                statusCodes.add(jsonStatusCodes.getString(index));
        }

        // The JSON key is lowercase "columndefinitions". toJSON writes the same spelling, which
        // keeps the round trip intact.
        if (json.has("columndefinitions")) {
            JSONArray jsonColumnDefinitions = json.getJSONArray("columndefinitions");
            for (int index = 0; index < jsonColumnDefinitions.length(); index++)
                columnDefinitions.add(ColumnItem.createFromJSON(jsonColumnDefinitions.getJSONObject(index)));
        }

        if (json.has("details")) {
            JSONArray jsonDetails = json.getJSONArray("details");
            for (int i = 0; i < jsonDetails.length(); i++)
                details.add(jsonDetails.getString(i));
        }
    }

    public List<String> getStatusCodes() {
        return statusCodes;
    }

    //endregion

    //region Indekleme işlemleri

    /**
     * Indekleme implementasyonu indeks değeri olarak takım id değerini kullanır.
     *
     * @return Takım id değerini döndürür.
     */
    @Override public String getIndex() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    /**
     * Takım nesnesi birleştirme işlemi. Mevcut değer boş ise diğer takımın değerlerini kullanır;
     * menü gösterimi ve kolon tanımları her zaman diğer takımdan alınır.
     *
     * @param definition Takım modeli birleştirme işlemi için diğer takım nesnesi.
     */
    public void merge(TabDefinition definition) {

        if (name == null || name.length() == 0)
            name = definition.getName();

        // showMenu is always taken from the other tab, even when it came from the id-based
        // default.
        this.showMenu = definition.isShowMenu();

        if (defaults == null || defaults.size() == 0) {
            defaults = new ArrayList<String>();
            defaults.addAll(definition.getDefaults());
        }

        if (columns == null || columns.size() == 0) {
            columns = new ArrayList<String>();
            columns.addAll(definition.getColumns());
        }

        if (statusCodes == null || statusCodes.size() == 0) {
            statusCodes = new ArrayList<String>();
            statusCodes.addAll(definition.getStatusCodes());
        }

        if (details == null || details.size() == 0) {
            details = new ArrayList<String>();
            details.addAll(definition.getDetails());
        }

        // Column definitions are always replaced, never kept. Other lists are copied into new
        // lists, so later changes to the other tab's lists do not affect this one.
        columnDefinitions = new IndexedList<ColumnItem>(ColumnItem.EMPTY);
        columnDefinitions.addAll(definition.getColumnDefinitions().getItems());
    }

    /**
     * Takım nesnesini JSON nesnesine yazar.
     *
     * @return Takımı JSON nesnesinde döndürür.
     * @throws JSONException nesne dönüşümü sırasında hata durumunda oluşur.
     */
    @Override public JSONObject toJSON() throws JSONException {
        JSONObject jsonTab = new JSONObject();

        jsonTab.put("id", id);
        jsonTab.put("desc", name);
        jsonTab.put("showMenu", showMenu);

        JSONArray jsonStatusCodes = new JSONArray();
        JSONArray jsonDefaults = new JSONArray();
        JSONArray jsonColumns = new JSONArray();
        JSONArray jsonDetails = new JSONArray();
        JSONArray jsonColumnDefinitions = new JSONArray();

        int index;

        for (index = 0; index < statusCodes.size(); index++)
            jsonStatusCodes.put(statusCodes.get(index));

        jsonTab.put("statusCodes", jsonStatusCodes);

        for (index = 0; index < defaults.size(); index++)
            jsonDefaults.put(defaults.get(index));

        jsonTab.put("defaults", jsonDefaults);

        for (index = 0; index < columns.size(); index++)
            jsonColumns.put(columns.get(index));

        jsonTab.put("columns", jsonColumns);

        for (index = 0; index < details.size(); index++)
            jsonDetails.put(details.get(index));

        jsonTab.put("details", jsonDetails);

        for (index = 0; index < columnDefinitions.size(); index++)
            jsonColumnDefinitions.put(columnDefinitions.getAt(index).toJSON());

        jsonTab.put("columndefinitions", jsonColumnDefinitions);

        return jsonTab;
    }

    //endregion

    private TabDefinition(){
        // Private constructor; instances come only from parse or the EMPTY sentinel.
        super();
    }
}
