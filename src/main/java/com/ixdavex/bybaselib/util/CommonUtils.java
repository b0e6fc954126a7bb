/*
 * Two unrelated static checks: whether external storage is mounted, and a pattern test for person
 * names.
 */
package com.ixdavex.bybaselib.util;

import android.os.Environment;

/**
 * 常用判断
 */
public class CommonUtils {

    /**
     * 外部存储（SD卡）是否可用
     */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 是否像一个姓名：2~20个汉字（可含间隔点·），或2~40个英文字母与空格
     */
    public static boolean isName(String name) {
        if (name == null) {
            return false;
        }
        String n = name.trim();
        // matches needs the whole trimmed string to fit, so a name must start and end with a Han
        // character or a letter: "张·三" passes, "·张三" fails and "Li Lei" passes.
        return n.matches("[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·•]{0,18}[\\u4e00-\\u9fa5]")
                || n.matches("[A-Za-z][A-Za-z ]{0,38}[A-Za-z]");
    }
}
