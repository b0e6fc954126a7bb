/*
 * Mutable holder pairing a text description with a list of image addresses; accessors pass values
 * through unchanged, and the list is shared by reference, not copied.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

/**
 * 会话的病情信息
 */
public class ReviewConditionInfoBean {
    private String infomation;//病情描述
    private List<String> imgs;//图片地址

    public String getInfomation() {
        return infomation;
    }

    public void setInfomation(String infomation) {
        this.infomation = infomation;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

}
