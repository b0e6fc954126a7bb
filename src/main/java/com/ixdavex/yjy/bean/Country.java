/*
 * Data holder for one country entry; each setter stores its string as given and each getter
 * returns it unchanged, with no grouping, sorting or formatting done here.
 */
package com.ixdavex.yjy.bean;

/**
 * 国家及其电话区号（assets/country_dail_code.json 的一项）
 */
public class Country {
    /**
     * 中文名
     */
    private String name_cn;
    /**
     * 英文名（按其首字母分组）
     */
    private String name_en;
    /**
     * 电话区号，不带 +
     */
    private String area_code;

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    /**
     * Returned exactly as stored, without a leading plus sign; nothing in this class adds one.
     */
    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }
}
