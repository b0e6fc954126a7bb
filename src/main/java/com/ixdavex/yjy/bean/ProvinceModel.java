/*
 * Plain mutable holder for one province: an id, a name and its list of CityModel entries. Getters
 * and setters pass values straight through with no checks, so any field may be null.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

/**
 * A province with its cities, as in the provincesjson.txt asset.
 */
public class ProvinceModel {
    private String province_id;
    private String province_name;
    /**
     * The setter stores the caller's list reference, so later changes to that list show here.
     */
    private List<CityModel> citys;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public List<CityModel> getCitys() {
        return citys;
    }

    public void setCitys(List<CityModel> citys) {
        this.citys = citys;
    }
}
