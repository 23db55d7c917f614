/*
 * Holds one license entry: level codes and their labels, a sort order, display strings and
 * LocalizedDate values for the period, a status, and the button to offer. State is set only by the
 * full constructor or, through LicenseInfo$$Parcelable, directly on the protected fields. The
 * class itself exposes only getters.
 */
package com.mirovel.android.core.modulesportal.licenseinfo.model;

import app.util.date.LocalizedDate;

import org.parceler.Parcel;

@Parcel
public class LicenseInfo {

    /**
     * The string fields default to empty, and status, button and both dates to null; this is what
     * the no-argument constructor leaves.
     */
    protected String licenceLevel = "";
    protected String licenseLevelLabel = "";
    protected String level = "";
    protected String levelLabel = "";
    protected int order = 0;
    protected String startDateDisplay = "";
    protected String endDateDisplay = "";
    protected LicenseStatus status;
    protected LicenseButton button;
    protected LocalizedDate startDate;
    protected LocalizedDate endDate;

    /**
     * Public so LicenseInfo$$Parcelable.read can create the object first and fill every field
     * afterwards.
     */
    public LicenseInfo(){}

    public LicenseInfo(String licenceLevel, String licenceLevelLabel, String level, String levelLabel, int order, String startDateDisplay, String endDateDisplay, LicenseStatus status, LicenseButton button, LocalizedDate startDate, LocalizedDate endDate) {
        this.licenceLevel = licenceLevel;
        // The parameter licenceLevelLabel is stored in licenseLevelLabel, while licenceLevel keeps
        // its own spelling; keep the two apart when changing either.
        this.licenseLevelLabel = licenceLevelLabel;
        this.level = level;
        this.levelLabel = levelLabel;
        this.order = order;
        this.startDateDisplay = startDateDisplay;
        this.endDateDisplay = endDateDisplay;
        this.status = status;
        this.button = button;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getLicenceLevel() {
        return licenceLevel;
    }

    public String getLicenseLevelLabel() {
        return licenseLevelLabel;
    }

    /**
     * Alias of getLicenseLevelLabel; getLicenseGroupName below does the same for getLevelLabel.
     */
    public String getLicenseName() {
        return getLicenseLevelLabel();
    }

    public String getLevel() {
        return level;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public String getLicenseGroupName() {
        return getLevelLabel();
    }

    public int getOrder() {
        return order;
    }

    public String getStartDateDisplay() {
        return startDateDisplay;
    }

    public String getEndDateDisplay() {
        return endDateDisplay;
    }

    public LicenseStatus getStatus() {
        return status;
    }

    public LicenseButton getButton() {
        return button;
    }

    public LocalizedDate getStartDate() {
        return startDate;
    }

    public LocalizedDate getEndDate() {
        return endDate;
    }
}
