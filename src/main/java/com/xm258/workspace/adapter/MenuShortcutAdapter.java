/*
 * Shows a tree of menus as a flat, expandable list, with an add button on each row for picking
 * shortcuts. The shared `menus` list holds exactly the rows on screen. Tapping a row that has
 * children inserts its direct children after it, or removes every visible descendant when they are
 * already shown. Tapping add records the menu id in both `addedIds` and `newlyAddedIds` and
 * redraws the row. Row indentation comes from the menu's depth, found by walking parent ids
 * through `MenuManager`.
 */
package com.xm258.workspace.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.customstage.model.db.bean.DBMenu;
import com.xm258.customstage.view.StageIconImageView;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.workspace.menu.MenuShortcutActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuShortcutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private MenuShortcutActivity activity;
	private List<DBMenu> menus;
	private Map<DBMenu, List<DBMenu>> childrenMap;
	private List<Long> addedIds;
	/**
	 * Holds only ids added through this adapter, while `addedIds` also holds the ids that were
	 * already added when it was built.
	 */
	private List<Long> newlyAddedIds = new ArrayList<>();

	/**
	 * The lists and map are kept by reference. Expanding, collapsing and adding change `menus` and
	 * `addedIds` in place, so the caller sees those changes.
	 */
	public MenuShortcutAdapter(MenuShortcutActivity activity, List<DBMenu> menus, Map<DBMenu, List<DBMenu>> childrenMap, List<Long> addedIds) {
		this.activity = activity;
		this.menus = menus;
		this.childrenMap = childrenMap;
		this.addedIds = addedIds;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<Long> getNewlyAddedIds() {
		return newlyAddedIds;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createMenuViewHolder(parent, viewType);
	}

	public MenuShortcutViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
		MenuShortcutViewHolder holder = new MenuShortcutViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_menu_shorcut, null));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindMenuViewHolder((MenuShortcutViewHolder) holder, position);
	}

	public void bindMenuViewHolder(MenuShortcutViewHolder holder, int position) {
		DBMenu menu = menus.get(position);

		holder.titleText.setText(menu.getTitle());

		// A `parent_id` of 0 marks a top-level menu. It gets the group icon and a separator above
		// it, while child rows get the branch icon instead.
		if (menu.getParent_id() == 0) {
			holder.groupIcon.setVisibility(View.VISIBLE);
			holder.groupIcon.setImageType(StageIconImageView.TYPE_ROUND_CORNER);
			holder.groupIcon.setImageModuleId(menu.getId());
			holder.childIcon.setVisibility(View.GONE);
			// The first row has nothing above it to separate from, so its top line is hidden.
			if (position == 0) {
				holder.topLine.setVisibility(View.GONE);
			} else {
				holder.topLine.setVisibility(View.VISIBLE);
			}
			holder.branchIcon.setVisibility(View.GONE);
		} else {
			holder.childIcon.setVisibility(View.VISIBLE);
			holder.childIcon.setImageType(StageIconImageView.TYPE_ROUND_CORNER);
			holder.childIcon.setImageModuleId(menu.getId());
			holder.groupIcon.setVisibility(View.GONE);
			holder.topLine.setVisibility(View.GONE);
			holder.branchIcon.setVisibility(View.VISIBLE);
		}


		if (addedIds.contains(menu.getId())) {
			holder.addButton.setText("已添加");
			holder.addButton.setTextColor(ContextCompat.getColor(activity, R.color.text_dark_gray));
			holder.addBackground.setBackground(ContextCompat.getDrawable(activity, R.drawable.white));
			// The empty listener replaces any add handler left by a recycled holder, so tapping an
			// already added row does nothing.
			holder.addButton.setOnClickListener(view -> {
			});
		} else {
			holder.addButton.setText("添加");
			holder.addButton.setTextColor(ContextCompat.getColor(activity, R.color.text_blue));
			holder.addBackground.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_stroke_corner_blue));
			holder.addButton.setOnClickListener(view -> {
				// The index is looked up at tap time because expanding or collapsing may have
				// moved the row since it was bound. Rebinding it switches the button to the added
				// style.
				newlyAddedIds.add(menu.getId());
				addedIds.add(menu.getId());
				notifyItemChanged(menus.indexOf(menu));
			});
		}

		// A menu with `is_third` equal to 1 and no module URL gets no add button.
		if (menu.getIs_third() == 1 && TextUtils.isEmpty(menu.getModule_url())) {
			holder.addButton.setVisibility(View.GONE);
		} else {
			holder.addButton.setVisibility(View.VISIBLE);
		}

		// The bottom line shows only when the next row is a child. It is hidden before a top-level
		// row and on the last row.
		if (position < menus.size() - 1) {
			if (menus.get(menus.indexOf(menu) + 1).getParent_id() == 0) {
				holder.bottomLine.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}

		holder.contentView.setOnClickListener(view -> {
			if (childrenMap.get(menu) != null && childrenMap.get(menu).size() > 0) {
				// If all direct children are already in the list, the tap collapses the row;
				// otherwise it expands it.
				if (menus.containsAll(childrenMap.get(menu))) {
					// 折叠处理
					List<DBMenu> list = new ArrayList<>();
					collectDescendants(menu, list);
					menus.removeAll(list);
					// `list.size()` rows are reported as removed, starting just after the tapped
					// menu.
					notifyItemRangeRemoved(menus.indexOf(menu) + 1, list.size());
					holder.bottomLine.setVisibility(View.GONE);
				} else {
					holder.bottomLine.setVisibility(View.VISIBLE);
					// Only direct children are inserted, so grandchildren stay hidden until their
					// own parent row is tapped.
					menus.addAll(menus.indexOf(menu) + 1, childrenMap.get(menu));
					notifyItemRangeInserted(menus.indexOf(menu) + 1, childrenMap.get(menu).size());
				}
			}
		});

		// Depth is 0 for top level, 1 for a child and 2 for a grandchild. Taking one off puts
		// first-level children at the same indent as top-level rows. For a grandchild: depth 2
		// becomes level 1, the left margin is 15 + 32 = 47 dp, and the bottom line starts at 47 +
		// 32 = 79 dp.
		int level = computeDepth(0, menu);
		if (level > 0) {
			level = level - 1;
		}
		LinearLayout.LayoutParams bottomLineParams = (LinearLayout.LayoutParams) holder.bottomLine.getLayoutParams();
		bottomLineParams.leftMargin = SizeUtils.dp2px(activity, 47) + SizeUtils.dp2px(activity, 32) * level;
		holder.bottomLine.setLayoutParams(bottomLineParams);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.leftLayout.getLayoutParams();
		int lm = SizeUtils.dp2px(activity, 15);
		layoutParams.leftMargin = lm + level * SizeUtils.dp2px(activity, 32);
		holder.leftLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Counts hops up the parent chain, with `i` carrying the count so far. Each parent is fetched
	 * from `MenuManager`, not from `menus`.
	 */
	private int computeDepth(int i, DBMenu menu) {
		if (menu.getParent_id() != 0) {
			return computeDepth(i + 1, MenuManager.getInstance().getMenu(menu.getParent_id()));
		} else {
			return i;
		}
	}


	/**
	 * Collects descendants depth-first, each child followed by its own shown descendants. It goes
	 * deeper only while all of a node's children are visible in `menus`.
	 */
	private void collectDescendants(DBMenu rootMenu, List<DBMenu> menuList) {
		if (menus.containsAll(childrenMap.get(rootMenu))) {
			for (DBMenu menu : childrenMap.get(rootMenu)) {
				menuList.add(menu);
				collectDescendants(menu, menuList);
			}
		}
	}


	@Override
	public int getItemCount() {
		return menus.size();
	}

	/**
	 * Caches the row views found in `item_menu_shorcut` so binding does no lookups.
	 */
	class MenuShortcutViewHolder extends RecyclerView.ViewHolder {
		public final View contentView;
		public final View topLine;
		public final View bottomLine;
		public final StageIconImageView groupIcon;
		public final StageIconImageView childIcon;
		public final ImageView branchIcon;
		public final TextView titleText;
		public final TextView addButton;
		public final View addBackground;
		public final LinearLayout leftLayout;

		public MenuShortcutViewHolder(View view) {
			super(view);
			topLine = view.findViewById(R.id.top_line);
			bottomLine = view.findViewById(R.id.bottom_line);
			groupIcon = (StageIconImageView) view.findViewById(R.id.group_icon);
			childIcon = (StageIconImageView) view.findViewById(R.id.child_icon);
			branchIcon = (ImageView) view.findViewById(R.id.branch);
			titleText = (TextView) view.findViewById(R.id.menu_title);
			addButton = (TextView) view.findViewById(R.id.add);
			addBackground= view.findViewById(R.id.add_bg);
			contentView = view.findViewById(R.id.contentView);
			leftLayout = (LinearLayout) view.findViewById(R.id.left_layout);
		}


	}

}
