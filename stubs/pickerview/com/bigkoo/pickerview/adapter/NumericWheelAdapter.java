/*
 * Stand-in for bigkoo pickerview (not served by any registry here): a WheelView adapter over the
 * whole numbers from min to max inclusive; its items are Integers. Written from the app's callers
 * only.
 */
package com.bigkoo.pickerview.adapter;

public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private final int min;
    private final int max;

    public NumericWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, max - min + 1);
    }

    @Override
    public Integer getItem(int index) {
        return index >= 0 && index < getItemsCount() ? min + index : null;
    }
}
