package com.ixdavex.yjy.bean;

/**
 * A district of a city, as in the provincesjson.txt asset.
 */
public class RegionModel {
    private String region_id;
    private String region_name;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }
}
