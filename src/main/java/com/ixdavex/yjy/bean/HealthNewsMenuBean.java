/*
 * Holds one news category and its place in the user's subscribed order. subscribeSort is an int,
 * so an unset bean reads 0. Because positions start at 1, a bean whose sort is 0 has not been
 * given a place.
 */
package com.ixdavex.yjy.bean;

/**
 * 健康资讯分类（栏目）
 */
public class HealthNewsMenuBean {
    /**
     * 分类id
     */
    private String classifyId;
    /**
     * 分类名称
     */
    private String classifyName;
    /**
     * 订阅排序，从1开始
     */
    private int subscribeSort;

    /**
     * Leaves every field unset: both strings are null and subscribeSort is 0, which is below the
     * first position, 1.
     */
    public HealthNewsMenuBean() {
    }

    /**
     * subscribeSort stays 0 here as well; set it separately before the bean takes a place in the
     * subscribed order.
     */
    public HealthNewsMenuBean(String classifyId, String classifyName) {
        this.classifyId = classifyId;
        this.classifyName = classifyName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public int getSubscribeSort() {
        return subscribeSort;
    }

    public void setSubscribeSort(int subscribeSort) {
        this.subscribeSort = subscribeSort;
    }

    /**
     * Prints all three fields in order; for example, id "5", name "x" and sort 2 give
     * HealthNewsMenuBean{classifyId='5', classifyName='x', subscribeSort=2}.
     */
    @Override
    public String toString() {
        return "HealthNewsMenuBean{classifyId='" + classifyId + "', classifyName='" + classifyName
                + "', subscribeSort=" + subscribeSort + "}";
    }
}
