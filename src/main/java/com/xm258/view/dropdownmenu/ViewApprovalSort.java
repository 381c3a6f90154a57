/*
 * Shows a filter panel of titled option groups with reset and complete buttons; the list and grid
 * adapters change the shared dataLists beans in place. The group at expandedIndex is multi-select.
 * When allowAddOwner is set, it also shows an add button that opens a user picker and passes the
 * picked ids to the owner listener without changing dataLists. Complete hands the whole dataLists,
 * selected and unselected options alike, to the select listener, and reset clears the selections
 * before doing the same. Layout, buttons and adapter are set up by init, which only the
 * constructor that receives the data runs.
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
import java.util.List;

public class ViewApprovalSort extends RelativeLayout implements ViewBaseAction {
    private Context mContext;
    private Button resetButton;
    private Button completeButton;
    private ListView listView;

    /**
     * Set by init. Reset redraws through it, and the list adapter's notifyDataSetChanged rebuilds
     * every grid.
     */
    public ApprovalSortListAdapter sortAdapter;
    private List<List<AdvanceBean>> dataLists;
    private String[] titles;


    /**
     * Index of the multi-select group, which is also the only group that can show the add button.
     */
    private int expandedIndex;
    /**
     * Enables the add button and makes reset empty group 0 entirely.
     */
    private boolean allowAddOwner;
    private OnSelectListener selectListener;
    private OnAddCustomerOwnerListener ownerListener;

    public ViewApprovalSort(Context context) {
        super(context);
    }

    /**
     * dataLists must hold at least one group because init reads group 0, and titles needs one
     * entry per group.
     */
    public ViewApprovalSort(Context context, String[] titles, List<List<AdvanceBean>> dataLists,
                            int expandedIndex, boolean allowAddOwner) {
        super(context);
        this.dataLists = dataLists;
        this.titles = titles;
        this.expandedIndex = expandedIndex;
        this.allowAddOwner = allowAddOwner;
        init(context);
    }

    public ViewApprovalSort(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewApprovalSort(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init(Context context) {
        mContext = context;
        // The panel opens with the first group unselected.
        for (AdvanceBean sB : dataLists.get(0)) {
            sB.setSelect(false);
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context
                        .LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_crm_sort, this, true);

        resetButton = (Button) findViewById(R.id.bt_reset);
        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group 0 is emptied when owners can be added, every remaining option is then
                // unselected, and the list is redrawn before the data is reported. selectListener
                // must be set before either button is clicked.
                clearFirstGroup();
                clearSelections();
                sortAdapter.notifyDataSetChanged();
                selectListener.getValue(dataLists);
            }
        });
        completeButton = (Button) findViewById(R.id.bt_complete);
        completeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delivers the full group lists rather than a filtered copy; each bean's isSelect
                // flag carries the choice.
                selectListener.getValue(dataLists);
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        sortAdapter = new ApprovalSortListAdapter(mContext);
        listView.setAdapter(sortAdapter);
    }

    /**
     * 清空选中状态
     */
    public void clearSelections() {
        // Every group is reset.
        for (List<AdvanceBean> group : dataLists) {
            for (AdvanceBean sB : group) {
                sB.setSelect(false);
            }
        }
    }

    /**
     * Empties group 0 only when allowAddOwner is set and the group has options.
     */
    private void clearFirstGroup() {
        if (allowAddOwner && !dataLists.get(0).isEmpty()) {
            dataLists.get(0).clear();
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    public ApprovalSortListAdapter getSortAdapter() {
        return sortAdapter;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOwnerListener(OnAddCustomerOwnerListener ownerListener) {
        this.ownerListener = ownerListener;
    }

    /**
     * 选择回调
     *
     */
    public interface OnSelectListener {
        void getValue(List<List<AdvanceBean>> selectedData);
    }

    public interface OnAddCustomerOwnerListener {
        void onAddClick(List<String> ownerIds);
    }


    /**
     * One row per group, and each bind gives that row a newly built grid adapter.
     */
    public class ApprovalSortListAdapter extends BaseAdapter {
        private Context context;

        public ApprovalSortListAdapter(Context context) {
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
            ApprovalListItemHolder holder;
            if (convertView == null) {
                holder = new ApprovalListItemHolder();
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_crm_sort_listview, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.gridView = (CRMGridView) convertView.findViewById(R.id.gv_content);
                holder.addCustomerView = (TextView) convertView.findViewById(R.id.tv_add_customer);
                convertView.setTag(holder);
            } else {
                holder = (ApprovalListItemHolder) convertView.getTag();
            }
            // Only the expanded group gets the multi-select hint and, with allowAddOwner, the add
            // button that calls pickOwners.
            if(position == expandedIndex){
                holder.titleView.setText(Html.fromHtml(titles[position]+"<font color=\"#939395\">(可多选)</font> "));
                if(allowAddOwner){
                    holder.addCustomerView.setVisibility(VISIBLE);
                    holder.addCustomerView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pickOwners(ownerListener);
                        }
                    });
                }else{
                    holder.addCustomerView.setVisibility(GONE);
                }
            }else{
                holder.titleView.setText(titles[position]);
                holder.addCustomerView.setVisibility(GONE);
            }
            ApprovalSortGridAdapter sortGridAdapter = new ApprovalSortGridAdapter(context,
                    position);
            holder.gridView.setAdapter(sortGridAdapter);
            return convertView;
        }

        public class ApprovalListItemHolder {
            TextView titleView;
            GridView gridView;
            TextView addCustomerView;
        }
    }

    public class ApprovalSortGridAdapter extends BaseAdapter {
        private Context context;
        private int groupIndex;

        public ApprovalSortGridAdapter(Context context, int groupIndex) {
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
            ApprovalGridItemHolder holder;
            if (convertView == null) {
                holder = new ApprovalGridItemHolder();
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_crm_sort_gridview, null);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_sort);
                convertView.setTag(holder);
            } else {
                holder = (ApprovalGridItemHolder) convertView.getTag();
            }

            holder.checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the expanded group only the clicked option toggles. Elsewhere every
                    // option is cleared and the clicked one takes its toggled state, so clicking
                    // the selected option leaves the group empty.
                    if (groupIndex == expandedIndex) {
                        boolean mulitSelect = !dataLists.get(groupIndex).get(position)
                                .isSelect();
                        dataLists.get(groupIndex).get(position).setSelect(mulitSelect);
                    } else {
                        boolean singleSelect = !dataLists.get(groupIndex).get(position)
                                .isSelect();
                        for (AdvanceBean sB : dataLists.get(groupIndex)) {
                            sB.setSelect(false);
                        }
                        dataLists.get(groupIndex).get(position).setSelect(singleSelect);
                    }
                    // Redraws this grid only; the outer list is untouched.
                    notifyDataSetChanged();
                }
            });
            holder.checkBox.setText(dataLists.get(groupIndex).get(position).getName());
            holder.checkBox.setChecked(dataLists.get(groupIndex).get(position).isSelect());
            return convertView;
        }

        public class ApprovalGridItemHolder {
            CheckBox checkBox;
        }
    }

    /**
     * Opens the picker with default options. On a result, it builds the list of picked ids (empty
     * when none were picked) and passes it to the listener if one was given, and calls
     * checkedComplete either way.
     */
    private void pickOwners(final ViewApprovalSort.OnAddCustomerOwnerListener listener){
        UserOptions userOptions = new UserOptions();
        UserManager.getInstance().intentToChecked(mContext, userOptions ,new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> users, Context context) {
                if(listener!=null){
                    List<String> ids = new ArrayList<>();
                    if (!users.isEmpty()) {
                        for (UserItem item : users) {
                            ids.add(item.getId());
                        }
                    }
                    listener.onAddClick(ids);
                }
                UserManager.getInstance().checkedComplete();
            }
        });
    }
}
