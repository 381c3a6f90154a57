/*
 * Binds a flattened category tree, indented up to three levels, to a RecyclerView in one of three
 * modes set by checkMode. Mode 0 manages categories, with swipe buttons and a long-press menu for
 * edit and delete that depend on permissions. Modes 1 and 2 show a tri-state check icon for
 * picking a category. Row taps expand or collapse a row by notifying inserted or removed ranges
 * and then asking the owning activity to rebuild its list. The activity also supplies child
 * lookups and the full category list, dataMap maps ids to categories for walking up to parents,
 * and selectedId keeps the last tapped check row.
 */
package com.xm258.product.controller.itemtype;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xm258.R;
import com.xm258.core.utils.dialog.DefaultDiaolg;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.product.controller.ui.activity.ProductCategoryCreateActivity;
import com.xm258.product.controller.ui.activity.ProductCategoryManagerActivity;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.vo.SortManagerData;
import com.xm258.product.callback.ProductCallback;
import com.xm258.view.swipemenu.SwipeItemLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductCategoryManagerAdapter extends CommonAdapter {
    /**
     * Owning screen: it supplies child lookups, all categories, the display-list refresh, the
     * loading UI and typeFrom for choosing permission ids.
     */
    private ProductCategoryManagerActivity activity;
    /**
     * Same list instance handed to CommonAdapter; positions and the next-row expansion check index
     * into it.
     */
    private List<SortManagerData> sortList;
    /**
     * 0 shows management actions (swipe, long-press edit and delete); 1 and 2 show the check icon
     * and turn swiping off.
     */
    private int checkMode;
    /**
     * Id of the row whose check icon was last tapped; stays 0 until a tap.
     */
    private long selectedId = 0l;
    /**
     * Category by id, used to find a parent's name and to walk up to ancestors; a parent id of 0
     * ends the walk.
     */
    private HashMap<Long, SortManagerData> dataMap;

    public ProductCategoryManagerAdapter(ProductCategoryManagerActivity activity, List<SortManagerData> sortList, int checkMode, HashMap<Long, SortManagerData> dataMap) {
        super(activity, R.layout.item_crm_sortmanager_rv, sortList);
        this.activity = activity;
        this.sortList = sortList;
        this.checkMode = checkMode;
        this.dataMap = dataMap;
    }

    public long getSelectedId() {
        return selectedId;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindCategory(holder, (SortManagerData) o, position);
    }

    protected void bindCategory(ViewHolder holder, SortManagerData data, int position) {
        // The item's root view is the RelativeLayout, so padding and background go on it.
        RelativeLayout relativeLayout = (RelativeLayout) holder.getConvertView();
        View arror = holder.getView(R.id.arror);
        View bgView = holder.getView(R.id.item_bg);
        View deleteView = holder.getView(R.id.delete);
        View editView = holder.getView(R.id.edit);
        ImageView checkView = (ImageView) holder.getView(R.id.check);
        SwipeItemLayout sil = (SwipeItemLayout) holder.getView(R.id.swipe_layout);
        // The indent is 40 dp per level below the first, converted to pixels: level 2 gets 40 dp
        // and level 3 gets 80 dp. Levels outside 1 to 3 keep whatever padding the recycled view
        // already had.
        switch (data.getLevel()) {
            case 1:
                //第一级
                relativeLayout.setPadding(0, 0, 0, 0);
                break;
            case 2:
                //第二级
                relativeLayout.setPadding(SizeUtils.dp2px(activity, 40 * (data.getLevel() - 1)), 0, 0, 0);
                break;
            case 3:
                //第三级
                relativeLayout.setPadding(SizeUtils.dp2px(activity, 40 * (data.getLevel() - 1)), 0, 0, 0);
                break;
            default:
                break;
        }
        // Each mode sets background and arrow state on its own; a break inside a mode leaves this
        // switch, skipping only the rest of that mode.
        switch (checkMode) {
            case 0:
                // Top-level and non-leaf rows are white. Deeper leaf rows are #FAFAFA.
                if (!data.getIs_leaf() || data.getLevel() == 1) {
                    relativeLayout.setBackgroundColor(Color.WHITE);
                    bgView.setBackgroundColor(Color.WHITE);
                } else {
                    relativeLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                    bgView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                }
                // Leaves show the delete button and no arrow; non-leaves hide delete and show an
                // arrow only if they have children.
                if (data.getIs_leaf()) {
                    deleteView.setVisibility(View.VISIBLE);
                    arror.setVisibility(View.GONE);
                } else {
                    deleteView.setVisibility(View.GONE);
                    //子分类
                    List<SortManagerData> list = activity.getChildrenByParent(data.getId());
                    if (list.size() == 0) {
                        arror.setVisibility(View.GONE);
                        break;
                    }
                    arror.setVisibility(View.VISIBLE);
                    // The arrow is marked selected (expanded) when the next row is this row's
                    // child, which is how the flat list shows an open parent. Example: a row at
                    // position 3 with id 10, followed by a row whose parent_id is 10, gets a
                    // selected arrow; the last row has nothing below it, so its arrow is
                    // unselected.
                    if (sortList.size() > position + 1) {
                        SortManagerData dd = sortList.get(position + 1);
                        if (dd.getParent_id().longValue() == data.getId().longValue()) {
                            arror.setSelected(true);
                        } else {
                            arror.setSelected(false);
                        }
                    } else {
                        arror.setSelected(false);
                    }

                }
                break;
            case 1:
                // In mode 1 only top-level rows are white and may carry an arrow; every deeper row
                // is grey with no arrow, leaf or not.
                if (data.getLevel() != 1) { //不是第一级
                    relativeLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                    bgView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                    arror.setVisibility(View.GONE);
                } else {
                    relativeLayout.setBackgroundColor(Color.WHITE);
                    bgView.setBackgroundColor(Color.WHITE);
                    if (data.getIs_leaf()) {
                        arror.setVisibility(View.GONE);
                    } else {
                        //子分类
                        List<SortManagerData> list = activity.getChildrenByParent(data.getId());
                        if (list.size() == 0) {
                            arror.setVisibility(View.GONE);
                            break;
                        }
                        arror.setVisibility(View.VISIBLE);
                        if (sortList.size() > position + 1) {
                            SortManagerData dd = sortList.get(position + 1);
                            if (dd.getParent_id().longValue() == data.getId().longValue()) {
                                arror.setSelected(true);
                            } else {
                                arror.setSelected(false);
                            }
                        } else {
                            arror.setSelected(false);
                        }
                    }
                }
                break;
            case 2:
                // Mode 2 colours rows as mode 0 does, but this switch leaves the delete button's
                // visibility untouched.
                if (!data.getIs_leaf() || data.getLevel() == 1) {
                    relativeLayout.setBackgroundColor(Color.WHITE);
                    bgView.setBackgroundColor(Color.WHITE);
                } else {
                    relativeLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                    bgView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                }

                if (data.getIs_leaf()) {
                    arror.setVisibility(View.GONE);
                } else {
                    //子分类
                    List<SortManagerData> list = activity.getChildrenByParent(data.getId());
                    if (list.size() == 0) {
                        arror.setVisibility(View.GONE);
                        break;
                    }
                    arror.setVisibility(View.VISIBLE);
                    if (sortList.size() > position + 1) {
                        SortManagerData dd = sortList.get(position + 1);
                        if (dd.getParent_id().longValue() == data.getId().longValue()) {
                            arror.setSelected(true);
                        } else {
                            arror.setSelected(false);
                        }
                    } else {
                        arror.setSelected(false);
                    }
                }
                break;
            default:
                break;
        }
        // checkState stores a mipmap resource id, so it is drawn directly, and the click handler
        // below switches on those same ids.
        checkView.setImageResource(data.getCheckState());
        if (checkMode == 1 || checkMode == 2) {
            sil.setSwipeEnable(false);
            checkView.setVisibility(View.VISIBLE);
            // Tapping the icon cycles state. Unchecked becomes checked after every category is
            // cleared and ancestors are marked half-checked, so only one pick remains. Half
            // becomes checked with all descendants cleared. Checked becomes unchecked with
            // ancestors cleared. A full redraw follows because ancestors and descendants sit on
            // other rows.
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (data.getCheckState()) {
                        case R.mipmap.select_1:
                            //先全部设为不勾选
                            resetCheckStates();
                            //勾选改为全选
                            data.setCheckState(R.mipmap.select_3);
                            //同时它的root parent要改为半选
                            setParentCheckState(data, R.mipmap.select_2);
                            selectedId = data.getId();
                            break;
                        case R.mipmap.select_2:
                            //半选改为全选
                            data.setCheckState(R.mipmap.select_3);
                            //同时他的所有子分类改为不勾选
                            List<SortManagerData> list = activity.getChildrenByParent(data.getId());
                            setCheckStateRecursive(list, R.mipmap.select_1);
                            selectedId = data.getId();
                            break;
                        case R.mipmap.select_3:
                            //全选改为不勾选
                            data.setCheckState(R.mipmap.select_1);
                            //它的root parent要改为不勾选
                            setParentCheckState(data, R.mipmap.select_1);
                            selectedId = data.getId();
                            break;
                        default:
                            break;
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            // Swipe is re-enabled first because holders are recycled from rows that may have
            // disabled it; it is turned off again when neither edit nor delete is allowed.
            sil.setSwipeEnable(true);
            if (!isEditEnabled() && !isDeleteEnabled()) {//没有编辑权和删除权，则不让滑
                sil.setSwipeEnable(false);
            }
            if (!isEditEnabled()) {//没有编辑权，则藏点编辑按钮
                editView.setVisibility(View.GONE);
            }
            if (!isDeleteEnabled()) {//没有删除权，则藏点删除按钮
                deleteView.setVisibility(View.GONE);
            }
            checkView.setVisibility(View.GONE);
            editView.setOnClickListener(v -> {
                //编辑
                openEditActivity(data);
            });
            deleteView.setOnClickListener(v -> {
                //弹出对话框
                deleteCategory(data);
            });
            // The long-press menu lists only allowed actions, and delete is offered only on
            // leaves.
            List<String> listPop = new ArrayList<>();
            if (isEditEnabled()) {
                listPop.add("编辑");
            }
            if (data.getIs_leaf() && isDeleteEnabled()) {
                listPop.add("删除");
            }
            if (listPop.size() > 0) {
                final List<String> finalListPop = listPop;
                holder.setOnLongClickListener(R.id.click_view, v -> {
                    // The chosen label is matched back to its action by string, so the menu labels
                    // and the case labels must stay identical.
                    DefaultDiaolg.show(activity, finalListPop, "请选择", (item, str) -> {
                        switch (str) {
                            case "编辑":
                                openEditActivity(data);
                                break;
                            case "删除":
                                deleteCategory(data);
                                break;
                            default:
                                break;
                        }
                    });
                    // Returning true consumes the long press.
                    return true;
                });
            } else {
                // Clears a long-press listener that a recycled holder may still carry from an
                // earlier row.
                holder.getView(R.id.click_view).setOnLongClickListener(null);
            }
        }
        holder.setText(R.id.tilte, data.getName());
        // 点击展开或收起子分类
        holder.setOnClickListener(R.id.click_view, v -> {
            if (!data.getIs_leaf()) {
                if (data.isShowChild()) {
                    arror.setSelected(false);
                } else {
                    arror.setSelected(true);
                }
                toggleChildren(data);
            }
        });
    }

    /**
     * Opens the create screen in edit mode with this category's name, id, parent id and parent
     * name. A parent id that is not a key in dataMap is shown with the all-categories label, and
     * the result returns to the activity under request code 2004.
     */
    private void openEditActivity(SortManagerData data) {
        Intent intent = new Intent(activity, ProductCategoryCreateActivity.class);
        intent.putExtra("name", data.getName());
        SortManagerData sortManagerData = dataMap.get(data.getParent_id());
        intent.putExtra("parentname", sortManagerData == null ? "全部分类" : sortManagerData.getName());
        intent.putExtra("id", data.getId().longValue());
        intent.putExtra("parentid", data.getParent_id());
        intent.putExtra("isedit", true);
        activity.startActivityForResult(intent, 2004);
    }

    /**
     * Asks for confirmation, then calls deleteProductCategory with the loading indicator shown;
     * both outcomes dismiss it and show a toast, a fixed text on success and the error text on
     * failure.
     */
    private void deleteCategory(SortManagerData data) {
        DefaultDiaolg.show(activity, "确定", "确认要删除当前分类吗?", (which, text) -> {
            activity.showLoading();
            ProductDataManager.getInstance().deleteProductCategory(data.getId(), new ProductCallback() {
                @Override
                public void onSuccess(Object o) {
                    activity.dismissLoading();
                    ToastUtils.show("删除成功");
                }

                @Override
                public void onError(String errorMsg) {
                    super.onError(errorMsg);
                    activity.dismissLoading();
                    ToastUtils.show(errorMsg);
                }
            });
        });
    }

    //判断是否拥有某属性权限
    private boolean hasPermission(long permisionId) {
        // Allowed only when the permission manager's result equals its sPermissionAllow value.
        return PermissionDataManager.getInstance().hasOperationPermissionForId(permisionId) == PermissionDataManager.sPermissionAllow.intValue();
    }

    /**
     * 判断删除权限
     */
    private boolean isDeleteEnabled() {
        // activity.typeFrom picks the permission id: 1, 2 and 4 each have their own, and any other
        // value denies deletion.
        if (activity.typeFrom == 1) {
            return hasPermission(7061L);
        }
        if (activity.typeFrom == 2) {
            return hasPermission(7147L);
        }
        if (activity.typeFrom == 4) {
            return hasPermission(7330L);
        }
        return false;
    }

    /**
     * 判断编辑权限
     */
    private boolean isEditEnabled() {
        // Same typeFrom mapping as delete, with separate permission ids for editing; other values
        // deny it.
        if (activity.typeFrom == 1) {
            return hasPermission(7060L);
        }
        if (activity.typeFrom == 2) {
            return hasPermission(7146L);
        }
        if (activity.typeFrom == 4) {
            return hasPermission(7329L);
        }
        return false;

    }

    /**
     * 显示或者隐藏子分类
     */
    private void toggleChildren(SortManagerData data) {
        // Collapsing notifies removal of as many rows as addChildrenRecursively collects for this
        // category, and expanding notifies insertion of as many rows as it has direct children.
        // Both ranges start right after the row's index in sortList, which is read before the flag
        // flips and the activity rebuilds its list. Example: a row at index 2 with 3 direct
        // children expands as an insertion of 3 rows at index 3.
        boolean showChild = data.isShowChild();
        if (showChild) {//包含的子item全部隐藏
            List<SortManagerData> temp = new ArrayList<>();
            activity.addChildrenRecursively(data, temp);
            int count = temp.size();
            notifyItemRangeRemoved(sortList.indexOf(data) + 1, count);
        } else {//包含的子item全部显示
            List<SortManagerData> temp = activity.getChildrenByParent(data.getId());
            int count = temp.size();
            notifyItemRangeInserted(sortList.indexOf(data) + 1, count);
        }
        //改变当前状态
        data.setShowChild(!showChild);
        activity.refreshDisplayList();
    }

    /**
     * 子分类递归勾选
     */
    public void setCheckStateRecursive(List<SortManagerData> list, int checkState) {
        // Depth-first: each category gets the state, then its children from the activity do too,
        // to any depth; an empty list changes nothing.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SortManagerData data = list.get(i);
                data.setCheckState(checkState);
                List<SortManagerData> temp = activity.getChildrenByParent(data.getId());
                if (temp.size() > 0) {
                    setCheckStateRecursive(temp, checkState);
                }
            }
        }
    }

    /**
     * 父分类向上勾选
     */
    public void setParentCheckState(SortManagerData data, int checkState) {
        // Walks parent_id links through dataMap until a parent id of 0, setting each ancestor on
        // the way. Every non-zero parent id must be a key in dataMap, because the lookup result is
        // used directly. Example: a row whose parent is 20, where 20's parent is 10 and 10's
        // parent is 0, updates 20 and then 10.
        long parentId = data.getParent_id();
        if (parentId != 0) {
            SortManagerData sortManagerData = dataMap.get(parentId);
            sortManagerData.setCheckState(checkState);
            setParentCheckState(sortManagerData, checkState);
        }
    }

    /**
     * 全部不勾选
     */
    public void resetCheckStates() {
        // Clears every category the activity returns from getAllCategories, not only the rows in
        // sortList.
        List<SortManagerData> list = activity.getAllCategories();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheckState(R.mipmap.select_1);
        }
    }
}
