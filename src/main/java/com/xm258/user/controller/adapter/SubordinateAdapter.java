/*
 * List adapter for a subordinate tree: each row shows a user's avatar, name, checkbox and
 * subordinate count, and a row with subordinates opens another SubordinateActivity one level down.
 * Checked, disabled and unchecked states are read from and written to the user data manager rather
 * than kept in the adapter, so each change ends in notifyDataSetChanged to rebind the rows. In
 * single-choice mode a tap reports the choice straight to the checked listener instead of
 * toggling.
 */
package com.xm258.user.controller.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xm258.R;
import com.xm258.core.adapter.BasicAdapter;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.views.WidgetCheckBox;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.SubordinateActivity;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;

import java.util.ArrayList;
import java.util.List;

public class SubordinateAdapter extends BasicAdapter<UserItem, BaseViewHolder> {

    public SubordinateAdapter(List<UserItem> data) {
        super(R.layout.item_user_subordinate, data);
    }

    private void setChecked(WidgetCheckBox widgetCheckBox, UserItem userItem) {
        // Checked takes priority over disabled; an id that is disabled and not checked gets
        // setDisabled, and every other id is shown unchecked.
        if (UserManager.getInstance().getUserDataManager().isChecked(userItem.getId())) {
            widgetCheckBox.setChecked(true);
        } else if(UserManager.getInstance().getUserDataManager().isDisabled(userItem.getId())){
            widgetCheckBox.setDisabled();
        }else{
            widgetCheckBox.setChecked(false);
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, final UserItem item) {
        final WidgetCheckBox widgetCheckBox = (WidgetCheckBox) holder.getConvertView().findViewById(R.id.widget_checkbox);

        setChecked(widgetCheckBox, item);

        //头像
        final UserIconImageView uiiv_headview = (UserIconImageView) holder.getView(R.id.round_image_view);

        // Item ids must be numeric strings here, since Long.parseLong throws on any other value.
        UserManager.getInstance().displayUserAvatar(uiiv_headview, Long.parseLong(item.getId()));

        //姓名
        UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(item.getId()), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo result) {
                if (result != null) {
                    holder.setText(R.id.tv_name, result.getUsername());

                } else {

                    holder.setText(R.id.tv_name, "");
                }
            }
        });

        //下属员工个数
        holder.setText(R.id.tv_number, item.getTotal() > 0 ? String.valueOf(item.getTotal()) : "")
                .a(R.id.img_next, item.getTotal() > 0);

        //条目点击：有下属员工时进入下级列表，否则与checkBox点击相同
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getTotal() > 0) {
                    Intent intent = new Intent(mContext, SubordinateActivity.class);
                    intent.putExtra(SubordinateActivity.class.getSimpleName(), Long.valueOf(item.getId()));
                    // mContext is cast to SubordinateActivity, so this adapter works only inside
                    // that screen; leaderUid is passed on so each deeper level gets the same
                    // value.
                    intent.putExtra("leaderUid", ((SubordinateActivity)mContext).leaderUid);
                    mContext.startActivity(intent);

                } else {
                    setCheckBoxClick(item); //无下属员工
                }
            }
        });

        //checkBox操作事件
        holder.a(R.id.widget_checkbox, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckBoxClick(item);
            }
        });
    }

    private void setCheckBoxClick(UserItem item) {
        UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
        if (options != null && options.isSingle()) { //单选
            // Only an id for which isUnChecked is true gets reported, as a one-item list; any
            // other id does nothing.
            if (UserManager.getInstance().getUserDataManager().isUnChecked(item.getId())) {
                List<UserItem> list = new ArrayList<>();
                list.add(item);
                //直接调用完成选择回调
                UserManager.getInstance().getUserDataManager().getCheckedListener().onChecked(list, mContext);
            }
        } else {
            //多选或无设置
            if (UserManager.getInstance().getUserDataManager().isChecked(item.getId())) {
                UserManager.getInstance().getUserDataManager().removeChecked(item);
            } else if (UserManager.getInstance().getUserDataManager().isUnChecked(item.getId())) {
                UserManager.getInstance().getUserDataManager().addChecked(item);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Both methods only rebind the rows, because check state lives in the data manager; the
     * argument is ignored.
     */
    public void addChecked(UserItem userItem) {
        notifyDataSetChanged();
    }

    public void removeChecked(UserItem userItem) {
        notifyDataSetChanged();
    }
}
