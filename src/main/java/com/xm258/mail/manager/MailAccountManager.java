package com.xm258.mail.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xm258.mail.listener.MailFlagEmptyAdapter;
import com.xm258.mail.listener.MailInterface;
import com.xm258.mail.manager.task.ImapCheckTask;
import com.xm258.mail.view.MailLoginView;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.model.MailDataManager;
import com.xm258.mail2.model.MailUserUtils;
import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.mail2.parse.MailConfigModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mail account of the app user: login (with the server's configuration of the domain, or with
 * settings typed by hand), logout, and the screens that wait for the login's outcome. A login
 * checks the account on its IMAP server, keeps it (MailDataManager), loads its folders and then
 * tells the login screens, on the main thread.
 */
public class MailAccountManager {

    private static MailAccountManager instance;

    private final List<MailLoginView> loginViews = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized MailAccountManager getInstance() {
        if (instance == null) {
            instance = new MailAccountManager();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    private MailDataManager getDataManager() {
        return MailManager.getInstance().getMailDataManager();
    }

    public boolean isLogin() {
        return getDataManager().getLoginAccount() != null;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean hasAccount() {
        return isLogin();
    }

    /** New mail is announced while an account is logged in. */
    public boolean isNotificationEnabled() {
        return isLogin();
    }

    public void addLoginView(MailLoginView view) {
        if (view != null && !loginViews.contains(view)) {
            loginViews.add(view);
        }
    }

    public void removeLoginView(MailLoginView view) {
        loginViews.remove(view);
    }

    public void login(MailConfigModel config, boolean saveConfirm) {
        loginByConfig(config, saveConfirm);
    }

    /**
     * Tries the configuration's IMAP servers in turn (the first is preferred) with its username and
     * password; the first that takes the login becomes the account. saveConfirm keeps the
     * configuration for the automatic login at the next start.
     */
    public void loginByConfig(final MailConfigModel config, final boolean saveConfirm) {
        MailTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                String reason = "登录验证失败，请检查账号密码后重试。";
                try {
                    int count = config == null || config.imap == null ? 0 : config.imap.size();
                    for (int i = 0; i < count; i++) {
                        DBAccount account = config.getDbAccount(i);
                        Object[] result = check(account);
                        if (result[0] == Boolean.TRUE) {
                            if (saveConfirm) {
                                getDataManager().saveLoginConfirmData(config);
                            }
                            if (config.isNeedUpload(i)) {
                                getDataManager().saveMailConfig(account);
                            }
                            onLoggedIn(account);
                            return;
                        }
                        if (result[1] != null) {
                            reason = String.valueOf(result[1]);
                        }
                    }
                } catch (Exception e) {
                    reason = String.valueOf(e.getMessage());
                }
                notifyFail(reason);
            }
        });
    }

    /**
     * Logs in with settings typed by hand (Mail2ConfigActivity); on success they are sent to the
     * server as the configuration of the domain.
     */
    public void loginByAccount(Context context, final DBAccount account) {
        MailTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Object[] result = check(account);
                    if (result[0] == Boolean.TRUE) {
                        getDataManager().saveMailConfig(account);
                        onLoggedIn(account);
                    } else {
                        notifyFail(result[1] == null ? "登录验证失败，请检查账号密码后重试。" : String.valueOf(result[1]));
                    }
                } catch (Exception e) {
                    notifyFail(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /** {success, reason}: the account checked on its IMAP server, on this thread. */
    private Object[] check(DBAccount account) {
        final Object[] result = {Boolean.FALSE, null};
        if (account == null) {
            return result;
        }
        new ImapCheckTask(account, new MailInterface() {
            @Override
            public void onSuccess(Object o) {
                result[0] = Boolean.TRUE;
            }

            @Override
            public void onError(Object o) {
                result[1] = o;
            }
        }).run();
        return result;
    }

    private void onLoggedIn(DBAccount account) {
        getDataManager().saveLoginAccount(account);
        MailUserUtils.doUploadLastLoginMailAccount(account.getUsername());
        MailFolderHelper.getInstance().syncFolders(new MailFlagEmptyAdapter() {
            @Override
            public void onSuccess() {
                notifySuccess();
            }

            @Override
            public void onFail() {
                // The account is in; its folders are loaded again by the next sync.
                notifySuccess();
            }
        });
    }

    private void notifySuccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MailLoginView view : loginViews) {
                    view.onSuccess();
                }
            }
        });
    }

    private void notifyFail(final String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MailLoginView view : loginViews) {
                    view.onFail(reason);
                }
            }
        });
    }

    /** Forgets the account; its mail database stays for the next login with it. */
    public void logout() {
        getDataManager().clearLoginAccount();
    }
}
