/*
 * Supplies the VIOP condition type built-ins, the parse hook and the empty placeholder to the
 * shared definition collection. The constructor seeds the definitions, createFromJSON merges JSON
 * over them by sid, and failed lookups return EMPTY.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViopConditionTypeConfig extends TypeDefinitionCollection<ViopConditionType>
{
    public static ViopConditionTypeConfig createFromJSON(JSONObject jSONObject) throws JSONException
    {
        ViopConditionTypeConfig viopConditionTypeConfig = new ViopConditionTypeConfig();
        viopConditionTypeConfig.fromJSON(jSONObject);
        return viopConditionTypeConfig;
    }

    @Override
    protected List<ViopConditionType> getAllDefinitions()
    {
        // Unlike the other configs, EMPTY is not seeded here. While this list is unchanged,
        // getFirstDefinition returns NORMAL, and the available list can never contain EMPTY.
        ArrayList arrayList = new ArrayList();
        arrayList.add(ViopConditionType.NORMAL);
        arrayList.add(ViopConditionType.BUY_LESS_EQUAL);
        arrayList.add(ViopConditionType.BUY_GREATER_EQUAL);
        arrayList.add(ViopConditionType.SELL_LESS_EQUAL);
        arrayList.add(ViopConditionType.SELL_GREATER_EQUAL);
        arrayList.add(ViopConditionType.LAST_LESS_EQUAL);
        arrayList.add(ViopConditionType.LAST_GREATER_EQUAL);
        return arrayList;
    }

    @Override
    protected ViopConditionType parseDefinition(JSONObject jSONObject)
    {
        return ViopConditionType.createFromJSON(jSONObject);
    }

    @Override
    protected ViopConditionType getEmptyDefinition()
    {
        // The base class compares lookups against this instance by identity, so it must be the
        // same object each time, even though it is not in the seeded list.
        return ViopConditionType.EMPTY;
    }
}
