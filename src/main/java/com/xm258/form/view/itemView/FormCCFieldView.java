/*
 * Adds a small text button to the field's content area and, in the bottom layout, a RecyclerView
 * followed by an add icon. All three views are built in code with no XML layout. They are stored
 * in public fields, which stay null until the matching setup method has run. The class attaches no
 * adapter and no click handlers itself.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;

public class FormCCFieldView extends BaseFormFieldView {

    /**
     * Add icon placed after the list; assigned at the end of setupBottomLayout.
     */
    public ImageView imageView;
    public RecyclerView recyclerView;
    /**
     * Text button added by setupContentLayout.
     */
    public TextView button;


    public FormCCFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }


    @Override
    public void setupContentLayout(LinearLayout contentLayout) {
        super.setupContentLayout(contentLayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        TextView textView = new TextView(mContext);
        // Padding is 5 dp on the left and right and 1 dp on the top and bottom, converted to
        // pixels for the current screen.
        textView.setPadding(SizeUtils.dp2px(mContext,5.0F),SizeUtils.dp2px(mContext,1.0F),
                SizeUtils.dp2px(mContext,5.0F),SizeUtils.dp2px(mContext,1.0F));
        textView.setLayoutParams(params);
        textView.setBackgroundResource(R.drawable.selector_cc_member_clean);
        textView.setText("清除全部");
        textView.setTextColor(Color.parseColor("#00A0FF"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12.0F);
        this.button = textView;
        contentLayout.addView(button);
    }

    @Override
    public void setupBottomLayout(LinearLayout bottomLayout) {
        super.setupBottomLayout(bottomLayout);
        RecyclerView recyclerView1 = new RecyclerView(mContext);
        // Weight 1 against the icon's weight 0 makes the list, not the icon, absorb any spare or
        // missing space in the bottom layout.
        recyclerView1.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f));
        recyclerView1.setPadding(SizeUtils.dp2px(mContext, 0.0F), SizeUtils.dp2px(mContext, 0.0F),
                SizeUtils.dp2px(mContext, 0.0F), SizeUtils.dp2px(mContext, 10.0F));
        bottomLayout.addView(recyclerView1);

        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0f
        ));
        imageView.setImageResource(R.drawable.add_4_normal);
        // Bottom padding here is 20 raw pixels and is not converted from dp like the others.
        imageView.setPadding(0,0,0,20);
        bottomLayout.addView(imageView);

        this.imageView = imageView;
        this.recyclerView = recyclerView1;
    }




}
