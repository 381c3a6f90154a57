/*
 * Shows a single-choice list of reasons, plus an optional free-text input, and hands the chosen
 * text back to whoever opened the screen. onPrepareView reads the title, the reason list and the
 * optional confirm settings from the intent, and bindExtraViews builds the adapter from them.
 * Tapping a row makes it the only checked one. The toolbar confirm button resolves the value, may
 * ask for confirmation in a dialog, and then setupViews delivers it. Delivery goes to the static
 * listener set by start when there is one; otherwise it goes through setResult for callers that
 * used startForResult.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.xm258.R;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.crm2.sale.controller.adapter.DispatchReasonAdapter;
import com.xm258.crm2.sale.model.vo.PropertyModel;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class DispatchReasonActivity extends CRMListActivity implements MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Static so that start can hand a callback to the new instance; it lives until onDestroy
     * clears it.
     */
    private static ReasonSelectedListener reasonListener;

    protected ArrayList<PropertyModel> values = new ArrayList<>();
    protected DispatchReasonAdapter adapter2;
    protected EditText inputEditText;
    private String title2;
    private boolean needConfirm = false;
    private String operationHint = "";
    private String selectedValue = "";

    /**
     * Sets no listener; the reply arrives under return_value only when reasonListener is null at
     * delivery time.
     */
    public static void startForResult(Activity context, int reqCode, String title, ArrayList<PropertyModel> values) {
        Intent intent = new Intent(context, DispatchReasonActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("receive_values", values);
        context.startActivityForResult(intent, reqCode);
    }

    public static void start(Context context, String title, ArrayList<PropertyModel> values, ReasonSelectedListener listener) {
        DispatchReasonActivity.reasonListener = listener;
        Intent intent = new Intent(context, DispatchReasonActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("receive_values", values);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when the activity is really closing, so a recreation after a configuration
        // change keeps the callback.
        if (isFinishing()) {
            reasonListener = null;
        }
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected int getHeadLayoutRes() {
        return R.layout.view_crm2_line_empty;
    }

    @Override
    protected int getFooterLayoutRes() {
        return 0;
    }

    @Override
    protected int getConditionLayoutRes() {
        return 0;
    }

    @Override
    protected void bindExtraData() {

    }

    @Override
    protected void bindExtraViews() {
        setSwipeBackEnable(false);
        setRefreshEnabled(false);
        initToolbar(0, title2, null);
        addRightItemText("确定", confirmClickListener);

        adapter2 = new DispatchReasonAdapter(this, values);
        setRecyclerAdapter(adapter2);
        adapter2.setOnItemClickListener(this);
    }

    @Override
    protected void onPrepareView() {
        title2 = getIntent().getStringExtra("title");
        // The unchecked cast relies on the extra being the ArrayList passed by start or
        // startForResult.
        values = (ArrayList<PropertyModel>) getIntent().getSerializableExtra("receive_values");
        // Neither launcher here sets these two extras. Without them confirmation is off and the
        // hint is null, which TextUtils.isEmpty treats as empty.
        needConfirm = getIntent().getBooleanExtra("need_confirm", false);
        operationHint = getIntent().getStringExtra("operation_hint");
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            inputEditText = adapter2.getOtherReasonInput();
            //输入框显示且有内容时，使用填写的原因
            if (inputEditText != null && inputEditText.isShown() && !TextUtils.isEmpty(inputEditText.getText().toString())) {
                selectedValue = inputEditText.getText().toString();
            } else {
                // Takes the first checked entry that is not the last one. If the last entry is
                // checked and the input is empty, selectedValue keeps its previous value, which is
                // empty on the first tap.
                for (int i = 0; i < values.size(); i++) {
                    if (values.get(i).isChecked()) {
                        if (i == values.size() - 1) {
                            //选中的是最后一项，不取其值
                        } else {
                            selectedValue = values.get(i).getValues();
                            break;
                        }
                    }
                }
            }
            // An empty result stops here with a prompt, and the screen stays open.
            if (TextUtils.isEmpty(selectedValue)) {
                ToastUtils.show("请选择或填写原因");
                return;
            }
            if (needConfirm) {
                CRMListDialog dialog = new CRMListDialog(DispatchReasonActivity.this);
                List<ListDialogModel> models = new ArrayList<>();
                if (!TextUtils.isEmpty(operationHint)) {
                    // When present, the hint row comes first and shifts the confirm and cancel
                    // rows down by one position.
                    models.add(new ListDialogModel(operationHint, R.color.black, 15, true, false));
                }
                models.add(new ListDialogModel("确定", R.color.red_light, 15, false, false));
                models.add(new ListDialogModel("取消", R.color.black, 15, false, false));
                dialog.setItems(models);
                dialog.setOnItemClickListener(position -> {
                    dialog.dismiss();
                    // Only position 1 continues to delivery; any other tap just closes the dialog.
                    if (position == 1) {
                        setupViews();
                    }
                });
                dialog.show();
            } else {
                setupViews();
            }
        }
    };

    private void setupViews() {
        // A listener set by start takes priority; setResult is used only without one.
        if (reasonListener != null) {
            reasonListener.onReasonSelected(selectedValue);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("return_value", selectedValue);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Clears every checked flag first so that at most one row is checked, which the confirm
        // loop relies on when it takes the first checked entry.
        SaleTabUtils.resetChecked(adapter2.getDatas());
        ((PropertyModel) adapter2.getDatas().get(position)).setChecked(true);
        adapter2.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    public interface ReasonSelectedListener {
        public void onReasonSelected(String value);
    }
}
