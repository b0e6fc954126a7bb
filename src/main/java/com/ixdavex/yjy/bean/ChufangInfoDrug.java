/*
 * One drug line of a prescription: generic name, specification, usage and dosage, and amount, all
 * as strings with getters and setters.
 */
package com.ixdavex.yjy.bean;

/**
 * 处方详情中的一种药
 */
public class ChufangInfoDrug {
    private String genericName;//通用名
    private String spec;//规格
    private String usageDosage;//用法用量
    /**
     * Text, not a number, so counts need parsing.
     */
    private String amount;//数量

    public String getGenericName() {
        return genericName;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getUsageDosage() {
        return usageDosage;
    }

    public void setUsageDosage(String usageDosage) {
        this.usageDosage = usageDosage;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
