package com.xm258.workspace.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm258.common.http.HttpCallBack;
import com.xm258.core.model.http.HttpManager;
import com.xm258.user.UserManager;
import com.xm258.user.constant.UserLoginOptions;
import com.xm258.user.model.bean.User;
import com.xm258.workspace.report.model.db.bean.DBMyReport;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServers;

/**
 * The state the report and data-centre screens start from: the stand-in servers run and a user of
 * the loopback environment is logged in, as after the login screen.
 */
public final class ReportTestSupport {

    private ReportTestSupport() {
    }

    public interface Condition {
        boolean done();
    }

    /** Runs the main looper until the condition holds (answers and database reads come from other threads). */
    public static void await(String what, Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void login() {
        StubServers.start();
        UserManager.getInstance().saveLoginOption(UserLoginOptions.LOCAL.getCode());
        final AtomicReference<Object> result = new AtomicReference<>();
        UserManager.getInstance().getUserDataManager().login("demo", "demo", "1", new HttpCallBack<User>() {
            @Override
            public void onError(Call call, Exception e) {
                result.set(e);
            }

            @Override
            public void onResponse(User user) {
                result.set(user);
            }
        });
        await("login", () -> result.get() != null);
        assertTrue("login failed: " + result.get(), result.get() instanceof User);
    }

    /** Stores a record on the stand-in server under the company host's path. */
    public static void post(String path, String json) throws Exception {
        Request.Builder builder = new Request.Builder()
                .url(UserManager.getInstance().getHttpApi() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        for (Map.Entry<String, String> header : HttpManager.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Response response = HttpManager.getClient().newCall(builder.build()).execute();
        try {
            assertTrue(path + " answered " + response.code(), response.isSuccessful());
        } finally {
            response.close();
        }
    }

    /** A report as the report sync stores it in the report database. */
    public static DBMyReport report(long id, long uid, int type, int status, int isOther, long reportTime) {
        DBMyReport report = new DBMyReport();
        report.setId(id);
        report.setUid(uid);
        report.setType(type);
        report.setStatus(status);
        report.setIs_other(isOther);
        report.setIs_read(0);
        report.setReport_time(reportTime);
        report.setReal_report_time(reportTime);
        report.setInsert_time(reportTime);
        report.setNormal_end_time(reportTime + 3600000L);
        report.setWriteup_end_time(reportTime + 7200000L);
        report.setToDB();
        ReportBadgeManager.getInstance().getReportDataManager().getReportDBManager().getDaoSession()
                .getDBMyReportDao().insertOrReplace(report);
        return report;
    }
}
