/*
 * Holds derivative products read from a JSON object whose keys are product codes and whose values
 * are display names, and writes the same shape back.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonModel;

public class DerivativeProductList extends JsonModel {

    private List<DerivativeProduct> products;


    protected DerivativeProductList() {
        products = new ArrayList<>();
    }


    public static DerivativeProductList parse(JSONObject json) throws JSONException {
        final DerivativeProductList derivativeProductList = new DerivativeProductList();
        derivativeProductList.fromJSON(json);
        return derivativeProductList;
    }


    /**
     * Appends rather than replaces, so a second call adds to the products already held, and each
     * product's category is inferred by create.
     */
    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        final Iterator<String> itr = json.keys();
        String key;
        while (itr.hasNext()) {
            key = itr.next();
            products.add(DerivativeProduct.create(key, json.getString(key)));
        }
    }


    @Override
    public JSONObject toJSON() throws JSONException {
        // Codes become keys, so a later product with a repeated code overwrites the earlier one.
        final JSONObject root = new JSONObject();
        for (int i = 0; i < products.size(); i++) {
            root.put(products.get(i).getCode(), products.get(i).getDisplayName());
        }
        return root;
    }
}
