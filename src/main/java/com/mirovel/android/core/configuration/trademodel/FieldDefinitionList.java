package com.mirovel.android.core.configuration.trademodel;

import java.util.ArrayList;
import java.util.List;

import json.JsonSerializable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stringify.JsonType;
import stringify.JsonWrapper;
import stringify.Serializable2;

/**
 * İşlem modelinde tanımlı gelen alanları içeren model
 *
 */
public class FieldDefinitionList implements JsonSerializable, Serializable2 {

    private List<TraderLoginField> fields;

    public FieldDefinitionList() {
        this.fields = new ArrayList<TraderLoginField>();
    }

    /**
     * İşlem modeli ayarlarından alan listesini oluşturur.
     *
     * @param json İçeriği alınan JSON nesnesi
     * @return Model ayarı içeriğini nesne olarak alıp alan listesinde döndürür.
     * @throws JSONException json parse işleminde bir hata olursa bu hata içinde döndürülecektir.
     */
    public static FieldDefinitionList parse(JSONObject json) throws JSONException {
        FieldDefinitionList model = new FieldDefinitionList();
        model.fromJSON(json);
        return model;
    }

    /**
     * İşlem modelinde tanımlı alanları döndürür.
     *
     * @return İşlem alanlarının listesi.
     */
    public List<TraderLoginField> getFields() {
        return fields;
    }

    /**
     * Without a "fields" key the current list is kept unchanged. With the key present, the list is
     * replaced by the parsed entries.
     */
    @Override public void fromJSON(JSONObject json) throws JSONException {
        if (json.has("fields")) {
            this.fields.clear();
            JSONArray jsonFields = json.getJSONArray("fields");
            for (int index = 0; index <= jsonFields.length() - 1; index++) {
                this.fields.add(TraderLoginField.createFromJSON(jsonFields.getJSONObject(index)));
            }
        }
    }

    @Override public void readFromStringify(JsonWrapper jsonWrapper) throws JSONException {
        fromJSON(new JSONObject(jsonWrapper.getValue()));
    }

    /**
     * An empty list writes no "fields" key. On reading, that leaves the existing list untouched
     * instead of clearing it.
     */
    @Override public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();

        if (this.fields != null && this.fields.isEmpty() == false) {
            JSONArray jsonArray = new JSONArray();
            for (TraderLoginField field : this.fields) {
                jsonArray.put(field.toJSON());
            }

            object.put("fields", jsonArray);
        }

        return object;
    }

    @Override public JsonWrapper writeToStringify() throws JSONException {
        return JsonWrapper.create(JsonType.JSON, 0, toJSON().toString());
    }
}
