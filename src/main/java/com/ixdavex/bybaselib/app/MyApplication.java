/*
 * Application subclass whose onCreate keeps the application Context in the static CONTEXT, read by
 * helpers such as SharePreUtil, and sets up the global ImageLoader used by adapters such as
 * AddPictureAdapter.
 */
package com.ixdavex.bybaselib.app;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 应用入口：保存全局 Context，初始化图片加载器
 */
public class MyApplication extends Application {

    /**
     * 全局 Context（Application）
     */
    public static Context CONTEXT;

    /**
     * 客服SDK是否已启动
     */
    public static boolean isKFSDK = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before any activity is created, so code reached from activities sees a
        // non-null CONTEXT.
        CONTEXT = getApplicationContext();
        initImageLoader(CONTEXT);
    }

    /**
     * Universal Image Loader 的全局配置
     */
    public static void initImageLoader(Context context) {
        // The disk cache is 50 * 1024 * 1024 = 52,428,800 bytes, with cached files named by the
        // MD5 of their URI. LIFO loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
