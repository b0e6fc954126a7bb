package com.ixdavex.yjy.bean;

/**
 * One line of a urine test: the item tested and its result.
 */
public class HealthNiaojianItemBean {
    private String project;
    private String result;

    public HealthNiaojianItemBean() {
    }

    public HealthNiaojianItemBean(String project, String result) {
        this.project = project;
        this.result = result;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
