/*
 * TextView whose text is a menu title fetched through the MenuManager of CustomStageManager. When
 * it is inflated from XML, a non-zero module id at styleable index 0 sets the title during
 * construction. Otherwise the text is set only when setTitleModuleId is called. The text is a
 * one-time copy and is not refreshed by this class.
 */
package com.xm258.customstage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.customstage.manager.CustomStageManager;

@SuppressLint("AppCompatCustomView")
public class StageTitleTextView extends TextView {
    /**
     * Reads no attributes, so the text stays as the TextView default until setTitleModuleId is
     * called.
     */
    public StageTitleTextView(Context context) {
        super(context);
    }

    public StageTitleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StageTitleTextView, 0, 0);
        readAttributes(a);
        a.recycle();
    }

    public StageTitleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StageTitleTextView, defStyleAttr, 0);
        readAttributes(a);
        a.recycle();
    }

    public StageTitleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StageTitleTextView, defStyleAttr, defStyleRes);
        readAttributes(a);
        a.recycle();
    }

    private void readAttributes(TypedArray a) {
        // Index 0 of R.styleable.StageTitleTextView; 0 means no module, so no lookup is made.
        long moduleId = a.getInteger(0, 0);//默认值
        if (moduleId != 0) {
            setTitleModuleId(moduleId);
        }
    }

    /**
     * 由moduleId 设置Title,moduleId 等效于 menuId
     *
     * @param moduleId 传入的moduleId实际为menuId
     */
    public void setTitleModuleId(long moduleId) {
        // Whatever getMenuTitle returns for this id is set directly as the text.
        this.setText(CustomStageManager.getInstance().getMenuManager().getMenuTitle(moduleId));
    }
}
