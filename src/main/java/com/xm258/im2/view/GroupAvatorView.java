/*
 * Shows a group icon either as two member avatars in stacked head layouts or as a single round
 * avatar. The constructors read the styleable flag, inflate the widget and cache the three image
 * views and three head layouts. setGroupUsers moves the leader to the front and calls setUsers,
 * which chooses the two-head or the round form by list size. Avatars are loaded through
 * UserManager from ids parsed as longs.
 */
package com.xm258.im2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.xm258.R;
import com.xm258.user.UserManager;
import com.xm258.user.view.UserIconImageView;

import java.util.List;

public class GroupAvatorView extends RelativeLayout {

    private UserIconImageView firstHeadImage;
    private UserIconImageView secondHeadImage;
    private UserIconImageView roundHeadImage;

    private RelativeLayout firstHeadLayout;
    private RelativeLayout secondHeadLayout;
    private RelativeLayout thirdHeadLayout;

    private boolean roundEnabled = false;

    /**
     * This constructor runs initAttributes without an attribute set, so the defaults apply.
     */
    public GroupAvatorView(Context context) {
        super(context);
        initAttributes(null);
    }

    public GroupAvatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public GroupAvatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {

        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.GroupAvatorView);

        // Index 0 is the first attribute in the GroupAvatorView styleable; it reads true when the
        // XML does not set it.
        roundEnabled = arr.getBoolean(0, true);

        // Inflation happens after the attribute read and attaches the widget layout to this view,
        // so the findViewById calls below find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_group_avator, this);

        firstHeadImage = (UserIconImageView)findViewById(R.id.headimage_group_1);
        secondHeadImage = (UserIconImageView)findViewById(R.id.headimage_group_2);
        roundHeadImage = (UserIconImageView)findViewById(R.id.group_round_image_view);

        thirdHeadLayout = (RelativeLayout)findViewById(R.id.rl_head_3);
        secondHeadLayout = (RelativeLayout)findViewById(R.id.rl_head_2);
        firstHeadLayout = (RelativeLayout)findViewById(R.id.rl_head_1);

        firstHeadImage.setTextSize(10);
        secondHeadImage.setTextSize(10);
        roundHeadImage.setTextSize(10);
    }

    /**
     * users must not be null, because its size is read right away.
     */
    public void setUsers(List<String> users) {

        if (users.size() >= 2) {

            String firstUserID = users.get(0);
            String secondUserID = "";

            // Picks the first non-empty id that differs from the first entry, skipping duplicates
            // of the first member: for ["7", "7", "9"] the second head shows user 9.
            for (String userID : users) {
                if (!TextUtils.isEmpty(userID) && !userID.equals(firstUserID)) {
                    secondUserID = userID;
                    break;
                }
            }

            // When no distinct second id exists, as for ["7", "7"], no avatar is requested, yet
            // the three head layouts are still made visible below.
            if (!TextUtils.isEmpty(firstUserID) && !TextUtils.isEmpty(secondUserID)) {
                UserManager.getInstance().displayUserAvatar(firstHeadImage, Long.parseLong(firstUserID));
                UserManager.getInstance().displayUserAvatar(secondHeadImage, Long.parseLong(secondUserID));
            }

            roundHeadImage.setVisibility(View.GONE);

            firstHeadLayout.setVisibility(View.VISIBLE);
            secondHeadLayout.setVisibility(View.VISIBLE);
            thirdHeadLayout.setVisibility(View.VISIBLE);

        } else if (users.size() == 1){

            //获取圆形view  即底部 居中 的view 头像为第一个
            UserManager.getInstance().displayUserAvatar(roundHeadImage, Long.parseLong(users.get(0)));
            roundHeadImage.setVisibility(View.VISIBLE);
            roundHeadImage.setImageResource(R.drawable.head_default);
            roundHeadImage.setLeader(false);

            firstHeadLayout.setVisibility(View.GONE);
            secondHeadLayout.setVisibility(View.GONE);
            thirdHeadLayout.setVisibility(View.GONE);

        } else {

            //获取圆形view  即底部 居中 的view
            roundHeadImage.setImageResource(R.drawable.head_default);
            roundHeadImage.setLeader(false);

            // The round image is shown with the default head.
            roundHeadImage.setVisibility(View.VISIBLE);
            firstHeadLayout.setVisibility(View.GONE);
            secondHeadLayout.setVisibility(View.GONE);
            thirdHeadLayout.setVisibility(View.GONE);
        }
    }

    public void setGroupUsers(String leaderId, List<String> members){
        // Moves the leader to the front so they fill the first head, unless the id is "25"; the
        // caller's list is reordered in place.
        if (members.contains(leaderId) && !leaderId.equals("25")){
            members.remove(leaderId);
            members.add(0, leaderId);
        }
        setUsers(members);
    }
}
