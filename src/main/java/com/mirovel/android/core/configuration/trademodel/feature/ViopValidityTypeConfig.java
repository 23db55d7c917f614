/*
 * Supplies the VIOP validity type built-ins, the parse hook and the empty placeholder to the
 * shared definition collection. createFromJSON seeds these and then merges a JSON object over them
 * by sid.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViopValidityTypeConfig extends TypeDefinitionCollection<ViopValidityType>
{
    public static ViopValidityTypeConfig createFromJSON(JSONObject jSONObject) throws JSONException
    {
        ViopValidityTypeConfig viopValidityTypeConfig = new ViopValidityTypeConfig();
        viopValidityTypeConfig.fromJSON(jSONObject);
        return viopValidityTypeConfig;
    }

    @Override
    protected List<ViopValidityType> getAllDefinitions()
    {
        // EMPTY leads the list, so getFirstDefinition returns it while this seeding is unchanged.
        ArrayList arrayList = new ArrayList();
        arrayList.add(ViopValidityType.EMPTY);
        arrayList.add(ViopValidityType.GUN);
        arrayList.add(ViopValidityType.TAR);
        return arrayList;
    }

    @Override
    protected ViopValidityType parseDefinition(JSONObject jSONObject)
    {
        return ViopValidityType.createFromJSON(jSONObject);
    }

    @Override
    protected ViopValidityType getEmptyDefinition()
    {
        // The base class checks lookups against this instance by identity, so it must always be
        // the same object.
        return ViopValidityType.EMPTY;
    }
}
