/*
 * Provides the form screen for changing a candidate's process status, with an SMS-notice toggle
 * row and a two-button footer whose labels depend on the type set by the host. After the base form
 * view is created, the views are bound, the buttons are set up from the type, and the remaining
 * SMS quota is fetched. Taps on the toggle and on both buttons are passed to the
 * ProcessStatusListener together with the current type, and the listener decides what submitting
 * means.
 */
package com.xm258.hr.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.hr.controller.activity.ProcessStatusChangeActivity;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.SmsPackageStatus;

/**
 * 修改状态 ， 流程中
 */
public class ProcessStatusChangeFragment extends BaseHRFormTypeFragment {

    Unbinder unbinder;

    @BindView(R.id.lly_top)
    LinearLayout llyTop;

    @BindView(R.id.lly_footer)
    LinearLayout llyFooter;

    @BindView(R.id.iv_message)
    ImageView ivMessage;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;

    @BindView(R.id.text_left)
    TextView textLeft;

    @BindView(R.id.text_right)
    TextView textRight;

    /**
     * The SMS notice starts on; each tap on the top row flips it and reports the new state.
     */
    private boolean messageChecked = true;

    private ProcessStatusListener listener;

    private ProcessStatusChangeActivity.Type type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the form and, because needCreateFooterLayout returns true, the
        // footer too, so binding happens on the full root returned here.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        updateButtons();
        loadSmsStatus();
        return root;
    }

    private void loadSmsStatus() {
        HRDataManager.getInstance().getSmsPackageStatus(new HttpInterface<SmsPackageStatus>() {
            @Override
            public void onSuccess(SmsPackageStatus event) {
                handleSmsStatus(event);
            }

            public void handleSmsStatus(SmsPackageStatus status) {
                // The quota request can finish after onDestroyView has unbound the views, so the
                // text is set only while the view still exists. On failure only the label is
                // shown, with no count.
                if (tvMessage != null) {
                    tvMessage.setText("短信通知面试人");
                    tvMessageCount.setText("(剩余" + status.getSurplus_count() + ")");
                }
            }

            @Override
            public void onFail(String reason) {
                if (tvMessage != null) {
                    tvMessage.setText("短信通知面试人");
                }
            }
        });
    }

    @Override
    public boolean needCreateFooterLayout() {
        return true;
    }

    @Override
    public void setupFooterLayout(LinearLayout layout) {
        // Adds the footer layout into the container passed by the base class, which attaches it.
        getActivity().getLayoutInflater().inflate(R.layout.view_hr_process_status_footer, layout, true);
    }

    private void updateButtons() {
        // setType must be called before the view is created, because this runs once from
        // onCreateView. A null or unlisted type hides both the SMS row and the footer, leaving no
        // buttons.
        if(type == ProcessStatusChangeActivity.Type.INTERVIEW){
            textLeft.setText("直接转到面试");
            textRight.setText("提交");
        }else if(type == ProcessStatusChangeActivity.Type.EMPLOY){
            textLeft.setText("直接转到录用");
            textRight.setText("提交");
        }else if(type == ProcessStatusChangeActivity.Type.EDIT_INTERVIEW_TIME){
            textLeft.setText("取消");
            textRight.setText("提交");
        }else if(type == ProcessStatusChangeActivity.Type.INTERVIEW_CONTENT || type == ProcessStatusChangeActivity.Type.ELIMINATE){
            llyTop.setVisibility(View.GONE);
            textLeft.setText("取消");
            textRight.setText("提交");
        }else {
            llyTop.setVisibility(View.GONE);
            llyFooter.setVisibility(View.GONE);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.lly_top, R.id.text_left, R.id.text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lly_top://点击“短信通知”
                // The icon and text colour follow the flag, so the row always shows the state that
                // is about to be reported.
                messageChecked = !messageChecked;
                ivMessage.setImageResource(messageChecked ? R.drawable.check2 : R.drawable.check0);
                tvMessage.setTextColor(getContext().getResources().getColor(messageChecked?R.color.blue_light:R.color.Black_light));

                if(listener != null){
                    listener.onMessageClick(messageChecked);
                }
                break;
            case R.id.text_left://左侧按钮
                if(listener != null){
                    listener.onLeftClick(type);
                }
                break;
            case R.id.text_right://提交
                if(listener != null){
                    listener.onRightClick(type);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Read only when the view is created and later passed to the listener on each button tap.
     */
    public void setType(ProcessStatusChangeActivity.Type type) {
        this.type = type;
    }

    public void setListener(ProcessStatusListener listener) {
        this.listener = listener;
    }

    public interface ProcessStatusListener {
        void onMessageClick(boolean messageChecked);

        void onLeftClick(ProcessStatusChangeActivity.Type type);

        void onRightClick(ProcessStatusChangeActivity.Type type);

    }

}
