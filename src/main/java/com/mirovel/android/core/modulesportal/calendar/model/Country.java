/*
 * Holds a country's code, full name, image URL, search parameters and an optional server name,
 * made parcelable through Parceler. The getters hide null and the literal text null behind empty
 * strings.
 */
package com.mirovel.android.core.modulesportal.calendar.model;

import app.util.StringUtils;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class Country {

    protected String code;
    protected String fullName;
    protected String image;
    protected ArrayList<String> searchParams;
    private String serverName;

    //region > Getters

    public String getCode() {
        return checkNull(code);
    }

    public String getFullName() {
        return checkNull(fullName);
    }

    public String getImage() {
        return checkNull(image);
    }

    public String getServerName() {
        // Falls back to the cleaned full name when serverName is empty, so a country with no
        // server name reports its full name.
        return StringUtils.isNotEmpty(serverName) ? serverName : checkNull(fullName);
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    //endregion

    private String checkNull(String toCheck) {
        if (toCheck == null || toCheck.equals("null")) {
            return "";
        }
        return toCheck;
    }

    //Constructor
    protected Country() {
    }

    /**
     * Stores the arguments as given; serverName stays unset until setServerName is called.
     */
    public Country(String code, String fullName, String imageUrl, ArrayList<String> searchParams) {
        this.code = code;
        this.fullName = fullName;
        this.image = imageUrl;
        this.searchParams = searchParams;
    }
}
