/*
 * Resolves Country objects from two maps. countryMap is used for lookups by key and for scanning
 * by code, and searchMap is keyed by a normalized search form of a string.
 * getByCodeCodeAndFullName chains these lookups: a code match first, then the full name as a
 * countryMap key, then searchMap.
 */
package com.mirovel.android.core.modulesportal.calendar.model;

import app.util.StringUtils;

import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class CountryMap {

    Map<String, Country> countryMap;
    Map<String, Country> searchMap;

    protected CountryMap() {
    }

    public CountryMap(Map<String, Country> countryMap, Map<String, Country> searchMap) {
        this.countryMap = countryMap;
        this.searchMap = searchMap;
    }

    public Country get(String key) {
        return countryMap.get(key);
    }

    /**
     * StringUtils normalizes the argument and turns it into a search key before the searchMap
     * lookup. The method returns null when nothing matches.
     */
    public Country findByParams(String imgUrl) {
        String params = StringUtils.normalize(imgUrl);
        return searchMap.get(StringUtils.toSearchKey(params));
    }

    /**
     * With a non-empty code, scans countryMap and returns the first country whose cleaned code
     * equals it. When several countries match, the map's iteration order decides which one wins.
     */
    public Country getByCodeCodeAndFullName(String code, String fullName) {

        if (StringUtils.isNotEmpty(code)) {
            for (Map.Entry<String, Country> entry : countryMap.entrySet()) {
                Country country = entry.getValue();
                if (country != null && country.getCode().equals(code)) {
                    return country;
                }
            }
        }
        return (countryMap.get(fullName) != null) ? countryMap.get(fullName) : findByParams(fullName);
    }

    public Map<String, Country> getCountryMap() {
        return countryMap;
    }

    /**
     * Reflects countryMap only; searchMap is not consulted.
     */
    public Boolean isEmpty() {
        return countryMap.isEmpty();
    }

    public Boolean isNotEmpty() {
        return !isEmpty();
    }
}
