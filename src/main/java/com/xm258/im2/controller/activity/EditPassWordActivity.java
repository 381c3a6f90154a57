/*
 * Lets the user change their password. The commit button checks the three fields in a fixed order
 * and shows a toast for the first rule that fails. Only when every check passes does it send the
 * old and new password through UserInfoManager.pwdEdit. On success it opens the login screen,
 * closes itself and logs the user out; on failure it shows the returned reason and stays open.
 */
package com.xm258.im2.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.more.UserInfoManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.LoginActivity;
import com.xm258.view.SearchEditText;

public class EditPassWordActivity extends BasicBarActivity {
    private SearchEditText oldPwdInput,newPwdInput,confirmPwdInput;
    private Button commitButton;
    private int requestCode = 61;

    @Override
    protected void onCreate(Bundle savavedInstanceState) {
        super.onCreate(savavedInstanceState);
        setContentView(R.layout.activity_edit_pass_word);
        initViews();
    }
    private void initViews() {
        setTitle("修改密码");
        oldPwdInput = (SearchEditText) findViewById(R.id.et_old_pwd);
        oldPwdInput.setText(getIntent().getStringExtra("phone_num"));
        newPwdInput = (SearchEditText) findViewById(R.id.et_password1);
        confirmPwdInput = (SearchEditText) findViewById(R.id.et_password2);
        commitButton = (Button) findViewById(R.id.bt_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run top to bottom and stop at the first failure, so empty fields are
                // reported before length and length before mismatch. For example, a new password
                // of "abc" with a confirmation of "abcd" gets the length toast, not the mismatch
                // one.
                if(oldPwdInput.getText().toString().equals("")){
                    ToastUtils.show("旧密码不能为空");
                }else if(newPwdInput.getText().toString().equals("")){
                    ToastUtils.show("新密码不能为空");
                }else if(confirmPwdInput.getText().toString().equals("")){
                    ToastUtils.show("确认密码不能为空");
                }else if(newPwdInput.getText().toString().length() < 6 || confirmPwdInput.getText().toString().length() < 6){
                    ToastUtils.show("密码长度不能小于6位");
                }else if(!newPwdInput.getText().toString().equals(confirmPwdInput.getText().toString())){
                    ToastUtils.show("新密码不一致，请重新输入");
                }else if(oldPwdInput.getText().toString().equals(confirmPwdInput.getText().toString())){
                    ToastUtils.show("新旧密码不能一样哦");
                }else{
                    UserInfoManager.getInstance().pwdEdit(oldPwdInput.getText().toString(), newPwdInput.getText().toString(), new HttpInterface<HttpResponse<Object>>() {
                        @Override
                        public void onSuccess(HttpResponse<Object> data) {
                            ToastUtils.show("密码修改成功,即将退出");
                            // The login screen is started before this activity finishes, so the
                            // task is never left without a visible screen.
                            Intent intent_back = new Intent(EditPassWordActivity.this, LoginActivity.class);
                            EditPassWordActivity.this.startActivity(intent_back);
                            EditPassWordActivity.this.finish();

                            // Logout runs after finish(), once the login screen has already been
                            // requested.
                            UserManager.getInstance().getUserDataManager().logout();
                        }

                        @Override
                        public void onFail(String reason) {
                            ToastUtils.show(reason);

                        }
                    });
                }
            }
        });
    }

}
