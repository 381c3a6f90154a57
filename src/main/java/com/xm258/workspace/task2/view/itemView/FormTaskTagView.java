/*
 * Form row that lays out task tags as wrapped pill labels instead of a single text line.
 * setupTextView builds a TagFlowLayout whose adapter is bound to this view's own tags list.
 * setupTagData refills that same list and notifies the adapter rather than creating a new one.
 * setupTextView must therefore run before setupTagData, or tags and tagLayout are still null.
 */
package com.xm258.workspace.task2.view.itemView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormTxtFieldView;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.workspace.task2.model.db.bean.DBTaskTag;
import com.xm258.workspace.task2.view.TagLabelTextView;
import com.xm258.workspace.utils.flowlayout.FlowLayout;
import com.xm258.workspace.utils.flowlayout.TagAdapter;
import com.xm258.workspace.utils.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FormTaskTagView extends FormTxtFieldView {

    private TagFlowLayout tagLayout;
    private List<DBTaskTag> tags;

    @Override
    public void setupTextView(LinearLayout flexboxLayout) {
        TagFlowLayout tagFlowLayout = new TagFlowLayout(mContext);
        flexboxLayout.addView(tagFlowLayout);
        // The adapter keeps this list instance, so later code must change it in place rather than
        // reassign it.
        tags = new ArrayList<>();
        tagFlowLayout.setAdapter(new TagAdapter(tags) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                return createTagItemView(parent, position, (DBTaskTag) o);
            }
        });
        this.tagLayout = tagFlowLayout;
    }

    public void setupTagData(List<DBTaskTag> list) {
        this.tags.clear();
        if (list != null) {
            this.tags.addAll(list);
        }
        tagLayout.getAdapter().notifyDataChanged();
    }

    private TextView createTagView(DBTaskTag tag) {
        TagLabelTextView textView = new TagLabelTextView(mContext);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTitle(tag.getName(), tag.getColor());
        // The text color is set after setTitle, while the pill and dot colors are applied later by
        // the posted runnable.
        textView.setTextColor(getResources().getColor(R.color.text_dark_gray));
        textView.setTextSize(10);
        // Padding is 6dp on each side and 2dp top and bottom, converted to pixels.
        int paddingSize = SizeUtils.dp2px(mContext, 2);
        textView.setPadding(3 * paddingSize, paddingSize, 3 * paddingSize, paddingSize);
        return textView;
    }

    public View createTagItemView(FlowLayout parent, int i, DBTaskTag tag) {
        TextView tagView = createTagView(tag);
        return tagView;
    }

    public FormTaskTagView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }
}
