/*
 * Draws a group icon as a grid of up to nine member avatars in three rows. The constructors
 * inflate the grid and cache the nine image cells and three row layouts. setGroupUsers moves the
 * leader to the front, stores the list and calls setUsers, which hides everything and then picks
 * one show method by member count. The show methods build on each other: each reveals the rows and
 * cells of the next smaller count and then adds one more. All of them read member ids from the
 * stored users field, parse them as longs and hand them to UserUtils to load each avatar.
 */
package com.xm258.im2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.im2.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupAvaterView extends LinearLayout{

    private View rootView;

    private NormalIconImageView topLeftImage;    //最上面一排 最左边的头像
    private NormalIconImageView topMiddleImage;    //最上面一排 最中的头像
    private NormalIconImageView topRightImage;     //最上面一排 最右的头像
    private NormalIconImageView middleLeftImage;
    private NormalIconImageView middleMiddleImage;
    private NormalIconImageView middleRightImage;
    private NormalIconImageView bottomLeftImage;
    private NormalIconImageView bottomMiddleImage;
    private NormalIconImageView bottomRightImage;

    private LinearLayout topLayout;
    private LinearLayout middleLayout;
    private LinearLayout bottomLayout;

    /**
     * Only setGroupUsers assigns this field. The show methods read ids from here, not from
     * setUsers' argument, so a direct setUsers call chooses the layout from its argument but draws
     * the ids stored earlier.
     */
    private List<String> users = new ArrayList<>();

    public GroupAvaterView(Context context) {
        super(context);
        initViews(context);
    }

    public GroupAvaterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GroupAvaterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the inflated layout becomes a child of this view, and the
        // returned rootView is this view itself.
        rootView = inflater.inflate(R.layout.view_group_avator, this, true);

        topLeftImage = findImageView(R.id.iv_top_left);
        topMiddleImage = findImageView(R.id.iv_top_middle);
        topRightImage = findImageView(R.id.iv_top_right);
        middleLeftImage = findImageView(R.id.iv_middle_left);
        middleMiddleImage = findImageView(R.id.iv_middle_middle);
        middleRightImage = findImageView(R.id.iv_middle_right);

        bottomLeftImage = findImageView(R.id.iv_bottom_left);
        bottomMiddleImage = findImageView(R.id.iv_bottom_middle);
        bottomRightImage = findImageView(R.id.iv_bottom_right);

        topLayout = (LinearLayout)rootView.findViewById(R.id.lly_top);
        middleLayout = (LinearLayout)rootView.findViewById(R.id.lly_middle);
        bottomLayout = (LinearLayout)rootView.findViewById(R.id.lly_bottom);
    }

    /**
     * Looks up one grid cell and sets its text size to 10; initViews applies this to all nine
     * cells.
     */
    private NormalIconImageView findImageView(int resID){
        NormalIconImageView imageView = (NormalIconImageView)rootView.findViewById(resID);
        imageView.setTextSize(10);
        return imageView;
    }

    public void setUsers(List<String> userIds){
        // Starting with every row and cell hidden lets each show method turn on only what it
        // needs, so a reused view never keeps cells from a larger earlier group.
        hideAllAvatars();
        // A null list leaves the whole grid hidden.
        if (userIds == null){
            return ;
        }
        switch (userIds.size()){
            // An empty list shares the one-avatar path, which shows the default head because the
            // stored list does not hold exactly one id.
            case 0:
                showOneAvatar();
                break;
            case 1:
                showOneAvatar();
                break;
            case 2:
                showTwoAvatars();
                break;
            case 3:
                showThreeAvatars();
                break;
            case 4:
                showFourAvatars();
                break;
            case 5:
                showFiveAvatars();
                break;
            case 6:
                showSixAvatars();
                break;
            case 7:
                showSevenAvatars();
                break;
            case 8:
                showEightAvatars();
                break;
            // Nine or more members all use the nine-cell layout; ids past index 8 are not drawn.
            default:
                showNineAvatars();
                break; 
        }
    }

    private void showTopLayout(){
        topLayout.setVisibility(View.VISIBLE);
    }

    private void showMiddleLayout(){
        // Each row helper also shows the rows above it, so showing the bottom row reveals all
        // three.
        showTopLayout();
        middleLayout.setVisibility(View.VISIBLE);
    }

    private void showBottomLayout(){
        showMiddleLayout();
        bottomLayout.setVisibility(View.VISIBLE);
    }
    private void showOneAvatar(){
        showTopLayout();
        topLeftImage.setVisibility(View.VISIBLE);
        // Only a stored list of exactly one id gets a real avatar; any other size, including zero,
        // gets the default head.
        if (users.size() == 1){
            UserUtils.displayNormalAvatar(topLeftImage, Long.parseLong(users.get(0)));
        }else {
            topLeftImage.setImageResource(R.drawable.head_default);
        }
    }     //显示一个

    private void showTwoAvatars(){       //显示两个
        // Two members use two rows of one cell each: user 0 in the top left and user 1 in the
        // middle left.
        showMiddleLayout();
        topLeftImage.setVisibility(View.VISIBLE);
        middleLeftImage.setVisibility(View.VISIBLE);
        UserUtils.displayNormalAvatar(topLeftImage, Long.parseLong(users.get(0)));
        UserUtils.displayNormalAvatar(middleLeftImage, Long.parseLong(users.get(1)));
    }

    private void showThreeAvatars(){      //显示三个
        // The first four ids fill top left 0, middle left 1, top middle 2 and middle middle 3.
        // Five adds the middle right cell and six adds the top right, giving two rows of three.
        showTwoAvatars();
        topMiddleImage.setVisibility(View.VISIBLE);
        UserUtils.displayNormalAvatar(topMiddleImage, Long.parseLong(users.get(2)));
    }

    private void showFourAvatars(){      //显示四个
        showThreeAvatars();
        middleMiddleImage.setVisibility(View.VISIBLE);
        UserUtils.displayNormalAvatar(middleMiddleImage,Long.parseLong(users.get(3)));
    }

    private void showFiveAvatars(){     //显示五个
        showFourAvatars();
        middleRightImage.setVisibility(View.VISIBLE);
        UserUtils.displayNormalAvatar(middleRightImage,Long.parseLong(users.get(4)));
    }

    private void showSixAvatars(){    //显示六个
        showFiveAvatars();
        topRightImage.setVisibility(View.VISIBLE);
        UserUtils.displayNormalAvatar(topRightImage,Long.parseLong(users.get(5)));
    }

    private void showSevenAvatars(){   //显示七个
        // Seven members switch to three rows. The six-member setup runs first; then the right-hand
        // cells of the top and middle rows are hidden, and users 4, 5 and 6 go into the bottom
        // row. That leaves users 0 and 2 on top and users 1 and 3 in the middle.
        showBottomLayout();
        showSixAvatars();
        topRightImage.setVisibility(View.GONE);
        middleRightImage.setVisibility(View.GONE);
        bottomLeftImage.setVisibility(View.VISIBLE);
        bottomMiddleImage.setVisibility(View.VISIBLE);
        bottomRightImage.setVisibility(View.VISIBLE);
        UserUtils.displayNormalAvatar(bottomLeftImage, Long.parseLong(users.get(4)));
        UserUtils.displayNormalAvatar(bottomMiddleImage, Long.parseLong(users.get(5)));
        UserUtils.displayNormalAvatar(bottomRightImage, Long.parseLong(users.get(6)));
    }

    private void showEightAvatars(){
        showSevenAvatars();
        // The middle right cell, hidden by the seven-member step, is reused for user 7, replacing
        // the image user 4 was given there earlier.
        middleRightImage.setVisibility(View.VISIBLE);
        UserUtils.displayNormalAvatar(middleRightImage, Long.parseLong(users.get(7)));
    }

    private void showNineAvatars(){     //九个
        showEightAvatars();
        // The top right cell likewise returns for user 8, completing a full three-by-three grid.
        topRightImage.setVisibility(View.VISIBLE);
        UserUtils.displayNormalAvatar(topRightImage, Long.parseLong(users.get(8)));
    }

    private void hideAllAvatars(){
        topLayout.setVisibility(View.GONE);
        middleLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        topLeftImage.setVisibility(View.GONE);
        topMiddleImage.setVisibility(View.GONE);
        topRightImage.setVisibility(View.GONE);
        middleLeftImage.setVisibility(View.GONE);
        middleMiddleImage.setVisibility(View.GONE);
        middleRightImage.setVisibility(View.GONE);
        bottomLeftImage.setVisibility(View.GONE);
        bottomMiddleImage.setVisibility(View.GONE);
        bottomRightImage.setVisibility(View.GONE);
    }

    public void setGroupUsers(String leaderId, List<String> members){
        // Moves the leader to index 0 so the top left cell shows them, unless the leader id is the
        // string "25". The caller's list is reordered in place and then kept as the stored users
        // list.
        if (members.contains(leaderId) && !leaderId.equals("25")){
            members.remove(leaderId);
            members.add(0, leaderId);
        }
        users = members;
        setUsers(users);
    }

}
