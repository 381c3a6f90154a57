/*
 * A dropdown panel that shows filter sections, each a row with a title over a grid of checkboxes.
 * SortAdapter draws one row per entry of sectionItems and gives each row a SectionGridAdapter,
 * which reads and writes the shared checkStates maps. The section at multiSelectPosition lets its
 * cells toggle independently, while every other section keeps at most one cell checked. The
 * multi-select row can also show an add link that opens a user picker, pre-checked from
 * alreadySelected, and passes the chosen ids to OnAddCustomerOwnerListener. sectionNames,
 * sectionItems, sectionTitle and checkStates must be filled in before the adapter draws, because
 * getView dereferences each of them.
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
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.view.dropdownmenu.interfaces.ViewBaseAction;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:下拉菜单 中  右边的 【分类筛选】 menu页面 
 */
public class ViewRightSort extends RelativeLayout implements  ViewBaseAction {
	private Context context;
	private SortAdapter sortAdapter;
	// 标题的区域！
	private String[] sectionNames;
	/**
	 * Compared with the row position in SortAdapter and with the section in SectionGridAdapter. It
	 * defaults to 0, so section 0 is the multi-select one unless this is changed.
	 */
	private int multiSelectPosition; // 多选的项目！（填写index就好）
	/**
	 * The outer list's size is the number of rows, and each inner list holds the checkbox labels
	 * for one section.
	 */
	private List<List<String>> sectionItems; // 标题中分区域的选项！
	/**
	 * Must not be null, since getView and selectOwners call equals on it. When it is non-empty it
	 * replaces the add-link text and, with each '+' removed, becomes the picker title.
	 */
	private String sectionTitle;
    /**
     * Controls whether the multi-select row shows the add link that opens the user picker.
     */
    private boolean showAddCustomer;
	/**
	 * One map per section, keyed by grid cell index. Every cell needs an entry, because getView
	 * unboxes get(position) into setChecked and a missing key would throw a NullPointerException.
	 */
	private List<Map<Integer, Boolean>> checkStates = new ArrayList<>();

	public ViewRightSort(Context context) {
		super(context);
	}
    public ViewRightSort(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewRightSort(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	@Override
	public void show() {
	
	}

	public void hide() {
	}

	/**
	 * Ids of the users chosen in the last pick. They pre-check the picker and are replaced with
	 * its result each time it returns.
	 */
	private List<String > alreadySelected = new ArrayList<>();

	/**
	 * Copies the ids into the panel's own list rather than keeping the caller's list, so later
	 * picker results do not write into it.
	 */
	public void setAlreadySelected(List<String> alreadySelected) {
		this.alreadySelected.clear();
		this.alreadySelected.addAll(alreadySelected);
	}

	public SortAdapter getSortAdapter() {
		return sortAdapter;
	}

	/**
	 * Outer adapter with one row per section: a title, an optional add link, and a grid of that
	 * section's options.
	 */
	public class SortAdapter extends BaseAdapter {
		private Context context = ViewRightSort.this.getContext();
		ViewRightSort owner = ViewRightSort.this;

		@Override
		public int getCount() {
			return owner.sectionItems.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final SortViewHolder holder;
			// A recycled row reuses its holder from the tag, so every view state set below must be
			// set in both branches of each condition.
			if (convertView == null) {
				holder = new SortViewHolder();
				convertView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.item_crm_sort_listview, null);
				holder.titleView= (TextView) convertView.findViewById(R.id.tv_title);
				holder.gridView = (CRMGridView) convertView
						.findViewById(R.id.gv_content);
				holder.addCustomerView = (TextView) convertView.findViewById(R.id.tv_add_customer);

				convertView.setTag(holder);
			} else {
				holder = (SortViewHolder) convertView.getTag();
			}
			 // 标题样式
            if (!owner.sectionTitle.equals("")) {
                // When sectionTitle is empty, the link keeps the text from its layout.
                holder.addCustomerView.setText(owner.sectionTitle);
            }

			// The multi-select row gets a grey "(可多选)" suffix through Html.fromHtml. Its click
			// listener reads ownerListener only when clicked, so setting the listener after
			// binding still works.
			if (position==owner.multiSelectPosition){//如果是多选的那个
				holder.titleView.setText(Html.fromHtml(owner.sectionNames[position]+"<font color=\"#939395\">(可多选)</font> "));
                if (owner.showAddCustomer){
                    holder.addCustomerView.setVisibility(View.VISIBLE);

                    holder.addCustomerView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            owner.selectOwners(owner.ownerListener);
                        }
                    });
                } else {
                    // Visibility is reset in both branches because a recycled row may have been
                    // the multi-select row before.
                    holder.addCustomerView.setVisibility(View.GONE);
                }
			}else{//单选的
				holder.titleView.setText(owner.sectionNames[position]);
                holder.addCustomerView.setVisibility(View.GONE);
			}

			// An empty section name hides the title entirely rather than leaving a blank line.
			if (owner.sectionNames[position].equals("")){ //标题是空的=> 不显示标题
				holder.titleView.setVisibility(View.GONE);
			}else{
				holder.titleView.setVisibility(View.VISIBLE);
			}
			
			
			// A fresh grid adapter is built on every bind. All check state lives in checkStates,
			// so rebuilding it loses nothing.
			SectionGridAdapter sectionAdapter=owner.new SectionGridAdapter(context,position);
			holder.gridView.setAdapter(sectionAdapter);
			
			return convertView;
		}

		public class SortViewHolder {
			TextView titleView; //标题
			GridView gridView;// 可编辑的内容！
			TextView addCustomerView; // 添加客户

		}

    }

    /**
     * Receives the ids of the users picked through the add link.
     */
    public  interface OnAddCustomerOwnerListener {
         void onAddClick(List<String> selectedIds);
    }
    private OnAddCustomerOwnerListener ownerListener;

    public void setOwnerListener(OnAddCustomerOwnerListener ownerListener) {
        this.ownerListener = ownerListener;
    }

    /**
     * Builds picker options before opening the subordinate picker for the current user. The title
     * falls back to "客户负责人" when sectionTitle is empty; otherwise '+' is stripped, so "+负责人"
     * becomes "负责人". Each id in alreadySelected becomes a pre-selected contact.
     */
    private void selectOwners(final OnAddCustomerOwnerListener listener) {
        // 选择客户时候的负责人 ！
        UserOptions options=new UserOptions();
        if (sectionTitle.equals("")){
            options.setTitle("客户负责人");
        }else{
            options.setTitle(sectionTitle.replace("+",""));
        }
        List<UserItem> selected = new ArrayList<>();
        for (int i =0;i<alreadySelected.size();i++){
            selected.add(UserItem.createContact(alreadySelected.get(i)));
        }
        options.setSelecteds(selected);
        final List<String> selectedOwners=new ArrayList<>();
        UserManager.getInstance().intentToSubordinate(context, UserManager.getInstance().getUserId(), options, new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> users, Context context) {
                Logger.d(" UserInfoSelected ==> "+users);
                // With no listener set, the result is dropped: alreadySelected stays as it was and
                // checkedComplete is not called.
                if (listener!=null){
                    List<String> selectedOwnerStr=new ArrayList<String >();
                    if (!users.isEmpty()) {
                        for (UserItem item : users) {
                            selectedOwnerStr.add(item.getId());
                        }
                    }
                    // alreadySelected is replaced before the listener runs, so the next opening
                    // pre-checks exactly these users. checkedComplete comes last.
                    alreadySelected.clear();
                    alreadySelected.addAll(selectedOwnerStr);
                    listener.onAddClick(selectedOwnerStr);
                    UserManager.getInstance().checkedComplete();
                }
            }
        });

    }

	/**
	 * Grid adapter for one section. It shows that section's labels as checkboxes and keeps
	 * checkStates.get(section) in sync with clicks.
	 */
	public class SectionGridAdapter extends BaseAdapter {

		private Context context;
		private int section;

		public SectionGridAdapter(Context context,int section) {
			this.context = context;
			this.section=section;
		}

		@Override
		public int getCount() {
			return sectionItems.get(section).size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			SectionGridHolder holder;
			if (convertView == null) {
				holder = new SectionGridHolder();
				convertView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.item_crm_sort_gridview, null);
				holder.checkBox= (CheckBox) convertView.findViewById(R.id.cb_sort);
				
				convertView.setTag(holder);
			} else {
				holder = (SectionGridHolder) convertView.getTag();
			}
			
			// The listener is set again on every bind because it captures position, which changes
			// when the view is recycled.
			holder.checkBox.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// In single mode, the clicked cell's value is flipped first, then every
					// existing key is cleared, then the flipped value is written back. For
					// example, {0:false,1:true} with a click on 1 gives all false, and a click on
					// 0 gives {0:true,1:false}.
					if (section==multiSelectPosition){//表示多选
						Boolean state=checkStates.get(section).get(position);
						state=!state;
						checkStates.get(section).put(position, state);
					}else{//单选
						Boolean state=checkStates.get(section).get(position);
						state=!state;
						for (int key : checkStates.get(section).keySet()){
				        	checkStates.get(section).put(key, false);
				        }
						checkStates.get(section).put(position, state);
					}
					
					// Redraws every cell from checkStates, so the checkboxes match the map,
					// including the cells just cleared in single mode.
					notifyDataSetChanged();
					
				}
			});
			
			holder.checkBox.setText(sectionItems.get(section).get(position));
			// Unboxes the stored Boolean, so a cell with no entry in the map throws here.
			holder.checkBox.setChecked(checkStates.get(section).get(position));
		

			return convertView;
		}

		public class SectionGridHolder {
			CheckBox checkBox;
		}
	}

	/**
	 * Callback type that is handed the per-section check maps.
	 */
	public interface OnSelectListener {
		public void getValue(List<Map<Integer, Boolean>> checkStates);
	}

    private OnSelectListener selectListener;
	public void setOnSelectListener(OnSelectListener selectListener) {
		this.selectListener = selectListener;
	}


}
