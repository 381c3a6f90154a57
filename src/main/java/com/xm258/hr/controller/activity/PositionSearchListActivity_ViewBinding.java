/*
 * Connects the search activity's content frame and search box fields to views found by id, and
 * clears them on unbind. The constructor fills both fields, and unbind nulls them and the stored
 * target, so a second unbind fails.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.SearchEditText;

public class PositionSearchListActivity_ViewBinding implements Unbinder {

	private PositionSearchListActivity target;

	@UiThread
	public PositionSearchListActivity_ViewBinding(PositionSearchListActivity target, View source) {
		this.target = target;

		target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
		target.conversationSessionSearch = Utils.findRequiredViewAsType(source, R.id.conversation_session_search, "field 'conversationSessionSearch'", SearchEditText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PositionSearchListActivity target = this.target;
		// A null target means unbind already ran, so a repeated call throws instead of silently
		// passing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.flContent = null;
		target.conversationSessionSearch = null;
	}
}
