/*
 * Edits a group's name: startEditor passes the current name and group id, the text field is
 * pre-filled, and Save sends a new name through IMGroupManager. The activity is registered as the
 * manager's set-name listener from onCreate to onDestroy, so the timeout or success callback can
 * hide the loading state and either show a toast or close the screen.
 */
package com.xm258.im2.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.interfaces.IMGroup;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.view.sortListView.ClearEditText;

public class TextAreaEditorActivity extends BasicBarActivity implements IMGroup.IMGroupSetNameOperateListener{

    @BindView(R.id.edittext_set_name)
    ClearEditText editText;

    private String groupName;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_area_editor);
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy.
        IMGroupManager.getInstance().register(this);
        initToolbar();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMGroupManager.getInstance().unregister(this);
    }

    private void initData(){
        groupName = getIntent().getStringExtra("group_name");
        groupId = getIntent().getStringExtra("group_id");
        editText.setText(groupName);
    }

    public static void startEditor(Context context,String name, String groupId){
        Intent intent = new Intent(context,TextAreaEditorActivity.class);
        intent.putExtra("group_name",name);
        intent.putExtra("group_id",groupId);
        context.startActivity(intent);
    }

    private void initToolbar(){
        setTitle("修改群名称");
        addRightItemText("保存",new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                String name = editText.getText().toString();
                // An empty name shows a toast; a name equal to the original does nothing and sends
                // no request. Only a changed name shows loading and sends it, with the result
                // coming back through the listener methods below.
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.show("请输入群名称");
                }else if(!editText.getText().toString().equals(groupName)){
                    showLoading();
                    IMGroupManager.getInstance().setGName(groupId,name);
                }
            }
        });
    }

    @Override
    public void onSetNameTimeOut() {
        // On timeout the screen stays open with the typed text, so the user can save again.
        dismissLoading();
        ToastUtils.show("连接失败,请重试");
    }

    @Override
    public void onSetNameSuccess() {
        dismissLoading();
        finish();
    }
}
