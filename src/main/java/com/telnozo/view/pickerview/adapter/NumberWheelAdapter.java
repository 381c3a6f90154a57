/*
 * Serves the inclusive integer range minValue..maxValue to a wheel, computing each item as
 * minValue plus its index instead of storing a list.
 */
package com.telnozo.view.pickerview.adapter;

public class NumberWheelAdapter implements WheelAdapter {

    // 最小值和最大值
    private int minValue;
    private int maxValue;

    public NumberWheelAdapter() {
        this(0, 9);
    }

    public NumberWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return  value;
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        // Inclusive count: range 3..7 gives 7 - 3 + 1 = 5 items.
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Object o) {
        // Throws ClassCastException if o is not an Integer; a value below minValue gives a
        // negative index.
        int ret = (Integer) o;
        return ret-minValue;
    }

}
