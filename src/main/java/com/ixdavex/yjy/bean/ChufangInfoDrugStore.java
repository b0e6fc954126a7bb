/*
 * A store's name and address as two plain strings with getters and setters.
 */
package com.ixdavex.yjy.bean;

/**
 * 处方详情中的药店
 */
public class ChufangInfoDrugStore {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
