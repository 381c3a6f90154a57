/*
 * A member selection field with no avatar: it reuses the text field's bottom line and adds an add
 * button to the content area. setUserId stores the id as the view tag and asynchronously loads the
 * roster entry, writing its username into the inherited mText only if the tag still holds that id.
 * The previous text is not cleared, so passing null or an unknown id leaves the old name in place.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.database.entity.DBRosterEntity;

/***********************************************************
 * @Description : 无头像，内容为文字的成员选择
 ***********************************************************/

public class FormSimpleMemberSelectFieldView extends FormTxtFieldView{

    private TextView mTextView;
    private ImageButton mAddButton;

    public FormSimpleMemberSelectFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int defaultTopContentHeight() {
        return 44;
    }
    @Override
    public void setupContentLayout(LinearLayout contentLayout) {
        super.setupContentLayout(contentLayout);

        // The same borderless add button as the avatar variant, with padding in raw pixels; it
        // exists only after setupContentLayout, so the setters below need that call first.
        mAddButton=new ImageButton(mContext);
        mAddButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.add_control));
        mAddButton.setBackgroundDrawable(null);
        mAddButton.setPadding(60, 20, 0, 20);
        contentLayout.addView(mAddButton);
    }

    public void setAddClickListener(OnClickListener mOnClickListener){
        mAddButton.setOnClickListener(mOnClickListener);
    }

    public void setUserId(final Long userId) {
        // The tag holds the latest requested id; the callback compares against it.
        setTag(userId);
        if(userId != null) {
            HRDataManager.getInstance().getRosterMember(userId, new DMListener<DBRosterEntity>() {
                @Override
                public void onFinish(DBRosterEntity rosterEntity) {
                    // A result for an id that has since been replaced, for example 5 arriving
                    // after setUserId(7), is ignored, so only the newest request can set the text.
                    if(rosterEntity != null && userId.equals(getTag())) {
                        mText.setText(rosterEntity.getUsername());
                    }
                }
            });
        }
    }

    public void setAddButtonHidden(boolean hidden) {
        if (hidden) {
            mAddButton.setVisibility(GONE);
        } else {
            mAddButton.setVisibility(VISIBLE);
        }
    }

}
