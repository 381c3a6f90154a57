/*
 * Category picker shown inside a drop-down menu. It loads a flat list of FilterOption entries from
 * ProductDataManager, groups them by parent into categoryChildrenMap and shows one level at a
 * time, while a horizontal header list keeps the trail of levels entered. Going deeper runs
 * through pushHeaderItem and showCategory, and going back runs through popHeaderTo. Ticking an
 * option updates selectedCategoryIds and the parents' tick states, and the done button sends that
 * set to the finish listener. Here startTime serves as an option's own id, endTime as its parent's
 * id, checked marks an option that can be entered, and sortOrder holds its tick state.
 */
package com.xm258.view.dropdownmenu.submenu.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.product.callback.ProductCallback;
import com.xm258.product.db.ProductDataManager;
import com.xm258.view.dropdownmenu.submenu.type.MenuCategoryHeaderType;
import com.xm258.view.dropdownmenu.submenu.type.MenuCategoryType;
import com.xm258.view.dropdownmenu.submenu.vo.FilterOption;
import com.xm258.view.dropdownmenu.submenu.vo.ToggleState;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CategorySelectView extends MenuView
    implements View.OnClickListener
    , MenuCategoryHeaderType.OnCategoryHeaderItemClickListener
    , MenuCategoryType.OnCategoryItemClickListener
{

    public CategorySelectView(Context context) {
        super(context);
    }

    public CategorySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategorySelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private RecyclerView categoryHeaderList;
    private LinearLayout headerReturnLayout;
    private MultiItemTypeAdapter headerAdapter;
    private TextView manageButton;
    private Button doneButton;
    /**
     * Id of the level on screen. 0 is the top level and stays the value until a level is entered.
     */
    private long currentCategoryId;
    private CategoryViewClickListener clickListener = null;

    /**
     * Trail of entered levels, with one ToggleState per level whose updatedAt is the level id. The
     * last entry is disabled as the current level. The header adapter is given this list itself,
     * so edits show after notifyDataSetChanged.
     */
    private List<ToggleState> headerItems;
    private HashMap<Long, List<FilterOption>> categoryChildrenMap;

    private HashSet<Long> selectedCategoryIds;

    private boolean dataLoaded = false;

    public void setCategoryViewClickListener(CategoryViewClickListener categoryViewClickListener){
        this.clickListener = categoryViewClickListener;
    }

    @Override
    protected void setupRecycler(RecyclerView recycler) {
        // Turning off change animations keeps notifyItemChanged in onCategorySelectClick from
        // cross-fading the ticked row. The cast relies on the recycler's animator being a
        // SimpleItemAnimator.
        super.setupRecycler(recycler);
        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);

        MenuCategoryType menuCategoryType = new MenuCategoryType(context);
        menuCategoryType.setItemClickListener(this);
        adapter.addItemViewDelegate(menuCategoryType);
    }

    @Override
    protected void inflateRootView(Context context) {
        super.inflateRootView(context);
        // The collections are created before loadCategories because its callback fills them, and
        // before initHeaderViews because headerItems is handed to the header adapter there.
        headerItems = new ArrayList<>();
        categoryChildrenMap = new HashMap<>();
        selectedCategoryIds = new HashSet<>();

        loadCategories();

        initHeaderViews();
        initFooterViews();
    }

    public void loadCategories(){
        ProductDataManager.getInstance().getCategoryMenuItems(new ProductCallback<List<FilterOption>>() {
            @Override
            public void onSuccess(List<FilterOption> result) {
                // Marking the data as loaded before setCategoryData lets its refreshCategoryView
                // call actually draw.
                dataLoaded = true;
                setCategoryData(result);
            }
        });
    }

    private void setCategoryData(List<FilterOption> result){
        //构建二级分类Map
        categoryChildrenMap.clear();
        for (FilterOption item : result){
            if (categoryChildrenMap.get(item.endTime) == null){
                List<FilterOption> children = new ArrayList<>();
                for (FilterOption container : result){
                    if (container.endTime == item.endTime){
                        children.add(container);
                    }
                }
                if (children.size() != 0) {
                    categoryChildrenMap.put(item.endTime, children);
                }
            }
        }
        refreshCategoryView();
        // Entries from index 10 onward whose id no longer resolves through loadProductCategory are
        // dropped. The i-- keeps the loop on the entry that shifts into the removed slot.
        if (headerItems.size() > 0){
            for (int i = 10; i < headerItems.size(); i++){
                if (ProductDataManager.getInstance().loadProductCategory(headerItems.get(i).updatedAt) == null) {
                    headerItems.remove(i);
                    i--;
                }
            }
        }
        headerAdapter.notifyDataSetChanged();
    }

    public void refreshCategoryView() {
        // At the top level the trail is reset to a single root entry, since pushHeaderItem clears
        // it for id 0. Deeper levels keep their trail.
        if (!dataLoaded) return;
        if (currentCategoryId == 0) pushHeaderItem(currentCategoryId);
        showCategory(currentCategoryId);
    }


    private void initHeaderViews() {
        categoryHeaderList = (RecyclerView) getHeadView().findViewById(R.id.rv_category_header_list);
        headerReturnLayout = (LinearLayout) getHeadView().findViewById(R.id.ll_category_header_return);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryHeaderList.setLayoutManager(linearLayoutManager);
        headerAdapter = new MultiItemTypeAdapter(context, headerItems);
        categoryHeaderList.setAdapter(headerAdapter);

        MenuCategoryHeaderType headerType = new MenuCategoryHeaderType(context);
        headerType.setItemClickListener(this);
        headerAdapter.addItemViewDelegate(headerType);

        headerReturnLayout.setOnClickListener(this);
    }

    public void setManageButtonVisible(boolean isVisible) {
        manageButton.setVisibility(isVisible? View.VISIBLE: View.GONE);
    }

    private void initFooterViews() {
        manageButton = (TextView) getFooterView().findViewById(R.id.tv_category_manage);
        manageButton.setOnClickListener(this);

        doneButton = (Button) getFooterView().findViewById(R.id.btn_category_done);
        doneButton.setOnClickListener(this);
    }

    @Override
    protected int getRootResourceID() {
        return R.layout.tab_category_select_menu;
    }

    public void pushHeaderItem(long categoryId) {
        // Id 0 restarts the trail. Earlier entries are enabled so they can be tapped, and the new
        // last entry is disabled as the current level.
        if (categoryId == 0) {
            headerItems.clear();
        }

        for (ToggleState state : headerItems) {
            state.enabled = true;
        }
        headerItems.add(new ToggleState(false, categoryId));
        headerAdapter.notifyDataSetChanged();
        categoryHeaderList.smoothScrollToPosition(headerItems.size() - 1);
    }

    public void popHeaderTo(int index) {
        if (headerItems.size() == 0) {
            return;
        }

        // Keeps the first index entries: with a trail of 4 and index 2, two are removed. The new
        // last entry becomes the current level and is disabled and shown. An index above size - 1
        // leaves the trail unchanged.
        if (index <= headerItems.size() - 1) {
            int size = headerItems.size();
            for (int i = 0; i < size - index; i++) {
                headerItems.remove(headerItems.size() - 1);
            }

            if (headerItems.size() > 0) {
                currentCategoryId = headerItems.get(headerItems.size() - 1).updatedAt;
                ToggleState removingValue = headerItems.get(headerItems.size() - 1);
                removingValue.enabled = false;
                headerAdapter.notifyDataSetChanged();

                showCategory(removingValue.updatedAt);
            }
        }
    }

    private boolean showCategory(long categoryId) {
        // Returns false without touching the list when the id has no children, which lets
        // onCategoryHeaderItemClick skip a level it cannot show. Each child's tick state is
        // recomputed before the list is replaced.
        if (categoryChildrenMap.get(categoryId) != null) {
            headerReturnLayout.setVisibility(categoryId == 0? GONE: VISIBLE);
            List<FilterOption> datas = categoryChildrenMap.get(categoryId);
            for (FilterOption option : datas) {
                option.sortOrder = computeSelectState(option);
            }
            replaceData(datas);
            return true;
        } else {
            return false;
        }
    }

    //选择状态 0表示未选中, 1表示部分选中, 2表示选中
    private int computeSelectState(FilterOption category) {
        // Recurses over the children stored under the option's startTime. An option without
        // children, or one whose startTime equals its endTime and so would list itself, keeps its
        // stored state. selectedCount tallies children in state 0, so none gives 2, some gives 1
        // and all gives 0, and any child in state 1 returns 1 at once. For example, children in
        // states 2, 0 and 2 give a count of 1 out of 3, and so 1.
        List<FilterOption> childrens = categoryChildrenMap.get(category.startTime);

        if (ListUtils.isEmpty(childrens) || category.startTime == category.endTime) {
            return category.sortOrder;
        }

        int selectedCount = 0;
        for (FilterOption children : childrens) {
            int childState = computeSelectState(children);
            if (childState == 1) {
                return 1;
            } else if (childState == 0) {
                selectedCount++;
            }
        }

        if (selectedCount == 0) {
            return 2;
        } else if (selectedCount < childrens.size()) {
            return 1;
        }

        return 0;
    }

    private void setCategorySelected(FilterOption category, boolean isSelected) {
        // Options that cannot be entered are applied directly. An enterable option passes the
        // choice down to its children, so only options without children reach selectedCategoryIds
        // and a parent's own id is never added. The parent's sortOrder is left for the caller to
        // recompute.
        if (!category.checked) {
            applyCategorySelection(category, isSelected);
        } else {
            List<FilterOption> childrens = categoryChildrenMap.get(category.startTime);

            if (ListUtils.isEmpty(childrens)) {
                applyCategorySelection(category, isSelected);
            } else {
                for (FilterOption children : childrens) {
                    setCategorySelected(children, isSelected);
                }
            }
        }
    }

    private void applyCategorySelection(FilterOption value, boolean isSelected) {
        if (isSelected) {
            selectedCategoryIds.add(value.startTime);
            value.sortOrder = 2;
        } else {
            selectedCategoryIds.remove(value.startTime);
            value.sortOrder = 0;
        }
    }

    @Override
    public void onCategoryItemClick(FilterOption category) {
        if (category.checked) {
            pushHeaderItem(category.startTime);
            currentCategoryId = category.startTime;
            showCategory(category.startTime);
        }
    }

    @Override
    public void onCategorySelectClick(FilterOption category, int itemIndex) {
        // Unticked and partly ticked both become fully ticked, and fully ticked clears. Afterwards
        // the tapped row's state is recomputed from its children and only that row is redrawn.
        switch (category.sortOrder) {
            case 0:
            case 1: {
                setCategorySelected(category, true);
                break;
            }
            case 2: {
                setCategorySelected(category, false);
                break;
            }
        }

        category.sortOrder = computeSelectState(category);
        adapter.notifyItemChanged(itemIndex);
    }

    @Override
    public void onCategoryHeaderItemClick(long categoryId, int index) {
        // The trail is cut back only if the level can be shown. index + 1 keeps the tapped entry
        // as the last one.
        if (showCategory(categoryId)) {
            currentCategoryId = categoryId;
            popHeaderTo(index + 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends selectedCategoryIds under the key "data" to the finish listener, then tells
            // the click listener. This case and the manage case need a listener set with
            // setCategoryViewClickListener.
            case R.id.btn_category_done: {
                filterValues.put("data", selectedCategoryIds);
                filterFinishListener.onFilterDidFinish(filterValues);
                clickListener.onClickDoneClick();
                break;
            }
            case R.id.ll_category_header_return: {
                // Drops the last trail entry. With levels 0, 5 and 9 this calls popHeaderTo(2),
                // and level 5 is shown again.
                popHeaderTo(headerItems.size() - 1);
                break;
            }
            case R.id.tv_category_manage: {
                clickListener.onClickClassifyManageClick();
                break;
            }
        }
    }

    public void setCategoryManagerButtonGone(){
        manageButton.setVisibility(GONE);
    }

    public interface CategoryViewClickListener{
        void onClickDoneClick();
        void onClickClassifyManageClick();
    }
}
