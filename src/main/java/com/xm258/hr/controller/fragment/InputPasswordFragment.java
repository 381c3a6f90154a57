/*
 * Password prompt hosted by UserSalaryDetailActivity that checks the salary password through
 * HRDataManager. The typed text is hashed with HashUtil before it is sent, and a progress
 * indicator covers the request. The input is cleared on both success and error. A reminder area
 * shows only the first time the view is built, tracked by a key in the application cache.
 */
package com.xm258.hr.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.application.ShaoziApplication;
import com.xm258.common.fragment.BaseFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.activity.UserSalaryDetailActivity;
import com.xm258.hr.model.HRDataManager;
import com.xm258.im2.model.core.IMResultListener;
import com.telnozo.util.HashUtil;
import com.telnozo.log.Logger;

public class InputPasswordFragment extends BaseFragment {

    @BindView(R.id.edit_hr_pwd)
    EditText editInput;
    @BindView(R.id.rl_hr_pwd_icon)
    RelativeLayout rlRemind;
    private UserSalaryDetailActivity salaryActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a UserSalaryDetailActivity host; any other host throws
        // ClassCastException on attach.
        salaryActivity = (UserSalaryDetailActivity) context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hr_input_pwd, null);
        // Binding has to come before updateRemindVisibility, which reads rlRemind.
        ButterKnife.bind(this, view);
        updateRemindVisibility();

        return view;
    }

    private void updateRemindVisibility() {
        // 首次进入时显示提示，并记录已提示过
        Boolean hasInput = ShaoziApplication.appCache.get("isHRFirstInput", Boolean.class);
        if (hasInput == null) {
            rlRemind.setVisibility(View.VISIBLE);
            ShaoziApplication.appCache.put("isHRFirstInput", false);
        } else {
            rlRemind.setVisibility(View.INVISIBLE);
        }
    }


    @OnClick(R.id.btn_hr_confirm)
    void onClickConfirm() {
        String pwd = editInput.getText().toString();
        // Empty input only shows a toast and sends no request.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show("请输入密码");
        } else {
            showProgress("");
            HRDataManager.getInstance().checkSalaryPassword(HashUtil.hash(pwd), new IMResultListener() {
                @Override
                public void onSuccess() {
                    Logger.d(" 验证success ");
                    // On success this fragment only hides the reminder if it is still visible,
                    // closes the progress indicator and clears the input.
                    if (rlRemind.isShown()) {
                        rlRemind.setVisibility(View.INVISIBLE);
                    }
                    InputPasswordFragment.this.dismissProgress();
                    editInput.setText("");
                }

                @Override
                public void onError(String error) {
                    ToastUtils.show(error);
                    InputPasswordFragment.this.dismissProgress();
                    editInput.setText("");
                }
            });
        }
    }


}
