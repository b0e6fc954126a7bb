/*
 * Serializable id-and-name pair, so it can be passed whole in an Intent or Bundle; both fields are
 * plain strings with direct accessors.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

/**
 * 可选城市
 */
public class SelectCityBean implements Serializable {
    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

}
