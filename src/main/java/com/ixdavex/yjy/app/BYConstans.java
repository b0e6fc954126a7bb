package com.ixdavex.yjy.app;

import com.ixdavex.bybaselib.app.AppConstants;

/**
 * 应用内常量：资讯类型、资讯详情页和分享用的地址。地址都在AppConstants.HOST_URL之下。
 */
public class BYConstans {
    /**
     * 健康资讯的资讯类型id（informationTypeId）
     */
    public static final String HEALTH_NEWS_CODE = "1";
    /**
     * 资讯详情页，后接资讯id（conId）
     */
    public static final String NEWS_DETAIL_URL = AppConstants.HOST_URL + "/app/newsPage?conId=";
    /**
     * 分享应用的链接
     */
    public static final String FENXIAN_URL = AppConstants.HOST_URL + "/app/sharePage";
    /**
     * 分享应用时的图标
     */
    public static final String FENXIAN_ICON_LOGO = AppConstants.HOST_URL + "/files/share_logo.png";
    /**
     * 视频通话消息的图标
     */
    public static final String SHIPIN_ICON_LOGO = AppConstants.HOST_URL + "/files/video_logo.png";
}
