/*
 * Group rename screen. The field is prefilled from "change_group_name". Saving rejects empty input
 * and, when a "change_group_id" extra is present, returns the new name under "CHANGD_NAME" with
 * RESULT_OK and closes the screen. No request is sent from here; the caller applies the change.
 */
package com.xm258.im2.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.sortListView.ClearEditText;
import com.telnozo.log.Logger;
import com.telnozo.utils.NetworkUtils2;

/**
 * 修改群名称界面
 */
public class ChangGroupNameActivity extends BasicActivity implements TextWatcher {

    private TitleBarHelper titleBar;
    private ClearEditText inputEdit;
    private String groupId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_group_name);
        titleBar = new TitleBarHelper();
        initTitleBar();
        inputEdit = (ClearEditText) findViewById(R.id.input_change);
        // The field is prefilled before the watcher is attached, so the initial text does not
        // trigger onTextChanged.
        fillGroupName(inputEdit);
        inputEdit.addTextChangedListener(this);
        // This is read after the title bar is set up, which works because it is used only when
        // Save is tapped.
        groupId = getIntent().getStringExtra("change_group_id");
    }


    private void initTitleBar() {
        titleBar.setTitle("群聊名称").showDefaultBack().
                setCountAndBack("聊天设置")
                .showRightText("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils2.isEmpty(getInputText())) {
                            ToastUtils.show("请输入要更改的群组名");
                        } else {
                            // Without a group id, Save does nothing: no result is set and the
                            // screen stays open.
                            if (groupId != null) {
                                // The launching intent is reused, so its original extras travel
                                // back to the caller together with the new name.
                                Intent intent = getIntent();
                                intent.putExtra("CHANGD_NAME", getInputText());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                });
    }

    private void fillGroupName(EditText inputEdit) {
        String groupName = getIntent().getStringExtra("change_group_name");
        inputEdit.setText(groupName);
        // Moves the cursor to the end of the text. The "change_group_name" extra must be present,
        // otherwise length() throws.
        inputEdit.setSelection(groupName.length());

    }

    private String getInputText() {
        return inputEdit.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The only watcher callback with a body, and it only logs.
        Logger.d("onText");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
