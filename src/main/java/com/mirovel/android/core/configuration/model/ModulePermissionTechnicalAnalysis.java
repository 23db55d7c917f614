/*
 * A ModulePermission fixed to the technical-analysis widget type, with typed readers for entries
 * in the inherited params map. The factories pass their arguments to the ModulePermission
 * constructor with TECHNICAL_ANALYSIS as the type, or copy an existing permission. Each getter
 * looks up one params key and falls back to 0 or false when the value cannot be read.
 */
package com.mirovel.android.core.configuration.model;

import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ModulePermissionTechnicalAnalysis extends ModulePermission {
    protected ModulePermissionTechnicalAnalysis() {
        super();
    }

    /**
     * isShow is passed through unchanged; the overload below defaults it to true.
     */
    public static ModulePermissionTechnicalAnalysis create(boolean isPermitted, boolean isFromCloud, String warningText, boolean isShow, Map<String, NameValue> params, List<ModulePermissionFilter> modulePermissionFilterList) {
        return new ModulePermissionTechnicalAnalysis(isPermitted, isFromCloud, warningText, isShow, params, modulePermissionFilterList);
    }

    public static ModulePermissionTechnicalAnalysis create(boolean isPermitted, boolean isFromCloud, String warningText, Map<String, NameValue> params, List<ModulePermissionFilter> modulePermissionFilterList) {
        return create(isPermitted,isFromCloud,warningText,true,params,modulePermissionFilterList);
    }

    /**
     * The result is not permitted, not from the cloud and shown, with an empty warning text, an
     * empty params map and an empty filter list.
     */
    public static ModulePermissionTechnicalAnalysis createEmpty() {
        return new ModulePermissionTechnicalAnalysis(false,false, "", true, new HashMap<String, NameValue>(), new ArrayList<ModulePermissionFilter>());
    }

    public static ModulePermissionTechnicalAnalysis createFromJSON(JSONObject jsonObject) throws JSONException {
        ModulePermissionTechnicalAnalysis m = new ModulePermissionTechnicalAnalysis();
        m.fromJSON(jsonObject);
        // The type is set after fromJSON, so it ends up TECHNICAL_ANALYSIS whatever the parse
        // assigned.
        m.setModulePermissionType(WidgetType.TECHNICAL_ANALYSIS);
        return m;
    }

    /**
     * Builds through the copy constructor in ModulePermission, so the copied fields come from p.
     */
    public static ModulePermissionTechnicalAnalysis createFromModulePermission(ModulePermission p) {
        return new ModulePermissionTechnicalAnalysis(p);
    }

    protected ModulePermissionTechnicalAnalysis(boolean isPermitted, boolean isFromCloud, String warningText, boolean isShow, Map<String, NameValue> params, List<ModulePermissionFilter> modulePermissionFilterList) {
        super(WidgetType.TECHNICAL_ANALYSIS, isPermitted, isFromCloud, warningText, isShow, params, modulePermissionFilterList);
    }

    /**
     * A missing delay key makes get return null and getValue throw, and a non-numeric value throws
     * NumberFormatException; both return 0. For example, "15" gives 15 and "abc" gives 0.
     */
    public int getDelay() {
        try {
            return Integer.parseInt(getParams().get("delay").getValue());
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, and a missing key falls
     * into the catch block, so anything else yields false.
     */
    public boolean isAddSymbol() {
        try {
            return Boolean.parseBoolean(getParams().get("addSymbol").getValue());
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean isDrawTrend() {
        try {
            return Boolean.parseBoolean(getParams().get("drawTrend").getValue());
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean isSelectDate() {
        try {
            return Boolean.parseBoolean(getParams().get("selectDate").getValue());
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean isShowVolume() {
        try {
            return Boolean.parseBoolean(getParams().get("showVolume").getValue());
        } catch (Exception ex) {
            return false;
        }
    }

    protected ModulePermissionTechnicalAnalysis(ModulePermission permission) {
        super(permission);
    }
}
