/*
 * Lists group members with avatar, name and an optional checkbox, and changes what a click does
 * according to mode. Mode 0 opens the member's profile. Mode 3 reports the member's name to
 * OnClickMemberListener. Any other mode, including mode 1 where no checkbox is shown, toggles the
 * member in checkedIds, tells UserCheckedListener and redraws the list. Names load asynchronously
 * from the user data manager, and a user id of "0" is handled without a lookup. addChecked and
 * removeChecked let callers change checkedIds from outside.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xm258.R;
import com.xm258.core.adapter.BasicAdapter;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.views.WidgetCheckBox;
import com.xm258.im2.controller.bean.GroupMember;
import com.xm258.im2.controller.interfaces.UserCheckedListener;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.UserInfoActivity;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupMembersAdapter extends BasicAdapter {
    private UserCheckedListener userCheckedListener;
    /**
     * Starts at 0, the profile-opening mode, until setMode is called. setMode does not redraw the
     * list.
     */
    private int mode;

    @Override
    protected void convert(BaseViewHolder holder, Object o){
        // Every item is cast to GroupMember, so the list may hold only those.
        bindMember(holder, (GroupMember) o);
    }

    /**
     * Checked user ids as Long. Membership decides each checkbox and which way a click toggles.
     */
    private Set<Long>  checkedIds = new HashSet<>();
    private Context context;


    public GroupMembersAdapter(List<GroupMember> data, Context context) {
        super(R.layout.item_im_group_members, data);
        this.context = context;

    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUserCheckedListener(UserCheckedListener userCheckedListener) {

        this.userCheckedListener = userCheckedListener;
    }

    public void setOnClickMemberListener(OnClickMemberListener clickMemberListener) {
        this.clickMemberListener = clickMemberListener;
    }

    private OnClickMemberListener clickMemberListener;

    public void addChecked(Long uid) {
        checkedIds.add(uid);
    }


    public void removeChecked(Long uid) {
        checkedIds.remove(uid);
    }

    public interface OnClickMemberListener {
        void onClick(String uid);
    }

    protected void bindMember(BaseViewHolder holder, final GroupMember item) {
        // The checkbox is shown in every mode except 0, 1 and 3. Mode 1 hides it even though its
        // clicks still toggle checkedIds.
        boolean show = mode != 0 && mode != 3 &&  mode != 1;
        holder.a(R.id.widget_checkbox, show);
        WidgetCheckBox checkBox = holder.getView(R.id.widget_checkbox);
        // Ids are strings converted to Long for the lookup, so each id must be numeric.
        checkBox.setChecked(checkedIds.contains(Long.valueOf(item.getUserId())));

        UserIconImageView userIconImageView = holder.getConvertView().findViewById(R.id.round_image_view);
        UserManager.getInstance().displayUserAvatar(userIconImageView, Long.parseLong(item.getUserId()));
       // The admin mark is set only when getIsAdmin returns 1.
       if(item.getIsAdmin() == 1){
           userIconImageView.setGroupAdmin(true);
       }

        // Id "0" skips the name lookup, but the avatar call above still runs with id 0.
        if(item.getUserId().equals("0")) {
            holder.setText(R.id.tv_username, "");
        }else {
            UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(item.getUserId()), new DMListener() {
                @Override
                public void onFinish(Object ret) {
                    setUserName((DBUserInfo) ret);
                }

                void setUserName(DBUserInfo dbUserInfo) {
                    // The name is set only when a record comes back; otherwise the text is left
                    // unchanged.
                    if(dbUserInfo != null) {
                        holder.setText(R.id.tv_username, dbUserInfo.getUsername());
                    }
                }
            });
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 单选 or 多选
                if(mode == 0){
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("uid",item.getUserId());
                    context.startActivity(intent);
                } else if(mode == 3 && clickMemberListener != null) {
                    if(item.getUserId().equals("0")) {
                        clickMemberListener.onClick("");
                    }else{
                        // This path looks the user up through UserUtils, and the listener is
                        // called only when a record is found.
                        UserUtils.getUserInfo(Long.parseLong(item.getUserId()), new DMListener() {
                            @Override
                            public void onFinish(Object ret) {
                                setUserName((DBUserInfo) ret);
                            }

                            void setUserName(DBUserInfo dbUserInfo) {
                                if(dbUserInfo != null) {
                                    clickMemberListener.onClick(dbUserInfo.getUsername());
                                }
                            }
                        });
                    }
                } else {
                    // Removes the id if it is present, otherwise adds it, and reports the member
                    // to userCheckedListener, which must be set for these modes.
                    if(checkedIds.contains(Long.valueOf(item.getUserId()))) {
                        removeChecked(Long.valueOf(item.getUserId()));
                        userCheckedListener.onRemoveItem(item);
                    } else {
                        addChecked(Long.valueOf(item.getUserId()));
                        userCheckedListener.onAddItem(item);
                    }

                    // A full redraw, so every checkbox reflects the updated checkedIds.
                    GroupMembersAdapter.this.notifyDataSetChanged();
                }
            }
        });


    }


}
