/*
 * Backs the chat toolbar's grid of tool buttons and handles taps on them. The constructor picks
 * one of two fixed item lists, one with a vote entry for group chats and one without it otherwise,
 * and attaches an item-click listener to the given grid. In group mode each tap first loads the
 * group's info and runs the action only if the group is a normal one; otherwise it shows the
 * group's status text. Outside group mode a tap goes straight to handleItemClick. handleItemClick
 * dispatches on the item's title to a permission check, a screen launch or the red-packet manager,
 * and items with empty titles act as blank fillers.
 */
package com.xm258.im2.controller.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.file.controller.activity.ExFilePickerActivity;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.LocationActivity;
import com.xm258.im2.controller.activity.VoteCreateActivity;
import com.xm258.im2.controller.interfaces.GroupStatus;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.model.socket.IMRedPackageManager;
import com.xm258.workspace.oa.controller.activity.ShenPi2Activity;
import com.xm258.workspace.task.controller.activity.TaskMainActivity;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天工具栏网格菜单的适配器
 */

public class ChatGridMenuAdapter extends BaseAdapter {
    /**
     * Replaced as a whole by refreshItems. Both builders return eight entries, so the grid page
     * keeps the same number of cells in either mode.
     */
    private List<MenuItem2> menuItems = new ArrayList<>();
    private Activity activity;
    /**
     * Fixed at construction. It is read when choosing the item list and, through the click
     * listener, on every tap.
     */
    private boolean groupMode;

    public ChatGridMenuAdapter(Activity activity, int pagePosition, final GridView gridView, final String groupId, boolean groupMode) {
        this.activity = activity;

        this.groupMode = groupMode;

        // Must run before the listener is attached and before the grid asks for getCount, because
        // items are looked up by position on every tap.
        refreshItems();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Logger.d("点击了  ： " + position);

                if (groupMode){
                    // The group's state is looked up at tap time rather than at construction, so a
                    // change in the group since the chat opened is taken into account.
                    IMGroupManager.getInstance().getGroupInfo(groupId, new DMListener<DBGroup>() {
                        @Override
                        public void onFinish(DBGroup response) {
                            handleGroupInfo(response);
                        }

                        public void handleGroupInfo(DBGroup response) {
                            // A null response does nothing. A group that is not normal shows the
                            // text of the GroupStatus matching its quit type instead of running
                            // the action.
                            if (response != null) {
                                if (response.isNormalGroup()) {
                                    handleItemClick(menuItems.get(position).getTitle(), groupId);
                                } else {
                                    ToastUtils.show(GroupStatus.valueOf(response.getQuitType().intValue()).getStatus());
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // Errors go to DMListener's default onError, and the menu action is
                            // not run.
                            DMListener.super.onError(error);
                        }
                    });
                }else{
                    handleItemClick(menuItems.get(position).getTitle(), groupId);
                }

            }
        });
    }

    /**
     * Three real entries followed by five blank fillers, eight cells in total.
     */
    private List<MenuItem2> buildDefaultItems() {
        List<MenuItem2> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem2("文件", R.drawable.icon_file_1_im));
        menuItems.add(new MenuItem2("位置", R.drawable.icon_location_im));
        menuItems.add(new MenuItem2("红包", R.drawable.tool_icon_red_im));

        menuItems.add(new MenuItem2("", R.drawable.tool_icon_red_im));
        menuItems.add(new MenuItem2("", R.drawable.tool_icon_red_im));

        menuItems.add(new MenuItem2("", R.drawable.tool_icon_red_im));
        menuItems.add(new MenuItem2("", R.drawable.tool_icon_red_im));
        menuItems.add(new MenuItem2("", R.drawable.tool_icon_red_im));

        return menuItems;
    }

    /**
     * Four real entries, with the vote entry second, followed by four blank fillers, also eight
     * cells.
     */
    private List<MenuItem2> buildGroupItems() {
        List<MenuItem2> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem2("文件", R.drawable.icon_file_1_im));
        menuItems.add(new MenuItem2("投票", R.drawable.icon_vote_im));
        menuItems.add(new MenuItem2("位置", R.drawable.icon_location_im));

        menuItems.add(new MenuItem2("红包", R.drawable.tool_icon_red_im));

        menuItems.add(new MenuItem2("", R.drawable.tool_icon_red_im));

        menuItems.add(new MenuItem2("", R.drawable.tool_icon_red_im));
        menuItems.add(new MenuItem2("", R.drawable.tool_icon_red_im));
        menuItems.add(new MenuItem2("", R.drawable.tool_icon_red_im));

        return menuItems;
    }

    private void refreshItems() {
        menuItems.clear();

        if (groupMode) {
            // The builder's new list replaces the field, so the clear above only empties the
            // previous list object.
            menuItems = buildGroupItems();
        } else {
            menuItems = buildDefaultItems();
        }

    }

    private void handleItemClick(String title, String groupId) {

        // Blank filler cells have empty titles and are ignored here, so tapping them does nothing.
        if (TextUtils.isEmpty(title)) return;

        // Matching is on the visible title text. A title changed in a builder must also be changed
        // in its case here, or the tap falls through with no action.
        switch (title) {
            // The cast requires the host to be a BasicActivity. The picker opens only if external
            // storage permission is granted; denial does nothing.
            case "文件": {

                ((BasicActivity)activity).checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                    @Override
                    public void permissionAllow() {
                        Intent file_intent = new Intent(activity, ExFilePickerActivity.class);
                        file_intent.putExtra("needScrollKey",true);
                        // The picked file comes back through the hosting activity's
                        // onActivityResult with request code 259, so that activity is where the
                        // result is read.
                        activity.startActivityForResult(file_intent, 259);
                        // Passing zero for both animations makes the new screen appear without a
                        // transition.
                        activity.overridePendingTransition(0,0);
                    }

                    @Override
                    public void permissionForbid() {

                    }
                }, PermissionEnum.EXTERNAL_STORAGE.permission());

            }
            break;
            case "位置": {
                requestLocation();
            }
            ;
            break;
            case "红包": {

                // Requires a FragmentActivity host. It passes the constructor's group id whether
                // or not the adapter is in group mode.
                IMRedPackageManager.getInstance().intentToSendRedPackView((FragmentActivity) activity,groupId, 0);

            }
            ;
            break;
            case "投票": {
                VoteCreateActivity.start(activity,groupId,true);
            }
            ;
            break;
            case "审批": {
                Intent intent = new Intent(activity, ShenPi2Activity.class);
                intent.putExtra("show_head", false);
                intent.putExtra("needScrollKey",true);
                activity.startActivity(intent);
                activity.overridePendingTransition(0,0);
            }
            break;
            case "创建任务": {
                TaskMainActivity.start(activity,true);
            }
            ;
            break;
            case "发送邮件": {

            }
            ;
            break;
        }
    }

    /**
     * Opens the location screen only when location permission is granted; denial does nothing. As
     * with the file picker, the host must be a BasicActivity.
     */
    private void requestLocation() {
        ((BasicActivity)activity).checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
                //发送位置
                LocationActivity.start(activity, false,true);
            }

            @Override
            public void permissionForbid() {

            }
        }, PermissionEnum.LOCATION.permission());
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (null == convertView) {
            holder = new MenuViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.chat_gridviewitem, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_photo);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);

            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        // Filler items keep their cell but hide the icon and title with INVISIBLE rather than
        // GONE, so the grid spacing stays even.
        if (TextUtils.isEmpty(menuItems.get(position).getTitle())) {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.titleView.setVisibility(View.INVISIBLE);
            return convertView;
        }

        // Visibility is reset for real items because a recycled view may have last shown a hidden
        // filler.
        holder.icon.setVisibility(View.VISIBLE);
        holder.titleView.setVisibility(View.VISIBLE);
        holder.icon.setImageResource(menuItems.get(position).iconRes);

        holder.titleView.setText(menuItems.get(position).title);


        return convertView;
    }

    private class MenuViewHolder {
        ImageView icon;
        TextView titleView;
    }

    /**
     * The title doubles as the dispatch key in handleItemClick, and an empty title marks a filler
     * cell.
     */
    private static class MenuItem2 {
        private String title;
        private int iconRes;

        MenuItem2(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        public String getTitle() {
            return title;
        }
    }
}
