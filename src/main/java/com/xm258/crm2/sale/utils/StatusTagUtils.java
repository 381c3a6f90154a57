package com.xm258.crm2.sale.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.crm2.sale.model.vo.TagsModel;

import java.util.List;

/**
 * Fills a row layout with the tags of a list item or a detail head: a drawable tag shows as an
 * image, a text tag as a small coloured label. The layout is cleared first and hidden when there is
 * no tag.
 */
public class StatusTagUtils {

    public static void showTags(List<TagsModel> tags, LinearLayout layout) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        Context context = layout.getContext();
        int gap = dp(context, 4);
        for (TagsModel tag : tags) {
            View view;
            if (tag.getResource() != 0) {
                ImageView image = new ImageView(context);
                image.setImageResource(tag.getResource());
                view = image;
            } else {
                TextView text = new TextView(context);
                text.setText(tag.getName());
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                text.setGravity(Gravity.CENTER);
                text.setPadding(gap, 0, gap, 0);
                if (tag.getTextColor() != 0) {
                    text.setTextColor(context.getResources().getColor(tag.getTextColor()));
                }
                if (tag.getBgColor() != 0) {
                    text.setBackgroundColor(context.getResources().getColor(tag.getBgColor()));
                }
                view = text;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = gap;
            params.gravity = Gravity.CENTER_VERTICAL;
            layout.addView(view, params);
        }
    }

    public static void showStatusTags(List<TagsModel> tags, LinearLayout layout) {
        showTags(tags, layout);
    }

    public static void showStatusTag(List<TagsModel> tags, LinearLayout layout) {
        showTags(tags, layout);
    }

    public static void showTagIcons(List<TagsModel> tags, LinearLayout layout) {
        showTags(tags, layout);
    }

    public static void bindTags(List<TagsModel> tags, LinearLayout layout) {
        showTags(tags, layout);
    }

    public static void bindContactTags(List<TagsModel> tags, LinearLayout layout) {
        showTags(tags, layout);
    }

    public static void addTagViews(List<TagsModel> tags, LinearLayout layout) {
        showTags(tags, layout);
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
