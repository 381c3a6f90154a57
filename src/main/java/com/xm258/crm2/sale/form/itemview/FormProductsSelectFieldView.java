/*
 * Shows a form field listing selected products, each row with its amount, followed by a total and
 * two linked discount inputs: a percentage and a discounted price. setupBottomLayout must run
 * first, because it inflates the layout and binds the views that setData uses. setData(discount,
 * list) and setProducts copy the given list and rebuild every row. Each rebuild replaces the text
 * watchers on both inputs, so typing in one input recomputes the other and reports the rate and
 * price to the OnDiscountListener. In edit mode, a long press on a row asks for confirmation,
 * removes the product, rebuilds the list and reports the removed product to the OnDeleteListener.
 */
package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.DrpUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.product.model.bean.ProductSelectedBean;
import com.xm258.view.swipemenu.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class FormProductsSelectFieldView extends BaseFormFieldView {

    @BindView(R.id.tv_all_product)
    TextView tv_all_product;
    @BindView(R.id.rl_item_add)
    public RelativeLayout rlItemAdd;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.product_list)
    LinearLayout product_list;
    @BindView(R.id.edit_percent)
    EditText edit_percent;
    @BindView(R.id.foot)
    View foot;
    @BindView(R.id.discount_price)
    EditText discount_price;

    private SwipeItemLayout openView;
    private OnDiscountListener onDiscountListener;
    private OnDeleteListener onDeleteListener;
    /**
     * Read only while rows are built, so setEditAble must come before setData or setProducts for
     * it to take effect.
     */
    private boolean edit_able;

    public double mTotalAmount;
    /**
     * Held as a fraction of the total: 0.9 shows as 90 in the percent box and gives a price of 0.9
     * times the total.
     */
    public double mDiscount;
    /**
     * Owned by this view, since setProducts copies the caller's items into it rather than keeping
     * the caller's list.
     */
    public List<ProductSelectedBean> mDataList;
    private boolean isFootVisible = true;
    private TextWatcher percentWatcher;
    private TextWatcher priceWatcher;

    public FormProductsSelectFieldView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
        mDataList = new ArrayList<>();
    }

    private View view;

    //产品是否可编辑
    public void setEditAble(boolean able) {
        edit_able = able;
    }

    /**
     * 计算 产品合计的界面是否显示
     */
    public void setIsFootVisible(boolean isFootVisible) {
        this.isFootVisible = isFootVisible;
    }

    @Override
    public void setupBottomLayout(LinearLayout layout) {
        super.setupBottomLayout(layout);
        layout.setPadding(0, 0, 0, 0);
        // The layout is inflated and bound only once, so later calls reuse the same bound fields.
        if (view == null) {
            view = LayoutInflater.from(mFormFragment.getActivity()).inflate(R.layout.form_product_selectview, null);
            ButterKnife.bind(this, view);
        }
        layout.addView(view);
    }

    public void setData(double discount, List<ProductSelectedBean> list) {
        mDiscount = discount;
        setProducts(list);
    }

    public void setProducts(List<ProductSelectedBean> list) {
        // A null or empty list leaves mDataList empty, which sends setData to the reloadView
        // branch.
        mDataList.clear();
        if (!ListUtils.isEmpty(list)) {
            mDataList.addAll(list);
        }
        setData();
    }

    private void setData() {
        // The add row and both discount inputs follow edit_able on every rebuild, not only on the
        // first one.
        rlItemAdd.setVisibility(edit_able ? View.VISIBLE : View.GONE);
        edit_percent.setText(StringUtils.decimal(mDiscount * 100));
        edit_percent.setEnabled(edit_able);
        discount_price.setEnabled(edit_able);

        if (edit_able) {
            if (mDataList.size() > 0)
                tv_all_product.setText("选择产品（" + mDataList.size() + "）");
            else
                tv_all_product.setText("选择产品");
        } else {
            tv_all_product.setText("产品（" + mDataList.size() + "）");
        }

        // The total stays hidden until the rows are built, and it is shown again only when there
        // is at least one product.
        tv_total_amount.setVisibility(View.GONE);
        if (mDataList.size() > 0) {
            foot.setVisibility(isFootVisible ? View.VISIBLE : View.GONE);

            // The total is reset and the old rows are removed so that repeated rebuilds do not add
            // onto earlier ones.
            mTotalAmount = 0d;
            product_list.removeAllViews();

            for (ProductSelectedBean bean : mDataList) {
                // For example, a sale price of 12.5 and a count of 4 give a row amount of 50,
                // which is added to mTotalAmount.
                double amount = bean.getSalePrice() * bean.getCount();
                mTotalAmount += amount;

                View view = LayoutInflater.from(mFormFragment.getContext()).inflate(R.layout.item_productlist, null);
                ImageView iv_icon = view.findViewById(R.id.iv_icon);

                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_count = view.findViewById(R.id.tv_count);
                TextView tv_category = view.findViewById(R.id.tv_category);
                TextView tv_price = view.findViewById(R.id.tv_price);
                TextView tv_total = view.findViewById(R.id.tv_total);

                View ll_remark_layout = view.findViewById(R.id.ll_remark_layout);
                TextView tv_remark = view.findViewById(R.id.tv_remark);
                if (TextUtils.isEmpty(bean.getRemark())) {
                    ll_remark_layout.setVisibility(View.GONE);
                } else {
                    ll_remark_layout.setVisibility(View.VISIBLE);
                    tv_remark.setText(bean.getRemark());
                }

                //防止点击内容
                view.findViewById(R.id.face).setOnTouchListener((v, event) -> true);

                tv_category.setText("分类 " + bean.getProduct_category_name());
                tv_name.setText(bean.getTitle());
                // Images are stored as a JSON list of FilePath, and only the first entry is
                // displayed; with no parsed entries the icon keeps its layout default.
                if (bean.getImages() != null) {
                    //解析图片
                    List<FilePath> imageList = JSONUtils.fromJson(bean.getImages(), new TypeToken<List<FilePath>>() {
                    }.getType());
                    if (imageList != null && imageList.size() > 0) {
                        FilePath path = imageList.get(0);
                        ImageUtils.displayMd5(getContext(), iv_icon, path.getMd5(), R.mipmap.pic_product_default, R.mipmap.pic_product_default);
                    }
                }

                // A null unit is shown as nothing after the count.
                tv_count.setText("数量 " + bean.getCount() + " " + (bean.getUnit() != null ? bean.getUnit() : ""));
                tv_price.setText("单价 ￥" + StringUtils.decimal(bean.getSalePrice()));
                tv_total.setText("总额 ￥" + StringUtils.decimal(amount));
                if (edit_able) {
                    view.findViewById(R.id.content).setOnLongClickListener(v -> {
                        DrpUtils.showConfirmDialog(mContext, "移除该产品？", null, result -> {
                            // Removes the product captured for this row and rebuilds; if it was
                            // the last product, the rebuild resets the field to its empty state.
                            mDataList.remove(bean);
                            setData();
                            if (onDeleteListener != null) {
                                onDeleteListener.onDelete(bean);
                            }
                        });
                        return true;
                    });
                }
                product_list.addView(view);
            }
            tv_total_amount.setVisibility(View.VISIBLE);
            tv_total_amount.setText("合计金额： ￥" + StringUtils.decimal(mTotalAmount));
            // For example, a total of 200 and mDiscount of 0.9 put 180 in the price box.
            discount_price.setText(StringUtils.decimal(mTotalAmount * mDiscount));
            // The watchers below capture the total of this rebuild, so a later rebuild must
            // replace them to use the new total.
            final double finalTotalAmount = mTotalAmount;
            // Dropping the previous watcher keeps exactly one percent watcher attached, no matter
            // how many rebuilds have run.
            if (percentWatcher != null) {
                edit_percent.removeTextChangedListener(percentWatcher);
            }
            percentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence mCharSequence, int start, int before, int count) {
                    // Only changes made while this box has focus are handled, so the setText calls
                    // made by the other watcher or by setData do not feed back here.
                    if (edit_percent.isFocused()) {
                        // Unparsable input, such as an empty box, counts as 100, meaning no
                        // discount. For example, typing 85 with a total of 200 shows 170 and
                        // reports (0.85, 170).
                        double discountRate = 100d;
                        try {
                            discountRate = Double.valueOf(mCharSequence.toString());
                        } catch (Exception ignored) {
                        }
                        double discount = finalTotalAmount * discountRate / 100d;
                        discount_price.setText(StringUtils.decimal(discount));
                        if (onDiscountListener != null)
                            onDiscountListener.OnDiscount(discountRate / 100d, discount);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    StringUtils.formatStringOnlyFourPointNum(editable, edit_percent, editable.toString());
                }
            };
            edit_percent.addTextChangedListener(percentWatcher);

            if (priceWatcher != null) {
                discount_price.removeTextChangedListener(priceWatcher);
            }
            priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(final CharSequence mCharSequence, int start, int before, int count) {
                    if (discount_price.isFocused()) {
                        // Unparsable input counts as 0, which resets the percent box to 100 but
                        // still reports a price of 0.
                        double discount = 0d;
                        try {
                            discount = Double.valueOf(mCharSequence.toString());
                        } catch (Exception ignored) {
                        }
                        double rate = 0d;
                        if (discount == 0d) {
                            edit_percent.setText("100.00");
                            rate = 100d;
                        } else {
                            // A zero total would divide by zero, so the rate falls back to 100.
                            // For example, typing 150 against a total of 200 gives a rate of 75.
                            rate = finalTotalAmount == 0d ? 100d : discount / finalTotalAmount * 100d;
                            if (finalTotalAmount == 0d) {
                                edit_percent.setText("100.00");
                            } else {
                                edit_percent.setText(StringUtils.decimal(rate));
                            }
                        }
                        if (onDiscountListener != null)
                            onDiscountListener.OnDiscount(rate / 100d, discount);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    StringUtils.formatStringOnlyFourPointNum(editable, discount_price, editable.toString());
                }
            };
            discount_price.addTextChangedListener(priceWatcher);
        } else {
            // No products, so the rows and footer are cleared rather than rebuilt.
            reloadView();
        }
    }

    /**
     * Puts the field into its empty state: no rows, total and footer hidden, and the add row shown
     * only in edit mode.
     */
    public void reloadView() {
        tv_all_product.setText(edit_able ? "选择产品" : "产品(0)");
        tv_total_amount.setVisibility(View.GONE);
        product_list.removeAllViews();
        foot.setVisibility(View.GONE);
        rlItemAdd.setVisibility(edit_able ? View.VISIBLE : View.GONE);
    }

    public void setOnDiscountListener(OnDiscountListener l) {
        this.onDiscountListener = l;
    }

    public void setOnDeleteListener(OnDeleteListener l) {
        this.onDeleteListener = l;
    }

    public interface OnDiscountListener {
        /**
         * The first argument is the rate as a fraction, for example 0.85, and the second is the
         * discounted price.
         */
        void OnDiscount(double discount, double price);
    }

    public interface OnDeleteListener {
        /**
         * Called after the product has already been removed from mDataList and the rows have been
         * rebuilt.
         */
        void onDelete(ProductSelectedBean bean);
    }

}
