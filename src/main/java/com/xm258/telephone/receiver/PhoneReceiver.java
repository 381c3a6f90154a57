package com.xm258.telephone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.xm258.more.activity.SettingActivity;
import com.xm258.telephone.bean.DBPhone;
import com.xm258.telephone.database.PhoneManager;

import java.util.List;

public class PhoneReceiver extends BroadcastReceiver {

    /**
     * These fields are static so the call state survives between broadcasts, whichever receiver
     * instance gets them.
     */
    private static boolean wasRinging = false; //上次是是否是响铃状态
    private static String phoneNumber = null; //电话号码
    private static boolean isIdle = false; //是否空闲
    private boolean distinguishEnabled = false; // 来电显示是否可以

    @Override
    public void onReceive(Context context, Intent intent) {
        // The settings are read on every broadcast, so a toggle takes effect on the next call.
        distinguishEnabled = SettingActivity.getPhoneDistinguishAble(context);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            // An outgoing call clears wasRinging, so the OFFHOOK that follows leaves the popup up
            // until IDLE.
            wasRinging = false;
            phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            isIdle = false;

            showCallerPopup(context);
        } else {
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    isIdle = false;
                    wasRinging = true;
                    phoneNumber = intent.getStringExtra(
                            TelephonyManager.EXTRA_INCOMING_NUMBER);
                    showCallerPopup(context);

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    isIdle = false;
                    // Only an answered incoming call dismisses the popup on OFFHOOK.
                    if (wasRinging) {
                        CallerPopup.getInstance(context).dismiss();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    CallerPopup.getInstance(context).dismiss();
                    isIdle = true;

                    break;

                // Any unknown state is handled like IDLE.
                default:
                    CallerPopup.getInstance(context).dismiss();
                    isIdle = true;
            }
        }
    }


    /**
     * Shows the popup only when the number is present, caller display is on, exactly one stored
     * record matches and the line is not idle; on API 23+ the overlay permission is also needed.
     */
    private void showCallerPopup(Context context) {
        // 广播中可能没有号码
        if (phoneNumber == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                if (distinguishEnabled) {//检查是否开启来电显示
                    // Spaces are stripped before the lookup, e.g. "12 34 56" becomes "123456".
                    List<DBPhone> list = PhoneManager.getInstance().findByMobile(phoneNumber.replaceAll(" ", ""));
                    // Zero or several matches show nothing, since the caller is ambiguous or
                    // unknown.
                    if (list != null && list.size() == 1) {
                        if (!isIdle && isDistinguishEnabled(context, list.get(0).getFrom())) {
                            CallerPopup.getInstance(context).show(list.get(0).getName(), list.get(0).getCustomer_name());
                        }
                    }
                }

            }
        } else {
            if (distinguishEnabled) {//检查是否开启来电显示
                List<DBPhone> list = PhoneManager.getInstance().findByMobile(phoneNumber.replaceAll(" ", ""));
                if (list != null && list.size() == 1) {
                    if (!isIdle && isDistinguishEnabled(context, list.get(0).getFrom())) {
                        CallerPopup.getInstance(context).show(list.get(0).getName(), list.get(0).getCustomer_name());
                    }
                }
            }
        }
    }

    /**
     * A from value of 1 uses the contact setting; every other value uses the customer-contact
     * setting.
     */
    private boolean isDistinguishEnabled(Context context,int from){
        if(from == 1){//联系人
            return SettingActivity.getPhoneDistinguishContactAble(context);

        }else{//客户联系人
            return SettingActivity.getPhoneDistinguishCustomerAble(context);

        }
    }
}
