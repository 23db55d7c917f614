/*
 * Supplies the stock order type built-ins, the parse hook and the empty placeholder to the shared
 * definition collection. The base constructor seeds the list through getAllDefinitions.
 * createFromJSON then merges a JSON object over that list: entries with a known sid update the
 * seeded object, and entries with an unknown sid are appended.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockOrderTypeConfig extends TypeDefinitionCollection<StockOrderType>
{
    public static StockOrderTypeConfig createFromJSON(JSONObject jSONObject) throws JSONException
    {
        StockOrderTypeConfig stockOrderTypeConfig = new StockOrderTypeConfig();
        stockOrderTypeConfig.fromJSON(jSONObject);
        return stockOrderTypeConfig;
    }

    @Override
    protected List<StockOrderType> getAllDefinitions()
    {
        // List order becomes definition order, and EMPTY comes first. getFirstDefinition therefore
        // returns EMPTY for as long as this seeded list is unchanged.
        ArrayList<StockOrderType> arrayList = new ArrayList<>();
        arrayList.add(StockOrderType.EMPTY);
        arrayList.add(StockOrderType.NORMAL);
        arrayList.add(StockOrderType.AOF);
        arrayList.add(StockOrderType.FIYAT_KOSUL);
        arrayList.add(StockOrderType.IMBALANCE);
        arrayList.add(StockOrderType.MIDPOINT_LIMIT);
        arrayList.add(StockOrderType.MIDPOINT_MARKET);
        arrayList.add(StockOrderType.PIYASA);
        arrayList.add(StockOrderType.PIYASADAN_LIMIT);
        return arrayList;
    }

    @Override
    protected StockOrderType parseDefinition(JSONObject jSONObject)
    {
        return StockOrderType.createFromJSON(jSONObject);
    }

    @Override
    protected StockOrderType getEmptyDefinition()
    {
        // Every failed lookup in the base class returns this object, and the base compares against
        // it by identity, so each call must return the same instance.
        return StockOrderType.EMPTY;
    }
}
