/*
 * Shows the account message as a title-less dialog on a transparent window. newInstance stores the
 * text in the arguments under "AccountDialogFragment", and onCreateView reads it back once views
 * are bound. onActivityCreated caches the host as an AccountCompatActivity. The confirm click then
 * uses that host to open LoginActivity in a cleared task and dismisses the dialog. The unbinder
 * created in onCreateView is released in onDestroy.
 */
package com.xm258.application.compat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xm258.R;
import com.xm258.core.utils.dialog.BaseDialogFragment;
import com.xm258.user.controller.activity.LoginActivity;

public class AccountDialogFragment extends BaseDialogFragment {

    private Unbinder unbinder;
    private AccountCompatActivity activity;

    @BindView(R.id.tv_account_message)
    TextView tv_account_message;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, which is why it
        // comes first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_account_logout, container);
        // Binding must happen before setText below, because tv_account_message stays null until
        // then.
        unbinder = ButterKnife.bind(this, view);
        String content = getArguments().getString("AccountDialogFragment");
        tv_account_message.setText(content);
        return view;
    }

    public static AccountDialogFragment newInstance(String content) {
        Bundle bundle = new Bundle();
        // The String is stored with putSerializable but read with getString in onCreateView; this
        // works because the stored value is a String.
        bundle.putSerializable("AccountDialogFragment", content);
        AccountDialogFragment dialogFragment = new AccountDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if any other activity hosts this fragment, and
        // tv_account_confirm depends on this field being set.
        activity = (AccountCompatActivity) getActivity();
    }

    @OnClick(R.id.tv_account_confirm)
    public void tv_account_confirm() {
        Intent intent = new Intent(activity,LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK drops the activities already in the task, including
        // the host, so LoginActivity starts on an empty stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
