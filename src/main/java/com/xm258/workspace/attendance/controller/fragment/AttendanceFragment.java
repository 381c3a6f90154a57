/*
 * Shows the current user's attendance screen: avatar, name, today's date, and a list of attendance
 * levels loaded from the server, or an error panel when none can be shown. onCreateView registers
 * with EventBus and AttendanceCountManager, sets up views in initViews and then calls
 * loadUserRule, whose callbacks use the views found there. A punch-in event on the bus reloads the
 * rules, and onDestroy unregisters from both. The error panel's button and the out-work button
 * both open ShenPiAllTypeActivity with fromType 5.
 */
package com.xm258.workspace.attendance.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.application.ShaoziApplication;
import com.xm258.common.fragment.BaseFragment;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.controller.adapter.AttendanceLevelAdapter;
import com.xm258.workspace.attendance.controller.adapter.AttendanceRuleAdapter;
import com.xm258.workspace.attendance.helper.AttendanceHelper;
import com.xm258.workspace.attendance.model.response.AttendanceUserRuleResponseModel;
import com.xm258.workspace.attendance.model.response.PunchInResponseModel;
import com.xm258.workspace.oa.controller.activity.ShenPiAllTypeActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AttendanceFragment extends BaseFragment {

    private View rootView;

    private RelativeLayout emptyLayout;
    private ListView signInList;
    private TextView errorText;
    private TextView outWorkButton;

    /**
     * Rule data from the last successful request. It is replaced on each response, including
     * responses with a nonzero code.
     */
    private AttendanceUserRuleResponseModel userRule;

    /**
     * Only one adapter is created per response, chosen by the number of attendance levels.
     */
    private AttendanceLevelAdapter singleLevelAdapter;
    private AttendanceRuleAdapter multiLevelAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_sign_in, container, false);

        // Registered here so updateContent receives punch-in events; onDestroy removes both
        // registrations.
        EventBus.getDefault().register(this);
        AttendanceCountManager.getInstance().register(this);

        // Must run before loadUserRule, because it finds emptyLayout, errorText, signInList and
        // outWorkButton, which the request callbacks use.
        initViews();

        loadUserRule();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows the host's loading indicator and requests the user's rule. The host must be a
     * BasicActivity, or the casts throw ClassCastException.
     */
    private void loadUserRule() {
        ((BasicActivity) getActivity()).showLoading();
        AttendanceCountManager.getInstance().getDataManager().UserRule(new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                handleUserRuleResponse((HttpResponse<AttendanceUserRuleResponseModel>) data);
            }

            public void handleUserRuleResponse(HttpResponse<AttendanceUserRuleResponseModel> response) {
                // The response can arrive after the fragment has left its activity; in that case
                // no view is touched.
                if (getActivity() == null) {
                    return;
                }

                ((BasicActivity) getActivity()).dismissLoading();
                userRule = response.getData();

                // A nonzero code shows the error panel with the server message and wires the
                // panel's button to the same screen the out-work button opens.
                if (response.getCode() != 0) {
                    signInList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.tv_sign_jiaban).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ShenPiAllTypeActivity.class);
                            intent.putExtra("fromType", 5);
                            startActivity(intent);
                        }
                    });
                    errorText.setText(response.getMsg());
                } else if (userRule != null && userRule.getAttendanceLevel() != null) {
                    // One level uses AttendanceLevelAdapter and more than one uses
                    // AttendanceRuleAdapter. An empty level list sets no adapter and shows no
                    // error panel.
                    if (userRule.getAttendanceLevel().size() == 1) {
                        singleLevelAdapter = new AttendanceLevelAdapter(getActivity(), userRule);
                        signInList.setAdapter(singleLevelAdapter);
                    } else if (userRule.getAttendanceLevel().size() > 1) {
                        multiLevelAdapter = new AttendanceRuleAdapter(getActivity(), userRule);
                        signInList.setAdapter(multiLevelAdapter);
                    }
                } else {
                    // Code 0 with no data or no level list shows the message and disables the
                    // out-work button.
                    signInList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    errorText.setText(response.getMsg());

                    outWorkButton.setEnabled(false);
                }
            }

            @Override
            public void onFail(String error) {
                // Same detached-fragment guard as on success.
                if (getActivity() == null) {
                    return;
                }

                // A failed request shows the error string in the empty panel and hides the list.
                emptyLayout.setVisibility(View.VISIBLE);
                signInList.setVisibility(View.GONE);
                errorText.setText(error);
                ((BasicActivity) getActivity()).dismissLoading();
            }


        });
    }

    /**
     * Sets up the header and the out-work button, and finds the list and error views that
     * loadUserRule later uses.
     */
    private void initViews() {
        //判断是否是第一次进入这个界面-展示提示框
        if (ShaoziApplication.appCache.get("isFirstAttendance", Boolean.class) == null) {
            c dialog = CommonUtils.showTipDialog(getActivity(), "");
            dialog.e(1);
            dialog.setOnBtnClickL(new OnBtnClickL[]{});
            dialog.show();
            // Storing any value, here false, makes the null check above fail on later visits, so
            // the tip dialog appears only once.
            ShaoziApplication.appCache.put("isFirstAttendance", false);
        }
        // The user id string is parsed to long both here and for the name lookup; a non-numeric id
        // throws NumberFormatException.
        AttendanceHelper.showAvatar((UserIconImageView) rootView.findViewById(R.id.circle_image_head), Long.parseLong(AttendanceHelper.getUserIdString()));

        final TextView usernameText = (TextView) rootView.findViewById(R.id.tv_username);
        outWorkButton = (TextView) rootView.findViewById(R.id.tv_attendance_waiqin);

        // The name is filled in asynchronously when the user record arrives; a null record leaves
        // the field unchanged.
        AttendanceHelper.getUserInfo3(Long.valueOf(Long.parseLong(AttendanceHelper.getUserIdString())), new DMListener() {
            @Override
            public void onFinish(Object object) {
                DBUserInfo response = (DBUserInfo) object;
                if (response != null) {
                    usernameText.setText(response.getUsername());
                }
            }

        });

        outWorkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShenPiAllTypeActivity.class);
                intent.putExtra("fromType", 5);
                startActivity(intent);
            }
        });
        TextView dateText = (TextView) rootView.findViewById(R.id.tv_date);
        // The header date comes from the device's current time.
        dateText.setText(CommonUtils.formatMonthDayWeekday(System.currentTimeMillis()));

        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_sign_empty);
        errorText = (TextView) rootView.findViewById(R.id.tv_error_content);
        signInList = (ListView) rootView.findViewById(R.id.lv_sign_in_list);
    }

    /**
     * EventBus delivers PunchInResponseModel posts with this tag here. Each one triggers a full
     * rule reload, which shows the loading indicator and sets a new adapter.
     */
    @Subscriber(tag = "oa.attendance.punsh.in")
    private void updateContent(PunchInResponseModel response) {
        loadUserRule();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AttendanceCountManager.getInstance().unregister(this);
    }
}
