/*
 * Builds a multi-type expression list over DBExpression items by registering a
 * CustomExpressDelegate and a RecentExpressDelegate that receives the target EditText;
 * MultiItemTypeAdapter asks the delegates which view each item uses.
 */
package com.xm258.im2.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.xm258.im2.controller.delegate.CustomExpressDelegate;
import com.xm258.im2.controller.delegate.RecentExpressDelegate;
import com.xm258.im2.model.database.chat.entity.DBExpression;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.util.List;

public class ExpressionAdapter extends MultiItemTypeAdapter<DBExpression> {
    public ExpressionAdapter(Context context, List<DBExpression> mDatas, EditText editText) {
        super(context, mDatas);
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        addItemViewDelegate(new CustomExpressDelegate(activity));
        addItemViewDelegate(new RecentExpressDelegate(editText));
    }
}
