/*
 * Supplies the VIOP order type built-ins, the parse hook and the empty placeholder to the shared
 * definition collection. createFromJSON seeds these and then merges a JSON object over them by
 * sid.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViopOrderTypeConfig extends TypeDefinitionCollection<ViopOrderType>
{
    public static ViopOrderTypeConfig createFromJSON(JSONObject jSONObject) throws JSONException
    {
        ViopOrderTypeConfig viopOrderTypeConfig = new ViopOrderTypeConfig();
        viopOrderTypeConfig.fromJSON(jSONObject);
        return viopOrderTypeConfig;
    }

    @Override
    protected List<ViopOrderType> getAllDefinitions()
    {
        // EMPTY is seeded first, so getFirstDefinition returns it until the definitions are
        // replaced.
        ArrayList arrayList = new ArrayList();
        arrayList.add(ViopOrderType.EMPTY);
        arrayList.add(ViopOrderType.KPY);
        arrayList.add(ViopOrderType.GIE);
        arrayList.add(ViopOrderType.KIE);
        arrayList.add(ViopOrderType.SAR);
        return arrayList;
    }

    @Override
    protected ViopOrderType parseDefinition(JSONObject jSONObject)
    {
        return ViopOrderType.createFromJSON(jSONObject);
    }

    @Override
    protected ViopOrderType getEmptyDefinition()
    {
        // Returned by failed lookups and compared by identity in the base class, so it must be one
        // shared instance.
        return ViopOrderType.EMPTY;
    }
}
