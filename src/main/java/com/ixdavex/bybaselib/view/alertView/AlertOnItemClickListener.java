package com.ixdavex.bybaselib.view.alertView;

/**
 * Told which button of a MyAlertView was pressed: the extra buttons count from 0 (destructive ones
 * first, then the others), and the cancel button is -1.
 */
public interface AlertOnItemClickListener {
    void onItemClick(Object o, int position);
}
