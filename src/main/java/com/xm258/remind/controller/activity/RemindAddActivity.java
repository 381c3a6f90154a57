/*
 * Creates a reminder through a form of three required fields: content, start time and repeat rule.
 * onCreate reads intent extras into a pending add request, then sets up the title and save button,
 * then builds the fields and their defaults. Saving copies the form's values into that request and
 * sends it through the remind data manager. On success the screen returns RESULT_OK and closes; on
 * failure it shows the message. Subclasses reuse this flow by overriding readIntentExtras and
 * initActions.
 */
package com.xm258.remind.controller.activity;

import android.content.Intent;
import android.os.Bundle;

import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.remind.RemindManager;
import com.xm258.remind.controller.fragment.RemindAddFragment;
import com.xm258.remind.model.bean.RemindRule;
import com.xm258.remind.model.request.RemindAddRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class RemindAddActivity extends FormTypeActivity {
    /**
     * The three arrays are index-aligned: entry i of the titles, keys and types describes one form
     * field, so they must keep the same length and order.
     */
    private String[] titleArray = {"提醒内容", "提醒时间", "重复"};
    private String[] keyArray = {"remind_content", "remind_start_time", "remind_rule"};
    private String[] typeArray = {"text", "datetime", "remind_rule"};
    private ArrayList<FormFieldModel> fieldModels = new ArrayList<>();
    protected RemindAddFragment addFragment;
    protected HashMap<String, Object> valueMap = new HashMap<>();

    /**
     * One request object lives for the whole screen, so a retried save keeps values from the
     * earlier attempt unless the form supplies new non-null ones.
     */
    private RemindAddRequest request = new RemindAddRequest();

    @Override
    protected FormFragment createFormFragment() {
        addFragment = new RemindAddFragment();
        return addFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // readIntentExtras runs before initActions because subclasses choose their buttons in
        // initActions from values read there.
        readIntentExtras();
        initActions();
        initDefaultFields();
    }

    protected void initActions() {
        setTitle("创建提醒");

        addRightItemText("保存", view -> {
            // Values are read fresh on each tap; if the map is null, nothing is sent and no
            // loading indicator is shown.
            valueMap = addFragment.getFormValues();
            if (valueMap != null) {
                for (String key : valueMap.keySet()) {
                    Object object = valueMap.get(key);
                    // Null values are skipped, and so are keys other than the three handled ones,
                    // leaving the request's current value in place.
                    if (object != null) {
                        switch (key) {
                            case "remind_content":
                                request.setRemind_content(object.toString());
                                break;
                            case "remind_start_time":
                                // The value's text must be a decimal millisecond count; otherwise
                                // Long.parseLong throws NumberFormatException.
                                request.setRemind_start_time(Long.parseLong(object.toString()));
                                break;
                            case "remind_rule":
                                request.setRemind_rule((RemindRule) object);
                                break;
                        }
                    }
                }

                showLoading();

                RemindManager.getInstance().getDataManager().addRemind(request, new HttpInterface() {
                    @Override
                    public void onSuccess(Object data) {
                        handleAddSuccess((HttpResponse) data);
                    }

                    public void handleAddSuccess(HttpResponse data) {
                        dismissLoading();
                        ToastUtils.show("添加成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissLoading();
                        ToastUtils.show(msg);
                    }
                });

            }
        });
    }

    protected void readIntentExtras() {
        ArrayList sRemindUsers = (ArrayList) getIntent().getSerializableExtra("sRemindUsers");
        // Missing extras yield 0 for the relation id and module, and null for the users and title.
        Long sRemindRelationId = getIntent().getLongExtra("sRemindRelationId", 0);
        int sRemindRelationModule = getIntent().getIntExtra("sRemindRelationModule", 0);
        String remind_title = getIntent().getStringExtra("remind_title");

        request.setRemind_uids(sRemindUsers);
        request.setRelation_id(sRemindRelationId);
        request.setRelation_module(sRemindRelationModule);
        request.setRemind_title(remind_title);

    }

    /**
     * Relies on addFragment having been assigned by createFormFragment, the only place it is set.
     * The default start time is now plus 1800 * 1000 = 1,800,000 ms.
     */
    private void initDefaultFields() {
        for (int i = 0; i < keyArray.length; i++) {
            FormFieldModel fieldModel = new FormFieldModel();
            fieldModel.mFieldName = keyArray[i];
            fieldModel.mFieldType = typeArray[i];
            fieldModel.mTitle = titleArray[i];
            fieldModel.mIsImportant = true;
            fieldModels.add(fieldModel);
        }

        // 默认添加30分钟后提醒
        addFragment.addDefaultValue("remind_start_time", System.currentTimeMillis() + (1800 * 1000));

        // 默认添加提醒规则
        RemindRule rule = new RemindRule();
        // The rule starts with type 0 and is stored under the same key that the save handler
        // reads.
        rule.setType(0);
        addFragment.addDefaultValue("remind_rule", rule);

        // The field models are handed over last, after both defaults are registered.
        addFragment.setFieldModels(fieldModels);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
