/*
 * Renders a filter panel as a list of titled groups, each holding a grid of checkbox options
 * backed by the shared dataLists, so the list adapter, every grid adapter and the pickers all read
 * and change the same AdvanceBean objects in place. The group at expandedIndex is multi-select and
 * can show an add button that opens a contact or subordinate picker to refill that group; every
 * other group is single-select. A group whose last option is a selected "自定义" (custom) entry shows
 * begin and end date fields, which write into the public create or due time fields.
 * getSelectedData then gathers the selected options per group and stamps each custom option with a
 * "begin,end" id after checking those times.
 */
package com.xm258.view.dropdownmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.xm258.view.dropdownmenu.interfaces.ViewBaseAction;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ViewAdvanceSort extends RelativeLayout implements ViewBaseAction {

    private Context mContext;
    private ListView listView;
    private AdvanceSortListAdapter sortAdapter;
    /**
     * One inner list of options per group, matched by index with titles; the adapters and pickers
     * change these beans and lists in place.
     */
    private List<List<AdvanceBean>> dataLists;
    private String[] titles;
    /**
     * Index of the group that allows multi-select and may show the add button; a click in any
     * other group selects at most one option.
     */
    private int expandedIndex;
    private boolean showAddCustomer;
    private OnSelectListener selectListener;
    /**
     * Chooses the picker behind the add button: 1 opens pickSubordinates, any other value opens
     * pickContacts.
     */
    private int contactType = 0;
    /**
     * When non-empty, this replaces the add button's text and, with every "+" removed, becomes the
     * picker title.
     */
    private String title;

    /**
     * Optional host popup: the date fields close it before the picker opens and reopen it once a
     * date is chosen; null skips both steps.
     */
    private ExpandTabView expandTabView;

    /**
     * Epoch-millisecond range bounds, where 0 means not picked yet. The create pair serves the
     * 创建时间: and 跟进时间: groups. The due pair is written for any other group that has date fields,
     * and it is read for 到期时间:.
     */
    public long createBeginTime = 0;
    public long createEndTime = 0;
    public long dueBeginTime = 0;
    public long dueEndTime = 0;

    public ViewAdvanceSort(Context context) {
        super(context);
        mContext = context;
    }

    public ViewAdvanceSort(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ViewAdvanceSort(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }


    /**
     * 获取筛选结果
     */
    private List<List<AdvanceBean>> getSelectedData() {
        // One list per group is added even when nothing in it is selected, so result indexes still
        // match titles.
        List<List<AdvanceBean>> selectedData = new ArrayList<>();
        for (int i = 0; i < dataLists.size(); i++) {
            List<AdvanceBean> list = new ArrayList<>();
            for (int j = 0; j < dataLists.get(i).size(); j++) {
                if (dataLists.get(i).get(j).isSelect()) {
                    // For these two titles, a selected custom option needs both create bounds to
                    // be nonzero and begin not after end. Otherwise a toast is shown and the whole
                    // method returns null rather than a partial result.
                    if (titles[i].equals("创建时间:") || titles[i].equals("跟进时间:")) {
                        if (dataLists.get(i).get(j).getName().equals("自定义")) {
                            if (createBeginTime == 0 || createEndTime == 0) {
                                ToastUtils.show("请选择时间");
                                return null;
                            } else {
                                if (createBeginTime > createEndTime) {
                                    ToastUtils.show("开始时间不能大于结束时间");
                                    return null;
                                }
                            }
                            Log.e("aaa", "in ViewAdvanceSort = " + createBeginTime + " , " + createEndTime);
                            // The range is written into the bean's own id in dataLists as
                            // "begin,end"; for example, begin 1000 and end 5000 give the id
                            // "1000,5000".
                            dataLists.get(i).get(j).setId(createBeginTime + "," + createEndTime);
                            list.add(dataLists.get(i).get(j));
                        } else {
                            list.add(dataLists.get(i).get(j));
                        }
                    } else if (titles[i].equals("到期时间:")) {
                        if (dataLists.get(i).get(j).getName().equals("自定义")) {
                            if (dueBeginTime == 0 || dueEndTime == 0) {
                                ToastUtils.show("请选择时间");
                                return null;
                            } else {
                                if (dueBeginTime > dueEndTime) {
                                    ToastUtils.show("开始时间不能大于结束时间");
                                    return null;
                                }
                            }
                            dataLists.get(i).get(j).setId(dueBeginTime + "," + dueEndTime);
                            Log.e("aaa", "getId = " + dataLists.get(i).get(j).getId());
                            list.add(dataLists.get(i).get(j));
                        } else {
                            list.add(dataLists.get(i).get(j));
                        }
                    } else {
                        // Options in groups with any other title are collected without checks.
                        list.add(dataLists.get(i).get(j));
                    }
                }
            }
            selectedData.add(list);
        }
        return selectedData;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }


    public AdvanceSortListAdapter getSortAdapter() {
        return sortAdapter;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 选择回调
     *
     */
    public interface OnSelectListener {
        void getValue(List<List<AdvanceBean>> selectedData);
    }

    /**
     * One row per group. Each bind hands the row a new grid adapter for that group, so calling
     * notifyDataSetChanged here rebuilds every grid from dataLists.
     */
    public class AdvanceSortListAdapter extends BaseAdapter {

        private Context context;

        public AdvanceSortListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return dataLists.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AdvanceListItemHolder holder;
            // Rows are recycled through the tag holder, so every visibility and listener below is
            // set again on each bind instead of relying on how the row was inflated.
            if (convertView == null) {
                holder = new AdvanceListItemHolder();
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_crm_sort_listview, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.gridView = (CRMGridView) convertView.findViewById(R.id.gv_content);
                holder.addCustomerView = (TextView) convertView.findViewById(R.id.tv_add_customer);
                holder.dateRangeLayout = (LinearLayout) convertView.findViewById(R.id.layout_date_range);
                holder.beginTimeView = (TextView) convertView.findViewById(R.id.tv_begin_time);
                holder.endTimeView = (TextView) convertView.findViewById(R.id.tv_end_time);
                convertView.setTag(holder);
            } else {
                holder = (AdvanceListItemHolder) convertView.getTag();
            }
            if(!title.equals("")) {
                holder.addCustomerView.setText(title);
            }
            // Only the expanded group gets the multi-select hint. When showAddCustomer is set, it
            // also gets the add button, which opens the picker chosen by contactType for this
            // group.
            if (position == expandedIndex) {
                holder.titleView.setText(Html.fromHtml(titles[position] + "<font color=\"#939395\">(可多选)</font> "));
                if(showAddCustomer){
                    holder.addCustomerView.setVisibility(VISIBLE);
                    holder.addCustomerView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (contactType== 1){
                                pickSubordinates(position);
                            }else{
                                pickContacts(position);
                            }
                        }
                    });
                }else{
                    holder.addCustomerView.setVisibility(GONE);
                }
            } else {
                holder.titleView.setText(titles[position]);
                holder.addCustomerView.setVisibility(GONE);
            }

            // An empty title hides the heading entirely.
            if (titles[position].equals("")) {
                holder.titleView.setVisibility(GONE);
            } else {
                holder.titleView.setVisibility(VISIBLE);
            }

            // 最后一项为选中的"自定义"时显示日期范围
            if (dataLists.get(position).size() >= 1
                    && dataLists.get(position).get(dataLists.get(position).size() - 1).isSelect()
                    && dataLists.get(position).get(dataLists.get(position).size() - 1).getName().equals("自定义")) {
                holder.dateRangeLayout.setVisibility(VISIBLE);
            } else {
                holder.dateRangeLayout.setVisibility(GONE);
            }

            // Final copy so the picker callbacks can update this row's text views after the click.
            final AdvanceListItemHolder finalHolder = holder;
            holder.beginTimeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("aaa","begin time in onclick");
                    // The host popup is closed while the picker shows and reopened after a date is
                    // chosen. The date goes to the create or due begin field by title, and the
                    // list scrolls back to this group.
                    if(expandTabView != null){
                        expandTabView.closePopup();
                    }

                    showTimePicker(new NewTimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            Log.e("aaa","begin time in onTimeSelect");
                            if (expandTabView != null) {
                                expandTabView.openPopup(1);
                            }
                            finalHolder.beginTimeView.setText(CommonUtils.formatDateDotsOrEmpty(date.getTime()));
                            if (titles[position].equals("创建时间:") || titles[position].equals("跟进时间:")) {
                                createBeginTime = date.getTime();
                            } else {
                                dueBeginTime = date.getTime();
                            }
                            if (listView != null) {
                                listView.setSelection(position);
                            }
                        }
                    });
                }
            });

            holder.endTimeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("aaa","end time in onclick");

                    if(expandTabView != null){
                        expandTabView.closePopup();
                    }

                    showTimePicker(new NewTimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            Log.e("aaa","end time in onTimeSelect");
                            if (expandTabView != null) {
                                expandTabView.openPopup(1);
                            }
                            // The end is moved to 23:59:59 of the chosen day so that the range
                            // covers all of that day before it is stored in the create or due end
                            // field.
                            date.setHours(23);
                            date.setMinutes(59);
                            date.setSeconds(59);
                            finalHolder.endTimeView.setText(CommonUtils.formatDateDotsOrEmpty(date.getTime()));
                            if (titles[position].equals("创建时间:") || titles[position].equals("跟进时间:")) {
                                createEndTime = date.getTime();
                            } else {
                                dueEndTime = date.getTime();
                            }
                        }
                    });
                }
            });

            // A new grid adapter, fixed to this row's group index, is built on every bind.
            AdvanceSortGridAdapter sortGridAdapter = new AdvanceSortGridAdapter(context, position);
            holder.gridView.setAdapter(sortGridAdapter);
            return convertView;
        }

        public class AdvanceListItemHolder {
            TextView titleView;
            GridView gridView;
            TextView addCustomerView;
            LinearLayout dateRangeLayout;
            TextView beginTimeView;
            TextView endTimeView;
        }

    }

    /**
     * 添加联系人
     * @param position
     */
    private void pickContacts(final int position){
        // The picker is seeded with every option id now in the group, so those users appear
        // preselected.
        UserOptions userOptions = new UserOptions();
        List<UserItem> items = new ArrayList<>();
        for (int i = 0; i < dataLists.get(position).size(); i++) {
            UserItem u = UserItem.createContact(dataLists.get(position).get(i).getId());
            items.add(u);
        }
        userOptions.setSelecteds(items);
        // The picker title falls back to 客户负责人 when title is empty.
        if(title.equals("")){
            userOptions.setTitle("客户负责人");
        }else{
            userOptions.setTitle(title.replace("+",""));
        }
        UserManager.getInstance().intentToChecked(mContext, userOptions ,new UserCheckedListener() {

            @Override
            public void onChecked(List<UserItem> users, Context context) {
                    // The group is emptied at once. Each picked user is then looked up by id,
                    // which must parse as a long, and is added back as a selected bean named by
                    // username when its lookup finishes.
                    dataLists.get(position).clear();
                    if (!users.isEmpty()) {
                        for (final UserItem item : users) {
                            UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(item.getId()), new DMListener() {
                                @Override
                                public void onFinish(Object obj) {
                                    DBUserInfo info=(DBUserInfo)obj;
                                    bindUser(info);
                                }
                                public void bindUser(DBUserInfo info){
                                    AdvanceBean bean = new AdvanceBean();
                                    bean.setSelect(true);
                                    bean.setId(item.getId());
                                    bean.setName(info.getUsername());
                                    dataLists.get(position).add(bean);
                                }
                            });
                        }
                    }
                sortAdapter.notifyDataSetChanged();
                UserManager.getInstance().checkedComplete();
            }
        });
    }


    /**
     * 添加下属
     * @param position
     */
    private void pickSubordinates(final int position){
        UserOptions userOptions = new UserOptions();
        List<UserItem> items = new ArrayList<>();
        for (int i = 0; i < dataLists.get(position).size(); i++) {
            UserItem u = UserItem.createContact(dataLists.get(position).get(i).getId());
            items.add(u);
        }
        userOptions.setSelecteds(items);
        if(title.equals("")){
            userOptions.setTitle("客户负责人");
        }else{
            userOptions.setTitle(title.replace("+",""));
        }
        // Same flow as pickContacts, except that the picker lists subordinates of the current
        // user's id.
        UserManager.getInstance().intentToSubordinate(mContext, UserManager.getInstance().getUserId(), userOptions ,new UserCheckedListener() {

            @Override
            public void onChecked(List<UserItem> users, Context context) {
                // The group is replaced by the picked users: it is cleared, then each one is
                // appended as a selected bean when its info lookup finishes.
                dataLists.get(position).clear();
                if (!users.isEmpty()) {
                    for (final UserItem item : users) {
                        UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(item.getId()), new DMListener() {
                            @Override
                            public void onFinish(Object obj) {
                                DBUserInfo info=(DBUserInfo)obj;
                                bindUser(info);
                            }
                            public void bindUser(DBUserInfo info){
                                AdvanceBean bean = new AdvanceBean();
                                bean.setSelect(true);
                                bean.setId(item.getId());
                                bean.setName(info.getUsername());
                                dataLists.get(position).add(bean);
                            }
                        });
                    }
                }
                sortAdapter.notifyDataSetChanged();
                UserManager.getInstance().checkedComplete();
            }
        });
    }

    /**
     * Shows one group's options as checkboxes; the group is fixed when the adapter is built.
     */
    public class AdvanceSortGridAdapter extends BaseAdapter {
        private Context context;
        private int groupIndex;

        public AdvanceSortGridAdapter(Context context, int groupIndex) {
            this.context = context;
            this.groupIndex = groupIndex;
        }

        @Override
        public int getCount() {
            return dataLists.get(groupIndex).size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AdvanceGridItemHolder holder;
            if (convertView == null) {
                holder = new AdvanceGridItemHolder();
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_crm_sort_gridview, null);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_sort);
                convertView.setTag(holder);
            } else {
                holder = (AdvanceGridItemHolder) convertView.getTag();
            }

            holder.checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside the expanded group, a click clears every option and sets only the
                    // clicked one to its toggled state, so clicking the selected option empties
                    // the group. For example, with A selected, clicking B leaves only B on, while
                    // clicking A leaves both off. In the expanded group, only the clicked option
                    // toggles.
                    if (groupIndex != expandedIndex) {
                        boolean singleSelect = !dataLists.get(groupIndex).get(position).isSelect();
                        for (AdvanceBean sB : dataLists.get(groupIndex)) {
                            sB.setSelect(false);
                        }
                        dataLists.get(groupIndex).get(position).setSelect(singleSelect);
                    } else {
                        boolean mulitSelect = !dataLists.get(groupIndex).get(position).isSelect();
                        dataLists.get(groupIndex).get(position).setSelect(mulitSelect);
                    }
                    // Redraws this grid only; the surrounding list is redrawn through the custom
                    // option's checked listener below.
                    notifyDataSetChanged();
                }
            });
            holder.checkBox.setText(dataLists.get(groupIndex).get(position).getName());

            holder.checkBox.setChecked(dataLists.get(groupIndex).get(position).isSelect());
            // Only a custom option that is last in its group gets a listener that redraws the
            // whole list, so its date range row appears or hides as it is checked. Other
            // checkboxes have their listener cleared because views are recycled.
            if (dataLists.get(groupIndex).get(position).getName().equals("自定义") && dataLists.get(groupIndex).size() - 1 == position) {
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        sortAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                holder.checkBox.setOnCheckedChangeListener(null);
            }
            return convertView;
        }

        public class AdvanceGridItemHolder {
            CheckBox checkBox;
        }

    }

    /**
     * 1 makes the add button open the subordinate picker; any other value opens the contact
     * picker.
     */
    public void setSeletedContactType(int type){
        contactType = type;
    }

    /**
     * Opens a non-cyclic, dismissible year-month-day picker that starts at today. Years run from
     * 1900 to 40 past the current one, so if the current year is Y, the last year offered is Y+40.
     * The chosen Date goes to the given listener.
     */
    public void showTimePicker(NewTimePickerView.OnTimeSelectListener onTimeSelectListener) {
        NewTimePickerView timePickerView = new NewTimePickerView(mContext, NewTimePickerView.Type
                .YEAR_MONTH_DAY);
        //控制时间范围
        timePickerView.setRange(1900, Calendar.getInstance().get(Calendar.YEAR) + 40);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(onTimeSelectListener);
        timePickerView.show();
    }

}
