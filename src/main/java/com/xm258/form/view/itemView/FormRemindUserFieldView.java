/*
 * Shows the people to remind in a grid. Each cell has an avatar, a name and a status icon for
 * whether that person is notified. setupBottomLayout inflates the grid and creates one list that
 * both the field and the adapter hold, so setList must run after it. setList copies users into
 * that list, sizes the wrapper by user count and stores a listener, and a grid item click passes
 * the whole list to that listener. Tapping an avatar flips that model's notify flag in place and
 * redraws the grid.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormRemindUserModel;
import com.xm258.form.view.customView.UserGridView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单 提醒谁
 */

public class FormRemindUserFieldView extends BaseFormFieldView implements AdapterView.OnItemClickListener {

    private UserGridView gvNotify;
    private LinearLayout llyUser;

    private NotifyUserAdapter adapter;
    /**
     * Created in setupBottomLayout and held by the adapter as well. setList refills it instead of
     * replacing it, so both keep seeing the same object.
     */
    private List<FormRemindUserModel> list;

    private SaveDataListener mListener;

    public FormRemindUserFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }

    public List<FormRemindUserModel> getList() {
        return list;
    }

    /**
     * Requires setupBottomLayout to have run first, because this.list and llyUser are set there.
     */
    public void setList(List<FormRemindUserModel> list,SaveDataListener mListener) {
        this.list.clear();
        this.list.addAll(list);
        this.mListener = mListener;


        //渲染控件
        LinearLayout.LayoutParams linearParams =null;

        // The height is set in raw pixels and grows in steps of six users, up to a cap. 0 users
        // gives 0 (hidden), 1–6 gives 200, 7–12 gives 400, and anything larger gives 600. For
        // example, 8 users give 400px.
        if (list.size() == 0) {
            linearParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
        }else if (list.size() <= 6){
            linearParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200);
        }else if (list.size() <= 12){
            linearParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400);
        }else {
            linearParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600);
        }

        llyUser.setLayoutParams(linearParams);


        // Redraws the grid, because the adapter reads the same list that was just refilled.
        notifyDataSetChanged();
    }

    @Override
    public void setupBottomLayout(LinearLayout mBottomView) {
        super.setupBottomLayout(mBottomView);

        View view = mContext.getLayoutInflater().inflate(R.layout.form_view_notify_user, mBottomView, true);

        gvNotify = (UserGridView) view.findViewById(R.id.gv_notify);
        llyUser = (LinearLayout) view.findViewById(R.id.lly_user);

        list = new ArrayList<>();
        adapter = new NotifyUserAdapter(list,mContext);

        gvNotify.setAdapter(adapter);
        gvNotify.setOnItemClickListener(this);

        gvNotify.setupParentView(mFormFragment.mRecyclerView);
    }

    public void notifyDataSetChanged(){
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener gets the live list, including any notify flags flipped by avatar taps.
        // Before setList has run there is no listener, so clicks do nothing.
        if (mListener!=null) {
            mListener.saveData(list);
        }
    }

    class NotifyUserAdapter extends BaseAdapter {

        /**
         * The empty list given here is replaced in the constructor by the list passed in.
         */
        List<FormRemindUserModel> valueList = new ArrayList<>();
        Context context;

        public NotifyUserAdapter(List<FormRemindUserModel> valueList, Context context) {
            this.valueList = valueList;
            this.context = context;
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
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A new cell is inflated only when there is no view to recycle. The holder is kept in
            // the view's tag so recycled cells skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_form_notify_user, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            /***************************数据填充**************************************/
            final FormRemindUserModel model = valueList.get(position);
            UserManager.getInstance().displayUserAvatar(holder.ivUserHead, model.getUid());
            holder.ivStatus.setImageResource(model.isNotify() ? R.drawable.icon_task_notify_check : R.drawable.icon_task_notify_add);

            final ViewHolder userHolder = holder;
            // The name is cleared and tagged with the current model before the asynchronous
            // lookup. A recycled cell therefore shows no stale name, and a late result for an
            // earlier model is ignored.
            userHolder.userName.setText("");
            userHolder.userName.setTag(model);
            UserManager.getInstance().getUserDataManager().getUserInfo(model.getUid(), new DMListener<DBUserInfo>() {
                @Override
                public void onFinish(DBUserInfo dbUserInfo) {
                    // The tag is compared by reference. Only a result for the model still bound to
                    // this cell sets the text.
                    if (dbUserInfo!=null && userHolder.userName.getTag() == model){
                        userHolder.userName.setText(dbUserInfo.getUsername());
                    }
                }
            });

            holder.ivUserHead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Flips the flag on the model in the shared list. The unqualified call here is
                    // the adapter's own notifyDataSetChanged, which redraws the status icon. The
                    // listener is not called.
                    model.setNotify(!model.isNotify());
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class ViewHolder {

            UserIconImageView ivUserHead;
            ImageView ivStatus;
            TextView userName;

            public ViewHolder(View view) {
                ivUserHead = (UserIconImageView) view.findViewById(R.id.iv_user_head);
                ivStatus = (ImageView) view.findViewById(R.id.iv_user_status);
                userName = (TextView) view.findViewById(R.id.tv_user_name);
            }
        }
    }

    /**
     * 保存数据
     */
    public interface SaveDataListener {

        /**
         * Receives the field's own list object, not a copy.
         */
        void saveData(List<FormRemindUserModel> list);
    }
}
