/*
 * Shows a grid of chat members as avatar plus name. Each data item is either a user id string or
 * one of the markers "+" and "-" for the add and delete cells. User cells show the avatar and fill
 * in the name asynchronously from the user data manager. Marker cells show a fixed add or delete
 * icon and no name. A click on a user cell opens UserInfoActivity with the id, and a click on a
 * marker cell goes to the GroupOperateListener, if one is set. The group, when given, marks its
 * creator as admin and supplies the admin flag for deletion.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.controller.interfaces.IMChatConfig;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.UserInfoActivity;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ChatConfigAdapter extends CommonAdapter implements MultiItemTypeAdapter.OnItemClickListener {

    private Context context;
    /**
     * Null when the list-only constructor is used, in which case no creator mark is drawn.
     */
    private DBGroup group = null;
    @Override
    protected void convert(ViewHolder holder, Object o, int position){
        // Every item is cast to String, so the data list may hold only id strings and markers.
        bindMember(holder, (String)o, position);
    }



    private IMChatConfig.GroupOperateListener groupOperateListener;


    /**
     * Makes this adapter its own item click listener, so onItemClick below handles every tap.
     */
    private ChatConfigAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.context = context;
        setOnItemClickListener(this);
    }

    public void setGroupOperateListener(IMChatConfig.GroupOperateListener groupOperateListener) {
        this.groupOperateListener = groupOperateListener;
    }

    public ChatConfigAdapter(Context context, List<String> datas, DBGroup group) {
        this(context, R.layout.group_setting_item, datas);
        this.group = group;
        setOnItemClickListener(this);

    }

    public ChatConfigAdapter(Context context, List datas){
        this(context, R.layout.group_setting_item, datas);
        // Appends the "+" add cell after the given members, so it is always the last item.
        addPlusItem();
        setOnItemClickListener(this);
    }

    private void addPlusItem() {
        mDatas.add("+");
    }

    public List<String> getMembers() {
        // Returns the backing list, including a "+" marker if the list-only constructor added one.
        return mDatas;
    }

    protected void bindMember(ViewHolder holder, String item, int position) {
        // Holders are marked non-recyclable, so a pending name callback does not write into a view
        // that has been reused for another item.
        holder.setIsRecyclable(false);
        UserIconImageView userIconImageView = holder.getView(R.id.round_image_view);
        TextView textView = holder.getView(R.id.gv_text_view_item);
        boolean isUser = true;
        boolean isPlus = item.equals("+");
        boolean isMinus = item.equals("-");
        // Any item that is not exactly "+" or "-" counts as a user id and is later parsed as a
        // long.
        isUser = isPlus || isMinus ? false : true;

        if (isUser) {
            bindUserMember(item, holder);
        } else {
            int res;
            res = isPlus ? R.drawable.item_add : R.drawable.item_del;
            userIconImageView.setImageResource(res);
            userIconImageView.hideAdminView();
            textView.setVisibility(View.GONE);
        }

    }

    private void bindUserMember(final String item, ViewHolder holder) {
        UserIconImageView userIconImageView = holder.getView(R.id.round_image_view);
        final TextView textView = (TextView) holder.getView(R.id.gv_text_view_item);
        textView.setVisibility(View.VISIBLE);
        // The item must parse as a long; a non-numeric id throws NumberFormatException here.
        UserManager.getInstance().displayUserAvatar(userIconImageView, Long.parseLong(item));
        if(group != null){
            // The creator gets the admin mark when its value equals this id string.
            userIconImageView.setGroupAdmin(item.equals(group.getCreator()));
        }
        UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(item), new DMListener() {
            @Override
            public void onFinish(Object ret) {
                setUserName((DBUserInfo) ret);
            }

            void setUserName(DBUserInfo dbUserInfo) {
                if (dbUserInfo != null) {
                    textView.setText(dbUserInfo.getUsername());
                } else {
                    textView.setText("");
                }
            }
        });

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // inedx is true for the "+" cell. As in bindMember, an item is a user when it is neither
        // marker.
        boolean inedx = mDatas.get(position).equals("+");
        //进入用户信息界面
        boolean isMinus = mDatas.get(position).equals("-");
        boolean isUser = inedx || isMinus ? false : true;
        if (isUser) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("uid", (String) mDatas.get(position));
            context.startActivity(intent);
        }else if(groupOperateListener != null){
            if(inedx){
                // The add callback receives the whole backing list, markers included.
                groupOperateListener.addMember(mDatas);
            }else{
                // Any marker other than "+" is the "-" cell. This branch reads the group's admin
                // flag, so it needs the group passed to the constructor.
                groupOperateListener.delMember(group.isAdmin());
            }
        }

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long presses are not consumed.
        return false;
    }

}
