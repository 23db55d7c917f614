/*
 * Supplies the VIOP price type built-ins, the parse hook and the empty placeholder to the shared
 * definition collection. createFromJSON seeds these and then merges a JSON object over them by
 * sid.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViopPriceTypeConfig extends TypeDefinitionCollection<ViopPriceType>
{
    public static ViopPriceTypeConfig createFromJSON(JSONObject jSONObject) throws JSONException
    {
        ViopPriceTypeConfig viopPriceTypeConfig = new ViopPriceTypeConfig();
        viopPriceTypeConfig.fromJSON(jSONObject);
        return viopPriceTypeConfig;
    }

    @Override
    protected List<ViopPriceType> getAllDefinitions()
    {
        // EMPTY leads the list, so getFirstDefinition returns it while this seeding is unchanged.
        ArrayList arrayList = new ArrayList();
        arrayList.add(ViopPriceType.EMPTY);
        arrayList.add(ViopPriceType.LMT);
        arrayList.add(ViopPriceType.PYS);
        arrayList.add(ViopPriceType.EIF);
        return arrayList;
    }

    @Override
    protected ViopPriceType parseDefinition(JSONObject jSONObject)
    {
        return ViopPriceType.createFromJSON(jSONObject);
    }

    @Override
    protected ViopPriceType getEmptyDefinition()
    {
        // The base class checks lookups against this instance by identity, so it must always be
        // the same object.
        return ViopPriceType.EMPTY;
    }
}
