/*
 * Plain mutable holder with no logic: setters store each value and getters return it unchanged,
 * and nothing is checked, trimmed or derived.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

/**
 * A city of a province with its districts, as in the provincesjson.txt asset.
 */
public class CityModel {
    private String city_id;
    private String city_name;
    /**
     * Held by reference, so getRegions returns the same list object that was set and changes made
     * through either side are shared; it stays null until set.
     */
    private List<RegionModel> regions;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public List<RegionModel> getRegions() {
        return regions;
    }

    public void setRegions(List<RegionModel> regions) {
        this.regions = regions;
    }
}
