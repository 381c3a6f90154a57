/*
 * Single-method callback taking an item index, set on each wheel by TimeWheelController.
 */
package com.telnozo.view.pickerview.listener;

/**
 * 滚轮选择器的选择监听器
 * 
 */
public interface OnItemSelectedListener {
	void onItemSelected(int index);
}
