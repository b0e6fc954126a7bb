/*
 * Contract for showing a WaitDialog, either bare, with a String, or with an int, and for hiding
 * it.
 */
package com.ixdavex.bybaselib.dialog;

public interface DialogControl {
    WaitDialog showWaitDialog();

    WaitDialog showWaitDialog(String title);

    WaitDialog showWaitDialog(int resid);

    void hideWaitDialog();
}
