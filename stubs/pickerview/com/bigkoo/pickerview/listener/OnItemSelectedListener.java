/*
 * Stand-in for bigkoo pickerview (not served by any registry here): told the index a user picks
 * on a WheelView. Written from the app's callers only.
 */
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
