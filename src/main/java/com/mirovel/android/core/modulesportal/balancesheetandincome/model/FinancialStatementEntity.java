/*
 * Holds one financial statement line as a description string and a value string, built from a JSON
 * object and made parcelable through Parceler.
 */
package com.mirovel.android.core.modulesportal.balancesheetandincome.model;

import org.json.JSONObject;
import org.parceler.Parcel;

import format.number.FormattedNumber;

@Parcel
public class FinancialStatementEntity {

    /**
     * Shared placeholder whose two fields keep their empty-string defaults.
     */
    public static final FinancialStatementEntity EMPTY = new FinancialStatementEntity();

    protected String description = "";
    protected String value = "";

    //region > Public Methods

    public static FinancialStatementEntity createFromJSON(JSONObject jsonObject) {
        FinancialStatementEntity entity = new FinancialStatementEntity();

        entity.description = jsonObject.optString("description", "");
        // A missing value key passes an empty string to FormattedNumber.fromString. The stored
        // text is whatever toString yields once fixed fraction is turned off.
        entity.value =  FormattedNumber.fromString(jsonObject.optString("value", "")).setFixedFraction(false).toString();

        return entity;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
    //endregion

    //region > Override Methods

    @Override
    public String toString() {
        return "";
    }

    //endregion

    //region > Constructor

    protected FinancialStatementEntity() {
    }

    //endregion
}
