/*
 * Declares a two-level selection panel that keeps two list references, their stored indices and an
 * OnSelectListener for a first and second value. setDefaultSelect scrolls each present list to its
 * index, and show and hide do nothing.
 */
package com.xm258.view.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.xm258.view.dropdownmenu.interfaces.ViewBaseAction;

import java.util.ArrayList;
import java.util.LinkedList;

//中间列表
public class ViewMiddle extends LinearLayout implements ViewBaseAction {

	// 控件
	private ListView firstList, secondList;

	// 数据
	private ArrayList<String> firstItems = new ArrayList<String>();
	private LinkedList<String> secondItems = new LinkedList<String>();

	private OnSelectListener onSelectListener;

	// 第一次默认选中
	private int firstIndex = 0;
	/**
	 * Starts at 0, so setDefaultSelect scrolls the second list to its top.
	 */
	private int secondIndex = 0;

	private String allLabel = "不限";
	private String emptyText = "";

	public ViewMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewMiddle(Context context) {
		super(context);
	}

	// 设置默认选中
	public void setDefaultSelect() {
		// Scrolls both lists to the stored indices; a list that has not been set is skipped.
		if (firstList != null) {
			firstList.setSelection(firstIndex);
		}
		if (secondList != null) {
			secondList.setSelection(secondIndex);
		}
	}

	// 监听接口
	public interface OnSelectListener {
		/**
		 * first and second are the values chosen at the two levels.
		 */
		void getValue(String first, String second);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
	}

}
