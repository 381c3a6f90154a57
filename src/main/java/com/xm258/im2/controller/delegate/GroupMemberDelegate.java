/*
 * Renders one cell of the group member grid for type-1 items. bindMemberView casts the item to
 * ChatMemberItem and passes its member id, the avatar view and the name view to bindMemberAvatar.
 * bindMemberAvatar treats "+" and "-" as add and delete action cells and any other id as a numeric
 * user id. For a user, the avatar is loaded through UserManager and the name is fetched
 * asynchronously, with a tag on the name view deciding whether a late result may still be shown.
 * Every tap goes to the optional ChatSettingOperateListener.
 */
package com.xm258.im2.controller.delegate;

import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.controller.bean.ChatMemberItem;
import com.xm258.im2.controller.bean.TypedItem;
import com.xm258.im2.controller.interfaces.ChatSettingOperateListener;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.telnozo.log.Logger;

public class GroupMemberDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
    private ChatSettingOperateListener listener;

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindMemberView(holder, (TypedItem) o, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isMemberType((TypedItem) item, position);
    }

    public GroupMemberDelegate(ChatSettingOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.group_setting_item;
    }


    public boolean isMemberType(TypedItem item, int pos) {
        // Logs the type on every call. The adapter consults this method while choosing a delegate,
        // so it writes one log line per check.
        Logger.d(" DRPSalesItem.getType() ==> " + item.getType());
        return item.getType() == 1;
    }

    public void bindMemberView(ViewHolder holder, TypedItem item, int pos) {
        final ChatMemberItem DRPSalesItem = (ChatMemberItem) item;
        Logger.d(" DRPSalesItem ==> " + DRPSalesItem);

        UserIconImageView images = (UserIconImageView) holder.getView(R.id.round_image_view);
        final TextView gvItem = (TextView) holder.getView(R.id.gv_text_view_item);
        String memberId = DRPSalesItem.getMemberId();
        bindMemberAvatar(memberId, images, gvItem);
    }

    private void bindMemberAvatar(final String memberId, UserIconImageView images, final TextView gvItem) {
        // A switch on a String compares with equals, so a null member id throws
        // NullPointerException here.
        switch (memberId) {
            case "+":
                images.setImageResource(R.drawable.icon_add_circle);
                // Action cells hide the admin badge and the name because they stand for no user.
                images.hideAdminView();
                gvItem.setVisibility(View.GONE);
                images.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.addMember();
                        }
                    }
                });
                break;
            case "-":
                images.setImageResource(R.drawable.icon_delete);
                images.hideAdminView();
                gvItem.setVisibility(View.GONE);
                images.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.deleteMember();
                        }
                    }
                });

                break;
            default:
                // Visibility is restored here because a reused view may last have been bound as a
                // "+" or "-" cell, which hid the name.
                gvItem.setVisibility(View.VISIBLE);
                // Long.parseLong throws NumberFormatException for any id that is not a decimal
                // long, so every id other than "+" and "-" must be numeric.
                UserManager.getInstance().displayUserAvatar(images, Long.parseLong(memberId));
                // The name arrives asynchronously and is written to the TextView captured at bind
                // time, only while that TextView is still bound to this member.
                gvItem.setTag(memberId);
                UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(memberId), new DMListener<DBUserInfo>() {
                    @Override
                    public void onFinish(DBUserInfo successMsg) {
                        if (!memberId.equals(gvItem.getTag())) {
                            return;
                        }
                        showMemberName(successMsg);
                    }

                    public void showMemberName(DBUserInfo userInfo) {
                        if (userInfo != null) {
                            gvItem.setText(userInfo.getUsername());
                        } else {
                            // A missing user clears the name, so a reused view does not keep the
                            // previous member's text.
                            gvItem.setText("");
                        }
                    }
                });
                // The listener receives the raw string id, which is the same value parsed for the
                // avatar and the name lookup above.
                images.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickMember(memberId);
                        }
                    }
                });
                break;
        }
    }

}
