/*
 * Feeds an animated expandable list of approvals, where each group is a MyApprovalListBean and its
 * children are the DBApprovalList rows in that bean's item list. The public refreshData either
 * replaces the groups (page 0) or merges a later page into them by grouptype. It then rebuilds
 * childrenMap, keyed by group position, and asks the list to redraw. The child count comes from
 * childrenMap, while getGroupView and getRealChildView read rows straight from the group beans.
 * Each child row picks its avatar, name line, status text and icon from sourceType and the group's
 * grouptype, and names and form titles are written into the view holder from DMListener callbacks.
 * setHighlights supplies replacement text for titles and user names, and a click on a row opens a
 * detail screen.
 */
package com.xm258.workspace.oa.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.db.bean.DBForm;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.manager.FormManager;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.mail.adapter.widget.ExpandableItemIndicator;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.oa.controller.activity.ApprovalDetailActivity;
import com.xm258.workspace.oa.model.bean.ApprovalStatusENum;
import com.xm258.workspace.oa.model.bean.MyApprovalListBean;
import com.xm258.workspace.oa.model.db.bean.DBApprovalList;
import com.xm258.workspace.oa.utils.ApprovalUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApprovalListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Caches a group header's views and is stored as the row view's tag, so a recycled header is
     * rebound without calling findViewById again.
     */
    public class GroupViewHolder {
        ExpandableItemIndicator indicator;
        //请假，出差等
        TextView titleText;
        //个数
        TextView countText;

    }


    /**
     * Caches a child row's views and is stored as the row view's tag. Every field is overwritten
     * or left alone on each bind, so a recycled row keeps any value that a later bind does not
     * set.
     */
    public class ChildViewHolder {
        UserIconImageView headIcon;
        //出差申请-xxx
        TextView titleText;
        //时间
        TextView timeText;
        //审批详情内容
        TextView contentText;
        //审批状态刚图片
        ImageView statusIcon;
        /**
         * Shows the status name beside statusIcon. Branches that hide one of the two also hide the
         * other.
         */
        TextView statusText;

        //更多layout
        RelativeLayout moreLayout;
        //更多文本
        TextView moreText;
        //更多箭头
        TextView moreIcon;

        //自定义字段
        LinearLayout customFieldLayout;

    }

    /**
     * Group beans in display order. The index in this list is the group position used by every
     * view, count and click method below.
     */
    private List<MyApprovalListBean> groups;
    /**
     * Scratch list that refreshData reassigns once per group. After a refresh it refers to the
     * copy made for the last group.
     */
    private List<DBApprovalList> items;

    private String activityClassName;
    /**
     * Maps a group position to a copy of that group's items, rebuilt on every refreshData. It is
     * used only for child counts.
     */
    private Map<Integer, List<DBApprovalList>> childrenMap;
    private Context context;

    /**
     * Selects the branch taken in getRealChildView and bindTitle. Any other value shows no status
     * and only the title.
     */
    private int sourceType;//0：我审批；1：我发起；2：抄送我人

    // The titles and member names that a search coloured, shown in place of their plain text.
    private Map<String, CharSequence> highlights = new HashMap<>();

    /**
     * A null activityClassName makes row clicks open ApprovalDetailActivity with separate extras.
     * A non-null name is loaded by reflection on each click instead.
     */
    public ApprovalListAdapter(Context context, int sourceType, String activityClassName){
        groups = new ArrayList<>();
        childrenMap = new HashMap<>();
        items = new ArrayList<>();
        this.context = context;
        this.sourceType = sourceType;
        this.activityClassName = activityClassName;
    }

    /**
     * Page 0 replaces all groups with list, so list must be non-null then, and clears the
     * children. A later page is merged by grouptype. An unseen grouptype is appended, an existing
     * grouptype 1 has its item list replaced, and any other existing grouptype is ignored.
     * Example: groups [type 0, type 1] and a page [type 1 with 3 rows, type 2] give [type 0, type
     * 1 now holding those 3 rows, type 2].
     */
    public void refreshData(List<MyApprovalListBean> list, int page, final ExpandableListView expandableListView){


        if(page == 0){

            groups.clear();
            groups.addAll(list);

            items.clear();

            childrenMap.clear();
        }else if(list != null && list.size() > 0){

            for(MyApprovalListBean listData : list){

                // The inner loop does not break, so a match always leaves tempListBean equal to
                // listData itself.
                MyApprovalListBean tempListBean = null;
                boolean isHaveGroup = false;

                for(MyApprovalListBean myApproval : groups){
                    if(myApproval.getGrouptype() == listData.getGrouptype()){
                        tempListBean = listData;
                        isHaveGroup = true;

                    }
                }

                // Only grouptype 1 is refreshed in place. A repeated grouptype 0 from a later page
                // leaves the existing group's rows untouched.
                if(!isHaveGroup){
                    groups.add(listData);
                }else if(tempListBean != null && tempListBean.getGrouptype() == 1){

                    for(MyApprovalListBean listApproval: groups){
                        if(listApproval.getGrouptype() == tempListBean.getGrouptype()){
                            listApproval.setItembean(tempListBean.getItembean());
                        }
                    }


                }

            }

        }


        // Every group gets a fresh list, so each map entry owns its own copy. A group with a null
        // or empty item list is still mapped to an empty list, which gives it a count of 0.
        for(int groupposition = 0; groupposition < groups.size(); groupposition++){
            List<DBApprovalList> approvalLists = groups.get(groupposition).getItembean();

            items = new ArrayList<>();

            if(approvalLists != null && approvalLists.size() > 0){
                for(int childposition = 0; childposition < approvalLists.size(); childposition++){
                    items.add(approvalLists.get(childposition));
                }
            }

            childrenMap.put(groupposition, items);
        }

        // Redraws through the private overload, which only notifies the list.
        refreshData(groups, expandableListView);
    }

    /**
     * Shows the groups now held: the list redraws its rows.
     */
    private void refreshData(List<MyApprovalListBean> list, ExpandableListView expandableListView) {
        notifyDataSetChanged();
    }

    /**
     * Replaces the map that highlighted reads, so it must not be null. Nothing is redrawn here, so
     * new highlights show on the next bind or refresh.
     */
    public void setHighlights(Map<String, CharSequence> highlights) {
        this.highlights = highlights;
    }

    /**
     * Matches the whole text exactly. Example: with {"Leave" → coloured "Leave"}, "Leave" returns
     * the coloured sequence and "Trip" returns "Trip" unchanged.
     */
    private CharSequence highlighted(String text) {
        return highlights.containsKey(text) ? highlights.get(text) : text;
    }

    /**
     * Empties all three collections before notifying, so the group count and every child count
     * drop to 0 together.
     */
    public void clearData(final ExpandableListView expandableListView) {

        groups.clear();

        childrenMap.clear();

        items.clear();

        refreshData(groups, expandableListView);
    }

    /**
     * Scans every map entry for the one whose key equals groupPosition and returns the size of its
     * list. The count reflects the last refreshData, and is 0 for a position that refreshData
     * never mapped.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        int count = 0;
        if (childrenMap != null) {
            Iterator<Map.Entry<Integer, List<DBApprovalList>>> iterator = childrenMap
                    .entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Integer, List<DBApprovalList>> entry = iterator.next();

                int key = entry.getKey();
                List<DBApprovalList> values = entry.getValue();

                if (key == groupPosition) {
                    count = values.size();
                }
            }

        }
        return count;
    }

    @Override
    public int getGroupCount() {

        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupBean(groupPosition);
    }

    /**
     * Goes straight to List.get, so a position outside the groups list throws
     * IndexOutOfBoundsException.
     */
    public MyApprovalListBean getGroupBean(int groupPosition) {
        MyApprovalListBean itemBean = groups.get(groupPosition);
        return itemBean;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is just the position. Because hasStableIds is false, the list does not expect ids
        // to stay tied to the same group after the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Builds or reuses a header view and shows the group name and its current row count.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;
        if(convertView == null){
            groupViewHolder = new GroupViewHolder();

            convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_approval_group, parent, false);

            groupViewHolder.indicator = (ExpandableItemIndicator)convertView.findViewById(R.id.indicator);
            groupViewHolder.titleText = (TextView)convertView.findViewById(R.id.tv_approval_group_title);
            groupViewHolder.countText = (TextView)convertView.findViewById(R.id.tv_approval_group_num);

            convertView.setTag(groupViewHolder);
        }else {
            groupViewHolder = (GroupViewHolder)convertView.getTag();
        }

        // Set on every bind because a recycled header still shows the previous group's expanded
        // state.
        groupViewHolder.indicator.setExpandedState(isExpanded, false);

        MyApprovalListBean approvalListBean = groups.get(groupPosition);

        String groupname = approvalListBean.getGroupname();
        groupViewHolder.titleText.setText(groupname);

        // The count comes from the bean's own item list, not childrenMap, so getItembean must be
        // non-null here.
        int itembeanSize = approvalListBean.getItembean().size();
        groupViewHolder.countText.setText(itembeanSize + "");

        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list. Taps are instead handled by the click
        // listener that getRealChildView sets on each row view.
        return false;
    }


    /**
     * Rows are read from the group bean at groupPosition. Status, name and title are chosen by
     * sourceType and grouptype, and the title, time, click target and custom fields are bound
     * afterwards for every source type.
     */
    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {

        final ChildViewHolder childViewHolder;
        if(convertView == null){
            childViewHolder = new ChildViewHolder();
            convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_approval_child, parent, false);

            childViewHolder.headIcon = (UserIconImageView)convertView.findViewById(R.id.circle_image_head);
            childViewHolder.titleText = (TextView)convertView.findViewById(R.id.tv_approval_item_title);
            childViewHolder.timeText = (TextView)convertView.findViewById(R.id.tv_approval_item_time);
            childViewHolder.contentText = (TextView)convertView.findViewById(R.id.tv_approval_child_content);
            childViewHolder.statusIcon = (ImageView)convertView.findViewById(R.id.tv_approval_child_icon);
            childViewHolder.statusText = (TextView)convertView.findViewById(R.id.tv_approval_child_status);


            childViewHolder.moreLayout = (RelativeLayout)convertView.findViewById(R.id.ll_approval_group_more);
            childViewHolder.moreText = (TextView)convertView.findViewById(R.id.tv_approval_more);
            childViewHolder.moreIcon = (TextView)convertView.findViewById(R.id.tv_approval_group_more_icon);


            childViewHolder.customFieldLayout = (LinearLayout)convertView.findViewById(R.id.ll_custom_field);

            convertView.setTag(childViewHolder);
        }else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Hidden on every bind; nothing in this method makes it visible again.
        childViewHolder.moreLayout.setVisibility(View.GONE);


        MyApprovalListBean approvalListBean = groups.get(groupPosition);


        // An empty item list skips all binding, so the row is returned with whatever a recycled
        // view last showed.
        if(approvalListBean.getItembean().size() > 0){

            final DBApprovalList approvalList = groups.get(groupPosition).getItembean().get(childPosition);

            //头像
            String mUserId = approvalList.getUid();
            // The uid string is parsed as a long, so a non-numeric uid throws
            // NumberFormatException.
            ApprovalUtils.displayUserAvatar(childViewHolder.headIcon, Long.parseLong(mUserId));



            //标题前端显示点
            if(sourceType == 2 && approvalList.getIs_read() != null && approvalList.getIs_read() == 0){
                // An unread dot appears only for sourceType 2 rows whose is_read is 0. The dot is
                // drawn left of the title with 5 px of padding and sized to the drawable's minimum
                // size.
                Drawable drawable = context.getResources().getDrawable(R.drawable.lab_point);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                childViewHolder.titleText.setCompoundDrawablePadding(5);
                childViewHolder.titleText.setCompoundDrawables(drawable, null, null, null);
            }else {
                // Clearing the left drawable matters for recycled rows, which could otherwise keep
                // a previous row's unread dot.
                Drawable drawable = null;
                childViewHolder.titleText.setCompoundDrawables(drawable, null, null, null);
            }

            //审批状态处理
            if(sourceType == 0){

                // sourceType 0, grouptype 0: the name shown is that of the first approve_info
                // entry whose status is 1. No name is loaded when no entry has status 1 or its uid
                // is empty.
                if(approvalListBean.getGrouptype() == 0){

                    DBApprovalList.ApprovalDetailApprovalInfo approvalDetailApprovalInfo = null;

                    if(approvalList.getApprove_info() != null && approvalList.getApprove_info().size() >0){
                        Iterator<DBApprovalList.ApprovalDetailApprovalInfo> iterator = approvalList.getApprove_info().iterator();

                        while(iterator.hasNext()){
                            DBApprovalList.ApprovalDetailApprovalInfo approvalInfo = iterator.next();
                            if(approvalInfo.getStatus() == 1){
                                approvalDetailApprovalInfo = approvalInfo;
                                break;
                            }
                        }
                    }

                    if(approvalDetailApprovalInfo != null && !TextUtils.isEmpty(approvalDetailApprovalInfo.getUid())){

                        // The callback writes into the holder captured at bind time, so the name
                        // appears whenever the user lookup finishes.
                        ApprovalUtils.loadUserInfo(Long.valueOf(Long.parseLong(approvalDetailApprovalInfo.getUid())), new DMListener() {
                            @Override
                            public void onFinish(Object obj) {
                                bindUserName((DBUserInfo) obj);
                            }

                            private void bindUserName(DBUserInfo userInfo) {
                                childViewHolder.contentText.setText(userInfo.getUsername());
                            }
                        } );

                    }

                    //待审核
                    childViewHolder.statusText.setText("");
                    childViewHolder.statusText.setTextColor(Color.parseColor(""));
                    childViewHolder.statusIcon.setImageResource(R.drawable.waiting);

                }else if(approvalListBean.getGrouptype() == 1){

                    DBApprovalList.ApprovalDetailApprovalInfo approvalDetailApprovalInfo = null;

                    // For a row status of 5 or 7 the applicant's own name is shown. Otherwise the
                    // loop below keeps the last entry before the first status-1 entry. Example:
                    // entry statuses [4, 2, 1, 0] pick the status-2 entry. If the first entry
                    // already has status 1, nothing is picked and no name is loaded.
                    if(approvalList.getStatus() == 5
                            || approvalList.getStatus() == 7){

                        ApprovalUtils.loadUserInfo(Long.valueOf(Long.parseLong(approvalList.getUid())), new DMListener() {
                            @Override
                            public void onFinish(Object obj) {
                                bindUserName((DBUserInfo) obj);
                            }

                            private void bindUserName(DBUserInfo userInfo) {
                                childViewHolder.contentText.setText(userInfo.getUsername());
                            }
                        } );

                    } else if(approvalList.getApprove_info() != null && approvalList.getApprove_info().size() > 0){

                        Iterator<DBApprovalList.ApprovalDetailApprovalInfo> iterator = approvalList.getApprove_info().iterator();

                        while(iterator.hasNext()){
                            DBApprovalList.ApprovalDetailApprovalInfo approvalInfo = iterator.next();
                            if(approvalInfo.getStatus() == 1){
                                break;
                            }else {
                                approvalDetailApprovalInfo = approvalInfo;
                            }

                        }
                    }


                    if(approvalDetailApprovalInfo != null && !TextUtils.isEmpty(approvalDetailApprovalInfo.getUid())){

                        ApprovalUtils.loadUserInfo(Long.valueOf(Long.parseLong(approvalDetailApprovalInfo.getUid())), new DMListener() {
                            @Override
                            public void onFinish(Object obj) {
                                bindUserName((DBUserInfo) obj);
                            }

                            private void bindUserName(DBUserInfo userInfo) {
                                childViewHolder.contentText.setText(userInfo.getUsername());
                            }
                        } );

                    }

                    // The name, colour and icon all come from the enum entry for the row's status,
                    // looked up by its string form. statusOf is called once for each of the three
                    // values.
                    ApprovalStatusENum statusENum =ApprovalStatusENum.statusOf(String.valueOf(approvalList.getStatus()));
                    String statusName = statusENum.getName();
                    childViewHolder.statusText.setText(statusName);
                    childViewHolder.statusText.setTextColor(Color.parseColor(ApprovalStatusENum.statusOf(String.valueOf(approvalList.getStatus())).getColor()));
                    childViewHolder.statusIcon.setImageResource(ApprovalStatusENum.statusOf(String.valueOf(approvalList.getStatus())).getDrawable());

                    childViewHolder.statusText.setVisibility(View.VISIBLE);
                    childViewHolder.statusIcon.setVisibility(View.VISIBLE);

                }


            }else if(sourceType == 1) {


                    // For sourceType 1 the name line always shows the applicant, looked up from
                    // the row's uid, whatever the grouptype.
                    ApprovalUtils.loadUserInfo(Long.valueOf(Long.parseLong(approvalList.getUid())), new DMListener() {
                        @Override
                        public void onFinish(Object obj) {
                            bindUserName((DBUserInfo) obj);
                        }

                        private void bindUserName(DBUserInfo userInfo) {
                            childViewHolder.contentText.setText(userInfo.getUsername());
                        }
                    } );




                // Grouptype 0 shows the waiting icon. Both status views are made visible
                // explicitly because another branch may have hidden them on a recycled row.
                if(approvalListBean.getGrouptype() == 0){

                    childViewHolder.statusIcon.setVisibility(View.VISIBLE);
                    childViewHolder.statusText.setVisibility(View.VISIBLE);
                    //待审核
                    childViewHolder.statusText.setText("");
                    childViewHolder.statusText.setTextColor(Color.parseColor(""));
                    childViewHolder.statusIcon.setImageResource(R.drawable.waiting);

                }else if(approvalListBean.getGrouptype() == 1){

                    // Looks for the approval entry whose uid equals the current user's id. The
                    // loop does not break, so the last matching entry wins.
                    DBApprovalList.ApprovalDetailApprovalInfo approvalDetailApprovalInfo = null;


                    if(approvalList.getApprove_info() != null && approvalList.getApprove_info().size() > 0){

                        for(DBApprovalList.ApprovalDetailApprovalInfo approvalDetailApprovalInfoo: approvalList.getApprove_info()){
                            //判断是否是自己的审批信息
                            if(approvalDetailApprovalInfoo.getUid().equals(ApprovalUtils.getCurrentUserId())){
                                approvalDetailApprovalInfo = approvalDetailApprovalInfoo;
                            }
                        }

                    }

                    // statusName stays null when no entry matches or its status equals neither the
                    // REJECT nor the COMPLETE code. setText(null) then shows empty text, and the
                    // icon keeps whatever the row last held.
                    String statusName = null;
                    if(approvalDetailApprovalInfo != null){
                        if(String.valueOf(approvalDetailApprovalInfo.getStatus()).equals(ApprovalStatusENum.REJECT.getCode())){
                            statusName = "";
                            childViewHolder.statusText.setTextColor(Color.parseColor(""));
                            childViewHolder.statusIcon.setImageResource(ApprovalStatusENum.REJECT.getDrawable());
                        }else if(String.valueOf(approvalDetailApprovalInfo.getStatus()).equals(ApprovalStatusENum.COMPLETE.getCode())){
                            statusName = "";
                            childViewHolder.statusText.setTextColor(Color.parseColor(""));
                            childViewHolder.statusIcon.setImageResource(ApprovalStatusENum.COMPLETE.getDrawable());
                        }


                    }
                    childViewHolder.statusText.setVisibility(View.VISIBLE);
                    childViewHolder.statusIcon.setVisibility(View.VISIBLE);

                    childViewHolder.statusText.setText(statusName);




                }



            }else if(sourceType == 2){

                // Holds the approval entry whose status decides the icon below. It is filled only
                // in the grouptype 1 branch.
                DBApprovalList.ApprovalDetailApprovalInfo approvalDetailApprovalInfo = null;

                //待我审批
                if(approvalListBean.getGrouptype() == 0){

                    // Grouptype 0 shows the applicant's name and hides both status views.
                    ApprovalUtils.loadUserInfo(Long.valueOf(Long.parseLong(approvalList.getUid())), new DMListener() {
                        @Override
                        public void onFinish(Object obj) {
                            bindUserName((DBUserInfo) obj);
                        }

                        private void bindUserName(DBUserInfo userInfo) {
                            childViewHolder.contentText.setText(userInfo.getUsername());
                        }
                    } );


                    childViewHolder.statusIcon.setVisibility(View.GONE);
                    childViewHolder.statusText.setVisibility(View.GONE);

                    //已审批
                }else if(approvalListBean.getGrouptype() == 1){

                    // Keeps the latest entry whose status is not 1 and stops at the first status-1
                    // entry. If the first entry has status 1, that entry is kept instead. Example:
                    // statuses [4, 1, 0] pick the status-4 entry, [1, 4] pick the status-1 entry,
                    // and [4, 3] pick the status-3 entry.
                    if(approvalList.getApprove_info() != null && approvalList.getApprove_info().size() > 0){

                        for(DBApprovalList.ApprovalDetailApprovalInfo approvalDetailApprovalInfoo: approvalList.getApprove_info()){

                            if(approvalDetailApprovalInfoo.getStatus() !=1){
                                approvalDetailApprovalInfo = approvalDetailApprovalInfoo;

                            }

                            if(approvalDetailApprovalInfo == null){
                                approvalDetailApprovalInfo = approvalDetailApprovalInfoo;
                            }

                            if(approvalDetailApprovalInfoo.getStatus() == 1){

                                break;
                            }

                        }

                    }

                    if(approvalDetailApprovalInfo != null && !TextUtils.isEmpty(approvalDetailApprovalInfo.getUid())){
                        ApprovalUtils.loadUserInfo(Long.valueOf(Long.parseLong(approvalDetailApprovalInfo.getUid())), new DMListener() {
                            @Override
                            public void onFinish(Object obj) {
                                bindUserName((DBUserInfo) obj);
                            }

                            private void bindUserName(DBUserInfo userInfo) {
                                childViewHolder.contentText.setText(userInfo.getUsername());
                            }
                        } );
                    }



                    //已撤销
                    if(approvalList.getStatus() == 7){
                        // The row status takes precedence over the picked entry, checked in the
                        // order 7 first, then 5. Only when the row status is neither does the
                        // entry's own status choose the icon.
                        childViewHolder.statusText.setText("");
                        childViewHolder.statusText.setTextColor(Color.parseColor(""));
                        childViewHolder.statusIcon.setImageResource(R.drawable.cancellation_1);
                    }else if(approvalList.getStatus() == 5){
                        //已驳回
                        childViewHolder.statusText.setText("");
                        childViewHolder.statusText.setTextColor(Color.parseColor(""));
                        childViewHolder.statusIcon.setImageResource(R.drawable.reject_1);
                    }else if(approvalDetailApprovalInfo != null) {
                        //待审批
                        if(Integer.valueOf(approvalDetailApprovalInfo.getStatus()) == 1){
                            childViewHolder.statusText.setText("");
                            childViewHolder.statusText.setTextColor(Color.parseColor(""));
                            childViewHolder.statusIcon.setImageResource(R.drawable.waiting);
                        }
                        //已转交
                        if(Integer.valueOf(approvalDetailApprovalInfo.getStatus()) == 2){
                            childViewHolder.statusText.setText("");
                            childViewHolder.statusText.setTextColor(Color.parseColor(""));
                            childViewHolder.statusIcon.setImageResource(R.drawable.waiting);
                        }
                        //已拒绝
                        if(Integer.valueOf(approvalDetailApprovalInfo.getStatus()) == 3){
                            childViewHolder.statusText.setText("");
                            childViewHolder.statusText.setTextColor(Color.parseColor(""));
                            childViewHolder.statusIcon.setImageResource(R.drawable.reject_1);
                        }
                        //已通过
                        if(Integer.valueOf(approvalDetailApprovalInfo.getStatus()) == 4){
                            childViewHolder.statusText.setText("");
                            childViewHolder.statusText.setTextColor(Color.parseColor(""));
                            childViewHolder.statusIcon.setImageResource(R.drawable.agreed_1);
                        }
                        //审批已撤回
                        if(Integer.valueOf(approvalDetailApprovalInfo.getStatus()) == 5){
                            childViewHolder.statusText.setText("");
                            childViewHolder.statusText.setTextColor(Color.parseColor(""));
                            childViewHolder.statusIcon.setImageResource(R.drawable.withdraw);
                        }
                    }

                    childViewHolder.statusText.setVisibility(View.VISIBLE);
                    childViewHolder.statusIcon.setVisibility(View.VISIBLE);
                }

            }



            //标题处理
            if(!TextUtils.isEmpty(approvalList.getTitle())){
                // A non-empty title is bound directly. Otherwise the title is taken from the form
                // this approval was made with.
                bindTitle(approvalList.getTitle(), Long.valueOf(approvalList.getUid()), childViewHolder);
            }else {
                //表单数据库匹配搜索
                FormManager.getInstance().getFormDataManager().getFormByFormClassId(0, new DMListener() {
                    @Override
                    public void onFinish(Object object) {
                        // Fetches the forms for class id 0 and matches them by comparing form_id
                        // with the form id's string form. With no match the title stays null when
                        // passed to bindTitle. With no forms, nothing is bound and the recycled
                        // title remains.
                        List<DBForm> forms = (List<DBForm>) object;
                        if(forms != null && forms.size() > 0){

                            String title = null;

                            Iterator<DBForm> formIterator = forms.iterator();
                            while (formIterator.hasNext()){
                                DBForm old = formIterator.next();

                                if (approvalList.getForm_id().equals(String.valueOf(old.getId()))){
                                    title = old.getTitle();
                                    break;
                                }
                            }

                            bindTitle(title, Long.valueOf(approvalList.getUid()), childViewHolder);

                        }
                    }
                });

            }

            //审批申请时间
            if(approvalList.getInsert_time() >0){
                // The time is set only when insert_time is positive. Otherwise timeText keeps the
                // recycled row's text.
                String formateTime = CommonUtils.formatDateHourMinute(approvalList.getInsert_time());
                childViewHolder.timeText.setText(formateTime);
            }
            //单个审批点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The named class is resolved on every click, and the whole approval row is
                    // passed under "approval_data".
                    if(activityClassName != null){
                        try {
                            Intent intent =new Intent(context, Class.forName(activityClassName));
                            intent.putExtra("approval_data", approvalList);
                            context.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            // A class that cannot be found is only printed, so the click then
                            // opens nothing.
                            e.printStackTrace();

                        }
                    }else {
                        // The default screen receives the group position, the row's id and the
                        // source type as separate extras, plus the same unread check used for the
                        // title dot.
                        Intent intent = new Intent(context, ApprovalDetailActivity.class);
                        intent.putExtra("groupid", groupPosition);
                        intent.putExtra("childid", approvalList.getId());
                        //标记是否已读
                        intent.putExtra("", sourceType == 2 && approvalList.getIs_read() != null && approvalList.getIs_read() == 0);
                        intent.putExtra("sourceType", sourceType);
                        context.startActivity(intent);
                    }

                }
            });


            //自定义字段
            if(approvalList.getCustom_list_fields() != null){

                // Cleared before adding so that a recycled row does not pile up the previous row's
                // fields. The clearing happens only when the list is non-null.
                childViewHolder.customFieldLayout.removeAllViews();

                for(int position = 0; position < approvalList.getCustom_list_fields().size(); position++){

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    // Puts a 3 dp top margin between stacked field lines, converted to pixels for
                    // this context.
                    layoutParams.setMargins(0, SizeUtils.dp2px(context, 3), 0, 0);
                    TextView textView = new TextView(context);
                    textView.setTextSize(12);
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    textView.setTextColor(Color.parseColor(""));

                    // Uses "title:value" only when both parts are non-empty. Otherwise the two are
                    // joined with no colon. Example: "Days" and "3" give "Days:3", while "Days"
                    // and "" give "Days".
                    if((approvalList.getCustom_list_fields().get(position).getField_title() != null && !(approvalList.getCustom_list_fields().get(position).getField_title()).equals(""))
                            && (approvalList.getCustom_list_fields().get(position).getValue() != null && !(approvalList.getCustom_list_fields().get(position).getValue()).equals(""))){

                        textView.setText(approvalList.getCustom_list_fields().get(position).getField_title() + ":" + approvalList.getCustom_list_fields().get(position).getValue());
                    }else {
                        textView.setText(approvalList.getCustom_list_fields().get(position).getField_title() + approvalList.getCustom_list_fields().get(position).getValue());
                    }

                    textView.setLayoutParams(layoutParams);

                    childViewHolder.customFieldLayout.addView(textView);
                }
            }
        }

        return convertView;

    }

    /**
     * sourceType 0 shows the title alone. sourceType 1 and 2 look up the user by uid and show the
     * name followed by the title. Any other value shows the title alone, run through highlighted.
     */
    private void bindTitle(final String title, final Long uid, final ChildViewHolder childViewHolder){
        if(sourceType == 0){
            // TextUtils.concat keeps the spans of a highlighted CharSequence, which converting it
            // to a String would drop.
            childViewHolder.titleText.setText(TextUtils.concat("", highlighted(title)));
        }else if(sourceType == 1 || sourceType == 2) {
            UserDataManager.getInstance().getUserInfo(uid, new DMListener() {
                @Override
                public void onFinish(Object obj) {
                    bindUserName((DBUserInfo) obj);
                }

                private void bindUserName(DBUserInfo userInfo) {
                    // The name and the title are each run through highlighted, so a search can
                    // colour either one independently.
                    childViewHolder.titleText.setText(TextUtils.concat(highlighted(userInfo.getUsername()), "", highlighted(title)));
                }
            } );
        }else {
            childViewHolder.titleText.setText(highlighted(title));
        }
    }
}
