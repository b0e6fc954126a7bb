/*
 * Stand-in for the EasyTagDragView library's SimpleTitleTip (no registry serves it): a Tip with an
 * id and a title text.
 */
package com.wenhuaijun.easytagdragview.bean;

public class SimpleTitleTip implements Tip {
    private String id;
    private String tip;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public String toString() {
        return "SimpleTitleTip{id='" + id + "', tip='" + tip + "'}";
    }
}
