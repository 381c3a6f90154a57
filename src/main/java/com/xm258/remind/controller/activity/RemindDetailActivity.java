/*
 * Shows one reminder in the inherited form, made read-only, and keeps it in step with data
 * changes. onCreate reads the id and mode from the intent, builds the buttons, then loads the
 * detail, whose fields replace the form's values. Edit mode offers a button that opens the edit
 * screen with the current values. Notify mode offers a stop-reminding button that is visible only
 * when the loaded remind_status is 1. As a registered remind listener, the screen closes when this
 * reminder is deleted and reloads when it is updated.
 */
package com.xm258.remind.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.remind.interfaces.RemindInterface;
import com.xm258.remind.model.bean.RemindDetailBean;
import com.xm258.remind.model.manager.RemindDataManager;
import com.xm258.utils.ModelUtils;

import java.util.Map;

public class RemindDetailActivity extends RemindAddActivity implements RemindInterface {

    protected Long remindId;
    protected RemindDetailBean detailBean;

    public static final Integer MODE_EDIT = 0;
    public static final Integer MODE_NOTIFY = 1;

    /**
     * Any other value passed in leaves the bar without a right button.
     */
    private Integer comeFrom = MODE_EDIT;
    /**
     * In edit mode this field holds the edit button; updateStopRemindButton changes it only in
     * notify mode.
     */
    private TextView stopRemindButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadDetail();

        addFragment.mEditable = false;

        // This registration is paired with the unregister call in onDestroy, so data events stop
        // reaching a closed screen.
        RemindDataManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        RemindDataManager.getInstance().unregister(this);
    }

    @Override
    protected void readIntentExtras() {
        // A missing id gives 0 (boxed to a Long), which this class's loadDetail still passes on.
        remindId = getIntent().getLongExtra("detailValueKey", 0);

        // comeFrom is a boxed Integer, so the mode checks below use equals to compare values.
        comeFrom = getIntent().getIntExtra("detailComeFrom", MODE_EDIT);
    }

    @Override
    protected void initActions() {
        setTitle("提醒详情");

        if (comeFrom.equals(MODE_EDIT)) {
            stopRemindButton = addRightItemText("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RemindDetailActivity.this, RemindEditActivity.class);
                    intent.putExtra("detailValueValue", valueMap);
                    startActivity(intent);
                }
            });
        } else if (comeFrom.equals(MODE_NOTIFY)) {
            stopRemindButton = addRightItemText("不再提醒", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 修改状态不再提醒
                    RemindDataManager.getInstance().putRemindNotifyStatus(remindId, 0, new DMListener() {
                        @Override
                        public void onFinish(Object data) {
                            handleStatusChanged((Boolean) data);
                        }

                        public void handleStatusChanged(Boolean data) {
                            ToastUtils.show("已经修改");
                            stopRemindButton.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtils.show(errorMsg);
                        }
                    });
                }
            });

            // This runs before any detail has loaded, so the button starts hidden until the status
            // check passes.
            updateStopRemindButton();
        }
    }

    protected void updateStopRemindButton() {
        if (comeFrom.equals(MODE_NOTIFY)) {
            // Comparing from the constant's side means a null status counts as not 1 and hides the
            // button.
            if (detailBean != null && Integer.valueOf(1).equals(detailBean.getRemind_status())) {
                stopRemindButton.setVisibility(View.VISIBLE);
            } else {
                stopRemindButton.setVisibility(View.GONE);
            }
        }
    }

    protected void loadDetail() {
        showLoading();
        RemindDataManager.getInstance().getRemindDetail(remindId, new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                handleDetailLoaded((RemindDetailBean) data);
            }

            public void handleDetailLoaded(RemindDetailBean data) {
                dismissLoading();

                // Both the map and the form are emptied first, so fields absent from the new
                // detail do not keep old values.
                valueMap.clear();
                addFragment.removeAllValues();

                detailBean = data;

                Map<String, Object> fieldValues = toValueMap(data);
                fillValues(fieldValues);

                updateStopRemindButton();

            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    protected void fillValues(Map<String, Object> fieldValues) {
        valueMap.putAll(fieldValues);
        addFragment.setupDefaultValues(valueMap);
    }

    protected Map<String, Object> toValueMap(RemindDetailBean data) {
        // toMap builds the field map; the remind_rule entry is then replaced with the value from
        // getRemind_rule, so the form receives the getter's value rather than whatever toMap
        // stored.
        Map<String, Object> valueMap = ModelUtils.toMap(data, true);
        valueMap.remove("remind_rule");
        valueMap.put("remind_rule", data.getRemind_rule());
        return valueMap;
    }

    @Override
    public void onRemindDataAdd(Integer statusCode) {

    }

    @Override
    public void onRemindDataDelete(Integer statusCode, Long remindId) {
        // The incoming id is compared with equals, so it must not be null; only an event for this
        // reminder closes the screen.
        if (this.remindId != null && remindId.equals(this.remindId)) {
            finish();
        }
    }

    @Override
    public void onRemindDataPut(Integer statusCode, Long remindId) {
        if (this.remindId != null && remindId.equals(this.remindId)) {
            loadDetail();
        }
    }
}
