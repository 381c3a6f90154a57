/*
 * Shows a full-screen popup for editing one product line's count, unit price, subtotal and remark,
 * and hands the edited values to a FinishEditListener. The constructor fills the fields from one
 * of three product models, choosing labels and extra views by an integer type. It then attaches
 * watchers that keep the subtotal equal to count times price, and builds the PopupWindow. On
 * submit it parses the fields and applies type-specific quantity checks against inventory and
 * against lists carried in the hosting Activity's intent, showing a toast and keeping the popup
 * open when a check fails. show() must be called to display it; dismissal by any route hides the
 * soft keyboard.
 */
package com.xm258.drp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.manager.dataManager.DRPInventoryDataManager;
import com.xm258.drp.model.bean.DRPProductBean;
import com.xm258.drp.model.db.bean.DBInventory;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.model.bean.ProductSelectedBean;
import com.xm258.product.model.db.bean.DBProduct;

import java.util.List;

/**
 * The context passed in is cast to Activity in several methods, so it must be an Activity whose
 * intent supplies the lists that the lookup helpers read.
 */
public class EditProductParamPopup {
    private final View contentView;
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Quantity from the intent's origin list for this product, set only for types 2, 4, 20 and 40
     * and left at 0 otherwise; the submit checks for those types cap the entered count with it.
     */
    double originCount;

    /**
     * Builds and wires the whole popup; nothing is shown until show() is called. The object must
     * match the type (DRPProductBean, ProductSelectedBean or DBProduct) or its fields stay at
     * their layout defaults.
     */
    public EditProductParamPopup(final Context context, final int type, final Object object, final FinishEditListener listener) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_edit_drpproduct, null);
        final TextView tv_num = (TextView) contentView.findViewById(R.id.tv_kucun);
        final TextView tv_sale_num = (TextView) contentView.findViewById(R.id.tv_sale_count);
        final TextView tvSaleUnit = (TextView) contentView.findViewById(R.id.tv_sale_unit);
        final View rl_origin = contentView.findViewById(R.id.origin);
        final TextView tv_product_name = (TextView) contentView.findViewById(R.id.name);
        final EditText et_product_count = (EditText) contentView.findViewById(R.id.et_product_count);
        final TextView tv_product_uint = (TextView) contentView.findViewById(R.id.tv_product_unit);
        final EditText et_product_price = (EditText) contentView.findViewById(R.id.et_product_price);
        final EditText et_product_total = (EditText) contentView.findViewById(R.id.et_product_total);
        final EditText et_remark = (EditText) contentView.findViewById(R.id.et_remark);
        // popupWindow is only assigned later, at setupPopupWindow, but the lambda reads it at
        // click time, so the reference is valid by then.
        contentView.findViewById(R.id.dismiss).setOnClickListener(v -> {
            popupWindow.dismiss();
            hideKeyboard();
        });
        //根据业务填充数据
        switch (type) {
            // Types 2, 4, 20 and 40 show the origin row with the quantity and price from the
            // intent's origin list, alongside current stock.
            case 2:
            case 4:
            case 20:
            case 40:
                if (object instanceof DRPProductBean) {
                    DRPProductBean model = (DRPProductBean) object;
                    tv_product_name.setText(model.getProduct_title());
                    et_product_price.setText(StringUtils.decimal(model.getProduct_price(), "###0.00##"));
                    // The subtotal is taken from the stored amount rather than recomputed, and it
                    // survives because the watchers are not yet attached.
                    et_product_total.setText(StringUtils.decimal(model.getProduct_subtotal_amount()));
                    tv_product_uint.setText(model.getProduct_unit());
                    et_product_count.setText(StringUtils.decimal(model.getProduct_count(), "###0.00##"));
                    // When no inventory record exists the stock label is hidden rather than left
                    // with stale text.
                    DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(model.getProduct_id());
                    if (inventory != null) {
                        tv_num.setVisibility(View.VISIBLE);
                        tv_num.setText("库存（" + StringUtils.decimal(inventory.getAvailable()) + model.getProduct_unit() + "）");
                    } else {
                        tv_num.setVisibility(View.GONE);
                    }
                    rl_origin.setVisibility(View.VISIBLE);
                    originCount = getOriginCount(model.getProduct_id());
                    // Types 4 and 40 label the origin row as a sale (销售); types 2 and 20 label it
                    // as a purchase (进货).
                    if (type == 4 || type == 40) {
                        tv_sale_num.setText("销售数量 " + StringUtils.decimal(originCount) + " " + model.getProduct_unit());
                        tvSaleUnit.setText("销售价格 ￥" + StringUtils.decimal(getOriginPrice(model.getProduct_id())));
                    } else {
                        tv_sale_num.setText("进货数量 " + StringUtils.decimal(originCount) + " " + model.getProduct_unit());
                        tvSaleUnit.setText("进货价格 ￥" + StringUtils.decimal(getOriginPrice(model.getProduct_id())));
                    }

                } else if (object instanceof ProductSelectedBean) {
                    ProductSelectedBean model = (ProductSelectedBean) object;
                    tv_product_name.setText(model.getTitle());
                    et_product_price.setText(StringUtils.decimal(model.getSalePrice(), "###0.00##"));
                    // No stored subtotal exists on this model, so it is derived: sale price 12.5
                    // with count 2 gives 25.
                    et_product_total.setText(StringUtils.decimal(model.getSalePrice() * model.getCount()));
                    tv_product_uint.setText(model.getUnit());
                    et_product_count.setText(StringUtils.decimal(model.getCount(), "###0.00##"));
                    rl_origin.setVisibility(View.VISIBLE);
                    DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(((ProductSelectedBean) object).getId());
                    if (inventory != null) {
                        tv_num.setVisibility(View.VISIBLE);
                        tv_num.setText("库存（" + StringUtils.decimal(inventory.getAvailable()) + ((ProductSelectedBean) object).getUnit() + "）");
                    } else {
                        tv_num.setVisibility(View.GONE);
                    }
                    originCount = getOriginCount(model.getId());
                    if (type == 4 || type == 40) {
                        tv_sale_num.setText("销售数量 " + StringUtils.decimal(originCount) + " " + model.getUnit());
                        tvSaleUnit.setText("销售价格 ￥" + StringUtils.decimal(getOriginPrice(model.getId())));
                    } else {
                        tv_sale_num.setText("进货数量 " + StringUtils.decimal(originCount) + " " + model.getUnit());
                        tvSaleUnit.setText("进货价格 ￥" + StringUtils.decimal(getOriginPrice(model.getId())));
                    }
                }
                break;
            // Types 3 and 30 hide the origin row and only show stock.
            case 3:
            case 30:
                if (object instanceof DBProduct) {
                    DBProduct model = (DBProduct) object;
                    tv_product_name.setText(model.getName());
                    et_product_price.setText(StringUtils.decimal(model.getPrice(), "###0.00##"));
                    et_product_total.setText(StringUtils.decimal(model.getPrice()));
                    tv_product_uint.setText(model.getUnit());
                    // A fresh DBProduct starts at a count of 1, so its subtotal equals its price.
                    et_product_count.setText("1");
                    DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(model.getId());
                    if (inventory != null) {
                        tv_num.setText("库存（" + inventory.getAvailable() + model.getUnit() + "）");
                    }
                } else if (object instanceof ProductSelectedBean) {
                    ProductSelectedBean model = (ProductSelectedBean) object;
                    tv_product_name.setText(model.getTitle());
                    et_product_price.setText(StringUtils.decimal(model.getSalePrice(), "###0.00##"));
                    et_product_total.setText(StringUtils.decimal(model.getSalePrice() * model.getCount()));
                    tv_product_uint.setText(model.getUnit());
                    et_product_count.setText(StringUtils.decimal(model.getCount(), "###0.00##"));
                    if (!TextUtils.isEmpty(model.getRemark()))
                        et_remark.setText(model.getRemark());
                    DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(model.getId());
                    if (inventory != null) {
                        tv_num.setText("库存（" + StringUtils.decimal(inventory.getAvailable()) + model.getUnit() + "）");
                    }
                }
                // Shown regardless of whether an inventory record was found above.
                tv_num.setVisibility(View.VISIBLE);
                rl_origin.setVisibility(View.GONE);
                break;
            // Every other type, including 1 and -1, hides the origin row and applies no submit
            // checks.
            default:
                if (object instanceof DBProduct) {
                    DBProduct model = (DBProduct) object;
                    et_product_count.setText("1");
                    tv_product_name.setText(model.getName());
                    // Type 1 prefills with the cost price; all other default types use the regular
                    // price.
                    if (type == 1) {
                        et_product_total.setText(StringUtils.decimal(model.getCost_price()));
                        et_product_price.setText(StringUtils.decimal(model.getCost_price(), "###0.00##"));
                    } else {
                        et_product_total.setText(StringUtils.decimal(model.getPrice()));
                        et_product_price.setText(StringUtils.decimal(model.getPrice(), "###0.00##"));
                    }
                    tv_product_uint.setText(model.getUnit());
                    // Type -1 skips the inventory lookup, so the stock label keeps whatever
                    // visibility the layout gives it.
                    if (type != -1) {
                        DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(model.getId());
                        if (inventory != null) {
                            tv_num.setVisibility(View.VISIBLE);
                            tv_num.setText("库存（" + StringUtils.decimal(inventory.getAvailable()) + model.getUnit() + "）");
                        } else {
                            tv_num.setVisibility(View.GONE);
                        }
                    }
                } else if (object instanceof ProductSelectedBean) {
                    tv_product_name.setText(((ProductSelectedBean) object).getTitle());
                    et_product_price.setText(StringUtils.decimal(((ProductSelectedBean) object).getSalePrice(), "###0.00##"));
                    tv_product_uint.setText(((ProductSelectedBean) object).getUnit());
                    et_product_count.setText(StringUtils.decimal(((ProductSelectedBean) object).getCount(), "###0.00##"));
                    et_product_total.setText(StringUtils.decimal(((ProductSelectedBean) object).getSalePrice() * ((ProductSelectedBean) object).getCount()));
                    if (type != -1) {
                        DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(((ProductSelectedBean) object).getId());
                        if (inventory != null) {
                            tv_num.setVisibility(View.VISIBLE);
                            tv_num.setText("库存（" + StringUtils.decimal(inventory.getAvailable()) + ((ProductSelectedBean) object).getUnit() + "）");
                        } else {
                            tv_num.setVisibility(View.GONE);
                        }
                    }
                    if (!TextUtils.isEmpty(((ProductSelectedBean) object).getRemark())) {
                        et_remark.setText(((ProductSelectedBean) object).getRemark());
                    }
                }
                rl_origin.setVisibility(View.GONE);
                break;
        }

        // Watchers are attached only after the prefill so that the setText calls above do not
        // overwrite the prefilled subtotal with a recomputed one.
        bindTextWatchers(et_product_count, et_product_price, et_product_total, et_remark);
        Button bt_cancel = (Button) contentView.findViewById(R.id.bt_cancel_product);
        Button bt_submit = (Button) contentView.findViewById(R.id.bt_submit_product);
        // Must run before the dismiss listener is set at the end of the constructor, which
        // dereferences popupWindow immediately.
        setupPopupWindow(contentView);
        bt_cancel.setOnClickListener(v -> {
            popupWindow.dismiss();
            hideKeyboard();
        });
        // Commas are stripped before parsing so grouped values such as "1,200.5" parse. A parse
        // failure leaves the value at 0; for price and total that is passed on silently, while for
        // count it blocks submission.
        bt_submit.setOnClickListener(v -> {
            double count = 0, price = 0, total = 0;
            try {
                count = Double.parseDouble(et_product_count.getText().toString().replaceAll(",",""));
            } catch (Exception e) {
            }
            // An empty or unparsable count parses to 0 and is rejected here with a toast.
            if (count == 0) {
                ToastUtils.show( "产品数量需大于0");
                return;
            }
            try {
                price = Double.parseDouble(et_product_price.getText().toString().replaceAll(",","").trim());
            } catch (Exception e) {
            }
            try {
                total = Double.parseDouble(et_product_total.getText().toString().replaceAll(",",""));
            } catch (Exception e) {
            }
            String remark = et_remark.getText().toString();
            switch (type) {
                // Types 2 and 20: the count may not exceed the origin quantity, then may not
                // exceed available stock; type 20 adds the base-list quantity back to the stock
                // before comparing.
                case 2:
                    //库存校验--退货
                case 20:
                    //退货 与 库存量 的校验
                    if (originCount >= count) {
                        long productId = 0L;
                        if (object instanceof DRPProductBean) {
                            productId = ((DRPProductBean) object).getProduct_id();
                        } else if (object instanceof ProductSelectedBean) {
                            productId = ((ProductSelectedBean) object).getId();
                        }
                        DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(productId);
                        if (inventory != null) {
                            // Example for type 20: available 5, base count 3, count 8 gives 8 <=
                            // 8, so the edit is accepted; count 9 is rejected.
                            if (count <= inventory.getAvailable() + (type == 20 ? getBaseCount(productId) : 0)) {
                                listener.onFinishEdit(price, count, total, remark);
                                popupWindow.dismiss();
                            } else {
                                ToastUtils.show( "进货退货数量应小于等于库存数量");
                            }
                        } else {
                            // With no inventory record the stock check is skipped and the edit is
                            // accepted after the origin-quantity check.
                            listener.onFinishEdit(price, count, total, remark);
                            popupWindow.dismiss();
                        }
                    } else {
                        ToastUtils.show( "进货退货数量应小于等于进货数量");
                    }
                    break;
                case 3:
                case 30:
                    //库存与销售数量的校验
                    long productId = 0L;
                    if (object instanceof DBProduct) {
                        productId = ((DBProduct) object).getId();
                    } else if (object instanceof ProductSelectedBean) {
                        productId = ((ProductSelectedBean) object).getId();
                    }
                    DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(productId);
                    double baseCount = 0;
                    if (type == 30) {
                        baseCount = getBaseCount(productId);
                    }
                    if (inventory != null && baseCount + inventory.getAvailable() >= count) {
                        listener.onFinishEdit(price, count, total, remark);
                        popupWindow.dismiss();
                    } else {
                        ToastUtils.show( "销售数量应小于等于库存量");
                    }
                    break;
                // Types 4 and 40 check only against the origin quantity: origin 10 accepts a count
                // of 10 and rejects 10.5.
                case 40:
                case 4:
                    //退货 与 销售数量 的校验
                    if (originCount >= count) {
                        listener.onFinishEdit(price, count, total, remark);
                        popupWindow.dismiss();
                    } else {
                        ToastUtils.show( "销售退货数量应小于等于销售数量");
                    }
                    break;
                // No checks: the listener is called with whatever was parsed.
                case -1:
                default:
                    listener.onFinishEdit(price, count, total, remark);
                    popupWindow.dismiss();
                    break;
            }
        });
        // Fires for every dismissal, including outside touches, so the keyboard is hidden even
        // when neither button is used.
        popupWindow.setOnDismissListener(() -> hideKeyboard());
    }

    /**
     * Keeps the subtotal equal to count times price whenever either of those fields changes;
     * editing the subtotal directly does not change count or price.
     */
    private void bindTextWatchers(final EditText et_product_count, final EditText et_product_price, final EditText et_product_total, EditText et_remark) {
        et_product_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int changedCount) {
                // A leading "." becomes "0." and the cursor moves to the end. The setText
                // re-enters this watcher with "0.x", which then computes the subtotal, so the
                // prepend happens only once.
                if (s != null && s.toString().startsWith(".")) {
                    et_product_count.setText("0" + s.toString());
                    et_product_count.setSelection(et_product_count.getText().length());
                }
                // If either field is empty the subtotal is set to 0 rather than left at a stale
                // value.
                if (!s.toString().equals("") && !et_product_price.getText().toString().equals("")) {
                    double count = 0;
                    double price = 0;
                    double result = 0;
                    try {
                        // Both values share one try, so if count fails to parse, price is never
                        // read and the result is 0.
                        count = Double.valueOf(s.toString().replaceAll(",",""));
                        price = Double.parseDouble(et_product_price.getText().toString().replaceAll(",",""));
                    } catch (Exception e) {
                    }
                    // Example: count "2" and price "3.5" give 7.0, written back through
                    // StringUtils.decimal.
                    result = count * price;
                    et_product_total.setText(StringUtils.decimal(result));
                } else {
                    et_product_total.setText(StringUtils.decimal(0.0));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_product_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int changedCount) {
                // Same leading-"." handling as the count field.
                if (s != null && s.toString().startsWith(".")) {
                    et_product_price.setText("0" + s.toString());
                    et_product_price.setSelection(et_product_price.getText().length());
                }
                if (!s.toString().equals("") && !et_product_count.getText().toString().equals("")) {
                    double price = 0;
                    double count = 0;
                    double result = 0;
                    try {
                        // Reads the price from the field rather than from s, which holds the same
                        // text; commas are stripped as on submit.
                        price = Double.valueOf(et_product_price.getText().toString().replaceAll(",",""));
                        count = Double.valueOf(et_product_count.getText().toString().replaceAll(",",""));
                    } catch (Exception e) {
                    }
                    result = count * price;
                    et_product_total.setText(StringUtils.decimal(result));
                } else {
                    et_product_total.setText(StringUtils.decimal(0.0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Caps the remark at 20 characters on input.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    /**
     * Linear search of the "origin_list" intent extra by product id; the first match wins, and 0
     * is returned when no entry matches.
     */
    private double getOriginCount(long productId) {
        List<DRPProductBean> list = (List<DRPProductBean>) ((Activity) context).getIntent().getSerializableExtra("origin_list");
        for (DRPProductBean bean : list) {
            if (productId == bean.getProduct_id()) {
                return bean.getProduct_count();
            }
        }
        return 0;
    }

    /**
     * Same search as getOriginPrice's sibling above, but returns the matched entry's price, used
     * only for the origin row label.
     */
    private double getOriginPrice(long productId) {
        List<DRPProductBean> list = (List<DRPProductBean>) ((Activity) context).getIntent().getSerializableExtra("origin_list");
        for (DRPProductBean bean : list) {
            if (productId == bean.getProduct_id()) {
                return bean.getProduct_price();
            }
        }
        return 0;
    }

    /**
     * Searches the "base_list" intent extra instead, returning the quantity that types 20 and 30
     * add to available stock before comparing.
     */
    private double getBaseCount(long productId) {
        List<DRPProductBean> list = (List<DRPProductBean>) ((Activity) context).getIntent().getSerializableExtra("base_list");
        for (DRPProductBean bean : list) {
            if (productId == bean.getProduct_id()) {
                return bean.getProduct_count();
            }
        }
        return 0;
    }

    private void setupPopupWindow(View contentView) {
        // The window takes the full width and height. The final true makes it focusable
        // so its EditTexts accept typing.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Outside touches dismiss the window, which then triggers the dismiss listener.
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        //设置进入键盘事件
        popupWindow.setFocusable(true);
        // A translucent black background fills the full-screen window behind the content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        // Resizes the window when the keyboard appears so the input fields stay above it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Anchors the popup to the bottom of the Activity's decor view.
     */
    public void show() {
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The keyboard request is deferred by 500 ms so it is made after the window has been
        // shown.
        popupWindow.getContentView().postDelayed(() -> showKeyboard(), 500);
    }

    /**
     * Requests the keyboard for the count field only.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(popupWindow.getContentView().findViewById(R.id.et_product_count), 0);
        }
    }

    /**
     * Hides the keyboard using the Activity window's token 20 ms later. new Handler() binds to the
     * calling thread's looper, so this must be called from a thread that has one, such as the UI
     * thread.
     */
    private void hideKeyboard() {
        new Handler().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(((Activity) context).getWindow().peekDecorView().getWindowToken(), 0);
            }
        }, 20);
    }

    /**
     * Callback for a successful submit; it receives the parsed values and is called just before
     * the popup is dismissed.
     */
    public interface FinishEditListener {
        void onFinishEdit(double price, double count, double total, String remark);
    }
}
