package com.ixdavex.bybaselib.app;

import android.os.Environment;
import android.util.Log;

/**
 * 应用常量：服务器地址、项目编号、加密开关等
 */
public class AppConstants {

    /**
     * 服务器地址，取系统属性 yjy.host，默认本机
     */
    public static final String HOST_URL = System.getProperty("yjy.host", "http://127.0.0.1:8765");

    /**
     * 病历页面地址
     */
    public static final String HOST_BINGLI = HOST_URL + "/bingli";

    /**
     * 版本更新服务地址，取系统属性 yjy.update.host，默认同服务器地址
     */
    public static final String UPDATE_HOST = System.getProperty("yjy.update.host", HOST_URL);

    /**
     * 注册须知页面
     */
    public static final String REGISTRATION_POLICY = HOST_URL + "/app/registrationPolicy";

    /**
     * 项目编号（请求头 projectCode）
     */
    public static final String projectCode = "yjy";

    /**
     * 项目id（病历页面地址用）
     */
    public static final String projectId = "1";

    /**
     * 请求体是否AES加密
     */
    public static final boolean isEncrypt = false;

    /**
     * AES密钥（32字节）
     */
    public static final String AES_KEY = "yjy0app0aes0key00000000000000000";

    /**
     * 日志级别：低于此级别的日志不输出；等于 Log.ERROR 时网络错误给出详细提示
     */
    public static final int LOG_LEVEL = Log.VERBOSE;

    /**
     * 代码包名，隐式跳转的 action 以它开头
     */
    public static final String PACKAGE_NAME = "com.ixdavex.yjy";

    /**
     * 版本检查用的应用包名
     */
    public static final String PACKAGE_NAME_UPDATE = "com.talvovan.patient.h6";

    /**
     * 版本标签
     */
    public static final String VERSION_TAG = "release";

    /**
     * 微信 AppID
     */
    public static final String WX_APP_ID = "wx00000000000000yj";

    /**
     * 图片压缩、拍照的临时目录（以 / 结尾）
     */
    public static final String SDFILE_IMAGE_TEMP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yjy/imagetemp/";
}
