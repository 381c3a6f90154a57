/*
 * An editable form for an existing reminder, built on the detail screen. It prefills from a
 * "detailValueValue" map extra, reloads only when an id is known, and saves the current values as
 * a RemindEditRequest.
 */
package com.xm258.remind.controller.activity;

import android.os.Bundle;
import android.view.View;

import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.remind.model.manager.RemindDataManager;
import com.xm258.remind.model.request.RemindEditRequest;
import com.xm258.utils.ModelUtils;

import java.util.HashMap;

public class RemindEditActivity extends RemindDetailActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after the parent sets mEditable to false, so the form ends up editable.
        addFragment.mEditable = true;
    }

    @Override
    protected void loadDetail() {
        // When the screen is opened from the detail screen's edit button, no "detailValueKey"
        // extra is sent, so remindId is 0 and the form relies on the passed map alone.
        if (remindId != null && remindId.longValue() != 0) {
            super.loadDetail();
        }
    }

    @Override
    protected void initActions() {
        setTitle("编辑提醒");

        addRightItemText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemindEditRequest request = (RemindEditRequest) ModelUtils.createFromMap(addFragment.fetchOriginCurrentValues(), RemindEditRequest.class, true);
                // The id comes from the prefilled map's "id" entry, not from remindId; if that
                // entry is missing, the id is null.
                request.remind_id = (Long) valueMap.get("id");

                RemindDataManager.getInstance().editRemind(request, new HttpInterface() {
                    @Override
                    public void onSuccess(Object data) {
                        handleEditSuccess((Boolean) data);
                    }

                    public void handleEditSuccess(Boolean data) {
                        ToastUtils.show("修改成功");
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.show(msg);
                    }
                });
            }
        });
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        //编辑的时候需要
        HashMap map = (HashMap) getIntent().getSerializableExtra("detailValueValue");
        if (map != null) {
            fillValues(map);
        }
    }

}
