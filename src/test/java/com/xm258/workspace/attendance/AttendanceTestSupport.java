package com.xm258.workspace.attendance;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xm258.JobTestSupport;
import com.xm258.core.model.http.HttpManager;
import com.xm258.user.UserManager;
import com.xm258.workspace.attendance.helper.AttendanceHelper;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
        // the company's user list (the stand-in's user increment) gives the logged-in user
        JobTestSupport.syncUsers();
    }

    /** A colleague logged in on his own client (the stand-in's login): his id and token. */
    public static JsonObject colleague(String username) throws Exception {
        return sendAs(null, UserManager.getInstance().getHttpApi() + "/Login/login",
                "{\"username\":\"" + username + "\",\"password\":\"" + username + "\"}");
    }

    /** What a client with that token (a colleague's) sends to the URL; the answer's data. */
    public static JsonObject sendAs(String token, String url, String json) throws Exception {
        Request request = new Request.Builder().url(url).header("Authorization", token == null ? "shaozi" : "shaozi " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = HttpManager.getClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("data");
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
