/*
 * Picks a show or hide animation resource from a dialog gravity: slides for bottom, fades for
 * center.
 */
package com.ixdavex.bybaselib.view.alertView;

import android.view.Gravity;

import com.ixdavex.bybaselib.R;

public class AlertAnimateUtil {
    private static final int INVALID = -1;

    static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;

            case Gravity.CENTER:
                return isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
        }

        // Gravity must match exactly, so BOTTOM|CENTER_HORIZONTAL returns -1.
        return INVALID;
    }
}
