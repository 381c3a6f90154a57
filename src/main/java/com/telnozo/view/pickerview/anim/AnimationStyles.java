/*
 * Maps a dialog gravity and a show or hide flag to a slide animation resource id; any gravity
 * other than Gravity.BOTTOM yields -1.
 */
package com.telnozo.view.pickerview.anim;

import android.view.Gravity;

import com.xm258.R;

/**
 * 用于Dialog动画效果的AnimationStyles选择器
 * 
 */
public class AnimationStyles {

	/**
	 * 
	 * @param gravity
	 *            dialog的gravity，用来决定动画方向
	 * @param showOrHide
	 *            true：显示dialog，false：隐藏dialog
	 * @return 动画资源id，没有对应动画时为-1
	 */
	public static int getAnimation(int gravity, boolean showOrHide) {
		int style = -1;
		
		// Matches the exact value, so combined flags such as BOTTOM with CENTER_HORIZONTAL take
		// the default branch.
		switch (gravity) {
		
		case Gravity.BOTTOM:
			//showOrHide为true显示dialog动画，为false隐藏dialog动画
			style = showOrHide ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
			break;
		default:
			style = -1;
			break;
		}
		return style;
	}
}
