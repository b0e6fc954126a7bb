package com.ixdavex.yjy.bean;

/**
 * 启动页广告(引导页),由MainDao缓存(无调用者读取其字段)
 */
public class StartAdvBean {
}
