package com.xm258.form.interfaces;

/**
 * Two callbacks: an absolute position (x, y) and a vertical distance.
 */
public interface FormScrollListener {
    /**
     * @param y 当前滚动到表单的哪个位置
     */
    void onFormDidScrollTo(int x, int y);

    /**
     * @param y 当前滚动到表单的哪个位置
     */
    void onFromScrollDistanceY(int y);
}
