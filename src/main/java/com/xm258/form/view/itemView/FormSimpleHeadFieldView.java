/*
 * A form field whose content area holds an add button and whose bottom area shows one member's
 * avatar and name. setupContentLayout and setupBottomLayout create these widgets, so
 * setAddClickListener, setAddButtonHidden and setUserId must only be called after them, since they
 * use the fields set there. setUserId hides the member row, stores the id as the view tag, and
 * shows the row again only when the asynchronous lookup returns a user whose id still matches the
 * tag.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;

public class FormSimpleHeadFieldView extends BaseFormFieldView {

    private ImageButton mAddButton;

    private UserIconImageView userIconImageView;

    private TextView mTextView;
    public FormSimpleHeadFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int defaultTopContentHeight() {
        return 44;
    }

    @Override
    public void setupContentLayout(LinearLayout contentLayout) {
        super.setupContentLayout(contentLayout);

        mAddButton=new ImageButton(mContext);
        mAddButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.add_control));
        // The background is removed so only the add icon is drawn; the padding below is in raw
        // pixels, 60 on the left and 20 above and below.
        mAddButton.setBackgroundDrawable(null);
        mAddButton.setPadding(60, 20, 0, 20);
        contentLayout.addView(mAddButton);
    }

    @Override
    public void setupBottomLayout(LinearLayout bottomLayout) {
        super.setupBottomLayout(bottomLayout);
        // With attachToRoot true, inflate returns bottomLayout itself, so the lookups below search
        // the whole bottom area.
        View mView = mContext.getLayoutInflater().inflate(R.layout.view_member_group, bottomLayout, true);
        userIconImageView = (UserIconImageView) mView.findViewById(R.id.round_image_view);
        mTextView = (TextView) mView.findViewById(R.id.gv_text_view_item);
    }

    public void setAddClickListener(OnClickListener mOnClickListener){
        mAddButton.setOnClickListener(mOnClickListener);
    }

    public void setUserId(final Long userId) {
        // Both views are hidden first, so a member from an earlier call is not shown while the
        // lookup runs, or at all if it returns nothing.
        userIconImageView.setVisibility(GONE);
        mTextView.setVisibility(GONE);
        // The tag records the most recent id requested and is what the callback checks against.
        setTag(userId);
        if(userId != null) {
            UserManager.getInstance().getUserDataManager().getUserInfo(userId, new DMListener<DBUserInfo>() {
                @Override
                public void onFinish(DBUserInfo userInfo) {
                    // The tag check drops stale results: after setUserId(5) then setUserId(7), a
                    // late answer for 5 sees tag 7 and changes nothing; after setUserId(null)
                    // every pending answer is dropped.
                    if(userInfo != null && userId.equals(getTag())) {
                        userIconImageView.setVisibility(VISIBLE);
                        mTextView.setVisibility(VISIBLE);
                        UserManager.getInstance().displayUserAvatar(userIconImageView,userInfo.getId());
                        mTextView.setText(userInfo.getUsername());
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
