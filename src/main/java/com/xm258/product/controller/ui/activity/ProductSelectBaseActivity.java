/*
 * Keeps the working list of chosen products for a product picker, shows it in a footer panel that
 * slides up over the product list, and hands that list to the static selectCallback when finish is
 * pressed. clearListeners turns selectedBeans into row views, binds their count and price editors
 * and refreshes the totals. Row edits change the beans in place, while deletes and popup results
 * change the list and then rebuild the rows. The intent's relation_type chooses row titles, which
 * rows are locked, and the limits a typed count must meet, read against inventory and the
 * base_list and origin_list extras.
 */
package com.xm258.product.controller.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.manager.dataManager.DRPInventoryDataManager;
import com.xm258.drp.model.bean.DRPProductBean;
import com.xm258.drp.model.db.bean.DBInventory;
import com.xm258.drp.view.EditProductParamPopup;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.bean.ProductSelectedBean;
import com.xm258.product.model.db.bean.DBProduct;
import com.xm258.view.DecimalEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

/**
 * Base activity for product selection in DRP. Extends ProductListNormalActivity
 * with a bottom panel showing selected products with editable quantity/price fields.
 */
public class ProductSelectBaseActivity extends ProductListNormalActivity {

    /**
     * Static, so one callback is shared by every instance and is never given a value inside this
     * class; confirmSelection calls it once and then clears it, and onListExit clears it too.
     */
    public static Action1<List<ProductSelectedBean>> selectCallback;

    private NestedScrollView scrollView;
    private LinearLayout selectLayout;
    private TextView selectCountText;
    private TextView totalText;
    private Button finishButton;
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;
    /**
     * Set as soon as an expand starts and reset as soon as a collapse starts, or when
     * clearListeners finds no rows to show; it decides whether a header tap expands or collapses.
     */
    private boolean expanded;
    /**
     * True between onAnimationStart and onAnimationEnd of either animator; it keeps background
     * taps from starting a collapse during an animation.
     */
    private boolean animating;
    private View backgroundView;
    /**
     * Height in pixels last applied to overScrollLayout; each new animation starts from it, so
     * reversing direction part-way continues from where the panel is.
     */
    private int currentHeight;
    /**
     * The expanded height, as measured by exitSearchMode; it is also the divisor for the
     * background alpha, and a third of it is the scroll offset that collapses the panel.
     */
    private int targetHeight;
    private OverScrollLayout overScrollLayout;

    /**
     * Seeded from the productSelectedBeanList extra, changed in place by row edits, deletes and
     * the edit popup, and passed as-is to selectCallback. The popup adds a bean only when
     * findSelectedById finds none with that product id.
     */
    List<ProductSelectedBean> selectedBeans = new ArrayList<>();

    @Override
    protected void initListeners() {
        super.initListeners();
    }


    /**
     * Builds the selection footer: copies the passed-in selection, inflates the panel into the
     * activity view rather than into footLayout (which is only made visible), wires the header,
     * finish and background taps, and ends by calling clearListeners to draw the rows and totals.
     */
    @Override
    protected void onFootLayoutCreated(LinearLayout footLayout) {
        footLayout.setVisibility(View.VISIBLE);
        List<ProductSelectedBean> selectedBeanList = (List<ProductSelectedBean>) getIntent().getSerializableExtra("productSelectedBeanList");
        // Cleared first so that a repeated call does not duplicate beans; a missing or empty extra
        // leaves the selection empty.
        selectedBeans.clear();
        if (!ListUtils.isEmpty(selectedBeanList)) {
            selectedBeans.addAll(selectedBeanList);
        }
        View view = getLayoutInflater().inflate(R.layout.foot_product_select, null);
        getActivityView().addView(view);
        scrollView = (NestedScrollView) view.findViewById(R.id.product_scrollView);
        overScrollLayout = (OverScrollLayout) view.findViewById(R.id.overscroll_layout);
        // Any positive offset from the over-scroll container drops the panel background, and 0 or
        // less restores it; once the offset passes a third of targetHeight the panel collapses,
        // e.g. with targetHeight 300 an offset of 101 collapses it and 100 does not.
        overScrollLayout.setOnScrollerScrollChangeListener((scrollY) -> {
            if (scrollY > 0) {
                overScrollLayout.setBackground(new ColorDrawable(Color.TRANSPARENT));
            } else {
                overScrollLayout.setBackground(new ColorDrawable(ContextCompat.getColor(this, R.color.background)));
            }
            if (scrollY > targetHeight / 3) {
                collapseList();
            }
        });

        selectLayout = (LinearLayout) view.findViewById(R.id.product_select_layout);
        selectCountText = (TextView) view.findViewById(R.id.tv_select_count);
        totalText = (TextView) view.findViewById(R.id.tv_select_total);
        finishButton = (Button) view.findViewById(R.id.finish_select);
        backgroundView = view.findViewById(R.id.background);

        // Re-measures targetHeight before toggling so an expand aims at the rows as laid out now;
        // with nothing selected the tap only measures and nothing opens.
        view.findViewById(R.id.content).setOnClickListener((v) -> {
            exitSearchMode();
            if (selectedBeans.size() > 0) {
                if (expanded) {
                    collapseList();
                } else {
                    expandList();
                }
            }
        });

        finishButton.setOnClickListener((v) -> {
            confirmSelection();
        });

        // Ignored while an animation runs, so a tap on the dimmed background cannot cut off an
        // expand part-way.
        backgroundView.setOnClickListener((v -> {
            if (!animating) {
                collapseList();
            }
        }));

        // selectLayout has no children yet at this point, so the targetHeight measured inside
        // comes out 0; it is measured again on the header tap.
        clearListeners();
    }

    // Measures the height of up to three selected item rows.
    private void exitSearchMode() {
        // Five selected beans with rows 120 px high give visibleCount 3 and targetHeight 360, so
        // more rows scroll inside the panel. Null children add nothing, and rows not laid out yet
        // report height 0.
        int visibleCount = selectedBeans.size() <= 3 ? selectedBeans.size() : 3;
        targetHeight = 0;
        for (int i = 0; i < visibleCount; i++) {
            View itemView = selectLayout.getChildAt(i);
            if (itemView != null) {
                targetHeight += itemView.getHeight();
            }
        }

    }

    /**
     * Clears the shared callback when the list exits, so it cannot be called after this screen is
     * left.
     */
    @Override
    protected void onListExit() {
        super.onListExit();
        selectCallback = null;
    }

    /**
     * With no callback set, nothing happens and the screen stays open; otherwise the live
     * selectedBeans list itself is handed over, the callback is cleared so it runs once, and the
     * activity finishes.
     */
    private void confirmSelection() {
        if (selectCallback != null) {
            selectCallback.call(selectedBeans);
            selectCallback = null;
            finish();
        }
    }

    /**
     * Rebuilds the whole panel: measures targetHeight from the current rows, removes them, snaps
     * the panel to that height if open, then inflates one row per bean and refreshes the totals.
     * It runs after each delete and each popup result, so row views and their listeners match
     * selectedBeans at those points.
     */
    protected void clearListeners() {
        // Measured before removeAllViews, so targetHeight reflects the rows shown before this
        // change, not the new ones.
        exitSearchMode();
        selectLayout.removeAllViews();

        // When open, the panel jumps to the measured height without animating; if that height is
        // 0, the panel is closed outright: background hidden, expanded reset and the keyboard
        // dismissed.
        if (expanded) {
            currentHeight = targetHeight;
            ViewGroup.LayoutParams layoutParams = overScrollLayout.getLayoutParams();
            layoutParams.height = targetHeight;
            overScrollLayout.setLayoutParams(layoutParams);
            if (targetHeight == 0) {
                backgroundView.setAlpha(0f);
                backgroundView.setVisibility(View.GONE);
                expanded = false;
                hideKeyboard();
            }
        }

        // Rows follow the order of selectedBeans. Each delete handler captures its own bean,
        // removes it by equality and rebuilds the panel.
        for (int i = 0; i < selectedBeans.size(); i++) {
            Object item = selectedBeans.get(i);
            View itemView = getLayoutInflater().inflate(R.layout.item_drp_product_select, null);
            ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(itemParams);

            View deleteButton = itemView.findViewById(R.id.delete);
            deleteButton.setOnClickListener((v) -> {
                selectedBeans.remove(item);
                clearListeners();
            });

            String countTitle;
            String priceTitle;

            // Titles by relation_type: 1 gets purchase quantity and price, 2, 4, 20 and 40 get
            // return quantity and price, 3 and 30 get sales quantity and price, and anything else,
            // including -1 for a missing extra, gets plain quantity and unit price.
            switch (getIntent().getIntExtra("relation_type", -1)) {
                case 1:
                    countTitle = "进货数量";
                    priceTitle = "进货单价";
                    break;
                case 2:
                case 4:
                case 20:
                case 40:
                    countTitle = "退货数量";
                    priceTitle = "退货单价";
                    break;
                case 3:
                case 30:
                    countTitle = "销售数量";
                    priceTitle = "销售单价";
                    break;
                default:
                    countTitle = "数量";
                    priceTitle = "单价";
                    break;
            }

            TextView titleText = (TextView) itemView.findViewById(R.id.title);
            View closeIcon = itemView.findViewById(R.id.icon_delete);
            TextView countTitleText = (TextView) itemView.findViewById(R.id.tv_count_title);
            EditText countEditText = (EditText) itemView.findViewById(R.id.et_count);
            TextView unitText = (TextView) itemView.findViewById(R.id.tv_unit);
            TextView priceTitleText = (TextView) itemView.findViewById(R.id.tv_product_price);
            EditText priceEditText = (EditText) itemView.findViewById(R.id.et_price);
            TextView totalPriceText = (TextView) itemView.findViewById(R.id.total);
            View remarkLayout = itemView.findViewById(R.id.ll_remark_layout);
            TextView remarkText = (TextView) itemView.findViewById(R.id.tv_remark);

            priceTitleText.setText(priceTitle);
            countTitleText.setText(countTitle);

            ProductSelectedBean bean = (ProductSelectedBean) item;
            titleText.setText(bean.getTitle());
            // Fields are filled before bindItemListeners attaches the watchers, so these initial
            // values do not run the count checks.
            countEditText.setText(StringUtils.decimal(bean.getCount()));
            unitText.setText(bean.getUnit());
            priceEditText.setText(StringUtils.decimal(bean.getSalePrice()));
            // Row total is sale price times count, e.g. 12.5 and 4 show 50, formatted by
            // StringUtils.decimal.
            totalPriceText.setText(StringUtils.decimal(bean.getSalePrice() * bean.getCount()));
            closeIcon.setVisibility(bean.isDelete() ? View.VISIBLE : View.GONE);

            if (TextUtils.isEmpty(bean.getRemark())) {
                remarkLayout.setVisibility(View.GONE);
            } else {
                remarkLayout.setVisibility(View.VISIBLE);
                remarkText.setText(bean.getRemark());
            }

            // Beans marked deleted are locked only for types 1, 20 and 30: delete hidden, text
            // greyed, both editors disabled with a grey outline. For any other type such a row
            // stays editable, though its close icon shows.
            if (bean.isDelete()) {
                switch (getIntent().getIntExtra("relation_type", -1)) {
                    case 1:
                    case 20:
                    case 30:
                        deleteButton.setVisibility(View.INVISIBLE);
                        titleText.setTextColor(ContextCompat.getColor(this, R.color.text_dark_gray));
                        countTitleText.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                        countEditText.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                        unitText.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                        priceTitleText.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                        priceEditText.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                        totalPriceText.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                        countEditText.setEnabled(false);
                        priceEditText.setEnabled(false);
                        countEditText.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_stroke_gray));
                        priceEditText.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_stroke_gray));
                        break;
                    default:
                        bindItemListeners(item, countEditText, priceEditText, totalPriceText);
                        break;
                }
            } else {
                bindItemListeners(item, countEditText, priceEditText, totalPriceText);
            }

            selectLayout.addView(itemView);
            itemView.requestLayout();
        }

        // Also runs with an empty list, resetting the footer to zero items and a zero total.
        updateTotals();
    }

    /**
     * Ties a row's editors to its bean: count edits are checked against limits set by
     * relation_type and stored only when accepted, price edits are stored without checks, and each
     * stored change updates the row total and the footer totals. item must be a
     * ProductSelectedBean and both editors DecimalEditText, as the casts require.
     */
    private void bindItemListeners(Object item, EditText countEditText, EditText priceEditText, TextView totalPriceText) {
        countEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus the field is reset to the stored count, so text that was
                // rejected or could not be parsed does not stay on screen.
                if (!hasFocus) {
                    ProductSelectedBean bean = (ProductSelectedBean) item;
                    countEditText.setText(StringUtils.decimal(bean.getCount()));
                }
            }
        });

        ((DecimalEditText) countEditText).setOnTextChangeListener(new TextWatcher() {
            // Text of the last accepted count; used to put the field back when a count is
            // rejected.
            String originalValue = countEditText.getText().toString();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read again on every change; a missing extra gives -1 and falls to the default
                // case.
                int relationType = getIntent().getIntExtra("relation_type", -1);
                switch (relationType) {
                    case 3:
                    case 30: {
                        // Sales types 3 and 30: with no inventory record for the product the edit
                        // is ignored and the stored count stays as it was.
                        DBInventory inventory = DRPInventoryDataManager.getInstance().
                                getInventory(((ProductSelectedBean) item).getId());
                        if (inventory == null) {
                            break;
                        }
                        // Commas are stripped first so grouped input such as 1,200 parses as 1200;
                        // text that cannot be parsed, such as an empty field, leaves count 0 and
                        // gets the quantity-must-exceed-zero toast.
                        double count = 0;
                        try {
                            count = Double.valueOf(s.toString().replaceAll(",", ""));
                        } catch (Exception e) {

                        }
                        if (count == 0) {
                            ToastUtils.show("数量应大于零");
                            break;
                        }
                        // For type 30 the product's base_list count is added to available stock,
                        // e.g. available 5 plus base 3 accepts up to 8.
                        double baseCount = 0;
                        if (relationType == 30) {
                            baseCount = getBaseCount((ProductSelectedBean) item);
                        }
                        double sum = inventory.getAvailable() + baseCount;
                        if (count <= sum) {
                            ((ProductSelectedBean) item).setCount(count);
                            totalPriceText.setText(StringUtils.decimal(((ProductSelectedBean) item).getSalePrice() * ((ProductSelectedBean) item).getCount()));
                        } else {
                            // Over the limit, the field is put back to the last accepted text with
                            // the cursor at its end.
                            ToastUtils.show("销售数量应小于等于库存数量");
                            countEditText.setText(originalValue);
                            countEditText.setSelection(originalValue.length());
                        }
                        break;
                    }
                    // Types 2 and 20: the count may not exceed the product's origin_list count; if
                    // an inventory record exists it must also fit available stock, plus the
                    // base_list count for type 20. With no inventory record only the origin limit
                    // applies.
                    case 2:
                    case 20: {
                        double count = 0;
                        try {
                            count = Double.valueOf(s.toString().replaceAll(",", ""));
                        } catch (Exception e) {

                        }
                        if (count == 0) {
                            ToastUtils.show("数量应大于零");
                            break;
                        }
                        double originCount = getOriginCount((ProductSelectedBean) item);
                        if (count <= originCount) {
                            DBInventory inventory2 = DRPInventoryDataManager.getInstance().
                                    getInventory(((ProductSelectedBean) item).getId());
                            if (inventory2 == null) {
                                ((ProductSelectedBean) item).setCount(count);
                                totalPriceText.setText(StringUtils.decimal(((ProductSelectedBean) item).getSalePrice() * ((ProductSelectedBean) item).getCount()));
                                break;
                            }
                            double baseCount2 = 0;
                            if (relationType == 20) {
                                baseCount2 = getBaseCount((ProductSelectedBean) item);
                            }
                            double sum2 = inventory2.getAvailable() + baseCount2;
                            if (count <= sum2) {
                                ((ProductSelectedBean) item).setCount(count);
                                totalPriceText.setText(StringUtils.decimal(((ProductSelectedBean) item).getSalePrice() * ((ProductSelectedBean) item).getCount()));
                            } else {
                                // Rejections in this case only show a toast: the typed text stays
                                // in the field while the bean keeps its old count, until focus
                                // leaves and the field is reset.
                                ToastUtils.show("进货退货数量应小于等于库存数量");
                            }
                        } else {
                            ToastUtils.show("进货退货数量应小于等于进货数量");
                        }
                        break;
                    }
                    // Types 4 and 40 check only the origin_list count, e.g. origin 10 accepts 10
                    // and rejects 10.5.
                    case 4:
                    case 40: {
                        double count = 0;
                        try {
                            count = Double.valueOf(s.toString().replaceAll(",", ""));
                        } catch (Exception e) {

                        }
                        if (count == 0) {
                            ToastUtils.show("数量应大于零");
                            break;
                        }
                        double originCount2 = getOriginCount((ProductSelectedBean) item);
                        if (count <= originCount2) {
                            ((ProductSelectedBean) item).setCount(count);
                            totalPriceText.setText(StringUtils.decimal(((ProductSelectedBean) item).getSalePrice() * ((ProductSelectedBean) item).getCount()));
                            break;
                        } else {
                            ToastUtils.show("销售退货数量应小于等于销售数量");
                            countEditText.setText(originalValue);
                            countEditText.setSelection(originalValue.length());
                        }
                        break;
                    }
                    // Any other type accepts any nonzero count with no upper limit.
                    default: {
                        double count = 0;
                        try {
                            count = Double.valueOf(s.toString().replaceAll(",", ""));
                        } catch (Exception e) {

                        }
                        if (count == 0) {
                            ToastUtils.show("数量应大于零");
                        } else {
                            ((ProductSelectedBean) item).setCount(count);
                            totalPriceText.setText(StringUtils.decimal(((ProductSelectedBean) item).getSalePrice() * ((ProductSelectedBean) item).getCount()));
                        }
                    }
                }
                // Follows the stored count, so only accepted edits change it.
                originalValue = StringUtils.decimal(((ProductSelectedBean) item).getCount());
                // Footer totals are recomputed after every change, whether the count was accepted
                // or not.
                updateTotals();
            }
        });


        ((DecimalEditText)priceEditText).setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // No limits apply: text that cannot be parsed stores a price of 0 rather than
                // keeping the old price, and the row and footer totals follow at once.
                double price = 0;
                try {
                    price = Double.valueOf(s.toString().replaceAll(",", ""));
                } catch (Exception e) {

                }
                ((ProductSelectedBean) item).setSalePrice(price);
                totalPriceText.setText(StringUtils.decimal(((ProductSelectedBean) item).getSalePrice() * ((ProductSelectedBean) item).getCount()));
                updateTotals();
            }
        });
    }

    /**
     * Opens EditProductParamPopup for a tapped list row after checks that can end the tap with no
     * feedback. The popup starts from the selected bean for that product when there is one, else
     * from the raw row; its result updates that bean or adds a new one, and then the panel is
     * rebuilt.
     */
    @Override
    public void openProductDetail(int position) {
        int relationType = getIntent().getIntExtra("relation_type", -1);
        long productId;

        // Sales types ignore products with no stock: no inventory record, or available plus
        // base_list count equal to 0, ends the tap. Rows of any other class are looked up as id 0.
        switch (relationType) {
            case 3:
            case 30:
                if (dataList.get(position) instanceof DBProduct) {
                    productId = ((DBProduct) dataList.get(position)).getId();
                } else if (dataList.get(position) instanceof ProductSelectedBean) {
                    productId = ((ProductSelectedBean) dataList.get(position)).getId();
                } else {
                    productId = 0;
                }
                DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(productId);

                double baseCount = 0;
                if (relationType == 30) {
                    List<DRPProductBean> baseList = (List<DRPProductBean>) getIntent().getSerializableExtra("base_list");
                    // Scans the whole list and keeps the last matching entry's count, where
                    // getBaseCount keeps the first; base_list must be present for type 30.
                    Iterator<DRPProductBean> it = baseList.iterator();
                    while (it.hasNext()) {
                        DRPProductBean itemBean = it.next();
                        baseCount = productId == itemBean.getProduct_id() ?
                                itemBean.getProduct_count() : baseCount;
                    }
                }

                if (inventory == null || (inventory.getAvailable() + baseCount) == 0) {
                    return;
                }
                break;
            default:
                break;
        }

        Object selectedItem = null;

        // Return types treat list rows as DRPProductBean; the other types cast rows to DBProduct
        // after ignoring any DRPProductBean marked deleted.
        switch (relationType) {
            case 2:
            case 4:
            case 20:
            case 40: {
                Object rawItem = dataList.get(position);
                // Deleted rows cannot be edited for types 2 and 20, while types 4 and 40 still
                // open the popup for them.
                if ((relationType == 2
                        || relationType == 20)
                        && ((DRPProductBean) rawItem).is_delete()) {
                    return;
                }
                for (ProductSelectedBean selectedBean : selectedBeans) {
                    if (selectedBean.getId() == ((DRPProductBean) rawItem).getProduct_id()) {
                        selectedItem = selectedBean;
                        DRPProductBean productBean = new DRPProductBean();
                        productBean.setProduct_count(selectedBean.getCount());
                        productBean.setProduct_price(selectedBean.getSalePrice());
                        productBean.setProduct_id(selectedBean.getId());
                        productBean.setProduct_unit(selectedBean.getUnit());
                        productBean.setProduct_title(selectedBean.getTitle());
                        productBean.setIs_delete(selectedBean.isDelete());
                        productBean.setProduct_image(selectedBean.getImages());
                        productBean.setRemark(selectedBean.getRemark());
                        break;
                    }
                }
                if (selectedItem == null) {
                    selectedItem = rawItem;
                }
                break;
            }
            default: {
                Object rawItem = dataList.get(position);
                if (rawItem instanceof DRPProductBean && ((DRPProductBean) rawItem).is_delete()) {
                    return;
                }
                for (ProductSelectedBean selectedBean : selectedBeans) {
                    if (selectedBean.getId() == ((DBProduct) rawItem).getId().longValue()) {
                        selectedItem = selectedBean;
                        break;
                    }
                }
                if (selectedItem == null) {
                    selectedItem = rawItem;
                }
                break;
            }
        }

        // The popup gets the current relation_type and the start item; its callback receives the
        // edited price, count, a hidden flag and a remark.
        EditProductParamPopup popup = new EditProductParamPopup(this, getIntent().getIntExtra("relation_type", -1), selectedItem,
                (price, count, isHidden, remark) -> {
                    int type = getIntent().getIntExtra("relation_type", -1);
                    ProductSelectedBean selected;
                    switch (type) {
                        case 2:
                        case 4:
                        case 20:
                        case 40: {
                            // position is checked again against dataList when the result arrives;
                            // an out-of-range position drops the result, though the panel is still
                            // rebuilt below.
                            if (dataList.size() <= position) {
                                break;
                            }
                            DRPProductBean productBean = (DRPProductBean) dataList.get(position);
                            selected = findSelectedById(productBean.getProduct_id());
                            if (selected != null) {
                                selected.setSalePrice(price);
                                selected.setCount(count);
                                // For return types the remark is taken from the list row, not from
                                // the popup's remark argument; the default branch stores the popup
                                // remark.
                                selected.setRemark(productBean.getRemark());
                                break;
                            }

                            // A new return-type bean takes its title, unit and image from the row
                            // and records the row's count and price as origin_count and
                            // origin_price, with the popup values as the editable count and sale
                            // price.
                            selected = new ProductSelectedBean();
                            selected.setDelete(productBean.is_delete());
                            selected.setSalePrice(price);
                            selected.setCount(count);
                            DBProduct dbProduct = ProductDataManager.getInstance().getProduct(productBean.getProduct_id());
                            selected.setDbProduct(dbProduct);
                            selected.setKey("" + productBean.getProduct_id());
                            selected.setId(productBean.getProduct_id());
                            selected.setUnit(productBean.getProduct_unit());
                            selected.setTitle(productBean.getProduct_title());
                            selected.setOrigin_count(productBean.getProduct_count());
                            selected.setOrigin_price(productBean.getProduct_price());
                            selected.setImages(productBean.getProduct_image());
                            selected.setRemark(productBean.getRemark());
                            selectedBeans.add(selected);
                            break;
                        }
                        default: {
                            if (dataList.size() <= position) {
                                break;
                            }
                            DBProduct product = (DBProduct) dataList.get(position);
                            selected = findSelectedById(product.getId());
                            if (selected != null) {
                                selected.setSalePrice(price);
                                selected.setImages(product.getProduct_images());
                                selected.setCount(count);
                                selected.setRemark(remark);
                                break;
                            }

                            // A new bean here is marked not deleted and also gets the product's
                            // list price, category id and the category path from
                            // ProductDataManager.
                            selected = new ProductSelectedBean();
                            selected.setDelete(false);
                            selected.setSalePrice(price);
                            selected.setCount(count);
                            selected.setDbProduct(product);
                            selected.setKey("" + product.getId());
                            selected.setId(product.getId());
                            selected.setPrice(product.getPrice());
                            selected.setUnit(product.getUnit());
                            selected.setTitle(product.getName());
                            selected.setImages(product.getProduct_images());
                            selected.setProduct_category_id(product.getCategory_id());
                            selected.setProduct_category_name(ProductDataManager.getInstance().getProductCategoryPath(product.getCategory_id()));
                            selected.setRemark(remark);
                            selectedBeans.add(selected);
                            break;
                        }
                    }
                    // Runs even when the position check skipped the update, so the panel is
                    // redrawn either way.
                    clearListeners();
                });
        popup.show();
    }

    /**
     * Count of this product in the base_list extra, first match wins, 0 when absent; a missing
     * extra throws NullPointerException when iterated.
     */
    protected double getBaseCount(ProductSelectedBean selectedBean) {
        List<DRPProductBean> baseList = (List<DRPProductBean>) getIntent().getSerializableExtra("base_list");
        for (DRPProductBean item : baseList) {
            if (selectedBean.getId() == item.getProduct_id()) {
                return item.getProduct_count();
            }
        }
        return 0;
    }

    /**
     * Count of this product in the origin_list extra, 0 when absent, so for the return types a
     * product missing from that list accepts no positive count; a missing extra throws
     * NullPointerException.
     */
    protected double getOriginCount(ProductSelectedBean selectedBean) {
        List<DRPProductBean> originList = (List<DRPProductBean>) getIntent().getSerializableExtra("origin_list");
        for (DRPProductBean item : originList) {
            if (selectedBean.getId() == item.getProduct_id()) {
                return item.getProduct_count();
            }
        }
        return 0;
    }

    /**
     * Linear search returning the first bean with the id, or null when none matches.
     */
    protected ProductSelectedBean findSelectedById(long productId) {
        for (ProductSelectedBean item : selectedBeans) {
            if (item.getId() == productId) {
                return item;
            }
        }
        return null;
    }

    /**
     * The count shown is the number of beans, not the summed quantities; the total sums sale price
     * times count, e.g. beans of 2 × 3 and 5 × 1.5 give 13.5.
     */
    private void updateTotals() {
        selectCountText.setText("" + selectedBeans.size());
        double totalSum = 0;
        for (ProductSelectedBean selectedBean : selectedBeans) {
            double price = selectedBean.getSalePrice();
            totalSum += price * selectedBean.getCount();
        }
        totalText.setText(StringUtils.decimal(totalSum));
    }

    /**
     * Cancels a running collapse and animates from currentHeight to targetHeight over 200 ms;
     * expanded is set before the animation runs, so a header tap during it collapses the panel.
     */
    private void expandList() {
        if (collapseAnimator != null) {
            collapseAnimator.cancel();
        }
        expanded = true;
        expandAnimator = ValueAnimator.ofInt(currentHeight, targetHeight);
        expandAnimator.addUpdateListener((animator) -> {
            currentHeight = (int) animator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = overScrollLayout.getLayoutParams();
            layoutParams.height = currentHeight;
            overScrollLayout.setLayoutParams(layoutParams);
            // Alpha follows the height fraction, e.g. 180 of 360 px gives 0.5; a targetHeight of 0
            // gives alpha 0 instead of dividing by zero.
            float alpha = targetHeight == 0 ? 0f : (float) currentHeight / (float) targetHeight;
            backgroundView.setAlpha(alpha);
        });
        expandAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                backgroundView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        expandAnimator.setDuration(200);
        expandAnimator.start();
    }

    private void collapseList() {
        // Focus is cleared first so a focused count editor's focus listener resets its text to the
        // stored count before the panel hides.
        View focusedView = scrollView.findFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
        }

        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            // A collapse already under way is left to finish.
            return;
        }
        // Cancelling a running expand stops both animators from setting the height at once; the
        // collapse starts from wherever the expand left currentHeight.
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        expanded = false;
        collapseAnimator = ValueAnimator.ofInt(currentHeight, 0);
        collapseAnimator.addUpdateListener((value) -> {
            currentHeight = (int) value.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = overScrollLayout.getLayoutParams();
            layoutParams.height = currentHeight;
            overScrollLayout.setLayoutParams(layoutParams);
            float alpha = targetHeight == 0 ? 0f : (float) currentHeight / (float) targetHeight;
            backgroundView.setAlpha(alpha);
        });
        collapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The background is hidden and the keyboard dismissed only at the end of the
                // collapse, so the dimming fades out with the panel.
                backgroundView.setVisibility(View.GONE);
                animating = false;
                hideKeyboard();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        collapseAnimator.setDuration(200);
        collapseAnimator.start();
    }

    private void hideKeyboard() {
        // Posts the hide 20 ms later on a Handler bound to the calling thread's looper, so it must
        // be called from a thread with a looper, such as the main thread.
        new Handler().postDelayed(() -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
        }, 20);
    }
}
