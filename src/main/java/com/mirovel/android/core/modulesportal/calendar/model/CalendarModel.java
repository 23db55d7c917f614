/*
 * Turns a JSON array of calendar entries into entities and nests child entries under their
 * top-level parents. It also collects the distinct countries and period names found and sorts them
 * for display. load records the filter's start and end dates, so isFilterChanged can report when a
 * filter's window differs from the one the data was built for. getFilteredEntities then applies
 * the filter's country, period, importance and upcoming criteria in memory and sorts with the
 * filter's comparator.
 */
package com.mirovel.android.core.modulesportal.calendar.model;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.date.DateUtils;
import app.util.date.LocalizedDate;

import app.util.SymbolComparators;

import org.json.JSONArray;
import org.json.JSONException;

public class CalendarModel {

    /**
     * Names are ordered by Turkish-locale collation rules rather than by raw character codes.
     */
    private static final Collator COLLATOR = Collator.getInstance(LocalizedDate.turkishLocale);
    private List<CalendarEntity> entities = new ArrayList<>();
    private List<String> countryNames;
    /**
     * Until load runs, both bounds equal the start of today.
     */
    private LocalizedDate startDate = DateUtils.todayStart();
    private LocalizedDate endDate = DateUtils.todayStart();
    private List<Country> countries = new ArrayList<>();
    private List<String> periodNames = new ArrayList<>();

    private CalendarModel() {
    }

    public static CalendarModel create(CalendarFilter filter, JSONArray jsonArray, CountryMap countryMap) throws JSONException {
        CalendarModel model = new CalendarModel();
        model.load(filter, jsonArray, countryMap);
        return model;
    }

    /**
     * Filters and sort calendar entities on memory
     */
    public List<CalendarEntity> getFilteredEntities(CalendarFilter filter) {
        LocalizedDate now = DateUtils.now();
        // Without a filter, the model's own list is sorted in place and returned, so callers share
        // it and its stored order changes. The filtered path returns a new list.
        if (filter.isFiltered()) {
            List<CalendarEntity> inEntities = new ArrayList<>();
            for (int i = 0; i < entities.size(); i++) {
                boolean inAll = true;
                // An empty criteria list places no restriction on its field. Each non-empty list
                // must contain the entity's value, so all criteria must hold together.
                if (filter.getCountries().size() > 0
                        && !filter.getCountries().contains(entities.get(i).getCountry())
                        ) {
                    inAll = false;
                }
                if (filter.getPeriodNames().size() > 0 && !filter.getPeriodNames().contains(entities.get(i).getPeriodName())) {
                    inAll = false;
                }
                if (filter.getImportances().size() > 0 && !filter.getImportances().contains(entities.get(i).getImportance())) {
                    inAll = false;
                }
                // Entries dated before the moment captured once at the top of the method are
                // dropped, and an entry exactly at that moment is kept.
                if (filter.isUpcomingOnly() && entities.get(i).getDate().compareTo(now) < 0) {
                    inAll = false;
                }
                if (inAll) {
                    inEntities.add(entities.get(i));
                }
            }
            Collections.sort(inEntities, filter.getSortOrder().getComparator());
            return inEntities;
        } else {
            Collections.sort(entities, filter.getSortOrder().getComparator());
            return entities;
        }
    }

    public List<Country> getCountries() {
        return countries;
    }

    public List<String> getPeriodNames() {
        return periodNames;
    }

    public boolean isFilterChanged(CalendarFilter filter) {
        // Only the date window is compared; country, importance and upcoming changes do not count
        // here.
        return !filter.getStartDate().equals(startDate) || !filter.getEndDate().equals(endDate);
    }

    public void load(CalendarFilter filter, JSONArray jsonArray, CountryMap countryMap) throws JSONException {
        CalendarEntity[] all = new CalendarEntity[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            all[i] = CalendarEntity.createFromJSON(jsonArray.getJSONObject(i), countryMap);
        }

        // Attach child entries to their top-level parent and drop them from the flat list
        for (int i = 0; i < all.length; i++) {
            CalendarEntity entity = all[i];
            // A parentId of 0 marks a top-level entry. Children are matched by a parentId equal to
            // the parent's groupId, and an entry matching no top-level groupId stays in the flat
            // list.
            if (entity != null && entity.getParentId() == 0) {
                for (int j = 0; j < all.length; j++) {
                    CalendarEntity entityChild = all[j];
                    if (entityChild != null && entityChild.getParentId() == entity.getGroupId()) {
                        entity.addChild(entityChild);
                        // Nulling the slot keeps the child out of the flat list and out of later
                        // matching, so it attaches to at most one parent.
                        all[j] = null;
                    }
                }
            }
        }

        countries = new ArrayList<>();
        entities = new ArrayList<>();
        Set<String> countryNamesUnique = new HashSet<>();
        Set<String> periodNamesUnique = new HashSet<>();
        for (int i = 0; i < all.length; i++) {
            CalendarEntity entity = all[i];
            if (entity != null) {
                entities.add(entity);
                Country country = all[i].getCountry();
                // A country is added once per name and once per object. Null countries and those
                // with an empty full name are skipped, so countryNames holds only names that
                // passed these checks.
                if (!countryNamesUnique.contains(all[i].getCountryName()) && country != null && !countries.contains(country) && !country.getFullName().isEmpty()) {
                    String countryName = all[i].getCountryName();
                    country.setServerName(countryName);
                    countries.add(country);
                    countryNamesUnique.add(countryName);
                }
                // Period names come from every kept entry, whatever its country, and the set
                // removes repeats.
                periodNamesUnique.add(all[i].getPeriodName());
            }
        }

        countryNames = new ArrayList<>(countryNamesUnique);
        periodNames = new ArrayList<>(periodNamesUnique);

        // Sorts by the server name assigned in the loop above.
        Collections.sort(countries, SymbolComparators.comparing(Country::getServerName));
        Collections.sort(periodNames, COLLATOR);
        Collections.sort(countryNames, COLLATOR);

        startDate = filter.getStartDate();
        endDate = filter.getEndDate();
    }

    @Override
    public String toString() {
        return "";
    }
}
