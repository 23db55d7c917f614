/*
 * Supplies the stock validity type built-ins, the parse hook and the empty placeholder to the
 * shared definition collection. The constructor seeds the definitions, and createFromJSON merges
 * JSON over them by sid.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockValidityTypeConfig extends TypeDefinitionCollection<StockValidityType>
{
    public static StockValidityTypeConfig createFromJSON(JSONObject jSONObject) throws JSONException
    {
        StockValidityTypeConfig stockValidityTypeConfig = new StockValidityTypeConfig();
        stockValidityTypeConfig.fromJSON(jSONObject);
        return stockValidityTypeConfig;
    }

    @Override
    protected List<StockValidityType> getAllDefinitions()
    {
        // Seeding order is kept in the definitions list. With EMPTY first, getFirstDefinition
        // yields EMPTY until the list is replaced, for example by mergeFrom.
        ArrayList<StockValidityType> arrayList = new ArrayList<>();
        arrayList.add(StockValidityType.EMPTY);
        arrayList.add(StockValidityType.GUN);
        arrayList.add(StockValidityType.KIE);
        arrayList.add(StockValidityType.FOK);
        arrayList.add(StockValidityType.IKG);
        arrayList.add(StockValidityType.TARIHLI);
        return arrayList;
    }

    @Override
    protected StockValidityType parseDefinition(JSONObject jSONObject)
    {
        return StockValidityType.createFromJSON(jSONObject);
    }

    @Override
    protected StockValidityType getEmptyDefinition()
    {
        // The base class compares lookup results against this instance by identity, so it must be
        // the same object on each call.
        return StockValidityType.EMPTY;
    }
}
