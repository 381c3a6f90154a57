/*
 * Web view plugin whose construction at once makes the host ExamingWebActivity force-submit; the
 * context must be that activity or the cast throws, and setParams ignores its argument.
 */
package com.xm258.exam.manager;

import android.content.Context;
import android.webkit.WebView;

import com.xm258.exam.controller.activity.ExamingWebActivity;
import com.xm258.webviewplugin.base.BasePlugin;

public class ExamWebPlugin extends BasePlugin {

	public ExamWebPlugin(Context context, WebView mWeb) {
		super(context, mWeb);
		((ExamingWebActivity) context).forceSubmit();
	}

	@Override
	public void setParams(String params) {
		
	}
}
