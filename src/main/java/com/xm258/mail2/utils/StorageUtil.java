/*
 * Persists mail settings in shared preferences: the config model as JSON, plus two switches for
 * delete confirmation and session (conversation) mode. It also builds a help-page link for a
 * mailbox suffix.
 */
package com.xm258.mail2.utils;

import android.text.TextUtils;

import com.xm258.mail2.kernel.callback.eventbus.MailAccountBus;
import com.xm258.mail2.parse.MailConfigModel;

public class StorageUtil {
    public static void doSaveMailConfigModel(MailConfigModel models) {
        if (models != null) {
            // The key is the class's simple name, and a null model is ignored, so the previous
            // value stays.
            String name = MailConfigModel.class.getSimpleName();
            SharedPreferences.getInstance().putString(name, GsonUtil.getInstance().toJson(models));
        }
    }

    public static MailConfigModel doGetMailConfigModel() {
        MailConfigModel result = null;
        String name = MailConfigModel.class.getSimpleName();
        String content = SharedPreferences.getInstance().getString(name,"");
        if(!TextUtils.isEmpty(content)) {
            result = (MailConfigModel) GsonUtil.parseJsonObject(content,MailConfigModel.class);
        }
        // Null when nothing has been saved yet.
        return result;
    }
    public static String getMailAccountPrompt(String suffixName) {
        // The suffix is appended as given, without URL encoding.
        return "http://web.mailhelp.example/Index/MailHelp?type=" + suffixName;
    }
    //# 持久化 - 删除邮件提示
    private static String OpenDeleteConfirm = "OpenDeleteConfirm";
    public static boolean getOpenDeleteConfirm() {
        // Defaults to true until the user turns it off.
        return SharedPreferences.getInstance().getBoolean(OpenDeleteConfirm,true);
    }
    public static void setOpenDeleteConfirm(boolean confirm) {
        SharedPreferences.getInstance().putBoolean(OpenDeleteConfirm,confirm);
    }
    //# 持久化 - 对话模式
    private static String OpenSessionMail = "OpenSessionMail";
    public static boolean getOpenSessionMail() {
        return SharedPreferences.getInstance().getBoolean(OpenSessionMail,true);
    }
    public static void setOpenSessionMail(boolean setSession) {
        SharedPreferences.getInstance().putBoolean(OpenSessionMail, setSession);
        // The event is posted after the write, so listeners that read getOpenSessionMail see the
        // new value.
        MailAccountBus.postSessionSet();
    }
}
