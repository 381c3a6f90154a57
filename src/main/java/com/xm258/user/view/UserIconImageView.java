/*
 * Avatar view built on NormalIconImageView. It inflates its own layout with a round image, a text
 * fallback, a corner badge, a dimission label and a name label below the avatar. After the
 * parent's handling, setupViewForInfo uses a DBUserInfo to drive the badge, the dimission label
 * and the name. The badge is shared between the leader mark and the group-admin mark, so whichever
 * setter runs last decides its image and visibility.
 */
package com.xm258.user.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.im2.view.NormalIconImageView;
import com.xm258.user.model.database.entity.DBUserInfo;

public class UserIconImageView extends NormalIconImageView {

    private ImageView img_right_bottom;
    private TextView tv_dimission;
    private TextView tv_user_name;

    public UserIconImageView(Context context) {
        super(context);
        init();
    }

    public UserIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor. It assigns the inherited img_circle_view and tv_circle_head
     * fields, which the image setters below rely on.
     */
    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_round_image_view, this);

        img_circle_view = (ImageView) findViewById(R.id.img_circle_head);
        tv_circle_head = (TextView) findViewById(R.id.tv_circle_head);
        img_right_bottom = (ImageView) findViewById(R.id.img_right_bottom);
        tv_dimission = (TextView) findViewById(R.id.tv_dimission);
        tv_user_name = (TextView) findViewById(R.id.user_header_name);
        tv_circle_head.setBackgroundResource(R.drawable.group_tv_name);
        // Posting defers sizing until after layout, when getHeight is known. The badge gets a 2:1
        // shape with a height of one third of the view's height. For example, a 90 px view gets a
        // 60 x 30 badge.
        post(new Runnable() {
            @Override
            public void run() {
                int height = getHeight() / 3;
                ViewGroup.LayoutParams layoutParams = img_right_bottom.getLayoutParams();
                layoutParams.width = height * 2;
                layoutParams.height = height;
                img_right_bottom.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void setImageResource(int resId) {
        // Showing the image and hiding the text fallback keeps only one of the two visible.
        img_circle_view.setVisibility(VISIBLE);
        tv_circle_head.setVisibility(GONE);
        img_circle_view.setImageResource(resId);
    }

    @Override
    public void setImageResource(String resId) {
        img_circle_view.setVisibility(VISIBLE);
        tv_circle_head.setVisibility(GONE);
        // The string is handed to ImageUtils.display as the image source rather than read as a
        // resource id.
        ImageUtils.display(getContext(), img_circle_view, resId);
    }

    @Override
    public void setTextSize(float size) {
        // Keeps the dimission label at the same text size as the inherited text.
        super.setTextSize(size);
        tv_dimission.setTextSize(size);
    }

    /**
     * 设置是否显示主管标识
     */
    public void setLeader(boolean isLeader) {
        // The manage drawable is set before the visibility check, so a badge last switched to the
        // group-owner image is reset even when it is being hidden.
        img_right_bottom.setImageResource(R.drawable.lab_manage);
        if (isLeader) {
            img_right_bottom.setVisibility(VISIBLE);
        } else {
            img_right_bottom.setVisibility(GONE);
        }
    }

    public void hideAdminView() {
        img_right_bottom.setVisibility(GONE);
    }

    /**
     * 设置是否是群主
     */
    public void setGroupAdmin(boolean isLeader) {
        if (isLeader) {
            img_right_bottom.setVisibility(VISIBLE);
            img_right_bottom.setImageResource(R.drawable.leader);
        } else {
            img_right_bottom.setVisibility(GONE);
        }
    }

    /**
     * 离职
     */
    public void setDimission(boolean isDimission) {
        if (isDimission) {
            tv_dimission.setVisibility(VISIBLE);
            tv_dimission.setBackgroundResource(R.drawable.textview_name);
            // The cast requires the textview_name background to be a GradientDrawable. A radius of
            // 100 rounds the label into a pill over a translucent fill.
            GradientDrawable gradientDrawable = (GradientDrawable) tv_dimission.getBackground();
            gradientDrawable.setCornerRadius(100);
            gradientDrawable.setColor(getResources().getColor(R.color.transparent_background));
        } else {
            tv_dimission.setVisibility(GONE);
        }

    }

    /**
     * 设置图像下面的姓名
     *
     * @param showUserName
     */
    public void setShowUserName(boolean showUserName) {
        if (showUserName) {
            tv_user_name.setVisibility(VISIBLE);
        } else {
            tv_user_name.setVisibility(GONE);
        }
    }

    /**
     * 设置图像下面的姓名
     * @param realName
     */
    public void setUserName(String realName) {
        // Null check on tv_user_name, which findViewById returns null for if the inflated layout
        // has no user_header_name view.
        if (tv_user_name != null)
            tv_user_name.setText(realName);
    }

    public void setUserNameTextSize(float textSize) {
        tv_user_name.setTextSize(textSize);
    }

    @Override
    protected float getTextBackgroundDrawableCornerRadius(){
        // A radius this large fully rounds the text-fallback background.
        return 200;
    }

    @Override
    protected void setupViewForInfo(DBUserInfo userInfo) {
        super.setupViewForInfo(userInfo);
        // Only a value of exactly 1 counts as true for is_leader and is_delete.
        setLeader(userInfo.getIs_leader() == 1);
        setDimission(userInfo.getIs_delete() == 1);
        setUserName(userInfo.getUsername());
    }

    @Override
    protected String fetchUrlFinalString() {
        // Suffix handed to the parent class: an x-oss-process query that resizes to fill 100 x 100
        // and crops a circle of radius 100.
        return "?x-oss-process=image/resize,m_fill,h_100,w_100/circle,r_100";
    }
}
