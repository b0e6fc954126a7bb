package com.ixdavex.yjy.bean;

/**
 * 热门搜索词,由MainSearchDao缓存(无调用者读取其字段)
 */
public class PopularSearchBean {
}
