/*
 * Builds a filter panel that shows one titled row of checkbox options per column and keeps each
 * option's checked state in selections, which holds one index-to-Boolean map per column. Tapping
 * an option toggles it. In multiSelectColumn the options toggle independently; elsewhere at most
 * one stays checked. The reset and complete buttons hand the same selections list to
 * OnSelectListener, and reset first restores the defaults. When hasOwnerAction is set, the
 * multi-select row gets an add button that opens a user picker, stores the result in selectedUsers
 * and passes the picked ids to OnAddCustomerOwnerListener.
 */
package com.xm258.view.dropdownmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.view.dropdownmenu.interfaces.ViewBaseAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewCrmSort extends RelativeLayout implements ViewBaseAction {
    private Context context;
    /**
     * Index of the column whose options can be checked together; every other column behaves as a
     * single choice.
     */
    private int multiSelectColumn;
    private boolean hasOwnerAction;
    private String ownerButtonText;
    /**
     * Option labels per column. Selections are rebuilt from these sizes, so a column's map keys
     * run from 0 to size-1.
     */
    private List<List<String>> columns;
    private String[] titles;
    /**
     * Parallel to columns: selections.get(i).get(j) tells whether option j of column i is checked.
     * Listeners receive this list object itself, not a copy.
     */
    private List<Map<Integer, Boolean>> selections = new ArrayList<>();

    private ListAdapter sortAdapter; //列表
    private ListView listView; //列表控件
    private OnSelectListener onSelectListener;//监听选择器

    /**
     * Left false, so resetSelection takes the selectFirstColumn path.
     */
    private boolean clearDefault;

    private Button resetButton;
    private Button completeButton;

    /**
     * A value of 1 makes the add button open the subordinate picker; any other value opens the
     * owner picker.
     */
    private int contactType = 0;
    /**
     * Users preselected when a picker opens; each picker result and each setAlreadySelected call
     * replaces them.
     */
    private List<UserItem> selectedUsers = new ArrayList();
    private OnAddCustomerOwnerListener ownerListener;

    public ViewCrmSort(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ViewCrmSort(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewCrmSort(Context context) {
        super(context);
    }

    /**
     * Only this constructor stores the data and builds the view. titles needs an entry for each
     * column and ownerButtonText must be non-null, since both are read while rows bind.
     */
    public ViewCrmSort(Context context, String[] titles, List<List<String>> columns, int multiSelectColumn, boolean hasOwnerAction, String ownerButtonText) {
        super(context);
        this.columns = columns;
        this.titles = titles;
        this.multiSelectColumn = multiSelectColumn;
        this.hasOwnerAction = hasOwnerAction;
        this.ownerButtonText = ownerButtonText;
        initView(context);
    }

    //初始化
    private void initView(Context context) {
        this.context = context;
        // Runs before the adapter exists, so every column has a map by the time rows bind their
        // checkboxes.
        resetSelection();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_crm_sort, this, true);

        resetButton = (Button) findViewById(R.id.bt_reset);
        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before resetSelection so that, with an owner action, column 0 is already
                // emptied and its rebuilt map has no keys.
                clearOwnerSelection();
                resetSelection();
                sortAdapter.notifyDataSetChanged();
                // Expects onSelectListener to have been set; the listener gets the live selections
                // list right after the reset.
                onSelectListener.getValue(selections);
            }
        });

        completeButton = (Button) findViewById(R.id.bt_complete);
        completeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectListener.getValue(selections);
            }
        });

        listView = (ListView) findViewById(R.id.listView);
        sortAdapter = new ListAdapter(this.context);
        listView.setAdapter(sortAdapter);
    }

    private void resetSelection() {
        if (clearDefault) {
            clearSelection();
        } else {
            selectFirstColumn();
        }
    }

    /**
     * Example: column sizes 2 and 3 give [{0:true,1:true},{0:false,1:false,2:false}], so every
     * option of column 0 starts checked.
     */
    public void selectFirstColumn() {
        selections.clear();

        for (int i = 0; i < columns.size(); i++) {
            Map<Integer, Boolean> columnSelections = new HashMap<Integer, Boolean>();
            int count = columns.get(i).size();
            if (i == 0) {
                for (int j = 0; j < count; j++) {
                    columnSelections.put(j,  true);
                }
            } else {
                for (int j = 0; j < count; j++) {
                    columnSelections.put(j,  false);
                }
            }

            selections.add(columnSelections);
        }
    }

    /**
     * Same shape as selectFirstColumn, but every entry, including column 0, is false.
     */
    public void clearSelection() {
        selections.clear();

        for (int i = 0; i < columns.size(); i++) {
            Map<Integer, Boolean> columnSelections = new HashMap<Integer, Boolean>();
            int count = columns.get(i).size();
            for (int j = 0; j < count; j++) {
                columnSelections.put(j,  false);
            }

            selections.add(columnSelections);
        }
    }

    //显示下拉列表
    @Override
    public void show() {

    }

    //隐藏下拉列表
    @Override
    public void hide() {
    }

    /**
     * One list row per column: a title, an optional add button and a grid of that column's
     * options.
     */
    public class ListAdapter extends BaseAdapter {
        private Context context;
        public ListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ListHolder holder;
            if (convertView == null) {
                holder = new ListHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_crm_sort_listview, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.gridView = (CRMGridView) convertView.findViewById(R.id.gv_content);
                holder.addView = (TextView) convertView.findViewById(R.id.tv_add_customer);
                convertView.setTag(holder);
            } else {
                holder = (ListHolder) convertView.getTag();
            }

            // An empty ownerButtonText keeps the layout's own label on the add button.
            if (! ownerButtonText.equals("")) {
                holder.addView.setText(ownerButtonText);
            }

            // Only the multi-select row gets the grey multiple-choice hint and, with
            // hasOwnerAction, a visible add button. Other rows hide the button explicitly because
            // a recycled row view may still show it.
            if (position == multiSelectColumn) {
                holder.titleView.setText(Html.fromHtml(titles[position] + "<font color=\"#939395\">(可多选)</font> "));
                if (hasOwnerAction) {
                    holder.addView.setVisibility(View.VISIBLE);
                    holder.addView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // contactType is read at tap time, so a later setSeletedContactType
                            // call takes effect without rebinding.
                            if (contactType == 1) {
                                pickSubordinate(ownerListener);
                            } else {
                                pickOwner(ownerListener);
                            }
                        }
                    });
                } else {
                    holder.addView.setVisibility(View.GONE);
                }
            } else {
                holder.titleView.setText(titles[position]);
                holder.addView.setVisibility(View.GONE);
            }

            // An empty title hides the title view entirely, including the multi-select hint.
            if (titles[position].equals("")) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
            }

            // A fresh GridAdapter on each bind ties the grid to this row's column index, so
            // recycled grids show the right options.
            GridAdapter adapter = new GridAdapter(context, position);
            holder.gridView.setAdapter(adapter);

            return convertView;
        }

        public class ListHolder {
            TextView titleView;
            TextView addView;
            GridView gridView;
        }
    }

    public class GridAdapter extends BaseAdapter {
        private Context context;
        private int column;

        public GridAdapter(Context context, int column) {
            this.context = context;
            this.column = column;
        }

        @Override
        public int getCount() {
            return columns.get(column).size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            GridHolder holder;
            if (convertView == null) {
                holder = new GridHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_crm_sort_gridview, null);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_sort);
                convertView.setTag(holder);
            } else {
                holder = (GridHolder) convertView.getTag();
            }
            // The click listener is set again on every bind because the checkbox may be recycled
            // from another position.
            holder.checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single-choice column: compute the toggled value, clear the whole column,
                    // then set only this option. With {0:true,1:false}, tapping 1 gives
                    // {0:false,1:true}; tapping 0 instead gives all false, so a checked option can
                    // be unchecked.
                    if (column != multiSelectColumn) {
                        boolean willSelect = !selections.get(column).get(position);
                        for (Integer key : selections.get(column).keySet()) {
                            selections.get(column).put(key, false);
                        }
                        selections.get(column).put(position, willSelect);
                    } else {
                        // Multi-select column: only the tapped option flips, and the others keep
                        // their state.
                        boolean willSelect = !selections.get(column).get(position);
                        selections.get(column).put(position, willSelect);
                    }

                    // Rebinding the grid repaints every checkbox from selections, which also shows
                    // the cleared options in single-choice columns.
                    notifyDataSetChanged();
                }
            });
            holder.checkBox.setText(columns.get(column).get(position));
            // The value is unboxed from the map, so the column's map needs a key for every
            // position.
            holder.checkBox.setChecked(selections.get(column).get(position));

            return convertView;
        }

        public class GridHolder {
            CheckBox checkBox;
        }
    }

    //监听接口
    public interface OnSelectListener {
        void getValue( List<Map<Integer, Boolean>> selections);
    }

    /**
     * Copies the given users into selectedUsers so the next picker opens with them preselected.
     */
    public void setAlreadySelected(List<UserItem> alreadySelectedUsers) {
        selectedUsers.clear();
        selectedUsers.addAll(alreadySelectedUsers);
    }

    /**
     * Pass 1 to pick from subordinates; any other value uses the owner picker.
     */
    public void setSeletedContactType(int contactType) {
        this.contactType = contactType;
    }

    public ListAdapter getSortAdapter() {
        return sortAdapter;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOwnerListener(OnAddCustomerOwnerListener listener) {
        this.ownerListener = listener;
    }

    //负责人
    private void pickOwner(final OnAddCustomerOwnerListener listener) {
        UserOptions options = new UserOptions();
        options.setSelecteds(this.selectedUsers);
        // Picker title: a fixed default when no button text is given, otherwise the button text
        // with every '+' removed, e.g. '+Owner' becomes 'Owner'.
        if (ownerButtonText.equals("")) {
            options.setTitle("客户负责人");
        } else {
            options.setTitle(ownerButtonText.replace("+", ""));
        }

        UserManager.getInstance().intentToChecked(this.context, options, new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> contacts, Context context) {
                // Without a listener the picked users are dropped and selectedUsers stays as it
                // was.
                if (listener != null) {
                    List<UserItem> filtered = new ArrayList<UserItem>();
                    if (! contacts.isEmpty()) {
                        for (UserItem user : contacts) {
                            // Keeps only each picked user's id, wrapped by UserItem.createContact,
                            // both for preselection and for the ids passed on.
                            filtered.add(UserItem.createContact(user.getId()));
                        }
                    }

                    selectedUsers.clear();
                    selectedUsers.addAll(filtered);

                    List<String> ids = new ArrayList<String>();
                    for (UserItem user : filtered) {
                        ids.add(user.getId());
                    }
                    // Ids are passed in picker order; an empty pick clears selectedUsers and sends
                    // an empty list.
                    listener.onAddClick(ids);
                }
                // Called whether or not a listener is set.
                UserManager.getInstance().checkedComplete();
            }
        });
    }

    //下属
    private void pickSubordinate(final OnAddCustomerOwnerListener listener) {
        UserOptions options = new UserOptions();
        options.setSelecteds(this.selectedUsers);
        if (ownerButtonText.equals("")) {
            options.setTitle("客户负责人");
        } else {
            options.setTitle(ownerButtonText.replace("+", ""));
        }

        // Same flow as pickOwner, but intentToSubordinate limits the picker using the current
        // user's id.
        UserManager.getInstance().intentToSubordinate(this.context, UserManager.getInstance().getUserId(), options, new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> contacts, Context context) {
                if (listener != null) {
                    List<UserItem> filtered = new ArrayList<UserItem>();

                    if (! contacts.isEmpty()) {
                        for (UserItem user : contacts) {
                            filtered.add(UserItem.createContact(user.getId()));
                        }
                    }

                    selectedUsers.clear();
                    selectedUsers.addAll(filtered);

                    List<String> ids = new ArrayList<String>();
                    for (UserItem user : filtered) {
                        ids.add(user.getId());
                    }
                    listener.onAddClick(ids);
                }
                UserManager.getInstance().checkedComplete();
            }
        });
    }

    public interface OnAddCustomerOwnerListener {
        void onAddClick(List<String> ids);
    }

    /**
     * Without an owner action, column 0 is left alone. Otherwise column 0's option labels are
     * removed from columns itself and selectedUsers is emptied, so that row shows no options after
     * a reset.
     */
    private void clearOwnerSelection() {
        if (! hasOwnerAction) {
            return;
        }

        if (! columns.get(0).isEmpty()) {
            columns.get(0).clear();
            selectedUsers.clear();
        }
    }
}
