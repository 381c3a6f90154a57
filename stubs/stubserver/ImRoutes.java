package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the IM part's logic on the app's server. The group boards (the paths below /Stick, see
 * the stick request models): a group's topics (type 1), notices (type 2) and votes (type 3), each with
 * its comments; a notice is confirmed by its readers (the group's members that the IM stand-in keeps
 * and that have not confirmed are its unconfirmed), a vote counts the options its voters chose. The
 * list gives a group's sticks of one type, newest first, the detail one stick in the shape of its type.
 * The collected messages (the paths below /Collect): each user's own, by collect type and conversation.
 * Nothing here is canned: each answer is computed from what the users sent.
 */
class ImRoutes {

    private static final String PREFIX = "/Stick/";
    private static final String COLLECT = "/Collect/";

    private final AtomicLong ids = new AtomicLong(5000);
    private final Map<String, JsonObject> sticks = new LinkedHashMap<>();
    /** user id -> the messages that user collected */
    private final Map<Long, List<JsonObject>> collects = new LinkedHashMap<>();

    /** The answer for a stick path, or null for a path that the plain store serves. */
    synchronized JsonObject serve(String path, String method, JsonObject params, Long uid) {
        long me = uid != null ? uid : 0;
        if (path.startsWith(COLLECT)) {
            return collect(path.substring(COLLECT.length()), params, me);
        }
        if (!path.startsWith(PREFIX)) {
            return null;
        }
        JsonObject stick = sticks.get(text(params, "stick_id"));
        switch (path.substring(PREFIX.length())) {
            case "AddTopic":
                return added(create(1, params, me));
            case "AddNotice":
                return added(create(2, params, me));
            case "AddVote":
                return added(create(3, params, me));
            case "Stick":
                return AppHttpServer.ok(list(params, me));
            case "StickDetail":
                return stick != null ? AppHttpServer.ok(detail(stick, me)) : fail();
            case "AddComment":
                return stick != null ? AppHttpServer.ok(comment(stick, params, me)) : fail();
            case "Vote":
                return stick != null ? AppHttpServer.ok(vote(stick, params, me)) : fail();
            case "TopicSearch":
                return AppHttpServer.ok(topicSearch(params));
            case "TopThree":
                return AppHttpServer.ok(topThree(params));
            case "NoticeRead":
                // the reader confirms the notice
                if (stick == null) {
                    return fail();
                }
                addOnce(stick.getAsJsonArray("confirmed"), me);
                JsonObject read = new JsonObject();
                read.addProperty("confirmed_num", stick.getAsJsonArray("confirmed").size());
                return AppHttpServer.ok(read);
            default:
                return null;
        }
    }

    /** The group's topics whose title holds the words sent (title). */
    private JsonObject topicSearch(JsonObject params) {
        String group = text(params, "group_id");
        String words = text(params, "title");
        JsonArray data = new JsonArray();
        for (JsonObject stick : sticks.values()) {
            if (stick.get("type").getAsInt() == 1 && group.equals(stick.get("group_id").getAsString())
                    && stick.get("title").getAsString().contains(words)) {
                JsonObject row = common(stick);
                row.remove("type");
                row.remove("uid");
                row.remove("content");
                data.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** The group's three newest sticks of any type, as the chat's top bar shows them. */
    private JsonArray topThree(JsonObject params) {
        String group = text(params, "group_id");
        JsonArray top = new JsonArray();
        List<JsonObject> all = new ArrayList<>(sticks.values());
        for (int i = all.size() - 1; i >= 0 && top.size() < 3; i--) {
            JsonObject stick = all.get(i);
            if (group.equals(stick.get("group_id").getAsString())) {
                JsonObject row = new JsonObject();
                for (String name : new String[]{"id", "group_id", "type", "uid", "title", "insert_time"}) {
                    row.add(name, stick.get(name).deepCopy());
                }
                row.addProperty("content", text(stick, "content"));
                top.add(row);
            }
        }
        return top;
    }

    /**
     * A user's collected messages (Add: the message sent as data; List: those of one collect type,
     * 1 text, 2 file, 3 picture, sent as time, and of one conversation, sent as type_ids; Total: the
     * count of each type in a conversation). The collected text or file is the message's content.
     */
    private JsonObject collect(String what, JsonObject params, long me) {
        List<JsonObject> mine = collects.computeIfAbsent(me, k -> new ArrayList<>());
        String session = text(params, "type_ids");
        switch (what) {
            case "Add": {
                JsonElement sent = params.get("data");
                if (sent == null || !sent.isJsonObject()) {
                    return AppHttpServer.envelope(1, "no data", null);
                }
                JsonObject message = sent.getAsJsonObject().deepCopy();
                message.addProperty("id", ids.incrementAndGet());
                message.addProperty("insert_time", System.currentTimeMillis());
                if (!message.has("info_data") && message.has("content")) {
                    message.add("info_data", message.get("content").deepCopy());
                }
                mine.add(0, message);
                return AppHttpServer.ok(message);
            }
            case "List": {
                int type = params.has("time") ? params.get("time").getAsInt() : 0;
                JsonArray found = new JsonArray();
                for (JsonObject message : mine) {
                    if ((type == 0 || type == message.get("collect_type").getAsInt()) && inSession(message, session)) {
                        found.add(message);
                    }
                }
                return AppHttpServer.ok(found);
            }
            case "Total": {
                int[] counts = new int[4];
                for (JsonObject message : mine) {
                    int type = message.get("collect_type").getAsInt();
                    if (inSession(message, session) && type >= 1 && type <= 3) {
                        counts[type]++;
                        counts[0]++;
                    }
                }
                JsonObject total = new JsonObject();
                total.addProperty("total", counts[0]);
                total.addProperty("txt", counts[1]);
                total.addProperty("file", counts[2]);
                total.addProperty("pic", counts[3]);
                return AppHttpServer.ok(total);
            }
            default:
                return null;
        }
    }

    private static boolean inSession(JsonObject message, String session) {
        return session.isEmpty() || session.equals(text(message, "source_id"));
    }

    private static JsonObject fail() {
        return AppHttpServer.envelope(1, "not found", null);
    }

    private static JsonObject added(JsonObject stick) {
        JsonObject data = new JsonObject();
        data.addProperty("stick_id", stick.get("id").getAsString());
        return AppHttpServer.ok(data);
    }

    private JsonObject create(int type, JsonObject params, long me) {
        JsonObject stick = new JsonObject();
        String id = String.valueOf(ids.incrementAndGet());
        stick.addProperty("id", id);
        stick.addProperty("group_id", text(params, "group_id"));
        stick.addProperty("type", type);
        stick.addProperty("uid", me);
        stick.addProperty("title", params.has("title") ? text(params, "title") : text(params, "content"));
        stick.add("content", params.has("content") ? params.get("content").deepCopy() : new JsonPrimitive(""));
        stick.addProperty("photos", text(params, "photos"));
        stick.addProperty("insert_time", System.currentTimeMillis());
        stick.add("comment", new JsonArray());
        stick.add("actors", new JsonArray());
        stick.add("confirmed", new JsonArray());
        stick.add("votes", new JsonObject());
        sticks.put(id, stick);
        return stick;
    }

    /**
     * A group's sticks of the type asked for (0: all), newest first, after the offset; with a
     * last_time (the insert time of the last one shown), the next page: those inserted before it.
     */
    private JsonObject list(JsonObject params, long me) {
        String group = text(params, "group_id");
        int type = params.has("type") ? params.get("type").getAsInt() : 0;
        boolean mine = params.has("my_stick") && params.get("my_stick").getAsInt() == 1;
        List<JsonObject> found = new ArrayList<>();
        int myCount = 0;
        for (JsonObject stick : sticks.values()) {
            if (!group.equals(stick.get("group_id").getAsString())
                    || (type != 0 && type != stick.get("type").getAsInt())) {
                continue;
            }
            boolean own = stick.get("uid").getAsLong() == me;
            myCount += own ? 1 : 0;
            if (!mine || own) {
                found.add(0, stick);
            }
        }
        int start = params.has("start") ? params.get("start").getAsInt() : 0;
        int limit = params.has("limit") && params.get("limit").getAsInt() > 0 ? params.get("limit").getAsInt() : found.size();
        long lastTime = params.has("last_time") ? params.get("last_time").getAsLong() : 0;
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, start); i < found.size() && data.size() < limit; i++) {
            if (lastTime <= 0 || found.get(i).get("insert_time").getAsLong() < lastTime) {
                data.add(common(found.get(i)));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("total", found.size());
        answer.addProperty("myCount", myCount);
        answer.addProperty("myRelationCount", myCount);
        return answer;
    }

    private static JsonObject common(JsonObject stick) {
        JsonObject row = new JsonObject();
        for (String name : new String[]{"id", "group_id", "type", "uid", "title", "content", "insert_time"}) {
            row.add(name, stick.get(name).deepCopy());
        }
        row.addProperty("comment_num", stick.getAsJsonArray("comment").size());
        row.addProperty("actor_num", stick.getAsJsonArray("actors").size());
        return row;
    }

    /** One stick in the shape of its type's detail answer. */
    private static JsonObject detail(JsonObject stick, long me) {
        JsonObject detail = new JsonObject();
        for (String name : new String[]{"id", "group_id", "uid", "title", "content", "insert_time", "comment"}) {
            detail.add(name, stick.get(name).deepCopy());
        }
        detail.addProperty("comment_num", stick.getAsJsonArray("comment").size());
        int type = stick.get("type").getAsInt();
        if (type == 1) {
            detail.addProperty("photos", stick.get("photos").getAsString());
            detail.add("actor_detail", stick.getAsJsonArray("actors").deepCopy());
        } else if (type == 2) {
            detail.add("notice_confirmed", stick.getAsJsonArray("confirmed").deepCopy());
            // the group's members (as the IM stand-in keeps them) less those who confirmed
            JsonArray unconfirmed = new JsonArray();
            for (String member : StubServers.im().groupMembers(stick.get("group_id").getAsString())) {
                if (!stick.getAsJsonArray("confirmed").contains(new JsonPrimitive(Long.parseLong(member)))) {
                    unconfirmed.add(Long.parseLong(member));
                }
            }
            detail.add("notice_unconfirmed", unconfirmed);
        } else {
            JsonObject votes = stick.getAsJsonObject("votes");
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            JsonArray mine = new JsonArray();
            for (Map.Entry<String, JsonElement> e : votes.entrySet()) {
                for (JsonElement option : e.getValue().getAsJsonArray()) {
                    counts.merge(option.getAsInt(), 1, Integer::sum);
                    if (e.getKey().equals(String.valueOf(me))) {
                        mine.add(option.getAsInt());
                    }
                }
            }
            JsonArray voteDetail = new JsonArray();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                JsonObject d = new JsonObject();
                d.addProperty("vote_option", e.getKey());
                d.addProperty("vote_num", e.getValue());
                voteDetail.add(d);
            }
            detail.add("vote_detail", voteDetail);
            detail.add("vote_option", mine);
            // 1 while the vote is open (its end time, in milliseconds, still ahead), else 2
            JsonElement content = stick.get("content");
            long end = content.isJsonObject() && content.getAsJsonObject().has("end_time")
                    ? content.getAsJsonObject().get("end_time").getAsLong() : Long.MAX_VALUE;
            detail.addProperty("vote_status", end > System.currentTimeMillis() ? 1 : 2);
            detail.addProperty("vote_total", votes.size());
            detail.add("actor_detail", stick.getAsJsonArray("actors").deepCopy());
        }
        return detail;
    }

    private JsonObject comment(JsonObject stick, JsonObject params, long me) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(ids.incrementAndGet()));
        comment.addProperty("uid", me);
        comment.addProperty("content", text(params, "content"));
        comment.addProperty("insert_time", System.currentTimeMillis());
        stick.getAsJsonArray("comment").add(comment);
        addOnce(stick.getAsJsonArray("actors"), me);
        return comment;
    }

    private JsonObject vote(JsonObject stick, JsonObject params, long me) {
        JsonArray chosen = new JsonArray();
        JsonElement option = params.get("vote_option");
        if (option != null && option.isJsonObject() && option.getAsJsonObject().has("options")) {
            chosen = option.getAsJsonObject().getAsJsonArray("options").deepCopy();
        }
        stick.getAsJsonObject("votes").add(String.valueOf(me), chosen);
        addOnce(stick.getAsJsonArray("actors"), me);
        return new JsonObject();
    }

    private static void addOnce(JsonArray array, long id) {
        JsonPrimitive value = new JsonPrimitive(id);
        if (!array.contains(value)) {
            array.add(value);
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
