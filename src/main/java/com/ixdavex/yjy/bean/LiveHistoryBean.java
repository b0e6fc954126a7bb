package com.ixdavex.yjy.bean;

/**
 * 首页直播记录(首页数据中的一项,无调用者读取其字段)
 */
public class LiveHistoryBean {
}
