/*
 * A compound form view that inflates one layout holding a product list with totals, a date row, a
 * pay-way row, linked discount and amount inputs, a second amount input and a comment box. Callers
 * load products through setSelectedProducts or setProductList, which fill two index-aligned lists
 * (selectedProducts and productList) and call refreshProductList. That method rebuilds every row,
 * recomputes totalAmount, resets the discount, item5 and item6 texts and reattaches the watchers
 * that keep discount and item5 in step. The editable flag is checked when a picker is tapped, but
 * row long-press actions are bound only while rows are rebuilt, so it should be set before
 * products are loaded. productListChangeListener is told whether the list is non-empty after each
 * refresh and on clear.
 */
package com.xm258.drp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.model.bean.DRPProductBean;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.im2.utils.bigpic.BigImageFactory;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.bean.ProductSelectedBean;
import com.xm258.view.DecimalEditText;
import com.telnozo.utils.NetworkUtils2;
import com.telnozo.view.pickerview.NewTimePickerView;
import com.telnozo.view.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DRPBaseView extends RelativeLayout {

    /**
     * Checked on each tap by the pickers and the item6 row, but read only at row build time for
     * long-press actions, so changing it does not alter rows already shown.
     */
    private boolean editable = true;

    private View rootView;
    private LinearLayout productListLayout;
    private TextView allProductText;
    private TextView totalAmountText;
    private TextView item1Title;
    private TextView item1Value;
    private ImageView item1Icon;
    private ImageView item2Icon;
    private TextView item2Title;
    private TextView item2Value;
    private TextView item5Title;
    private EditText item5Input;
    private TextView item6Title;
    private EditText item6Input;
    private EditText discountInput, commentInput;

    /**
     * Epoch milliseconds behind the item1 date; starts at construction time, set by the picker or
     * setTime, and becomes 0 when the picker is reset.
     */
    private long time = System.currentTimeMillis();
    /**
     * Sum of price × count over productList, rebuilt on every refresh; it is the base the discount
     * and item5 watchers convert between.
     */
    private double totalAmount = 0.00;
    /**
     * Both watchers are kept so each refresh can remove the previous one before adding a new one;
     * otherwise every refresh would stack another watcher on the same field.
     */
    private TextWatcher discountWatcher;
    private TextWatcher item5Watcher;

    private View addButton;
    private View footView;
    private View item6Layout;
    private View item7Layout;
    private View bottomView;
    private View item2View;
    /**
     * Six pay-way labels; the picker index and setPayWay (value − 1) both index into this array.
     */
    private String[] payWayNames = new String[]{"现金","刷卡","微信","支付宝","转账汇款","其他"};
    /**
     * Row the pay-way picker opens on; only the picker updates it, setPayWay does not.
     */
    int payWayIndex = 0;
    private TextView payWayText;
    private ImageView item7Icon;

    /**
     * selectedProducts and productList are kept in the same order, because bindItemActions finds a
     * row's selected entry through productList.indexOf(bean).
     */
    private List<ProductSelectedBean> selectedProducts = new ArrayList<>();
    private List<DRPProductBean> productList = new ArrayList<>();
    private OnAddClickListener addClickListener;
    /**
     * Picks the count/price label prefixes (1 to 4) and decides whether deleted products get row
     * actions (1, 20 and 30 do not).
     */
    private int businessType;

    /**
     * Only stored and returned here; no code in this view reads it.
     */
    private long originId;

    /**
     * Called with true after a refresh that finds products, and with false when the list is empty
     * or cleared.
     */
    private Action1<Boolean> productListChangeListener;


    public DRPBaseView(Context context) {
        super(context);
        initViews();
    }

    public DRPBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DRPBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with a null parent drops the root's layout attributes, so full width and wrapped
     * height are set by hand. Every findView lookup has to come after the inflate, and the lookups
     * for footView and the inputs must come before initProductViews, whose first refresh uses
     * them.
     */
    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.drp_baseview, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootView);

        item1Title = (TextView) findView(R.id.item1_title);
        item1Value = (TextView) findView(R.id.item1_value);
        item1Icon = (ImageView) findView(R.id.item1_iv);
        item2View = findView(R.id.item2);
        item2Icon = (ImageView) findView(R.id.item2_iv);
        item2Title = (TextView) findView(R.id.item2_title);
        item2Value = (TextView) findView(R.id.item2_value);
        footView = findView(R.id.foot);
        discountInput = ((EditText) findView(R.id.discount));
        item5Title = (TextView) findView(R.id.item5_title);
        item5Input = ((EditText) findView(R.id.item5_value));
        item6Title = (TextView) findView(R.id.item6_title);
        item6Input = ((EditText) findView(R.id.item6_value));
        item7Icon = ((ImageView) findView(R.id.item7_iv));
        payWayText = ((TextView) findView(R.id.payway));
        commentInput = ((EditText) findView(R.id.comment));
        item6Layout = findView(R.id.item6);
        item7Layout = findView(R.id.item7);
        bottomView = findView(R.id.item8);

        initTimePicker();
        initItem6Click();
        initProductViews();

        findView(R.id.item7).setOnClickListener(v -> {
            showPayWayPicker(v);
        });
    }

    /**
     * Does nothing when not editable. It builds a one-column, non-cyclic picker opened on
     * payWayIndex; picking row 2, for example, stores 2 and shows payWayNames[2].
     */
    private void showPayWayPicker(View v) {
        if (!editable) {
            return;
        }
        ArrayList<String> payways = new ArrayList<>();
        for (String payWayName : payWayNames) {
            payways.add(payWayName);
        }
        OptionsPickerView pw = new OptionsPickerView<>(getContext());
        pw.setPicker(payways, null, null, true);
        pw.setCyclic(false, false, false);
        pw.setSelectOptions(payWayIndex, 0, 0);
        pw.setOnOptionsSelectListener((options1, option2, options3) -> {
            pw.setSelectOptions(options1, 0, 0);
            payWayIndex = options1;
            payWayText.setText(payWayNames[options1]);
        });
        pw.show();
    }

    /**
     * Stored only; labels and row actions follow the new value on the next refreshProductList.
     */
    public void setRelation_type(int relation_type) {
        businessType = (relation_type);
    }

    private void initProductViews() {
        allProductText = (TextView) findView(R.id.tv_all_product);
        totalAmountText = (TextView) findView(R.id.tv_total_amount);
        productListLayout = (LinearLayout) findView(R.id.product_list);
        addButton = findView(R.id.add);

        refreshProductList();

        addButton.setOnClickListener(v -> notifyAddClick());
    }

    /**
     * The add button does nothing when no listener is set.
     */
    private void notifyAddClick() {
        if (addClickListener != null) {
            addClickListener.OnAddClick();
        }
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.addClickListener = listener;
    }

    /**
     * Both lists are refilled from the argument's contents, not the argument itself, and the
     * refresh then rebuilds rows and resets discount, item5 and item6.
     */
    public void setSelectedProducts(List<ProductSelectedBean> products) {
        selectedProducts.clear();
        selectedProducts.addAll(products);

        List<DRPProductBean> list = convertToDrpProducts(products);
        productList.clear();
        productList.addAll(list);

        refreshProductList();
    }

    /**
     * Copies each selected product into a display bean. The stored subtotal is count × sale price,
     * so 3 × 12.5 gives 37.5; the image string is copied unparsed.
     */
    private List<DRPProductBean> convertToDrpProducts(List<ProductSelectedBean> products) {
        List<DRPProductBean> list = new ArrayList<>();
        for (ProductSelectedBean product : products) {
            DRPProductBean bean = new DRPProductBean();
            bean.setProduct_count(product.getCount());
            bean.setProduct_image(product.getImages());
            bean.setProduct_id(product.getId());
            bean.setProduct_price(product.getSalePrice());
            bean.setProduct_title(product.getTitle());
            bean.setProduct_unit(product.getUnit());
            bean.setIs_delete(product.isDelete());
            bean.setProduct_subtotal_amount(product.getCount() * product.getSalePrice());
            bean.setRemark(product.getRemark());
            list.add(bean);
        }

        return list;
    }

    /**
     * Returns the internal list itself, so changes a caller makes show up here without a refresh.
     */
    public List<ProductSelectedBean> getProductSelectedList() {
        return selectedProducts;
    }

    public void setProductListChangeListener(Action1<Boolean> listener) {
        this.productListChangeListener = listener;
    }

    /**
     * Rebuilds every row from productList and recomputes totalAmount. It then resets the three
     * inputs and rewires their listeners, so any discount or amount typed earlier is lost whenever
     * a row is edited or removed.
     */
    private void refreshProductList() {
        if (productList!=null && productList.size()>0) {
            if (productListChangeListener != null) {
                productListChangeListener.call(true);
            }
            allProductText.setText("选择产品（" + productList.size() + "）");
            footView.setVisibility(VISIBLE);
            // Reset before summing, because the loop below adds each row's subtotal onto it.
            totalAmount = 0.00;

            // Old rows are dropped so each refresh redraws the whole list from scratch.
            productListLayout.removeAllViews();
            for (DRPProductBean bean : productList) {
                // The subtotal is recomputed from price and count rather than read from the stored
                // subtotal; a price of 8 with count 2 adds 16 to the total.
                double sub = bean.getProduct_price() * bean.getProduct_count();
                totalAmount += sub;
                View productView;
                productView = LayoutInflater.from(getContext()).inflate(R.layout.item_productlist, null);
                ImageView icon = (ImageView) productView.findViewById(R.id.iv_icon);
                TextView title = (TextView) productView.findViewById(R.id.tv_name);
                TextView count = (TextView) productView.findViewById(R.id.tv_count);
                TextView price = (TextView) productView.findViewById(R.id.tv_price);
                TextView total = (TextView) productView.findViewById(R.id.tv_total);
                View remark = productView.findViewById(R.id.ll_remark_layout);
                TextView tv_remark = (TextView) productView.findViewById(R.id.tv_remark);
                View icon_isdelete = productView.findViewById(R.id.icon_isdelete);

                if(TextUtils.isEmpty(bean.getRemark())){
                    remark.setVisibility(GONE);
                }else{
                    remark.setVisibility(VISIBLE);
                    tv_remark.setText(bean.getRemark());
                }

                // Deleted products show the deleted marker only while editable. For business types
                // 1, 20 and 30 they get no edit/delete actions; other types still get them when
                // editable.
                if (bean.is_delete()) {
                    switch (businessType) {
                        case 1:
                        case 20:
                        case 30:
                            if(editable){
                                icon_isdelete.setVisibility(VISIBLE);
                            }else{
                                icon_isdelete.setVisibility(GONE);
                            }
                            break;
                        default:
                            if(editable){
                                icon_isdelete.setVisibility(VISIBLE);
                                bindItemActions(bean, productView);
                            }else{
                                icon_isdelete.setVisibility(GONE);
                            }
                            break;
                    }

                } else {
                    icon_isdelete.setVisibility(GONE);
                    if (editable) {
                        bindItemActions(bean, productView);
                    }
                }
                title.setText(bean.getProduct_title());

                if (!TextUtils.isEmpty(bean.getProduct_image())) {
                    // The image field holds either a JSON array of files, a single md5 or a plain URL
                    if(bean.getProduct_image().startsWith("[") && bean.getProduct_image().endsWith("]")){
                        // The first file is shown as the thumbnail, and tapping it opens the
                        // viewer on every file's md5, starting at the first. Casting the context
                        // to Activity requires the view to be hosted directly by an activity.
                        List<FilePath> images = (List<FilePath>) JSONUtils.fromJson(bean.getProduct_image(), new TypeToken<List<FilePath>>(){}.getType());
                        if(images!=null && images.size()>0){
                            String lUrl = FileUtils.getFileUrl(images.get(0).getMd5());
                            // The resize suffix (fit within 512 × 512) is added only if the URL
                            // does not already carry it, so it is never doubled.
                            if(!lUrl.contains("?x-oss-process=image/resize,m_lfit,h_512,w_512")){
                                lUrl += "?x-oss-process=image/resize,m_lfit,h_512,w_512";
                            }
                            ImageUtils.display(getContext(), icon, lUrl, R.mipmap.pic_product_default, R.mipmap.pic_product_default);
                            List<String> strings = new ArrayList<>();
                            for (FilePath image : images) {
                                strings.add(image.getMd5());
                            }
                            icon.setOnClickListener(v -> ShowBigPictureActivity.startWithList((Activity) getContext(), strings, 0));
                        }
                    }else{
                        // A bare md5 is turned into a file URL first; any other string is used as
                        // the URL directly. In both cases the viewer receives the raw stored
                        // string.
                        if (BigImageFactory.getImageType(bean.getProduct_image()).equals(BigImageFactory.ImageType.IMAGE_TYPE_MD5)) {
                            String lUrl =  FileUtils.getFileUrl(bean.getProduct_image());
                            if(!lUrl.contains("?x-oss-process=image/resize,m_lfit,h_512,w_512")){
                                lUrl += "?x-oss-process=image/resize,m_lfit,h_512,w_512";
                            }
                            ImageUtils.display(getContext(), icon, lUrl,
                                R.mipmap.pic_product_default,R.mipmap.pic_product_default);
                                List<String> strings = new ArrayList<>();
                                strings.add(bean.getProduct_image());
                                icon.setOnClickListener(v->ShowBigPictureActivity.startWithList((Activity)getContext(), strings, 0));
                            } else {
                                String lUrl = bean.getProduct_image();
                                if(!lUrl.contains("?x-oss-process=image/resize,m_lfit,h_512,w_512")){
                                    lUrl += "?x-oss-process=image/resize,m_lfit,h_512,w_512";
                                }
                                ImageUtils.display(getContext(), icon, lUrl,
                                R.mipmap.pic_product_default,R.mipmap.pic_product_default);
                                List<String> strings = new ArrayList<>();
                                strings.add(bean.getProduct_image());
                                icon.setOnClickListener(v->ShowBigPictureActivity.startWithList((Activity)getContext(), strings, 0));
                            }
                    }
                }

                // Only business types 1 to 4 have labels; any other type leaves both prefixes
                // empty, so rows show bare numbers.
                String countPrefix = "";
                String pricePrefix = "";
                switch (businessType) {
                    case 1:
                        countPrefix = "进货数量 ";
                        pricePrefix = "进货单价";
                        break;
                    case 2:
                        countPrefix = "退货数量 ";
                        pricePrefix = "退货单价";
                        break;
                    case 3:
                        countPrefix = "销售数量 ";
                        pricePrefix = "销售单价";
                        break;
                    case 4:
                        countPrefix = "退货数量 ";
                        pricePrefix = "退货单价";
                        break;
                }
                // The count text is the prefix, an extra space, the formatted count and then the
                // unit, with no space before the unit.
                count.setText(countPrefix + " " + StringUtils.decimal(bean.getProduct_count()) + bean.getProduct_unit());
                price.setText(pricePrefix + " ￥" + StringUtils.decimal(bean.getProduct_price()));
                total.setText("小计 ￥" + StringUtils.decimal(sub));

                productView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                productListLayout.addView(productView);
            }
            // These setText calls still run through the previous refresh's watchers, which stay
            // inert because each one acts only while its own field has focus.
            totalAmountText.setText("合计金额： ￥" + StringUtils.decimal(totalAmount));
            // Each refresh resets the discount to 100 percent, item5 to the full total and item6
            // to zero.
            discountInput.setText("100");
            item5Input.setText(StringUtils.decimal(totalAmount));
            item6Input.setText("0.00");

            discountInput.removeTextChangedListener(discountWatcher);
            discountInput.addTextChangedListener(discountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only typing in a focused discount field updates item5. The item5 watcher
                    // writes to this field while it lacks focus, so the two watchers never set
                    // each other off.
                    if (discountInput.hasFocus()) {
                        double discountRate = 0;
                        try {
                            // The field holds a percentage: "85" with a total of 200 writes 170 to
                            // item5. Text that does not parse leaves the rate at 0, which writes
                            // 0.
                            discountRate = Double.valueOf(discountInput.getText().toString()) / 100;
                        } catch (Exception e) {
                        }
                        item5Input.setText(StringUtils.decimal(discountRate * totalAmount));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // On losing focus the typed value is reformatted through StringUtils.decimal; text
            // that does not parse is left as it is.
            discountInput.setOnFocusChangeListener((v, hasFocus) -> {
                if(!hasFocus){
                    try {
                        discountInput.setText(StringUtils.decimal(Double.valueOf(discountInput.getText().toString())));
                    }catch (Exception e){}
                }
            });

            item5Input.removeTextChangedListener(item5Watcher);
            item5Input.addTextChangedListener(item5Watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (item5Input.hasFocus()) {
                        double amount = 0;
                        try {
                            // Commas are removed before parsing so grouped amounts parse. With a
                            // total of 200, entering 150 sets the discount to 75.
                            amount = Double.valueOf(item5Input.getText().toString().replaceAll(",",""));
                        } catch (Exception e) {
                        }

                        // This branch is reached only with a non-empty list, so a zero total means
                        // every price or count is zero; 100 is then written instead of dividing by
                        // zero.
                        if (totalAmount != 0) {
                            discountInput.setText(StringUtils.decimal(amount / totalAmount * 100));
                        } else {
                            discountInput.setText("100.00");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Reverts item6 to its last value when it exceeds the item5 amount
            ((DecimalEditText) item6Input).setOnTextChangeListener(new TextWatcher() {

                // Starts as the "0.00" just written to item6 and afterwards holds the last
                // accepted text.
                String lastText = item6Input.getText().toString();

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    double item6Amount = 0.00;
                    double item5Amount = 0.00;
                    try {
                        item6Amount = Double.valueOf(s.toString().replaceAll(",",""));
                    } catch (Exception e) {
                    }
                    try {
                        item5Amount = Double.valueOf(item5Input.getText().toString().replaceAll(",",""));
                    } catch (Exception e) {

                    }
                    // With item5 at 100, typing 120 restores the previous text, moves the cursor
                    // to its end and shows a toast built from both row titles.
                    if (item6Amount > item5Amount) {
                        item6Input.setText(lastText);
                        item6Input.setSelection(lastText.length());
                        ToastUtils.show(item6Title.getText() + "应小于等于" + item5Title.getText());
                    }
                    // Updated after every change, whether it was accepted or reverted.
                    lastText = item6Input.getText().toString();
                }
            });

        } else {
            // The list is empty; the footer with the inputs is hidden and the watchers from the
            // last non-empty refresh stay attached.
            if (productListChangeListener != null) {
                productListChangeListener.call(false);
            }
            allProductText.setText("选择产品");
            totalAmountText.setText("");
            totalAmount = 0.00;
            productListLayout.removeAllViews();
            footView.setVisibility(GONE);
        }
    }

    /**
     * Long-pressing a row's face view opens a two-item sheet, and the chosen label selects the
     * branch. Both branches end in refreshProductList, which also resets discount, item5 and
     * item6.
     */
    private void bindItemActions(DRPProductBean bean, View productView) {
        final String[] ACTIONS = {"编辑", "删除"};
        productView.findViewById(R.id.face).setOnLongClickListener(v -> {
            ActionSheetDialog dialog = new ActionSheetDialog(getContext(), ACTIONS, null);
            dialog.title("请选择").titleTextSize_SP(16).titleTextColor(Color.BLACK).show();
            dialog.setOnOperItemClickL((parent, view, position, id) -> {
                dialog.dismiss();

                switch (ACTIONS[position]) {
                    case "编辑":
                        // The matching selected entry is found by the row's index in productList,
                        // which relies on both lists staying in the same order. The current price
                        // and count are copied into it first so the popup opens with the row's
                        // values.
                        ProductSelectedBean productSelectedBean = selectedProducts.get(productList.indexOf(bean));
                        productSelectedBean.setSalePrice(bean.getProduct_price());
                        productSelectedBean.setCount(bean.getProduct_count());
                        // The popup's result is written into both the display bean and the
                        // selected entry; only the selected entry receives the remark.
                        new EditProductParamPopup(getContext(), businessType, productSelectedBean, (price, num, subtotal, remark) -> {
                            bean.setProduct_price(price);
                            bean.setProduct_count(num);
                            bean.setProduct_subtotal_amount(subtotal);
                            productSelectedBean.setSalePrice(price);
                            productSelectedBean.setCount(num);
                            productSelectedBean.setRemark(remark);
                            refreshProductList();
                        }).show();
                        break;
                    case "删除":
                        DrpUtils.showConfirmDialog(getContext(), "移除该产品?", null, result -> {
                            // The index is taken from productList before the bean is removed from
                            // it; removing the bean first would make indexOf return −1.
                            selectedProducts.remove(productList.indexOf(bean));
                            productList.remove(bean);
                            refreshProductList();
                        });
                        break;
                }
            });
            // Returning true consumes the long press so the row does not also receive a click.
            return true;
        });
    }

    /**
     * The refresh runs before selectedProducts is rebuilt, so the change listener fires while
     * selectedProducts still holds the previous entries.
     */
    public void setProductList(List<DRPProductBean> list) {
        productList.clear();
        productList.addAll(list);
        refreshProductList();

        selectedProducts.clear();
        for (DRPProductBean drpProductBean : productList) {
            ProductSelectedBean productSelectedBean = new ProductSelectedBean();
            productSelectedBean.setCount(drpProductBean.getProduct_count());
            productSelectedBean.setTitle(drpProductBean.getProduct_title());
            // The loaded price and count are also recorded as the origin values, and the local
            // product record is looked up by id, with the id as a string for the key.
            productSelectedBean.setOrigin_price(drpProductBean.getProduct_price());
            productSelectedBean.setOrigin_count(drpProductBean.getProduct_count());
            productSelectedBean.setImages(drpProductBean.getProduct_image());
            productSelectedBean.setSalePrice(drpProductBean.getProduct_price());
            productSelectedBean.setUnit(drpProductBean.getProduct_unit());
            productSelectedBean.setId(drpProductBean.getProduct_id());
            productSelectedBean.setDbProduct(ProductDataManager.getInstance().getProduct(drpProductBean.getProduct_id()));
            productSelectedBean.setKey(drpProductBean.getProduct_id()+"");
            productSelectedBean.setDelete(drpProductBean.is_delete());
            productSelectedBean.setRemark(drpProductBean.getRemark());
            selectedProducts.add(productSelectedBean);
        }
    }

    /**
     * Tapping item1 while editable opens a date-time picker seeded with time. A pick stores it and
     * shows it as yyyy.MM.dd; reset stores 0 and blanks the text, so getTime returns 0 after a
     * reset.
     */
    private void initTimePicker() {
        findView(R.id.item1).setOnClickListener(v -> {
            if (!editable) {
                return;
            }

            NewTimePickerView.show(getContext(), time, true, NewTimePickerView.Type.ALL, d -> {
                time = d.getTime();
                String time1 = TimeUtils2.formatWithPattern(time, "yyyy.MM.dd");
                item1Value.setText(time1);
            }).setOnResetInterface(() -> {
                time = 0;
                item1Value.setText("");
            });
        });
    }

    /**
     * Tapping anywhere on the item6 row while editable focuses its input and opens the soft
     * keyboard; otherwise the tap does nothing.
     */
    private void initItem6Click() {
        findView(R.id.item6).setOnClickListener(v -> {
            if(editable){
                item6Input.setFocusable(true);
                item6Input.requestFocus();
                item6Input.setFocusableInTouchMode(true);
                NetworkUtils2.showSoftInput(item6Input, true);
            }
        });
    }

    /**
     * Empties both lists, the rows and the total only. Time, pay way, comment and the discount, item5 and
     * item6 texts are left unchanged.
     */
    public void clear() {
        if (productListChangeListener != null) {
            productListChangeListener.call(false);
        }
        allProductText.setText("选择产品");
        totalAmountText.setText("");
        totalAmount = 0.00;
        productList.clear();
        selectedProducts.clear();
        productListLayout.removeAllViews();
        footView.setVisibility(GONE);
    }

    public void setItem1_title(String item1_title) {
        item1Title.setText(item1_title);
    }

    public void setItem1_value(String title) {
        item1Value.setText(title);
    }

    public long getTime() {
        return time;
    }

    /**
     * Updates both the stored time, which seeds the picker, and the displayed date.
     */
    public void setTime(long time) {
        this.time = time;
        setItem1_value(TimeUtils2.formatWithPattern(time, "yyyy.MM.dd"));
    }

    public void setItem2_title(String item2_title) {
        item2Title.setText(item2_title);
    }

    public CharSequence getItem2_value() {
        return item2Value.getText();
    }

    public CharSequence getItem1_value() {
        return item1Value.getText();
    }

    public void setItem2_value(String item2_value) {
        item2Value.setText(item2_value);
    }

    public void setItem5_title(String item5_title) {
        item5Title.setText(item5_title);
    }

    public void setItem6_title(String item6_title) {
        item6Title.setText(item6_title);
    }

    public void setItem5_value(String item5_value) {
        item5Input.setText(item5_value);
    }

    public void setItem6_value(String item6_value) {
        item6Input.setText(item6_value);
    }

    public CharSequence getItem5_value() {
        return item5Input.getText();
    }

    public CharSequence getItem6_value() {
        return item6Input.getText();
    }

    /**
     * Returns the percentage as typed (85 means 85 percent), not the fraction the watcher uses,
     * and 0 when the text does not parse.
     */
    public double getDiscount() {
        double discountRate = 0;
        try {
            discountRate = Double.valueOf(discountInput.getText().toString());
        } catch (Exception e) {
        }
        return discountRate;
    }

    /**
     * If the field has focus, the discount watcher also recomputes item5 from the new value. Focus
     * is cleared 30 ms later, which runs the focus listener's reformat.
     */
    public void setDiscount(double discount) {
        String d = StringUtils.decimal(discount);
        discountInput.setText(d);
        discountInput.postDelayed(()->discountInput.clearFocus(),30);
        discountInput.setSelection(d.length());
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public List<DRPProductBean> getProductList() {
        return productList;
    }

    /**
     * Shows the row's icon and makes the whole item2 row clickable; this click is not gated by
     * editable.
     */
    public void setItem2clickListener(OnClickListener listener) {
        item2Icon.setVisibility(VISIBLE);
        findView(R.id.item2).setOnClickListener(listener);
    }

    public void setComment(String comment) {
        commentInput.setText(comment);
    }

    public CharSequence getComment() {
        return commentInput.getText();
    }

    public long getOriginId() {
        return originId;
    }

    public void setOriginId(long originId) {
        this.originId = originId;
    }

    /**
     * Maps the label currently shown, not payWayIndex, to a pay-type code through DrpUtils.
     */
    public int getPayWay() {
        return DrpUtils.getPayTypeValue(payWayText.getText().toString());
    }

    /**
     * Expects a 1-based code, so 1 shows payWayNames[0]; payWayIndex is left unchanged.
     */
    public void setPayWay(int value) {
        payWayText.setText(payWayNames[value-1]);
    }

    /**
     * Looks only inside the inflated root; the generic return type lets callers assign without a
     * cast.
     */
    private <T extends View> T findView(int resId) {
        return (T) rootView.findViewById(resId);
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Rows already built keep their long-press actions until the next refresh. The comment input
     * is not touched here.
     */
    public void setEditable(boolean editable) {
        item1Icon.setVisibility(editable ? VISIBLE : GONE);
        item7Icon.setVisibility(editable ? VISIBLE : GONE);
        addButton.setVisibility(editable ? VISIBLE : GONE);
        discountInput.setEnabled(editable);
        item5Input.setEnabled(editable);
        item6Layout.setVisibility(VISIBLE);
        item6Input.setEnabled(editable);
        bottomView.setVisibility(editable ? VISIBLE : GONE);

        // Whichever value was set above, this final line decides whether the item6 row is shown.
        item6Layout.setVisibility(editable ? VISIBLE : GONE);
        item7Layout.setVisibility(editable ? VISIBLE : GONE);

        this.editable = editable;
    }

    /**
     * Toggles the same icons and inputs as setEditable and also the comment box, but leaves the
     * item6, item7 and bottom rows as they are.
     */
    public void setSaleReturn(boolean saleReturn) {
        item1Icon.setVisibility(saleReturn ? VISIBLE : GONE);
        item7Icon.setVisibility(saleReturn ? VISIBLE : GONE);
        addButton.setVisibility(saleReturn ? VISIBLE : GONE);
        discountInput.setEnabled(saleReturn);
        item5Input.setEnabled(saleReturn);
        item6Input.setEnabled(saleReturn);
        commentInput.setEnabled(saleReturn);

        this.editable = saleReturn;
    }

    public interface OnAddClickListener{
        void OnAddClick();
    }
}
