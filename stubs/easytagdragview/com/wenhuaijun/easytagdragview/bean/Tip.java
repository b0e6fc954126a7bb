/*
 * Stand-in for the EasyTagDragView library's Tip (no registry serves it): one tag that the
 * EasyTipDragView shows, known by its id.
 */
package com.wenhuaijun.easytagdragview.bean;

public interface Tip {

    String getId();
}
