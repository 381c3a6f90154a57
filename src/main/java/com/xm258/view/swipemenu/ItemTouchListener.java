package com.xm258.view.swipemenu;

/**
 * Clicks in a swipe list: on the row itself and on the menu buttons its swipe reveals, each with
 * the row's adapter position.
 */
public interface ItemTouchListener {

    void onItemClick(int position);

    void onLeftMenuClick(int position);

    void onRightMenuClick(int position);

    void onMiddleMenuClick(int position);
}
