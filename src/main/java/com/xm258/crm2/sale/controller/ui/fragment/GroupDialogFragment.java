/*
 * Dialog that asks for one piece of text and hands a non-empty result to the hosting activity.
 * newInstance stores a title, prefilled content and hint, and onCreateDialog inflates and binds
 * the layout and then fills the views. Cancel hides the keyboard and closes the dialog. Confirm
 * passes the text to the activity as a ContentInputListener and closes the dialog, or shows a
 * toast and stays open when the text is empty.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xm258.R;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.core.utils.dialog.BaseDialogFragment;
import com.xm258.foundation.utils.ToastUtils;

public class GroupDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_group_dialog_title)
    TextView tvGroupDialogTitle;
    @BindView(R.id.et_group_dialog_content)
    EditText etGroupDialogContent;
    @BindView(R.id.bt_group_dialog_cancel)
    Button btGroupDialogCancel;
    @BindView(R.id.bt_group_dialog_confirm)
    Button btGroupDialogConfirm;
    Unbinder binder;

    /**
     * These keys must match the ones read in bindArguments.
     */
    public static GroupDialogFragment newInstance(String title, String content, String hint) {
        Bundle args = new Bundle();
        args.putString("dialog_Title", title);
        args.putString("dialog_Content", content);
        args.putString("dialog_hint", hint);
        GroupDialogFragment fragment = new GroupDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_edit_group_dialog, null);
        // Binding must come before bindArguments, which writes to the bound views.
        binder = ButterKnife.bind(this, view);
        builder.setView(view);
        bindArguments();
        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the bind in onCreateDialog; binder is null if the dialog was never created.
        binder.unbind();
    }

    private void bindArguments() {
        String tv = (String) getArguments().get("dialog_Title");
        String content = (String) getArguments().get("dialog_Content");
        String hint = (String) getArguments().get("dialog_hint");
        tvGroupDialogTitle.setText(tv);
        etGroupDialogContent.setText(content);
        etGroupDialogContent.setHint(hint);
    }

    @OnClick({R.id.bt_group_dialog_cancel, R.id.bt_group_dialog_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_group_dialog_cancel:
                // The keyboard is hidden before dismissing, on both the cancel and confirm paths.
                KeyboardUtils.hideSoftInput(getActivity(), etGroupDialogContent);
                dismiss();
                break;
            case R.id.bt_group_dialog_confirm:
                // The host activity must implement ContentInputListener; otherwise this cast
                // throws when confirm is pressed.
                ContentInputListener contentInputListener = (ContentInputListener) getActivity();
                // TextUtils.isEmpty checks only for null or zero length, so text made of spaces is
                // accepted, while "" shows the toast and keeps the dialog open.
                if (!TextUtils.isEmpty(etGroupDialogContent.getText().toString())) {
                    contentInputListener.onContentInputComplete(etGroupDialogContent.getText().toString());
                    KeyboardUtils.hideSoftInput(getActivity(), etGroupDialogContent);
                    dismiss();
                }else {
                    ToastUtils.show("内容不能为空");
                }
                break;
        }
    }

    /**
     * Implemented by the hosting activity, which receives the confirmed text.
     */
    public interface ContentInputListener {
        public void onContentInputComplete(String content);
    }


}
