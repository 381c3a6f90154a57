package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubserver.AppHttpServer.longOf;

/**
 * Stand-in for the attendance server's day detail (GET /Attendance/PunchDetail with uid and date):
 * the punches (the records kept under /Attendance/Attendance) and the out-work punches (those under
 * /Attendance/OutWork) of that user on that day, as the server's increment gives them. Nothing here
 * is canned: the answer is what the users sent.
 */
class AttendanceRoutes {

    private final AppHttpServer server;

    AttendanceRoutes(AppHttpServer server) {
        this.server = server;
    }

    /** The answer for an attendance path, or null for a path that the plain store serves. */
    JsonObject serve(String path, String method, JsonObject params, Long uid) {
        if (!"/Attendance/PunchDetail".equals(path) || !"GET".equals(method)) {
            return null;
        }
        Long user = longOf(params.get("uid"));
        Long date = longOf(params.get("date_time"));
        JsonObject data = new JsonObject();
        data.add("attendance", ofDay("attendance/attendance", user != null ? user : uid, date));
        data.add("outwork", ofDay("attendance/out_work", user != null ? user : uid, date));
        return AppHttpServer.ok(data);
    }

    private JsonArray ofDay(String key, Long user, Long date) {
        JsonArray day = new JsonArray();
        for (JsonObject record : server.records(key)) {
            if (user != null && user.equals(longOf(record.get("uid"))) && date != null
                    && date.equals(longOf(record.get("date_time")))) {
                day.add(record);
            }
        }
        return day;
    }
}
