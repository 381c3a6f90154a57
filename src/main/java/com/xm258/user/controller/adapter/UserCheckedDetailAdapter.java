/*
 * Adapter for the checked-items detail list, binding each item by type: 1 as a user with avatar
 * and name, 2 as a department with a text badge and department name, 3 as a group chat with member
 * avatars and a name followed by the member count. Options are read once in the constructor and
 * used only to find user items that are preset as disabled. Department and group rows are filled
 * from asynchronous lookups, so such a row is not filled in when the lookup returns null.
 */
package com.xm258.user.controller.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xm258.R;
import com.xm258.core.adapter.BasicAdapter;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.view.GroupAvatorView;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.view.UserIconImageView;

import java.util.List;

public class UserCheckedDetailAdapter extends BasicAdapter<UserItem, BaseViewHolder> {

    private UserOptions userOptions;

    public UserCheckedDetailAdapter(List<UserItem> datas) {
        super(R.layout.item_user_checked, datas);

        userOptions = UserDataManager.getInstance().getOptions();
    }

    @Override
    protected void convert(final BaseViewHolder helper, UserItem item) {
        helper.a(R.id.iv_user_delete);
        helper.a(R.id.iv_user_delete, true);
        // For users, the delete control is set per item, depending on whether the id appears among
        // the options' disabled items; without options every user takes the not-disabled path.
        if (item.getType() == 1) {

             if(userOptions != null
                     && userOptions.disabledUserItemForId(item.getId()) != null) {
                 helper.a(R.id.iv_user_delete, false);

             }else{
                 helper.a(R.id.iv_user_delete, true);
             }
            // 用户
            helper.a(R.id.uiiv_headview, true);
            helper.a(R.id.group_avator_view, false);
            UserManager.getInstance().displayUserAvatar((UserIconImageView) helper.getView(R.id.uiiv_headview), Long.parseLong(item.getId()));
            // The user name is read synchronously, unlike the department and group lookups.
            helper.setText(R.id.tv_username, UserManager.getInstance().getUserDataManager().getMemberName(Long.parseLong(item.getId())));

        } else if(item.getType()==2) {

            // 部门
            UserManager.getInstance().getUserDataManager().getDepartment(item.getId().equals("")? 0 : Long.parseLong(item.getId()), new DMListener<DBDepartment>() {
                @Override
                public void onFinish(DBDepartment result) {

                    if(result != null) {

                        helper.a(R.id.uiiv_headview, true);
                        helper.a(R.id.group_avator_view, false);

                        ((UserIconImageView)helper.getView(R.id.uiiv_headview)).setTextHeadBackground("#D8D8D8");
                        ((UserIconImageView)helper.getView(R.id.uiiv_headview)).setText("部");
                        ((UserIconImageView)helper.getView(R.id.uiiv_headview)).setTextColor("#ffffff");
                        helper.setText(R.id.tv_username, result.getDept_name());
                    }
                }
            });
        } else if (item.getType() == 3) {

            // 群聊
            IMGroupManager.getInstance().getGroupInfo(item.getId(), new DMListener<DBGroup>() {
                @Override
                public void onFinish(DBGroup result) {
                    // A null group returns without changing the row's views.
                    if (result == null) {
                        return;
                    }

                    // 设置群聊头像
                    helper.a(R.id.uiiv_headview, false);
                    helper.a(R.id.group_avator_view, true);

                    ((GroupAvatorView) helper.getView(R.id.group_avator_view)).setGroupUsers(result.getCreator(), result.getMembers());

                    // 设置群聊名称
                    helper.setText(R.id.tv_username, result.getGName() + "(" + result.getMembers().size() + ")");
                }
            });
        }
    }
}
