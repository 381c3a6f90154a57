/*
 * Shows one employee's salary record as a read-only form with a custom header (name, status,
 * should and actual pay) and a custom footer (time row, modification log, delete entry), plus a
 * two-button action bar below the form. The base form reads rows through formFieldModelAtPosition
 * and numberItemCount, and hands the header, footer and footer container to the setup hooks, which
 * cache the views that setDetail later fills. Callers pass fields and the detail with
 * setFormFieldsAndDetail, then call updateFooterVisibility with the status. The edit-mode flag
 * from the fragment arguments decides which buttons and which delete entry appear. Clicks on the
 * buttons, the delete entry and the log rows all go to the single OnFooterBarClickListener.
 */
package com.xm258.hr.controller.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.AppUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormFooterView;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormHeaderView;
import com.xm258.hr.constant.WagesItemEnum;
import com.xm258.hr.model.bean.SalaryDetail;
import com.xm258.hr.model.bean.SalaryLog;
import com.xm258.hr.utils.HrServiceHelper;
import com.xm258.hr.utils.HrUtils;
import com.xm258.hr.view.WagesFootView;
import com.xm258.hr.view.WagesHeadView;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class UserSalaryDetailFragment extends FormTypeFragment implements View.OnClickListener {
    private TextView userNameText;
    private TextView statusText;
    private TextView deleteText;
    private TextView shouldPayText;
    private TextView actualPayText;
    private TextView sendTimeText;
    private TextView sendTimeTagText;
    private TextView actualPayTagText;
    private TextView shouldPayTagText;
    /**
     * Labels for the two pay rows. They are copied into the header when it is set up, so they must
     * be assigned before the header view is built.
     */
    public String shouldWagesTag;
    public String actualWagesTag;
    private LinearLayout logContainer;
    private RelativeLayout modifyLogLayout;
    private LinearLayout footerLayout;
    private List<FormFieldModel> formFields = new ArrayList<>();
    private OnFooterBarClickListener footerBarListener;
    private View footBarView;
    private Button leftButton;
    private Button rightButton;
    /**
     * Read from the "is.edit.mode" argument in onCreateView. It chooses between the edit rules and
     * the view rules for the footer buttons and the delete entry.
     */
    private boolean isEditMode;

    /**
     * onClick compares the pressed button's text with string literals equal to these labels. A
     * label changed here must also be changed there, or its button triggers nothing.
     */
    private final String confirmLabel = "确认";
    private final String questionLabel = "有疑问";
    private final String revokeLabel = "撤回";
    private final String remindLabel = "提醒";
    private final String resendLabel = "重发";
    private final String sendLabel = "发送";

    /**
     * Receives every user action on this screen. Each callback is invoked only when a listener has
     * been set.
     */
    public interface OnFooterBarClickListener {
        void onConfirm();
        void onQuestion();
        void onRevoke();
        void onRemind();
        void onResend();
        void onDelete();
        void onLogClicked(long logId);
    }

    public UserSalaryDetailFragment() {
        super();
        // The detail is displayed, not edited.
        mEditable = false;
    }

    public void setFooterBarClickListener(OnFooterBarClickListener listener) {
        footerBarListener = listener;
    }

    /**
     * Fields are stored before reloadFormView so the base form counts and builds the new rows.
     * setDetail runs first, so its values are already installed when those rows are drawn.
     */
    public void setFormFieldsAndDetail(List<FormFieldModel> fields, SalaryDetail detail) {
        formFields = fields;
        setDetail(detail);
        reloadFormView();
    }

    /**
     * Fills the header and footer views, then replaces the form's values with those from
     * detail.toFieldValue and clears the cache so the rows read them again. The header and footer
     * views must already exist.
     */
    public void setDetail(SalaryDetail detail) {
        bindDetailViews(detail);
        Logger.d(" value " + detail.toFieldValue());
        removeAllValues();
        setupDefaultValues(detail.toFieldValue());
        clearCache();
        // the delete entry is shown only when the permission 7017 is granted
        if(isEditMode){
            // In edit mode, a record that is sending, unconfirmed or confirmed can't be deleted.
            // Any other status offers delete only when permission 7017 is held.
            switch (WagesItemEnum.getWagesEnum(detail.getStatus())){
                case SENDING:
                case UNCONFIRMED:
                case CONFIRMED:
                    deleteText.setVisibility(View.GONE);
                    break;
                default:
                    boolean flag = HrUtils.hasPermissionForId(Long.valueOf(7017L));
                    deleteText.setVisibility(flag == true ? View.VISIBLE : View.GONE);
                    break;
            }
        }else{
            // In view mode, delete is offered only for a confirmed record and still needs
            // permission 7017. For example, an UNCONFIRMED status hides it.
            if(WagesItemEnum.getWagesEnum(detail.getStatus()) == WagesItemEnum.CONFIRMED){
                boolean flag = HrUtils.hasPermissionForId(Long.valueOf(7017L));
                deleteText.setVisibility(flag == true ? View.VISIBLE : View.GONE);
            }else{
                deleteText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the current moment rather than a time taken from the detail.
     */
    public void showConfirmTime() {
        sendTimeTagText.setText("确认时间");
        sendTimeText.setText(TimeUtils2.formatDateTimeDash(System.currentTimeMillis()));
    }

    private void bindDetailViews(SalaryDetail detail) {
        userNameText.setText(detail.getUsername());
        // Pay amounts arrive as strings and are parsed to double, so a null or non-numeric value
        // throws. In DecimalFormat notation the pattern keeps two to six decimals; for example,
        // "1234.5" is shown as 1234.50.
        shouldPayText.setText(StringUtils.decimal(Double.parseDouble(detail.getShouldPay()), "0.00####"));
        actualPayText.setText(StringUtils.decimal(Double.parseDouble(detail.getActualPay()), "0.00####"));
        // The status name and its background colour both come from the status code through
        // WagesItemEnum.
        statusText.setText(WagesItemEnum.getNameWithStatus(detail.getStatus()));
        statusText.setBackgroundColor(getResources().getColor(WagesItemEnum.getBgWithStatus(detail.getStatus())));

        // The default branch hides the time row; it is made VISIBLE again before each detail.
        sendTimeTagText.setVisibility(View.VISIBLE);
        sendTimeText.setVisibility(View.VISIBLE);
        // The time row shows the send time, confirm time or revoke time according to the status.
        switch (WagesItemEnum.getWagesEnum(detail.getStatus())) {
            case UNCONFIRMED:
            case SENDING:
            case SEND_ERROR:
                sendTimeTagText.setText("发送时间");
                sendTimeText.setText(TimeUtils2.formatDateTimeDash(detail.getSend_time()));
                break;
            case CONFIRMED:
                sendTimeTagText.setText("确认时间");
                sendTimeText.setText(TimeUtils2.formatDateTimeDash(detail.getSureTime()));
                break;
            case SEND_REVOKE:
                sendTimeTagText.setText("撤回时间");
                sendTimeText.setText(TimeUtils2.formatDateTimeDash(detail.getCancel_time()));
                break;
            default:
                sendTimeTagText.setVisibility(View.GONE);
                sendTimeText.setVisibility(View.GONE);
                break;
        }

        List<SalaryLog> logs = detail.getLog();
        Logger.d(" SalaryLog -> " + logs);
        // Old log rows are removed before the list is rebuilt, so calling setDetail again does not
        // duplicate them. With no logs the whole section is hidden, and any earlier rows stay
        // behind it.
        if (null != logs && logs.size() > 0) {
            modifyLogLayout.setVisibility(View.VISIBLE);
            logContainer.removeAllViews();
            for (SalaryLog log : logs) {
                addLogView(log);
            }
        } else {
            modifyLogLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the action bar for a status and refreshes its buttons. Call it after
     * onCreateView, because the buttons are created there.
     */
    public void updateFooterVisibility(int status) {
        if(isEditMode){
            // In edit mode the bar is shown for unconfirmed, failed, revoked and unsent records,
            // and hidden while sending or once confirmed. A status outside these cases leaves the
            // visibility unchanged.
            switch (WagesItemEnum.getWagesEnum(status)) {
                case UNCONFIRMED:
                case SEND_ERROR:
                case SEND_REVOKE:
                case UN_SEND:
                    footerLayout.setVisibility(View.VISIBLE);
                    break;
                case SENDING:
                case CONFIRMED:
                    footerLayout.setVisibility(View.GONE);
                    break;
            }
            // Button labels are refreshed here in both modes.
            updateFooterButtons(status);
        }else{
            updateFooterButtons(status);
            // In view mode the bar is hidden only for a confirmed record.
            if(WagesItemEnum.getWagesEnum(status) == WagesItemEnum.CONFIRMED){
                footerLayout.setVisibility(View.GONE);
            }else
                footerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Class fetchFormHeaderClass() {
        return WagesHeadView.class;
    }

    @Override
    public Class fetchFormFooterClass() {
        return WagesFootView.class;
    }

    @Override
    protected FormFieldModel formFieldModelAtPosition(int postion) {
        // The base form asks for rows by position. The list starts empty, so no rows show until
        // fields are set.
        return formFields.get(postion);
    }

    @Override
    public int numberItemCount() {
        return formFields.size();
    }

    @Override
    public String saveDraftKey() {
        return super.saveDraftKey();
    }

    @Override
    public void setupFormViewHeaderFieldType(FormHeaderView headerView) {
        if (null != headerView) {
            // Header views are cached here for bindDetailViews. The pay labels are taken from the
            // public tag fields at this moment.
            userNameText = (TextView) headerView.findViewById(R.id.user_salary_name);
            statusText = (TextView) headerView.findViewById(R.id.user_salary_status);
            shouldPayText = (TextView) headerView.findViewById(R.id.tv_should_wages);
            actualPayText = (TextView) headerView.findViewById(R.id.tv_actual_wages);

            actualPayTagText = (TextView) headerView.findViewById(R.id.tv_actual_wages_tag);
            shouldPayTagText = (TextView) headerView.findViewById(R.id.tv_should_wages_tag);
            actualPayTagText.setText(actualWagesTag);
            shouldPayTagText.setText(shouldWagesTag);
        }
    }

    @Override
    public void setupFormViewFooterFieldType(FormFooterView formFooterView) {
        if (null != formFooterView) {
            // Footer views are cached here for bindDetailViews, setDetail and addLogView.
            deleteText = (TextView) formFooterView.findViewById(R.id.tv_delete);
            sendTimeText = (TextView) formFooterView.findViewById(R.id.tv_send_time);
            sendTimeTagText = (TextView) formFooterView.findViewById(R.id.tv_send_time_tag);


            logContainer = (LinearLayout) formFooterView.findViewById(R.id.ly_wages_log);
            modifyLogLayout = (RelativeLayout) formFooterView.findViewById(R.id.rl_modify_log);

            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerBarListener != null) {
                        footerBarListener.onDelete();
                    }
                }
            });

        }
    }

    @Override
    public boolean needCreateFooterLayout() {
        // Asks the base form for the extra container that receives the action bar.
        return true;
    }

    @Override
    public void setupFooterLayout(LinearLayout linearLayout) {
        footerLayout = linearLayout;
        // The container stays hidden until updateFooterVisibility decides for a given status.
        footerLayout.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is created before the bar is added. addFooterBar only adds anything if
        // setupFooterLayout has already set footerLayout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Arguments must be present. A missing key reads as false, which means view mode.
        isEditMode = getArguments().getBoolean("is.edit.mode");
        addFooterBar();
        return view;
    }

    private void addLogView(SalaryLog log) {
        if (null != logContainer) {
            long operationTime = log.getInsert_time();
            // Declared final so the click handler reports this log's id.
            final long logId = log.getId();
            Logger.d("logId ->  " + logId);
            // The operator's display name is looked up from the log's operation uid.
            RelativeLayout logItem = createLogItem(operationTime, HrServiceHelper.getUserManager().getUserDataManager().getMemberName(log.getOperation_uid()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            logItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != footerBarListener) {
                        footerBarListener.onLogClicked(logId);
                    }
                }
            });
            logContainer.addView(logItem, params);
        }
    }

    private RelativeLayout createLogItem(long operationTime, String operationName) {
        // Builds one log row with the time on the left, the operator name with a right arrow on
        // the right, and an avatar just left of the name.
        RelativeLayout logItem = new RelativeLayout(getContext());


        TextView logTimeText = new TextView(getContext());
        logTimeText.setText(TimeUtils2.formatDateTimeDash(operationTime));
        logTimeText.setTextColor(getResources().getColor(R.color.common_color));
        RelativeLayout.LayoutParams logTimeTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // The name view needs an id because the avatar's LEFT_OF rule refers to it.
        int id = AppUtils.generateViewId();
        TextView operationNameText = new TextView(getContext());
        operationNameText.setId(id);
        Drawable rightDrawable =getContext().getResources().getDrawable(R.drawable.hr_arrow_right);
        operationNameText.setCompoundDrawablePadding(20);
        operationNameText.setTextColor(getResources().getColor(R.color.common_color));
        operationNameText.setCompoundDrawablesWithIntrinsicBounds(null,null,rightDrawable,null);
        operationNameText.setText(operationName);
        RelativeLayout.LayoutParams operationNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        operationNameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The margins and the drawable padding in this method are raw pixel values.
        operationNameParams.rightMargin = 15;

        ImageView avatarImage = new ImageView(getContext());
        avatarImage.setBackgroundResource(R.drawable.hr_user_icon);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageParams.addRule(RelativeLayout.LEFT_OF, id);
        imageParams.rightMargin = 15;


        logItem.addView(logTimeText, logTimeTextParams);
        logItem.addView(operationNameText, operationNameParams);
        logItem.addView(avatarImage, imageParams);

        return logItem;
    }

    private void addFooterBar() {
        // Both buttons exist only if footerLayout was set, and updateFooterButtons relies on them.
        if (null != footerLayout) {
            footBarView = LayoutInflater.from(getContext()).inflate(R.layout.view_wages_foot_bar, null);

            leftButton = (Button) footBarView.findViewById(R.id.foot_menu_left);
            rightButton = (Button) footBarView.findViewById(R.id.foot_menu_right);

            // Both buttons share this fragment's onClick, which tells them apart by their label.
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);

            footerLayout.addView(footBarView);
        }
    }

    private void updateFooterButtons(int status) {

        // In edit mode, an unconfirmed record gets revoke (permission 7018) and remind (permission
        // 7235). A failed or revoked record gets resend and an unsent one gets send, both under
        // permission 7016, with the left button hidden.
        if(isEditMode){
            WagesItemEnum wagesItemEnum = WagesItemEnum.getWagesEnum(status);
            if (wagesItemEnum == WagesItemEnum.UNCONFIRMED) {
                leftButton.setBackgroundResource(R.drawable.shape_hr_input_pwd);
                leftButton.setText(revokeLabel);
                leftButton.setTextColor(getResources().getColor(R.color.title_bar_lr_color));
                rightButton.setText(remindLabel);
                // revoke and remind buttons depend on their own permissions
                boolean flag = HrUtils.hasPermissionForId(Long.valueOf(7018L));
                leftButton.setVisibility(flag == true ? View.VISIBLE : View.GONE);
                flag = HrUtils.hasPermissionForId(Long.valueOf(7235L));
                rightButton.setVisibility(flag == true ? View.VISIBLE : View.GONE);
            } else if (wagesItemEnum == WagesItemEnum.SEND_ERROR || wagesItemEnum == WagesItemEnum.SEND_REVOKE) {
                leftButton.setVisibility(View.GONE);
                rightButton.setText(resendLabel);
                boolean flag = HrUtils.hasPermissionForId(Long.valueOf(7016L));
                rightButton.setVisibility(flag ? View.VISIBLE : View.GONE);
            } else if (wagesItemEnum == WagesItemEnum.UN_SEND) {
                leftButton.setVisibility(View.GONE);
                rightButton.setText(sendLabel);
                boolean flag = HrUtils.hasPermissionForId(Long.valueOf(7016L));
                rightButton.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        }else{
            WagesItemEnum wagesItemEnum = WagesItemEnum.getWagesEnum(status);
            // In view mode the buttons are relabelled only for an unconfirmed record, as confirm
            // and question. Other statuses keep whatever labels and visibility the buttons already
            // had.
            if (wagesItemEnum == WagesItemEnum.UNCONFIRMED){
                leftButton.setText(confirmLabel);
                rightButton.setText(questionLabel);
                leftButton.setBackgroundResource(R.drawable.shape_hr_pwd_confirm);
            }
        }

    }


    @Override
    public void onClick(View v) {
        if (null != footerBarListener) {
            // the action is chosen by the button's current label
            Button btn = (Button) v;
            // Send and resend both map to onResend. For example, an UN_SEND record whose right
            // button shows sendLabel calls onResend.
            switch (btn.getText().toString()) {
                case "确认":
                    footerBarListener.onConfirm();
                    break;
                case "有疑问":
                    footerBarListener.onQuestion();
                    break;
                case "提醒":
                    footerBarListener.onRemind();
                    break;
                case "撤回":
                    footerBarListener.onRevoke();
                    break;
                case "重发":
                case "发送":
                    footerBarListener.onResend();
                    break;
            }
        }
    }


}
