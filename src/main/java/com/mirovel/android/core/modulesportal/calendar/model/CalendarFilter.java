/*
 * Holds mutable calendar criteria that CalendarModel.getFilteredEntities reads: a date window, a
 * sort order, and country and importance lists. Every setter returns the same instance, so calls
 * can be chained. Each date setter overwrites startDate and endDate and clears upcomingOnly,
 * except setUpcoming, which sets it again after resetting the range. Adding or setting countries
 * or importances marks the filter as modified, and isFiltered reports either flag.
 */
package com.mirovel.android.core.modulesportal.calendar.model;

import java.util.ArrayList;
import java.util.List;

import app.util.date.DateUtils;
import app.util.date.LocalizedDate;

public class CalendarFilter {
    private boolean upcomingOnly = false;
    private CalendarSort sortOrder = CalendarSort.byDate;
    private List<Importance> importances = new ArrayList<>();
    private List<String> periodNames = new ArrayList<>();
    private List<Country> countries = new ArrayList<>();
    private LocalizedDate startDate;
    private LocalizedDate endDate;
    /**
     * Set to true by addCountries, addImportances and setImportances; clearCountries leaves it as
     * it is.
     */
    private boolean modified;

    private int limit = -1;

    private CalendarFilter() {
        // Gives every new filter a one-day range from the start, so startDate and endDate are set
        // before any getter or isFilterChanged reads them.
        setDefaultRange(true);
    }

    public static CalendarFilter create() {
        return new CalendarFilter();
    }

    public CalendarFilter addCountries(Country... countries) {
        for (int i = 0; i < countries.length; i++) {
            // Countries already present are skipped, so a repeated argument is stored once.
            if (!this.countries.contains(countries[i])) {
                this.countries.add(countries[i]);
            }
        }
        this.modified = true;
        return this;
    }

    public CalendarFilter addImportances(Importance... importances) {
        for (int i = 0; i < importances.length; i++) {
            if (!this.importances.contains(importances[i])) {
                this.importances.add(importances[i]);
            }
        }
        this.modified = true;
        return this;
    }

    public CalendarFilter clearCountries() {
        countries.clear();
        return this;
    }

    public CalendarSort getSortOrder() {
        return sortOrder;
    }

    public LocalizedDate getEndDate() {
        return endDate;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public List<Importance> getImportances() {
        return importances;
    }

    public List<String> getPeriodNames() {
        return periodNames;
    }

    public LocalizedDate getStartDate() {
        return startDate;
    }

    public boolean isFiltered() {
        return modified || upcomingOnly;
    }

    public boolean isUpcomingOnly() {
        return upcomingOnly;
    }

    public CalendarFilter sortByDefault() {
        sortOrder = CalendarSort.byDate;
        return this;
    }

    public CalendarFilter sortByAlternate() {
        sortOrder = CalendarSort.byImportance;
        return this;
    }

    public CalendarFilter setDateRange(LocalizedDate from, LocalizedDate to) {
        // Widens the bounds to whole days; upcomingOnly is left untouched here, unlike in the
        // other range setters.
        startDate = from.startOfDay();
        endDate = to.endOfDay();
        return this;
    }

    /**
     * With addAdditionHolidays, a date on raw weekday 7 or 1 is moved by plusDays before the range
     * is set.
     */
    public CalendarFilter setDateRangeFrom(LocalizedDate date, boolean addAdditionHolidays) {
        // Move the date forward when it falls on day 7 or day 1 of the week
        if (addAdditionHolidays) {
            if (date.getDayOfWeekRaw() == 7) {
                date = date.plusDays(2);
            } else if (date.getDayOfWeekRaw() == 1) {
                date = date.plusDays(1);
            }
        }
        // The range spans only the single, possibly shifted, day, from its start to its end.
        setDateRange(date.startOfDay(), date.endOfDay());
        upcomingOnly = false;
        return this;
    }

    public CalendarFilter setCurrentDay() {
        LocalizedDate date = DateUtils.now().startOfDay();
        // Despite the method name, the window covers the whole current month.
        startDate = date.startOfMonth();
        endDate = date.endOfMonth();
        upcomingOnly = false;
        return this;
    }

    public CalendarFilter setUpcoming() {
        // The order matters: setDefaultRange clears upcomingOnly, so it must run before the flag
        // is set.
        setDefaultRange(true);
        upcomingOnly = true;
        return this;
    }

    public CalendarFilter setDefaultRange(boolean addAdditionHolidays) {
        setDateRangeFrom(DateUtils.now(), addAdditionHolidays);
        upcomingOnly = false;
        return this;
    }

    public CalendarFilter setThisWeek() {
        LocalizedDate date = DateUtils.now().startOfDay();
        // Steps back by getWeekday and forward by one. If getWeekday returns 3, the start is two
        // days before today, and the end is the close of the sixth day after that start.
        startDate = date.minusDays(date.getWeekday()).plusDays(1);
        endDate = startDate.plusDays(6).endOfDay();
        upcomingOnly = false;
        return this;
    }

    public CalendarFilter setImportances(Importance... importances) {
        // Clearing first means the call replaces the list. Duplicates in the arguments still
        // collapse through addImportances.
        this.importances.clear();
        addImportances(importances);
        this.modified = true;
        return this;
    }
}
