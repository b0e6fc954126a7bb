package com.ixdavex.bybaselib.view.alertView;

/**
 * Told when a MyAlertView has gone from the screen.
 */
public interface AlertOnDismissListener {
    void onDismiss(Object o);
}
