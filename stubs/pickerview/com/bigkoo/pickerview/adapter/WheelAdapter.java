/*
 * Stand-in for bigkoo pickerview (not served by any registry here): the items a WheelView shows.
 * Written from the app's callers only.
 */
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
