/*
 * Runs a three-step location check inside a dialog and reports any failure to the server. Creating
 * the view binds the widgets, then resetChecks puts every row back to its waiting state and starts
 * runCheckStep, which runs one step per second: first the device location setting, then the app's
 * location permission, then the warning string held by the hosting PunchActivity. Each failing
 * step records its result in phoneState, appState or mapError and marks its row as failed, and the
 * phone and app rows become shortcuts to the matching settings screen. The last step shows the
 * retry button and calls submitCheck only if at least one check failed; retry sets step back to 0
 * and repeats the whole chain.
 */
package com.xm258.workspace.attendance.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BaseDialog;
import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.utils.PermissionUtils;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.controller.activity.PunchActivity;
import com.xm258.workspace.attendance.model.request.AttendanceCheckRequest;

public class GPSCheckDialog extends BaseDialog<GPSCheckDialog> {

    @BindView(R.id.pb_process)
    ProgressBar pbProcess;
    @BindView(R.id.iv_check_complete)
    ImageView ivCheckComplete;
    @BindView(R.id.rl_gps_check)
    RelativeLayout rlGpsCheck;
    @BindView(R.id.tv_check_state)
    TextView tvCheckState;
    @BindView(R.id.rl_check_head)
    RelativeLayout rlCheckHead;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_phone_state)
    TextView tvPhoneState;
    @BindView(R.id.iv_phone_right)
    ImageView ivPhoneRight;
    @BindView(R.id.iv_phone_state)
    ImageView ivPhoneState;
    @BindView(R.id.iv_app)
    ImageView ivApp;
    @BindView(R.id.tv_app_state)
    TextView tvAppState;
    @BindView(R.id.iv_app_right)
    ImageView ivAppRight;
    @BindView(R.id.iv_app_state)
    ImageView ivAppState;
    @BindView(R.id.iv_baidu)
    ImageView ivBaidu;
    @BindView(R.id.tv_baidu_state)
    TextView tvBaiduState;
    @BindView(R.id.iv_baidu_right)
    ImageView ivBaiduRight;
    @BindView(R.id.iv_baidu_state)
    ImageView ivBaiduState;
    @BindView(R.id.bt_retry)
    Button bt_retry;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_app)
    RelativeLayout rlApp;
    @BindView(R.id.rl_baidu)
    RelativeLayout rlBaidu;
    @BindView(R.id.tv_is_wifi)
    TextView tvIsWifi;

    /**
     * Kept apart from the base dialog's mContext because step 2 casts it to PunchActivity;
     * building this dialog with any other Context makes that step throw ClassCastException.
     */
    private Context context;
    private long attendanceId;
    /**
     * Only chooses which label onCreateView shows; it plays no part in the checks or in the
     * report.
     */
    private boolean wifiBound;
    /**
     * Index of the next check to run: 0 is the device location setting, 1 the app permission, 2
     * the map warning. It stops at 2, and only the retry button sets it back to 0.
     */
    private int step = 0;
    /**
     * For phoneState and appState, 1 means the check passed and 0 that it failed; the values go
     * unchanged into the request, and resetChecks sets them back to 1 before each run.
     */
    private int phoneState = 1;
    private int appState = 1;
    /**
     * Empty means no map warning was seen; a non-empty value is shown in the row and sent in the
     * request, and on its own is enough to trigger submitCheck.
     */
    private String mapError = "";

    public GPSCheckDialog(Context context, long attendanceId, boolean wifiBound) {
        super(context);
        this.context = context;
        this.attendanceId = attendanceId;
        this.wifiBound = wifiBound;
    }

    @Override
    public View onCreateView() {
        // The dialog width is set to 0.85 of the base dialog's reference width before the content
        // view is built.
        widthScale(0.85f);
        showAnim(new com.flyco.a.a.a());
        View view = View.inflate(mContext, R.layout.dialog_gps_check, null);
        // Binding has to come before resetChecks, which writes to the bound views; until this call
        // every @BindView field is still null.
        ButterKnife.bind(this, view);
        resetChecks();
        // The retry button only becomes visible after step 2 has finished, so a retry never
        // overlaps a running chain; it rewinds step itself because resetChecks leaves step alone.
        bt_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                step = 0;
                resetChecks();
            }
        });
        if (wifiBound) {
            tvIsWifi.setText("wifi绑定成功");
        } else {
            tvIsWifi.setText("wifi绑定失败");
        }
        return view;
    }

    /**
     * Left empty: all content and listeners are set up in onCreateView.
     */
    @Override
    public void setUiBeforShow() {

    }

    /**
     * Restores the waiting text and colours, hides every result icon, arrow and the retry button,
     * shows the progress bar, and clears the recorded results. It then starts the chain at
     * whatever step holds, which is 0 on first show and after retry.
     */
    private void resetChecks() {
        tvCheckState.setText("正在检查手机定位权限...");
        tvPhoneState.setText("正在检测...");
        tvPhoneState.setTextColor(Color.parseColor("#1d1d25"));
        tvAppState.setText("等待检测...");
        tvAppState.setTextColor(Color.parseColor("#1d1d25"));
        tvBaiduState.setText("等待检测...");
        tvBaiduState.setTextColor(Color.parseColor("#1d1d25"));
        ivPhoneRight.setVisibility(View.INVISIBLE);
        ivPhoneState.setVisibility(View.INVISIBLE);
        bt_retry.setVisibility(View.INVISIBLE);
        tvCheckState.setVisibility(View.VISIBLE);
        pbProcess.setVisibility(View.VISIBLE);
        ivCheckComplete.setVisibility(View.INVISIBLE);
        ivPhoneState.setVisibility(View.INVISIBLE);
        ivAppState.setVisibility(View.INVISIBLE);
        ivBaiduState.setVisibility(View.INVISIBLE);
        ivPhoneRight.setVisibility(View.INVISIBLE);
        ivAppRight.setVisibility(View.INVISIBLE);
        ivBaiduRight.setVisibility(View.INVISIBLE);

        phoneState = 1;
        appState = 1;
        mapError = "";

        runCheckStep();
    }

    // Runs the current check step after one second, then schedules the next one
    private void runCheckStep() {
        // The Handler uses the calling thread's Looper. Every call comes from the UI thread (view
        // creation, a click, or an earlier posted step), so the delayed code can touch views
        // directly. Each step posts the next one, so the three steps run about one, two and three
        // seconds after the start.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (step == 0) {
                    if (isLocationEnabled()) {
                        tvPhoneState.setText("正常");
                        tvPhoneState.setTextColor(Color.parseColor("#69d51d"));
                        ivPhoneRight.setVisibility(View.INVISIBLE);
                        ivPhoneState.setVisibility(View.VISIBLE);
                        ivPhoneState.setImageResource(R.mipmap.testing_right);
                        // Removes a settings shortcut that an earlier failing run may have
                        // attached to this row.
                        rlPhone.setOnClickListener(null);
                    } else {
                        phoneState = 0;
                        tvPhoneState.setText("未开启定位权限");
                        tvPhoneState.setTextColor(Color.parseColor("#FF5656"));
                        ivPhoneRight.setVisibility(View.VISIBLE);
                        ivPhoneState.setVisibility(View.VISIBLE);
                        ivPhoneState.setImageResource(R.mipmap.testing_wrong);
                        // While the device setting is off, tapping the row opens the system
                        // location settings screen; the row is checked again only when the user
                        // presses retry.
                        rlPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                getContext().startActivity(intent);
                            }
                        });
                    }
                    // Marks the next row as in progress before scheduling it, so the change is
                    // visible during the one-second wait.
                    tvAppState.setText("正在检测...");
                    tvAppState.setTextColor(Color.parseColor("#1d1d25"));

                    tvCheckState.setText("正在检查应用定位权限...");

                    step++;
                    runCheckStep();
                } else if (step == 1) {
                    // Fine or coarse location alone is enough to pass; the check fails only when
                    // both are missing.
                    if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        tvAppState.setText("正常");
                        tvAppState.setTextColor(Color.parseColor("#69d51d"));
                        ivAppRight.setVisibility(View.INVISIBLE);
                        ivAppState.setVisibility(View.VISIBLE);
                        ivAppState.setImageResource(R.mipmap.testing_right);
                        rlApp.setOnClickListener(null);
                    } else {
                        appState = 0;
                        tvAppState.setText("未开启定位权限");
                        tvAppState.setTextColor(Color.parseColor("#FF5656"));
                        ivAppRight.setVisibility(View.VISIBLE);
                        ivAppState.setVisibility(View.VISIBLE);
                        ivAppState.setImageResource(R.mipmap.testing_wrong);
                        rlApp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PermissionUtils.openPermissionSettings(getContext());
                            }
                        });
                    }
                    tvBaiduState.setText("正在检测...");
                    tvBaiduState.setTextColor(Color.parseColor("#1d1d25"));

                    tvCheckState.setText("正在检查百度地图回调...");

                    step++;
                    runCheckStep();
                } else if (step == 2) {
                    // An empty warning from PunchActivity counts as a pass. The field must not be
                    // null, because equals is called on it.
                    if (((PunchActivity) context).locationWarning.equals("")) {
                        tvBaiduState.setText("正常");
                        tvBaiduState.setTextColor(Color.parseColor("#69d51d"));
                        ivBaiduRight.setVisibility(View.INVISIBLE);
                        ivBaiduState.setVisibility(View.VISIBLE);
                        ivBaiduState.setImageResource(R.mipmap.testing_right);
                    } else {
                        mapError = ((PunchActivity) context).locationWarning;
                        tvBaiduState.setText(((PunchActivity) context).locationWarning);
                        tvBaiduState.setTextColor(Color.parseColor("#FF5656"));
                        ivBaiduRight.setVisibility(View.VISIBLE);
                        ivBaiduState.setVisibility(View.VISIBLE);
                        ivBaiduState.setImageResource(R.mipmap.testing_wrong);
                    }
                    // Final step: the spinner is replaced by the completion icon and retry is
                    // offered; step stays at 2, so nothing more is posted.
                    bt_retry.setVisibility(View.VISIBLE);
                    tvCheckState.setVisibility(View.INVISIBLE);
                    pbProcess.setVisibility(View.INVISIBLE);
                    ivCheckComplete.setVisibility(View.VISIBLE);
                    // Only a run with at least one failure is reported. For example, phoneState 1,
                    // appState 0 and mapError "" sends the request, while 1, 1 and "" sends
                    // nothing.
                    if (phoneState == 0 || appState == 0 || !mapError.equals("")) {
                        submitCheck(phoneState, appState, mapError);
                    }
                }
            }
        }, 1000);
    }

    private boolean hasPermission(String permission) {
        // Wraps the single permission in a one-element array for PermissionUtils.
        return PermissionUtils.hasSelfPermissions(getContext(), new String[]{permission});
    }

    /**
     * Tells whether the device-wide location setting is on, separately from this app's
     * permissions.
     */
    public boolean isLocationEnabled() {
        int locationMode = 0;
        String locationProviders;

        // From KitKat on, the single LOCATION_MODE setting is read; older versions read the list
        // of allowed providers instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            // If the setting is missing, locationMode stays 0, which equals LOCATION_MODE_OFF, so
            // location is reported as disabled.
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            locationProviders = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // A null or empty provider list counts as disabled.
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Sends the three results along with the attendance id. Both callbacks are empty, so neither
     * success nor failure changes the dialog.
     */
    private void submitCheck(int phoneState, int appState, String mapString) {
        AttendanceCheckRequest checkRequest = new AttendanceCheckRequest();
        checkRequest.setMobile_permission(phoneState);
        checkRequest.setApp_permission(appState);
        checkRequest.setMap_return_data(mapString);
        checkRequest.setAttendance_id(attendanceId);

        AttendanceCountManager.getInstance().getDataManager().postCheck(checkRequest, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
