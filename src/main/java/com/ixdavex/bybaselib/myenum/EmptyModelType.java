package com.ixdavex.bybaselib.myenum;

/**
 * Declaration order fixes ordinal() and values(), so reordering the constants changes both.
 */
public enum EmptyModelType {
    // 网络问题
    NETWORK_ERROR,
    // 网络加载中
    NETWORK_LOADING,
    // 空数据
    NODATA,
    // 服务器异常
    SERVICE_ERROR,
    HIDE_LAYOUT
}
