/*
 * Turns app-wide logout events into a forced logout. init() saves a Context and registers the
 * singleton with the default EventBus, and only after that are the three tagged subscriber methods
 * called. Each method chooses a message and passes it to logoutToLogin. logoutToLogin logs the
 * user out through UserManager and opens AccountCompatActivity with that message. Because
 * logoutToLogin is public, calling it directly before init() passes a null context to start().
 */
package com.xm258.application.compat;

import android.content.Context;
import android.text.TextUtils;

import com.xm258.common.http.HttpErrorCodeModel;
import com.xm258.im2.holder.ValueBox;
import com.xm258.user.UserManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AccountLogoutHandler {

    public static AccountLogoutHandler instance;
    private Context context;
    private boolean isRegisted = false;


    private AccountLogoutHandler() {
    }

    public static AccountLogoutHandler getInstance() {
        // Double-checked locking creates the single instance lazily, on the first getInstance()
        // call.
        if (instance == null) {
            synchronized (AccountLogoutHandler.class) {
                if (instance == null) {
                    instance = new AccountLogoutHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    @Subscriber(tag = "action.intent.login")
    public void intentToLogin(ValueBox<HttpErrorCodeModel> model) {


        HttpErrorCodeModel result = model.getValue();

        // Codes 401, 403, 405, 503 and 15000 force a logout and every other code is ignored. For
        // example, code 403 with error "" shows the default expiry text, while code 404 does
        // nothing.
        if (result.getCode() == 401 ||
                result.getCode() == 403 ||
                result.getCode() == 405 ||
                result.getCode() == 503) {

            logoutToLogin((result.getError() == null || result.getError().equals("")? "用户验证过期，请重新登录" : result.getError()));

        } else if (result.getCode() == 15000) {
            logoutToLogin((result.getError() == null || result.getError().equals("")? "用户验证过期，请重新登录" : result.getError()));
        }
    }

    @Subscriber(tag = "action.intent.logoff")
    public void logDownToLogin(ValueBox<String> value) {
        // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to the
        // default text.
        logoutToLogin((!TextUtils.isEmpty(value.getValue()) ? value.getValue() : "用户验证过期，请重新登录!"));
    }

    /**
     * 职员注销。
     */
    @Subscriber(tag = "action.intent.dimission")
    public void logoutUserResign(ValueBox value) {
        // The event payload is ignored; this path always shows the same fixed resignation message.
        logoutToLogin("您已离职！");
    }

    public void logoutToLogin(String content) {
        UserManager.getInstance().getUserDataManager().logout();
        AccountCompatActivity.start(context, content);
    }
}
