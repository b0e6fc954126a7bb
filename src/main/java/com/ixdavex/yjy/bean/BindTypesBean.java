package com.ixdavex.yjy.bean;

/**
 * A binding type offered for a project (getBindTypes).
 */
public class BindTypesBean {
    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
