/*
 * Describes one themed health self-test entry: its id, title, picture, link target and creation
 * time, all as strings. Because it implements Serializable, instances can be written with Java
 * object serialization.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

/**
 * <dl>
 * 主题健康自测的实体类（HealthSelfAppraiseBean）
 * </dl>
 */
public class HealthSelfAppraiseBean implements Serializable {
    /**
     * 主要的id 【用于查询问题】
     */
    private String healthSelfAppraiseId;
    /**
     * 展示的主题名称
     */
    private String thematicTitle;
    /**
     * 展示的图片
     */
    private String thematicPic;
    /**
     * 跳转的地址
     */
    private String thematicLink;
    /**
     * 创建时间
     */
    private String createDate;

    /**
     * Per the field note, this id is the key used to fetch the test's questions. The bean keeps it
     * as an opaque string and never parses it.
     */
    public String getHealthSelfAppraiseId() {
        return healthSelfAppraiseId;
    }

    public void setHealthSelfAppraiseId(String healthSelfAppraiseId) {
        this.healthSelfAppraiseId = healthSelfAppraiseId;
    }

    public String getThematicTitle() {
        return thematicTitle;
    }

    public void setThematicTitle(String thematicTitle) {
        this.thematicTitle = thematicTitle;
    }

    public String getThematicPic() {
        return thematicPic;
    }

    public void setThematicPic(String thematicPic) {
        this.thematicPic = thematicPic;
    }

    public String getThematicLink() {
        return thematicLink;
    }

    public void setThematicLink(String thematicLink) {
        this.thematicLink = thematicLink;
    }

    /**
     * createDate is a plain string, so sorting entries by it depends on the format the supplier
     * uses.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
