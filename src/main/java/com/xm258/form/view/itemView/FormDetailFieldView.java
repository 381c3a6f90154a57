/*
 * Shows a sub-table field as a grid of columns. setDetailView builds one vertical LinearLayout per
 * sub-field, plus an optional left column of fixed row titles. Each column has a title cell, one
 * cell per row of the JSON list in fieldModel.mContent and, when any column is summed, a totals
 * cell. The add button opens DetailsFormActivity with the JSON held in fieldDefValue, and its
 * listener hands the edited rows to getResult, which saves them on the fragment and reloads the
 * form. setFieldModel, setupContentLayout and setupBottomLayout must run before setDetailView,
 * which reads fieldModel and lyContent.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.file.controller.activity.FileListActivity;
import com.xm258.form.controller.activity.DetailsFormActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.interfaces.FormDetailResultListener;
import com.xm258.form.model.FormDetailFieldModel;
import com.xm258.form.model.FormDetailNetModel;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.customView.FormDetailItemView;
import com.xm258.form.view.field.FormAttachmentField;
import com.xm258.form.view.field.FormCustomerSelectField;
import com.xm258.form.view.field.FormDetailCustomerSelectField;
import com.xm258.form.view.field.FormDetailOrderSelectField;
import com.xm258.form.view.field.FormOrderSelectField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.im2.utils.ImageLoadUtils;
import com.telnozo.log.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FormDetailFieldView extends BaseFormFieldView {
    private FormDetailFieldModel fieldModel;

    private LinearLayout lyContent;
    /* 添加按钮 */
    private ImageButton btnAdd;
    private TextView mHintTextView;

    /**
     * Used only by setDefaultValues. It is never cleared, so the default row is added once and
     * reused on later calls.
     */
    private List<Map<String, Object>> result = new ArrayList<>();
    /**
     * JSON list handed to the detail editor. It comes from mContent, the default row, the
     * fixed-count padding in getValueJsonList, or the rows returned to getResult.
     */
    private String fieldDefValue;

    /**
     * Column containers keyed by field name, plus the key "fixTitle" for the left column of row
     * titles.
     */
    private HashMap<String, LinearLayout> layoutMap = new HashMap<>();

    /**
     * Running sum per summed field, kept as a decimal string.
     */
    private Map<String, String> total = new HashMap<>();

    /**
     * Only the presence of a key matters; it marks the column as summed and shows its total.
     */
    private Map<String, Boolean> showTotalMap = new HashMap<>();

    public FormDetailFieldView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
        this.clearFocus();
    }

    public void setFieldModel(FormDetailFieldModel fieldModel) {
        this.fieldModel = fieldModel;
    }

    // 是否需要处理固定字段
    private boolean needSetFixData() {
        // Both a positive fix count and a non-empty title list are required here, while
        // intentToDetail checks only the count.
        return fieldModel.mFixCount != null && fieldModel.mFixCount > 0 && fieldModel.mLeftTitles != null && fieldModel.mLeftTitles.size() > 0;
    }

    @Override
    public void setupContentLayout(LinearLayout mContentLayout) {
        super.setupContentLayout(mContentLayout);

        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContentLayout.addView(layout);

        // 编辑按钮
        btnAdd = new ImageButton(mContext);
        // The id is needed because the hint's RIGHT_OF rule refers to it.
        btnAdd.setId(R.id.form_addBtn);
        btnAdd.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.add_control));
        btnAdd.setBackgroundDrawable(null);
        btnAdd.setPadding(60, 20, 0, 20);
        layout.addView(btnAdd);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnAdd.setLayoutParams(params);

        TextView hintView = new TextView(mContext);
        hintView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        hintView.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(hintView);
        mHintTextView = hintView;
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp1.addRule(RelativeLayout.RIGHT_OF, R.id.form_addBtn);
        hintView.setLayoutParams(lp1);
    }

    @Override
    public void setViewActionEnabled(boolean isEnabled) {
        super.setViewActionEnabled(isEnabled);
        // The add button and the disclosure indicator swap visibility: enabled shows the button
        // and hides the indicator, disabled does the reverse.
        if (isEnabled) {
            btnAdd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentToDetailEdit();
                }
            });
            btnAdd.setVisibility(View.VISIBLE);
            setupDisclosureIndicatorHidden(true);
        } else {
            btnAdd.setVisibility(View.GONE);
            setupDisclosureIndicatorHidden(false);
        }
    }

    @Override
    public void setupBottomLayout(LinearLayout mBottomLayout) {
        super.setupBottomLayout(mBottomLayout);
        // With attachToRoot true, inflate returns mBottomLayout itself, so findViewById searches
        // the whole bottom layout.
        View inflate = mContext.getLayoutInflater().inflate(R.layout.view_form_detail, mBottomLayout, true);
        lyContent = (LinearLayout) inflate.findViewById(R.id.ly_content);
        lyContent.setPadding(1, 1, 1, 1);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_border_white_view);
        lyContent.setBackgroundDrawable(drawable);
    }

    private void setDefaultValues() {
        // Builds one row mapping every sub-field name to its default value. With fields a and b,
        // the result holds a single map {a: default of a, b: default of b}.
        if (result.isEmpty()) {
            Map<String, Object> defValues = new HashMap<>();
            for (FormFieldModel fm : fieldModel.mFields) {
                defValues.put(fm.mFieldName, fm.mDefaultValue);
            }
            result.add(defValues);
        }
        fieldDefValue = JSONUtils.toJson(result);
    }

    private void intentToDetailEdit() {
        intentToDetail(true);
    }

    public void intentToDetail() {
        intentToDetail(false);
    }

    public void intentToDetail(boolean isEdit) {
        // Unlike needSetFixData, only the count is checked. Null titles become an empty list.
        boolean needFix = fieldModel.mFixCount != null && fieldModel.mFixCount > 0;
        ArrayList<String> fixTitles = null;
        if (needFix) {
            fixTitles = fieldModel.mLeftTitles != null ? new ArrayList<>(fieldModel.mLeftTitles) : new ArrayList<String>();
        }
        DetailsFormActivity.intentForDetail(mFormFragment.mContent, fieldModel.mTitle, fieldModel.mFields, fieldDefValue, isEdit, needFix, fixTitles,
                new FormDetailResultListener() {
                    @Override
                    public void getResult(List<Map<String, Object>> result) {
                        FormDetailFieldView.this.getResult(result);
                    }
                });
    }

    public void intentToDetailItemLine(String title, String json) {
        // Opens a read-only (false) view of the single row given as JSON.
        DetailsFormActivity.intentForItemDetail(mFormFragment.mContent, title, fieldModel.mFields, json, false);
    }

    public void setDetailView() {
        // Nothing is rebuilt when the model has no sub-fields.
        if (fieldModel.mFields != null) {
            // Clears views and maps so that repeated calls rebuild the grid instead of appending
            // to it.
            lyContent.removeAllViews();
            layoutMap.clear();
            total.clear();
            showTotalMap.clear();

            // Starts from the raw content; getValueJsonList or setDefaultValues may replace it
            // below.
            fieldDefValue = fieldModel.mContent;

            if (needSetFixData()) {
                StringBuffer titleBuffer = new StringBuffer();
                String title = fieldModel.mLeftHeadTitle;
                if (!TextUtils.isEmpty(title)) {
                    titleBuffer.append(title);
                }
                LinearLayout leftTableLayout = getContainer();
                // The left column header uses mLeftHeadTitle, or an empty string when that is
                // unset.
                leftTableLayout.addView(addTitleTable(titleBuffer.toString()));
                lyContent.addView(leftTableLayout);
                layoutMap.put("fixTitle", leftTableLayout);
            }

            for (FormFieldModel fm : fieldModel.mFields) {
                LinearLayout container = getContainer();
                container.setTag(fm);
                layoutMap.put(fm.mFieldName, container);
                String unit = "";
                if (!TextUtils.isEmpty(fm.mUnitString)) {
                    // Appends the unit to the header. For example, title "Price" with unit "kg"
                    // gives "Price(kg)".
                    unit = "(" + fm.mUnitString + ")";
                }
                container.addView(addTitleTable(fm.mTitle + unit));
                lyContent.addView(container);

                if (FormUtils.needTotalFieldType(fm.mFieldType)) {
                    showTotalMap.put(fm.mFieldName, true);
                }
            }

            // With no content and no fixed rows, only headers are drawn, and fieldDefValue gets
            // the default row for the editor.
            if (TextUtils.isEmpty(fieldModel.mContent) && (fieldModel.mFixCount == null || fieldModel.mFixCount == 0)) {
                setDefaultValues();
            } else {
                List<Map<String, Object>> values = getValueJsonList();
                if (values != null) {
                    Logger.d(" values ==> " + values);
                    int y = 0;
                    for (Map<String, Object> value : values) {
                        if (needSetFixData()) {
                            // y counts rows. If there are fewer titles than rows, the left column
                            // simply stops early.
                            if (fieldModel.mLeftTitles.size() > y) {
                                String str = fieldModel.mLeftTitles.get(y);
                                LinearLayout leftTableView = layoutMap.get("fixTitle");
                                leftTableView.addView(addTable(str));
                            }
                            y++;
                        }

                        for (FormFieldModel fm : fieldModel.mFields) {
                            String key = fm.mFieldName;
                            Object obj = value.get(key);
                            LinearLayout container = layoutMap.get(key);

                            String text = formFieldPreviewShowValue(key, obj);
                            FormDetailItemView textView;
                            if (showTotalMap.get(key) != null) {
                                textView = addNumberTable(text);
                            } else {
                                textView = addTable(text);
                            }
                            textView.mOriginValue = obj;
                            textView.mFieldModel = (FormFieldModel) container.getTag();
                            // The header is child 0, so before adding, the first data cell gets 0,
                            // the second 1, and so on. This equals the row index into
                            // getValueJsonList used by didSelectDetailItem.
                            textView.mPositionY = container.getChildCount() - 1;

                            // Cells open link or row detail only when the view is not editable.
                            if (!mEditable) {
                                textView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        didSelectDetailItem((FormDetailItemView) v);
                                    }
                                });
                            }
                            // File-type cells are tinted as links because tapping them opens the
                            // file list.
                            if (textView.mFieldModel != null && isLinkType(textView.mFieldModel.mFieldType)) {
                                textView.setTextColor(getResources().getColor(R.color.theme_color));
                            }
                            container.addView(textView);

                            if (showTotalMap.containsKey(key)) {
                                // Summed values are read as strings and accumulated with
                                // BigDecimal in add2Total.
                                add2Total(key, (String) obj);
                            }
                        }
                    }
                }
            }

            // 合计
            if (showTotalMap.size() > 0) {
                // Every field column gets a totals cell, blank for unsummed ones, so the columns
                // keep the same height. The left title column gets none.
                for (FormFieldModel fm : fieldModel.mFields) {
                    String key = fm.mFieldName;
                    LinearLayout container = layoutMap.get(key);

                    String totalStr = "";
                    Object totalObj = total.get(key);
                    if (showTotalMap.containsKey(key) && totalObj != null) {
                        totalStr = totalObj + "";
                        if (!TextUtils.isEmpty(totalStr)) {
                            double totalValue = Double.valueOf(totalStr);
                            // Integer-valued totals of "number" fields are shown as stored. Others
                            // are formatted with 0.00####, which keeps 2 to 6 decimals. For
                            // example, "12" in a number field shows "合计: 12", and 12.5 shows "合计:
                            // 12.50".
                            if ((int) totalValue == totalValue && fm.mFieldType.equals("number")) {
                                totalStr = "合计: " + totalStr;
                            } else {
                                totalStr = "合计: " + StringUtils.decimal(Double.valueOf(totalStr), "0.00####");
                            }
                        }
                    }
                    container.addView(addTotalTable(totalStr));
                }
            }

            lyContent.clearFocus();
        }
    }

    public void setTitleHintString(String text) {
        mHintTextView.setText(text);
    }


    // 值转化
    public List<Map<String, Object>> getValueJsonList() {
        // The content is parsed as a list of row maps. Empty content yields no list.
        List<Map<String, Object>> values = JSONUtils.fromJson(fieldModel.mContent, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        // With a fixed count, exactly mFixCount rows are returned: content rows are cut off or
        // padded with empty maps. For example, count 3 with one stored row gives [row0, {}, {}],
        // and fieldDefValue is replaced by that list.
        if (fieldModel.mFixCount != null && fieldModel.mFixCount > 0) {
            // 左右表格都不能为空
            List<Map<String, Object>> fixedValues = new ArrayList<>();
            for (int i = 0; i < fieldModel.mFixCount; i++) {
                Map<String, Object> tmp = (values != null && values.size() > i) ? values.get(i) : new HashMap<>();
                fixedValues.add(tmp);
            }
            fieldDefValue = JSONUtils.toJson(fixedValues);
            values = fixedValues;
        }
        return values;
    }

    /**
     * 点击进入字表列表详情
     */
    public void didSelectDetailItem(FormDetailItemView view) {
        // 先交由内容link处理
        if (!actionLinkForFile(view.mOriginValue, view.mFieldModel.mFieldType)) {
            // The content is re-parsed and the tapped row is taken by the cell's row index.
            List<Map<String, Object>> values = getValueJsonList();
            Object data = values.get(view.mPositionY);
            List<Map<String, Object>> dataMap = new ArrayList<>();
            dataMap.add((Map<String, Object>) data);
            String itemLineJson = JSONUtils.toJson(dataMap);
            // Numbers the row from 1 in the title. Title "Items" with row index 0 gives "Items1".
            int item = view.mPositionY + 1;
            intentToDetailItemLine(fieldModel.mTitle + item, itemLineJson);
        }
    }

    // 是否需要请求处理
    public boolean isLinkType(String fieldType) {
        // Only file types count as links.
        return isFileType(fieldType);
    }

    private boolean isFileType(String fieldType) {
        return fieldType.equals("attachments") || fieldType.equals("photograph")
                || fieldType.equals("images");
    }

    /**
     * 文件链接处理
     */
    public boolean actionLinkForFile(Object value, String fieldType) {
        boolean shouldSkipNext = false;
        if (isFileType(fieldType)) {
            Intent intent = new Intent(mFormFragment.getActivity(), FileListActivity.class);
            intent.putExtra("files", (ArrayList) FormAttachmentField.formEffectiveValue(value));
            intent.putExtra("fileCanEdit", false);
            // Only "attachments" sets containAttachment; photograph and images do not.
            if (fieldType.equals("attachments")) {
                intent.putExtra("containAttachment", true);
            } else {
                intent.putExtra("containAttachment", false);
            }
            mFormFragment.getActivity().startActivity(intent);
            // Returning true tells didSelectDetailItem not to open the row detail.
            shouldSkipNext = true;
        }
        return shouldSkipNext;
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */

    public static double add(double v1, double v2) {
        // Going through Double.toString sums the decimal forms, so 0.1 + 0.2 gives 0.3 rather than
        // 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    private void add2Total(String key, String value) {
        // The first value for a key is stored as is, and an empty stored value is replaced by the
        // next one. An empty incoming value is ignored; otherwise the two are added as BigDecimal,
        // so "1.5" and "2.25" give "3.75". Non-numeric text throws NumberFormatException.
        if (total.containsKey(key)) {
            String origin = total.get(key);
            if (!TextUtils.isEmpty(origin)) {
                BigDecimal originB = new BigDecimal(origin);
                if (!TextUtils.isEmpty(value)) {
                    BigDecimal valueB = new BigDecimal(value);
                    origin = originB.add(valueB).toString();
                    total.put(key, origin);
                }
            } else {
                total.put(key, value);
            }
        } else {
            total.put(key, value);
        }
    }

    private String formFieldPreviewShowValue(String fieldId, Object result) {
        FormFieldModel fieldModel = fetchFormModelForIdentifier(fieldId);
        String showString = "";
        if (fieldModel != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(fieldModel.mFieldName, result);
            // Requires mFormFragment to be a FormTypeFragment. Customer and order select classes
            // are swapped for their detail variants before the cell text is formatted.
            Class viewClass = changeFieldClassIfNeed(((FormTypeFragment) mFormFragment).formClassWithFieldModel(fieldModel));
            showString = FormUtils.formFieldPreviewShowValue(viewClass, fieldModel, map);
        }
        return showString;
    }

    private Class changeFieldClassIfNeed(Class viewClass) {
        if (viewClass.equals(FormCustomerSelectField.class)) {
            viewClass = FormDetailCustomerSelectField.class;
        } else if (viewClass.equals(FormOrderSelectField.class)) {
            viewClass = FormDetailOrderSelectField.class;
        }
        return viewClass;
    }

    private FormFieldModel fetchFormModelForIdentifier(String identifier) {
        // Returns the first sub-field whose name matches, or null when none does.
        for (FormFieldModel model : fieldModel.mFields) {
            if (model.mFieldName.equals(identifier)) {
                return model;
            }
        }
        return null;
    }

    private FormDetailItemView addTable(String text) {
        return addTable(text, SizeUtils.dp2px(mContext, 35));
    }

    private FormDetailItemView addTable(String text, int height) {
        FormDetailItemView textView = new FormDetailItemView(mFormFragment.mContent);
        // Each cell is a quarter of the screen wide, so about four columns fit before lyContent's
        // content goes past the screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ImageLoadUtils.getScreenWidth() / 4, height);

        textView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_border_white_view));

        textView.setText(text);
        textView.setPadding(10, 10, 10, 10);
        textView.setTextColor(mFormFragment.mContent.getResources().getColor(R.color.chat_content_text_color));
        textView.setTextSize(12);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Long values stay on one line, cut off with an ellipsis.
        textView.setSingleLine();
        textView.setGravity(Gravity.START | Gravity.CENTER);
        textView.setLayoutParams(params);
        return textView;
    }

    private FormDetailItemView addNumberTable(String text) {
        FormDetailItemView view = addTable(text);
        view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        return view;
    }

    private FormDetailItemView addTitleTable(String text) {
        FormDetailItemView view = addTable(text);
        view.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_border_view));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private FormDetailItemView addTotalTable(String text) {
        // Totals cells are 25dp tall against 35dp for the other cells.
        FormDetailItemView view = addTable(text, SizeUtils.dp2px(mContext, 25));
        view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        return view;
    }

    private LinearLayout getContainer() {
        LinearLayout items = new LinearLayout(mFormFragment.mContent);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setLayoutParams(params);
        return items;
    }

    public void getResult(List<Map<String, Object>> result) {
        // Storing the JSON in fieldDefValue makes the next edit open with these rows. The list is
        // wrapped as a FormDetailNetModel.Value, saved under the field's identifier, and the form
        // is then reloaded.
        String json = JSONUtils.toJson(result);
        fieldDefValue = json;
        FormDetailNetModel.Value value = new FormDetailNetModel.Value();
        value.setValue(json);
        String value_json = JSONUtils.toJson(value);
        mFormFragment.saveValueForIdentifier(value_json, fieldModel.mFiledName);
        mFormFragment.reloadFormView();
    }
}
