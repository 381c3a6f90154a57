/*
 * Rebuilds its children on every setModels call. All old views are removed, then one inflated tag
 * layout per model is added, showing that model's description. A null or empty list leaves the
 * view empty and hidden.
 */
package com.xm258.crm2.sale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.ThemeTagModel;

import java.util.List;

public class ThemeTagView extends LinearLayout {

    private Context context;
    public ThemeTagView(Context context) {
        super(context);
        init(context);
    }

    public ThemeTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    public void setModels(List<ThemeTagModel> tags) {
        // Children are removed before the empty check, so an empty list also clears earlier tags.
        removeAllViews();
        if(tags == null || tags.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        for(int i = 0; i<tags.size(); i++) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A 15-pixel right margin separates tags, and each tag wraps its content.
            layoutParams.setMargins(0, 0, 15, 0);
            // Inflating with a null parent ignores the root layout params of the tag layout, so
            // explicit params are passed to addView.
            View view = LayoutInflater.from(context).inflate(R.layout.view_theme_tag, null);
            TextView tv_text = (TextView) view.findViewById(R.id.tv_theme_tag_content);
            tv_text.setText(tags.get(i).getDes());
            addView(view, layoutParams);
        }
    }
}
