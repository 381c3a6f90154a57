/*
 * Composes and publishes an IM broadcast message. onCreate registers with IMChatManager and asks
 * PermissionDataManager whether the user may broadcast, closing the screen if not. The "发布"
 * title-bar action validates the text and sends it, showing a loading dialog. Either
 * onBoardCastSuccess or onBoardCastError later dismisses it. onDestroy unregisters from
 * IMChatManager, pairing the registration made in onCreate.
 */
package com.xm258.im2.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.LoadingDialog;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.interfaces.IMBroadcast;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.util.PermissionModuleIds;
import com.telnozo.utils.NetworkUtils2;

public class ReleaseBoardCastActivity extends BasicBarActivity implements IMBroadcast.OnBoardSendResultListener{

    private EditText contentEdit;
    private LoadingDialog loadingHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_boardcast);
        IMChatManager.getInstance().register(this);
        contentEdit = (EditText)findViewById(R.id.boardcast_content_et);
        loadingHelper = new LoadingDialog(this);
        initTitleBar();
        checkPermission();
    }

    private void initTitleBar() {
        setTitle("发起广播");
        addRightItemText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                sendBroadcast();
            }
        });
    }

    private void checkPermission()
    {
        // The permission check runs asynchronously, so the screen is briefly usable before a
        // denied answer closes it.
        PermissionDataManager.getInstance().hasOperationPermissionForId(PermissionModuleIds.CODE_1000, new DMListener() {
            @Override
            public void onFinish(Object data)
            {
                Integer permission = (Integer) data;
                checkPermissionResult(permission);
            }

            private void checkPermissionResult(Integer permission)
            {
                // Only a value equal to sPermissionAllow keeps the screen open; any other value
                // shows "无权限" and finishes.
                boolean status = permission.equals(PermissionDataManager.sPermissionAllow);
                if (!status)
                {
                    ToastUtils.show("无权限");
                    finish();
                }
            }
        });
    }

    private void sendBroadcast() {

        // Checked first, so an offline user is told about the network before anything about the
        // content.
        if(!NetworkUtils2.isNetworkAvailable(this)){
            ToastUtils.show("网络连接超时,请检查网络连接");
            return;
        }

        String content = contentEdit.getText().toString();
        if(TextUtils.isEmpty(content)|| content.equals("")){
            ToastUtils.show("请输入内容!");
            return;
        }

        // Catches whitespace-only input such as "   ", which passes the empty check but trims to
        // length 0.
        if(content.trim().length()==0){
            ToastUtils.show("输入内容无效!");
            return;
        }
        // The limit counts Java chars on the untrimmed text: exactly 8000 is accepted, 8001 is
        // refused.
        if (content.length() > 8000) {
            ToastUtils.show("输入的字数超过限制");
            return ;
        }
        // The dialog stays up until one of the result callbacks dismisses it.
        loadingHelper.show(ReleaseBoardCastActivity.this, "");
        IMChatManager.getInstance().sendMessage(ChatMessage.toBroadcast(content));
    }

    @Override
    public void onBoardCastSuccess() {
        loadingHelper.dismiss();
        // Success closes the screen.
        finish();
    }

    @Override
    public void onBoardCastError() {
        loadingHelper.dismiss();
        // On error the screen and typed text stay in place so the user can publish again.
        ToastUtils.show("广播发送超时,请重新发送!");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        IMChatManager.getInstance().unregister(this);
    }
}
