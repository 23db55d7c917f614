/*
 * Models one calendar event row built from a JSON object, with its Country resolved through a
 * CountryMap and optional child events, and made parcelable through Parceler. The JSON constructor
 * reads the numeric, date and text fields and uses checkNull to turn null text into empty strings.
 * It then looks up the country by code and name to fill in the code and flag URL. Finally it moves
 * date to the time of day carried in tsiInt. addChild appends to childList and marks the row as
 * having children, getters expose the fields, and updateFlagUrl replaces the flag URL.
 */
package com.mirovel.android.core.modulesportal.calendar.model;

import java.util.ArrayList;

import app.util.date.DateUtils;
import app.util.date.LocalizedDate;

import org.json.JSONObject;
import org.parceler.Parcel;

import app.util.StringUtils;

@Parcel
public class CalendarEntity {

    protected int id;
    protected int parentId;
    protected int groupId;
    protected int descId;
    protected int countryId;
    protected int periodId;

    protected boolean hasChild;
    protected LocalizedDate date;
    protected LocalizedDate lastUpdateDate;
    protected LocalizedDate sentDate;

    protected boolean status;
    protected boolean visible;
    protected int sendStatus;
    protected int kriter;
    protected int marketEffect;

    protected int tsiInt;

    //region > Attributes

    protected Country country;

    protected String tsiString;
    protected String countryName;
    protected String countryCode;
    protected String flagUrl;
    protected String periodName;

    protected Importance importance;
    protected String event;
    protected String forecast;
    protected String actual;
    protected String previous;

    protected String commentary;
    protected String detail;
    //endregion

    protected ArrayList<CalendarEntity> childList;
    protected boolean hasInfo;

    //region > Public Methods

    public static CalendarEntity createFromJSON(JSONObject jsonObject, CountryMap map) {
        return new CalendarEntity(jsonObject, map);
    }

    /**
     * Sets hasChild and appends without checking for duplicates. It needs childList to be
     * non-null, which holds for entities built from JSON.
     */
    public void addChild(CalendarEntity child) {
        hasChild = true;
        childList.add(child);
    }
    //endregion

    //region > Getters

    public String getActual() {
        return actual;
    }

    public ArrayList<CalendarEntity> getChildList() {
        return childList;
    }

    public Country getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public LocalizedDate getDate() {
        return date;
    }

    public int getDescId() {
        return descId;
    }

    public String getEvent() {
        return event;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public String getForecast() {
        return forecast;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public Importance getImportance() {
        return importance;
    }

    public int getParentId() {
        return parentId;
    }

    public String getPeriodName() {
        return periodName;
    }

    public String getPrevious() {
        return previous;
    }


    public boolean hasInfo() {
        return hasInfo;
    }

    public boolean hasChild() {
        return hasChild;
    }
    //endregion

    public void updateFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    /**
     * Maps a null reference or the literal text null to an empty string and returns anything else
     * unchanged.
     */
    private String checkNull(String toCheck) {
        if (toCheck == null || toCheck.equals("null")) {
            return "";
        }
        return toCheck;
    }

    //region > Override Methods

    @Override
    public String toString() {
        return "";
    }

    //endregion

    //region > Constructor

    protected CalendarEntity() {
    }

    /**
     * Every opt call has a default, so a missing key yields 0, false or an empty string instead of
     * an exception.
     */
    protected CalendarEntity(JSONObject jsonObject, CountryMap map) {
        this.id = jsonObject.optInt("cid");
        this.parentId = jsonObject.optInt("parentID");
        this.groupId = jsonObject.optInt("groupId");
        this.descId = jsonObject.optInt("descId");
        this.countryId = jsonObject.optInt("countryId");
        this.periodId = jsonObject.optInt("periodId");
        // Each date is built from epoch milliseconds; a missing key passes 0 to
        // DateUtils.fromMillis.
        this.date = DateUtils.fromMillis(jsonObject.optLong("date"));
        this.lastUpdateDate = DateUtils.fromMillis(jsonObject.optLong("lastUpdateDate"));
        this.sentDate = DateUtils.fromMillis(jsonObject.optLong("sentDate"));
        this.status = jsonObject.optBoolean("status");
        this.visible = jsonObject.optBoolean("visible");
        this.sendStatus = jsonObject.optInt("sendStatus");
        this.kriter = jsonObject.optInt("kriter");
        this.marketEffect = jsonObject.optInt("marketEffect");

        // tsiInt is later split into hours as tsiInt / 100 and minutes as tsiInt % 100. For
        // example, 1430 gives 14:30, and the default 0 keeps the start of the day.
        this.tsiInt = jsonObject.optInt("tsiInt", 0);

        this.tsiString = checkNull(jsonObject.optString("tsi", ""));
        this.countryName = checkNull(jsonObject.optString("country", ""));
        this.countryCode = checkNull(jsonObject.optString("countryCode", ""));
        // The lookup runs after code and name are cleaned, so it sees empty strings rather than
        // null. It can return null when nothing matches, which the two checks below allow for.
        country = map.getByCodeCodeAndFullName(countryCode, countryName);
        // A row without its own code takes the matched country's code. A row that has a code keeps
        // it, even when the match was made by name and the country's code differs.
        if (StringUtils.isEmpty(countryCode) && country != null) {
            countryCode = country.getCode();
        }

        // flagUrl stays null when no country matched, and otherwise copies the raw image field.
        if (country != null)
            flagUrl = country.image;

        this.periodName = checkNull(jsonObject.optString("period", ""));

        // A missing importance passes 0 to Importance.fromValue.
        this.importance = Importance.fromValue(jsonObject.optInt("importance", 0));
        this.event = checkNull(jsonObject.optString("event", ""));
        this.forecast = checkNull(jsonObject.optString("forecast", ""));
        this.actual = checkNull(jsonObject.optString("actual", ""));
        this.previous = checkNull(jsonObject.optString("previous", ""));

        this.commentary = checkNull(jsonObject.optString("commentary", ""));
        // detail is not read from the JSON and starts empty.
        this.detail = "";

        // childList is created empty here, while the no-argument constructor leaves it null.
        this.childList = new ArrayList<>();

        // hasInfo is derived rather than read: any non-zero descId counts. For example, descId 7
        // gives true and a missing descId gives false.
        this.hasInfo = this.descId != 0;

        // time of day comes from tsiInt encoded as HHmm
        this.date = this.date.startOfDay().plus(0, 0, 0, this.tsiInt / 100, this.tsiInt % 100, 0, 0, LocalizedDate.OverflowPolicy.LastDay);


    }

    //endregion
}
