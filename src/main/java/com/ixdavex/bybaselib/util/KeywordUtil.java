/*
 * Highlights each case-insensitive occurrence of a keyword. It searches lowercase copies and
 * applies color spans at the same indices to the original text.
 */
package com.ixdavex.bybaselib.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 关键字高亮
 */
public class KeywordUtil {

    /**
     * 文字中每处关键字（不分大小写）涂成给定颜色
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text);
        if (StringUtils.isEmpty(keyword)) {
            return s;
        }
        String lower = text.toLowerCase();
        String key = keyword.toLowerCase();
        int from = 0;
        int index;
        while ((index = lower.indexOf(key, from)) >= 0) {
            s.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so matches never overlap: "aaa" with the
            // keyword "aa" gets one span.
            from = index + key.length();
        }
        return s;
    }
}
