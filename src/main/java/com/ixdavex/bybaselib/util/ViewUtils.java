/*
 * Measures a view with no size limit in either direction and returns the width it asks for.
 */
package com.ixdavex.bybaselib.util;

import android.view.View;

/**
 * 控件测量
 */
public class ViewUtils {

    /**
     * 控件按内容测量的宽度
     */
    public static int measureViewWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
