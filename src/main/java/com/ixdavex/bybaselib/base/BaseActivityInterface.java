/*
 * Declares four page setup hooks with no behaviour of their own; nothing in this interface calls
 * them, so whoever drives a page decides when each runs.
 */
package com.ixdavex.bybaselib.base;

/**
 * 页面初始化的四个步骤：找控件、设监听、填数据、请求网络
 */
public interface BaseActivityInterface {

    void initView();

    void initListener();

    void initData();

    void requestDataFromNet();
}
