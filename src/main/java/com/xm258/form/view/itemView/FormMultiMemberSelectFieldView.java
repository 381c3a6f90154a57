/*
 * Shows the users picked for a form field as a grid of avatars and names under the field, with an
 * add button in the field's content row. setupContentLayout creates the button, so
 * setAddClickListener and setAddButtonHidden need it to have run first. setupBottomLayout inflates
 * the grid and creates the list that the adapter shares by reference. setList then replaces that
 * list's contents, resizes the grid container by user count and refreshes the adapter.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.customView.UserGridView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;

import java.util.ArrayList;
import java.util.List;

public class FormMultiMemberSelectFieldView extends BaseFormFieldView {

    private UserGridView gridView;
    /**
     * Created in setupBottomLayout and shared with the adapter, so changes here show after
     * notifyDataSetChanged. getList returns this same live list.
     */
    private List<UserItem> list;
    private LinearLayout llyUser;
    private UserAdapter adapter;
    private ImageButton mAddButton;

    public FormMultiMemberSelectFieldView(Activity context, FormFragment formFragment){
        super(context, formFragment);
    }

    public List<UserItem> getList() {
        return list;
    }

    /**
     * Clears and refills the shared list rather than replacing it, which keeps the adapter's
     * reference valid. The container height is in raw pixels, in steps: 0 users collapse it to 0,
     * 1 to 6 give 200, 7 to 12 give 400, and more give 600. For example, 8 users get 400.
     */
    public void setList(List<UserItem> list) {
        this.list.clear();
        this.list.addAll(list);
        LinearLayout.LayoutParams lp;
        if (list.size() == 0) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        } else if (list.size() <= 6) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200);
        } else if (list.size() <= 12) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400);
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600);
        }
        llyUser.setLayoutParams(lp);
        notifyDataSetChanged();
    }

    @Override
    public void setupContentLayout(LinearLayout contentLayout) {
        super.setupContentLayout(contentLayout);
        mAddButton = new ImageButton(mContext);
        mAddButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.add_control));
        mAddButton.setBackgroundDrawable(null);
        mAddButton.setPadding(60,20,0,20);
        contentLayout.addView(mAddButton);
    }
    public void setAddClickListener(View.OnClickListener onClickListener){
        mAddButton.setOnClickListener(onClickListener);

    }

    public void setAddButtonHidden(boolean hidden){
        if(hidden){
            mAddButton.setVisibility(View.GONE);
        }else {
            mAddButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setupBottomLayout(LinearLayout mBottomLayout) {
        super.setupBottomLayout(mBottomLayout);
        View view = mContext.getLayoutInflater().inflate(R.layout.form_view_notify_user, mBottomLayout, true);
        gridView = (UserGridView) view.findViewById(R.id.gv_notify);
        llyUser = (LinearLayout) view.findViewById(R.id.lly_user);

        list = new ArrayList<>();
        adapter = new UserAdapter(list, mContext);
        gridView.setAdapter(adapter);
        gridView.setupParentView(mFormFragment.mRecyclerView);
    }

    /**
     * Does nothing until setupBottomLayout has created the adapter.
     */
    public void notifyDataSetChanged(){
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    class UserAdapter extends BaseAdapter{

        Context context;
        List<UserItem> valueList = new ArrayList<>();

        public UserAdapter(List<UserItem> list, Context ctx){
            valueList = list;
            context = ctx;
        }

        @Override
        public int getCount() {
            return valueList.size();
        }

        @Override
        public Object getItem(int position) {
            return valueList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are reused: a new view gets a ViewHolder stored as its tag, and a recycled view
            // reads that holder back.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_form_notify_user, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            UserItem userItem = valueList.get(position);
            // User ids are stored as strings but parsed as longs here and in the lookup below, so
            // a non-numeric id throws NumberFormatException.
            UserManager.getInstance().displayUserAvatar(holder.ivUserHead, Long.parseLong(userItem.getId()));
            holder.ivStatus.setVisibility(View.GONE);
            final ViewHolder viewHolder = holder;
            final String userId = userItem.getId();
            // Tagging the name view with the id and clearing its text lets the async callback
            // detect a row recycled for another user. It also stops an old name from showing while
            // the lookup runs.
            viewHolder.userName.setTag(userId);
            viewHolder.userName.setText("");
            UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(userItem.getId()), new DMListener<DBUserInfo>() {
                @Override
                public void onFinish(final DBUserInfo userInfo) {
                    // Writes the name only when the lookup found a user and the row still shows
                    // the same id.
                    if(userInfo!=null && userId.equals(viewHolder.userName.getTag())){
                        viewHolder.userName.setText(userInfo.getUsername());
                    }
                }
            });

            return convertView;
        }

        class ViewHolder{

            UserIconImageView ivUserHead;//头像
            ImageView ivStatus;//状态标识
            TextView userName;//名字

            public ViewHolder(View view){
                ivUserHead = (UserIconImageView) view.findViewById(R.id.iv_user_head);
                ivStatus = (ImageView) view.findViewById(R.id.iv_user_status);
                userName = (TextView) view.findViewById(R.id.tv_user_name);
            }
        }
    }


}
