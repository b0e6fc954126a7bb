/*
 * Single-method callback that reports a click by its int position.
 */
package com.ixdavex.bybaselib.listener;

public interface AdapterListener {
    void onClick(int position);
}
