/*
 * Renders an advanced filter panel as a vertical list of sections, each holding a grid of
 * checkable options backed by the shared `groups` model. `ListAdapter` builds one row per section
 * and gives it a fresh `GridAdapter`; grid clicks flip `isSelect` flags in place, either as single
 * choice or as free toggles depending on `multiSelectPositions` and `customerPositions`. Customer
 * sections have a button that replaces their options with people picked in the user picker. When a
 * section's last option is a selected "自定义" entry, a date row appears whose picks land in the
 * create or due time fields. `getSelectedData` then checks those times and collects the selected
 * beans section by section.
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

/**
 * 高级筛选 grid View
 */
public class ViewAdvanceOrderSort extends RelativeLayout implements
        ViewBaseAction {
    /**
     * Used to inflate rows, launch the user pickers and build the date picker.
     */
    private Context context;
    /**
     * Outer index is the section and matches the outer list position; inner list holds that
     * section's options. Grid clicks and picker results change this list in place.
     */
    private List<List<AdvanceBean>> groups;
    /**
     * Indexed by section, like `groups`. An empty string hides the row title, and particular
     * titles decide which start/end time pair a date row writes to.
     */
    private String[] sectionTitles;
    /**
     * Indexed in step with `customerPositions`, not by section: `titles[i]` labels the section at
     * `customerPositions.get(i)`.
     */
    private String[] titles;
    private ListView listView;


    private OnSelectListener onSelectListener;
    private ListAdapter sortAdapter;
    /**
     * Sections whose grid lets several options be checked at once.
     */
    private List<Integer> multiSelectPositions;
    /**
     * Sections filled from the people picker; they also allow several checked options and take
     * priority over `multiSelectPositions` when the title is rendered.
     */
    private List<Integer> customerPositions;
    private boolean showAddCustomer;
    /**
     * 1 sends the add button to the subordinate picker; any other value sends it to the customer
     * picker.
     */
    private int contactType = 0;
    /**
     * Epoch milliseconds, where 0 means not chosen yet. The create pair is written by both the
     * creation time and follow-up time sections, so those two share one range.
     */
    public long createStartTime = 0;
    public long createEndTime = 0;
    /**
     * Written by the date row of every section whose title is not creation or follow-up time, and
     * read for both the due time and order service end sections.
     */
    public long dueStartTime = 0;
    public long dueEndTime = 0;
    /**
     * When set, its popup is closed while a date picker is open and reopened after a date is
     * picked.
     */
    private ExpandTabView expandTabView = null;

    public ViewAdvanceOrderSort(Context context) {
        super(context);
        this.context = context;
    }

    public ViewAdvanceOrderSort(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ViewAdvanceOrderSort(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    /**
     * Receives per-section selections in the same nested shape that `getSelectedData` builds.
     */
    public interface OnSelectListener {
        public void getValue(List<List<AdvanceBean>> beans);
    }

    public ListAdapter getSortAdapter() {
        return sortAdapter;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }


    /**
     * Outer list adapter: one row per section, wiring the title, the option grid, the add button
     * and the date range row.
     */
    public class ListAdapter extends BaseAdapter {
        ViewAdvanceOrderSort owner = ViewAdvanceOrderSort.this;
        private Context context = ViewAdvanceOrderSort.this.getContext();

        @Override
        public int getCount() {
            // One row per section, so the list is as long as `groups`.
            return owner.groups.size();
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // The holder caches the row's child views so a recycled row skips the lookups; every
            // field is re-bound below because the row may have shown another section.
            ListItemHolder holder = null;
            if (convertView == null) {
                holder = new ListItemHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.item_crm_sort_listview, null);
                holder.title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.gridView = (CRMGridView) convertView
                        .findViewById(R.id.gv_content);
                holder.addCustomerButton = (TextView) convertView
                        .findViewById(R.id.tv_add_customer);
                holder.dateRangeLayout = (LinearLayout) convertView
                        .findViewById(R.id.layout_date_range);
                holder.beginTimeView = (TextView) convertView
                        .findViewById(R.id.tv_begin_time);
                holder.endTimeView = (TextView) convertView
                        .findViewById(R.id.tv_end_time);
                convertView.setTag(holder);
            } else {
                holder = (ListItemHolder) convertView.getTag();
            }
            // Only the first match applies, in this order: customer section, then multi-select
            // section, then plain title.
            boolean used = false;
            for (int i = 0; i < owner.customerPositions.size(); i++) {
                if (position == owner.customerPositions.get(i)) {
                    // An empty label leaves the button with whatever text it already shows.
                    if (!(owner.titles[i].equals(""))) {
                        holder.addCustomerButton.setText(owner.titles[i]);
                    }
                    // Appends a grey hint marking the section as multi-select; `Html.fromHtml`
                    // turns the font tag into styling.
                    holder.title
                            .setText(Html.fromHtml(owner.sectionTitles[position]
                                    + "<font color=\"#939395\">(可多选)</font> "));
                    if (owner.showAddCustomer) {
                        holder.addCustomerButton.setVisibility(View.VISIBLE);
                        holder.addCustomerButton
                                .setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (owner.contactType == 1) {
                                            owner.chooseSubordinates(position);
                                        } else {
                                            owner.chooseCustomers(position);
                                        }
                                    }

                                });
                    } else {
                        holder.addCustomerButton.setVisibility(View.GONE);
                    }
                    used = true;
                    break;
                }
            }

            if (!used) {
                for (int i = 0; i < owner.multiSelectPositions.size(); i++) {
                    if (position == owner.multiSelectPositions.get(i)) {
                        holder.title
                                .setText(Html.fromHtml(owner.sectionTitles[position]
                                        + "<font color=\"#939395\">(可多选)</font> "));
                        holder.addCustomerButton.setVisibility(View.GONE);
                        used = true;
                        break;
                    }
                }
            }

            if (!used) {
                holder.title.setText(owner.sectionTitles[position]);
                holder.addCustomerButton.setVisibility(View.GONE);
            }

            // An empty section title hides the title view entirely, and a non-empty one shows it
            // again on recycled rows.
            if (owner.sectionTitles[position].equals("")) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
            }

            // Final copy so the date callbacks write into this row's views.
            final ListItemHolder holderRef = holder;

            // The date row shows only when the section is non-empty and its last option is a
            // selected "自定义"; the grid refreshes this list when that option's check state changes.
            if((owner.groups.get(position).size() >= 1) && owner.groups.get(position).get(owner.groups.get(position).size() - 1).isSelect()
                    && owner.groups.get(position).get(owner.groups.get(position).size() - 1).getName().equals("自定义")){
                holder.dateRangeLayout.setVisibility(View.VISIBLE);
            }else {
                holder.dateRangeLayout.setVisibility(View.GONE);
            }

            holder.beginTimeView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.e("ViewAdvanceOrderSort","begin time in onclick");
                    if(owner.expandTabView!=null){
                        // Closes the popup so the picker is not covered; after a date is picked,
                        // `openPopup(1)` brings it back.
                        owner.expandTabView.closePopup();
                    }
                    owner.showTimePicker(new NewTimePickerView.OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date) {
                            Log.e("ViewAdvanceOrderSort","begin time in onTimeSelect");
                            if(owner.expandTabView!=null){
                                owner.expandTabView.openPopup(1);
                            }
                            holderRef.beginTimeView.setText(CommonUtils.formatDateDotsOrEmpty(date.getTime()));
                            // Creation and follow-up time sections write the create pair; every
                            // other section writes the due pair.
                            if(owner.sectionTitles[position].equals("创建时间:") || owner.sectionTitles[position].equals("跟进时间:")){
                                owner.createStartTime = date.getTime();
                            }else {
                                owner.dueStartTime = date.getTime();
                            }
                            if(owner.listView!=null){
                                // Scrolls back to the section that was edited, since reopening the
                                // popup rebuilds the list.
                                owner.listView.setSelection(position);
                            }
                        }
                    });
                }
            });
            holder.endTimeView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.e("ViewAdvanceOrderSort","end time in onclick");
                    if(owner.expandTabView!=null){
                        owner.expandTabView.closePopup();
                    }
                    owner.showTimePicker(new NewTimePickerView.OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date) {
                            Log.e("ViewAdvanceOrderSort","end time in onTimeSelect");
                            if(owner.expandTabView!=null){
                                owner.expandTabView.openPopup(1);
                            }
                            // Moves the picked day to 23:59:59 so the range includes the whole end
                            // day; the start keeps the time the picker returned.
                            date.setHours(23);
                            date.setMinutes(59);
                            date.setSeconds(59);
                            holderRef.endTimeView.setText(CommonUtils.formatDateDotsOrEmpty(date.getTime()));
                            if(owner.sectionTitles[position].equals("创建时间:") || owner.sectionTitles[position].equals("跟进时间:")){
                                owner.createEndTime = date.getTime();
                            }else {
                                owner.dueEndTime = date.getTime();
                            }
                        }
                    });
                }
            });

            // A new grid adapter on every bind ties the grid to this row's current section index.
            GridAdapter gridAdapter = owner.new GridAdapter(context, position);
            holder.gridView.setAdapter(gridAdapter);
            return convertView;
        }

        public class ListItemHolder {
            TextView title;
            GridView gridView;
            TextView addCustomerButton;
            LinearLayout dateRangeLayout;
            TextView beginTimeView;
            TextView endTimeView;
        }
    }

    /**
     * Grid of options for one section. It reads and writes `groups.get(sectionIndex)` directly, so
     * selection state lives in the model, not in the check boxes.
     */
    public class GridAdapter extends BaseAdapter {
        private Context context;
        private int sectionIndex;

        public GridAdapter(Context context, int sectionIndex) {
            this.context = context;
            this.sectionIndex = sectionIndex;
        }

        @Override
        public int getCount() {
            // One cell per option in this section.
            return groups.get(sectionIndex).size();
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            GridItemHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_crm_sort_gridview,
                        null);
                holder = new GridItemHolder();
                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.cb_sort);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }

            // Replaced on every bind because recycled cells can move between options; `position`
            // is the option index within the section.
            holder.checkBox.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Customer sections count as multi-select here too.
                    boolean multi = false;
                    for (Integer p : multiSelectPositions) {
                        if (sectionIndex == p) {
                            multi = true;
                            break;
                        }
                    }

                    if (multi == false) {
                        for (Integer p : customerPositions) {
                            if (sectionIndex == p) {
                                multi = true;
                                break;
                            }
                        }
                    }

                    // Multi-select: only the clicked option flips.
                    if (multi == true) {
                        boolean toSelect = !groups.get(sectionIndex)
                                .get(position).isSelect();
                        groups.get(sectionIndex).get(position)
                                .setSelect(toSelect);
                    } else {
                        // Single choice: the new value is read before all options are cleared.
                        // With A selected, clicking A gives false (none selected), while clicking
                        // B gives true for B only.
                        boolean toSelect = !groups.get(sectionIndex)
                                .get(position).isSelect();
                        for (AdvanceBean bean : groups.get(sectionIndex)) {
                            bean.setSelect(false);
                        }
                        groups.get(sectionIndex).get(position)
                                .setSelect(toSelect);
                    }
                    // Re-binds every cell so the check boxes match the model after other options
                    // were cleared.
                    GridAdapter.this.notifyDataSetChanged();
                }
            });

            // Text and check state always come from the model, so a recycled cell shows the right
            // option.
            holder.checkBox
                    .setText(groups.get(sectionIndex).get(position).getName());
            holder.checkBox.setChecked(groups.get(sectionIndex).get(position)
                    .isSelect());
            // Only a trailing "自定义" option refreshes the outer list on check change, which shows
            // or hides the section's date row.
            if (groups.get(sectionIndex).get(position).getName().equals("自定义") && (groups.get(sectionIndex).size() - 1 == position)) {
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        sortAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // Removes a listener that a recycled cell may still carry from a "自定义" option.
                holder.checkBox.setOnCheckedChangeListener(null);
            }

            return convertView;
        }

        public class GridItemHolder {
            CheckBox checkBox;
        }
    }

    /**
     * 获取选中项的值
     */
    private List<List<AdvanceBean>> getSelectedData() {
        // Result has one list per section, in the same order as `groups`, holding only the
        // selected beans. It returns null as soon as a custom range fails a check, after showing a
        // toast.
        List<List<AdvanceBean>> temp = new ArrayList<List<AdvanceBean>>();

        for (int i = 0; i < groups.size(); i++) {
            List<AdvanceBean> tempChild = new ArrayList<AdvanceBean>();
            for (int j = 0; j < groups.get(i).size(); j++) {
                if (groups.get(i).get(j).isSelect()) {
                    // Custom option in a creation or follow-up section: checked against the create
                    // pair.
                    if ((sectionTitles[i].equals("创建时间:") || sectionTitles[i].equals("跟进时间:")) && groups.get(i).get(j).getName().equals("自定义")) {
                        // Both ends must be picked, since 0 means unset, and the start must not be
                        // after the end; equal values pass.
                        if (createStartTime == 0 || createEndTime == 0) {
                            ToastUtils.show("请选择时间");
                            return null;
                        } else if (createStartTime > createEndTime) {
                            ToastUtils.show("开始时间不能大于结束时间");
                            return null;
                        } else {
                            Log.e("ViewAdvanceOrderSort", "in ViewAdvanceSort = " + createStartTime + " , " + createEndTime);
                            // Encodes the range into the bean id as "start,end" in milliseconds,
                            // e.g. start 1000 and end 2000 give "1000,2000".
                            groups.get(i).get(j).setId(createStartTime + "," + createEndTime);
                            tempChild.add(groups.get(i).get(j));
                        }
                    } else if (sectionTitles[i].equals("到期时间:") && groups.get(i).get(j).getName().equals("自定义")) {
                        if (dueStartTime == 0 || dueEndTime == 0) {
                            ToastUtils.show("请选择时间");
                            return null;
                        } else if (dueStartTime > dueEndTime) {
                            ToastUtils.show("开始时间不能大于结束时间");
                            return null;
                        } else {
                            groups.get(i).get(j).setId(dueStartTime + "," + dueEndTime);
                            Log.e("ViewAdvanceOrderSort", "getId = " + groups.get(i).get(j).getId());
                            tempChild.add(groups.get(i).get(j));
                        }
                    } else if (sectionTitles[i].equals("订单服务结束时间:") && groups.get(i).get(j).getName().equals("自定义")) {
                        if (dueStartTime == 0 || dueEndTime == 0) {
                            ToastUtils.show("请选择时间");
                            return null;
                        } else if (dueStartTime > dueEndTime) {
                            ToastUtils.show("开始时间不能大于结束时间");
                            return null;
                        } else {
                            groups.get(i).get(j).setId(dueStartTime + "," + dueEndTime);
                            Log.e("ViewAdvanceOrderSort", "getId = " + groups.get(i).get(j).getId());
                            tempChild.add(groups.get(i).get(j));
                        }
                    } else {
                        tempChild.add(groups.get(i).get(j));
                    }
                }
            }
            // Added even when empty, so indices stay aligned with the sections.
            temp.add(tempChild);
        }
        return temp;
    }

    /**
     * Opens the customer picker for one section, with that section's current bean ids preselected,
     * and replaces the section with the people chosen.
     */
    private void chooseCustomers(final int position) {
        UserOptions userOptions = new UserOptions();

        // Every bean in the section is passed as preselected, whether or not it is checked.
        List<UserItem> selecteds = new ArrayList<UserItem>();
        for (int i = 0; i < groups.get(position).size(); i++) {
            UserItem item = UserItem.createContact(groups.get(position).get(i)
                    .getId());
            selecteds.add(item);
        }

        userOptions.setSelecteds(selecteds);

        // Looks up the label paired with this section. Without a `break`, the last matching entry
        // wins. An empty label falls back to the default title, and any other label loses every
        // "+", e.g. "+Owner" becomes "Owner".
        for (int i = 0; i < customerPositions.size(); i++) {
            if (customerPositions.get(i) == position) {
                if (titles[i].equals("")) {
                    userOptions.setTitle("客户负责人");
                } else {
                    String title = titles[i].replace("+", "");
                    userOptions.setTitle(title);
                }
            }
        }

        UserManager.getInstance().intentToChecked(context, userOptions,
                new UserCheckedListener() {

                    @Override
                    public void onChecked(List<UserItem> options,
                                          Context context) {
                        // Drops the section's old options before refilling, including when nothing
                        // was chosen, which leaves the section empty.
                        groups.get(position).clear();
                        if (!options.isEmpty()) {
                            for (final UserItem item : options) {
                                // Each chosen id must be a numeric string; `Long.parseLong` throws
                                // otherwise.
                                UserManager
                                        .getInstance()
                                        .getUserDataManager()
                                        .getUserInfo(
                                                Long.parseLong(item.getId()),
                                                new DMListener() {
                                                    @Override
                                                    public void onFinish(Object o) {
                                                        addBean((DBUserInfo) o);
                                                    }

                                                    public void addBean(DBUserInfo user) {
                                                        AdvanceBean bean = new AdvanceBean();
                                                        // Beans from the picker start selected, so they
                                                        // count in `getSelectedData`.
                                                        bean.setSelect(true);
                                                        bean.setId(item.getId());
                                                        bean.setName(user
                                                                .getUsername());

                                                        // Each bean is appended only when its user lookup
                                                        // reports back through `onFinish`.
                                                        groups.get(position)
                                                                .add(bean);
                                                    }
                                                });
                            }
                        }

                        // Redraws the rows so the section's grid is rebuilt from the replaced
                        // list.
                        ViewAdvanceOrderSort.this.sortAdapter
                                .notifyDataSetChanged();

                        // Signals the user manager that the pick has been handled.
                        UserManager.getInstance().checkedComplete();
                    }
                });
    }

    /**
     * Same flow as `chooseCustomers`, but opens the subordinate picker scoped to the current
     * user's id; chosen in the row click when `contactType` is 1.
     */
    private void chooseSubordinates(final int position) {
        UserOptions userOptions = new UserOptions();

        List<UserItem> selecteds = new ArrayList<UserItem>();
        for (int i = 0; i < groups.get(position).size(); i++) {
            UserItem item = UserItem.createContact(groups.get(position).get(i)
                    .getId());
            selecteds.add(item);
        }

        userOptions.setSelecteds(selecteds);

        for (int i = 0; i < customerPositions.size(); i++) {
            if (customerPositions.get(i) == position) {
                if (titles[i].equals("")) {
                    userOptions.setTitle("客户负责人");
                } else {
                    String title = titles[i].replace("+", "");
                    userOptions.setTitle(title);
                }
            }
        }

        // The current user id from `UserManager` sets whose subordinates are offered.
        UserManager.getInstance().intentToSubordinate(context,
                UserManager.getInstance().getUserId(), userOptions,
                new UserCheckedListener() {

                    @Override
                    public void onChecked(List<UserItem> options,
                                          Context context) {
                        groups.get(position).clear();
                        if (!options.isEmpty()) {
                            for (final UserItem item : options) {
                                UserManager
                                        .getInstance()
                                        .getUserDataManager()
                                        .getUserInfo(
                                                Long.parseLong(item.getId()),
                                                new DMListener() {
                                                    @Override
                                                    public void onFinish(Object o) {
                                                        addBean((DBUserInfo) o);
                                                    }

                                                    public void addBean(DBUserInfo user) {
                                                        AdvanceBean bean = new AdvanceBean();
                                                        bean.setSelect(true);
                                                        bean.setId(item.getId());
                                                        bean.setName(user
                                                                .getUsername());

                                                        groups.get(position)
                                                                .add(bean);
                                                    }
                                                });
                            }
                        }

                        ViewAdvanceOrderSort.this.sortAdapter
                                .notifyDataSetChanged();

                        UserManager.getInstance().checkedComplete();
                    }
                });
    }

    /**
     * Decides which picker the add button opens; set it before the user taps the button.
     */
    public void setSeletedContactType(int type) {
        contactType = type;
    }

    /**
     * Shows a date-only picker starting at today, with no wrap-around, that can be dismissed; the
     * listener gets the picked date.
     */
    public void showTimePicker(NewTimePickerView.OnTimeSelectListener onTimeSelectListener) {
        NewTimePickerView pickerView = new NewTimePickerView(context, NewTimePickerView.Type.YEAR_MONTH_DAY);
        // Years run from 1900 to the current year plus 40.
        pickerView.setRange(1900, Calendar.getInstance().get(Calendar.YEAR) + 40);

        pickerView.setTime(new Date());
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setOnTimeSelectListener(onTimeSelectListener);

        pickerView.show();
    }
}
