package com.xm258.workspace.attendance;

import static com.xm258.JobTestSupport.await;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.workspace.attendance.helper.AttendanceHelper;

import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServers;

/**
 * The state the attendance and track screens start from: the stand-in servers run and a user of
 * the loopback environment is logged in, as after the login screen.
 */
public final class AttendanceTestSupport {

    private AttendanceTestSupport() {
    }

    public static void login() {
        StubServers.start();
        JobTestSupport.login("demo", "demo");

        // the stand-in's user list has no leader and departed flags, which the company's user list
        // gives every user and the avatar views read: the logged-in user is neither
        final AtomicReference<DBUserInfo> me = new AtomicReference<>();
        final long uid = UserManager.getInstance().getUserId();
        UserManager.getInstance().getUserDataManager().getUserInfo(uid, me::set);
        await("the user's info", () -> me.get() != null);
        if (me.get().getIs_leader() == null || me.get().getIs_delete() == null) {
            me.get().setIs_leader(0);
            me.get().setIs_delete(0);
            UserManager.getInstance().getUserDataManager().getUserDatabaseManager().getDaoSession().getDBUserInfoDao()
                    .insertOrReplace(me.get());
        }
    }

    /** What another client (the server's own data) puts on the stand-in under an attendance path. */
    public static void put(String path, String json) throws Exception {
        JobTestSupport.postWithoutLogin(AttendanceHelper.getAttendanceDir() + path, json);
    }

    /** What the app sent to this path of the attendance module, one parameter object a request. */
    public static List<JsonObject> received(String path) {
        return receivedAt(AttendanceHelper.getAttendanceDir() + path);
    }

    /** What the app sent to this URL of the stand-in server. */
    public static List<JsonObject> receivedAt(String url) {
        return StubServers.http().received(url.substring(url.indexOf('/', url.indexOf("//") + 2)));
    }

    /** Whether the app sent a request to this path of the attendance module. */
    public static boolean sent(String path) {
        return !received(path).isEmpty();
    }
}
