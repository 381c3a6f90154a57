package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.AppHttpServer.fail;
import static stubserver.AppHttpServer.has;
import static stubserver.AppHttpServer.longOf;
import static stubserver.AppHttpServer.ok;

/**
 * Stand-in for the task server's own logic (the task host's paths, see the task2 request models):
 * tasks at the host's root (see task(...)); a project that is made or changed answers its id as
 * {value: id} (the project is kept under the resource "project", where the plain store shows it);
 * projects and tasks are listed newest first, a page at a time; a project's stages are kept here, each
 * answered with the tasks that name it (stage_id) as its children, under the project's name
 * ({name, stages}); a tag that is made takes the colour of its color_id. Nothing here is canned.
 */
class TaskRoutes {

    private final AppHttpServer server;
    private long ids = 500000;
    /** stage id -> stage {id, name, project_id} */
    private final Map<Long, JsonObject> stages = new LinkedHashMap<>();

    TaskRoutes(AppHttpServer server) {
        this.server = server;
    }

    /** The answer for a task or project path, or null for a path that the plain store serves. */
    JsonObject serve(String path, String method, JsonObject params, Long uid) {
        JsonObject answer = task(path, method, params, uid);
        if (answer != null) {
            return answer;
        }
        if (path.equals("/project/list") && params.has("page_info")) {
            return ok(page(server.storedAll("project"), params, null));
        }
        if (path.equals("/tag") && "POST".equals(method) && has(params, "name")) {
            // a tag takes the colour of the colour that was picked
            JsonObject tag = params.deepCopy();
            Long colour = longOf(params.get("color_id"));
            JsonObject picked = colour != null ? server.stored("tag/color", colour) : null;
            if (picked != null && !has(tag, "color")) {
                tag.add("color", picked.get("color"));
            }
            return ok(server.store("tag", tag, uid));
        }
        if (path.equals("/project")) {
            if ("POST".equals(method) && has(params, "name")) {
                JsonObject project = server.store("project", params, uid);
                return ok(value(longOf(project.get("id"))));
            }
            if ("PUT".equals(method) && longOf(params.get("id")) != null) {
                JsonObject project = server.stored("project", longOf(params.get("id")));
                if (project == null) {
                    return fail("项目不存在");
                }
                for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                    project.add(e.getKey(), e.getValue().deepCopy());
                }
                return ok(value(longOf(project.get("id"))));
            }
            return null;
        }
        if (!path.equals("/project/stage")) {
            return null;
        }
        Long projectId = longOf(params.get("project_id"));
        if ("GET".equals(method)) {
            JsonObject project = projectId != null ? server.stored("project", projectId) : null;
            if (project == null) {
                return fail("项目不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject stage : stages.values()) {
                if (String.valueOf(projectId).equals(String.valueOf(longOf(stage.get("project_id"))))) {
                    JsonObject view = stage.deepCopy();
                    JsonArray children = new JsonArray();
                    for (JsonObject task : server.storedAll("task")) {
                        if (String.valueOf(longOf(stage.get("id"))).equals(String.valueOf(longOf(task.get("stage_id"))))) {
                            children.add(task);
                        }
                    }
                    view.add("children", children);
                    list.add(view);
                }
            }
            JsonObject data = new JsonObject();
            data.add("name", project.get("name"));
            data.add("stages", list);
            return ok(data);
        }
        if ("POST".equals(method)) {
            if (projectId == null || server.stored("project", projectId) == null || !has(params, "stage_name")) {
                return fail("阶段名称不能为空");
            }
            JsonObject stage = new JsonObject();
            stage.addProperty("id", ++ids);
            stage.addProperty("project_id", projectId);
            stage.add("name", params.get("stage_name"));
            stages.put(ids, stage);
            return ok(value(ids));
        }
        JsonObject stage = stages.get(longOf(params.get("id")));
        if (stage == null) {
            return fail("阶段不存在");
        }
        if ("PUT".equals(method)) {
            if (!has(params, "stage_name")) {
                return fail("阶段名称不能为空");
            }
            stage.add("name", params.get("stage_name"));
            return ok(value(longOf(stage.get("id"))));
        }
        if ("DELETE".equals(method)) {
            stages.remove(longOf(stage.get("id")));
            return ok(value(longOf(stage.get("id"))));
        }
        return null;
    }

    /**
     * The tasks, kept under the resource "task" (the task host is the company host, whose root the
     * plain store shares with other modules): a task made at the host's root (a name, no form title),
     * changed there by its id, shown at /<id>, and listed newest first at /list and /under; the user's
     * own ones synced at /mine/increment.
     */
    private JsonObject task(String path, String method, JsonObject params, Long uid) {
        if (path.equals("/") && "POST".equals(method) && has(params, "name") && !params.has("title")) {
            JsonObject task = params.deepCopy();
            if (!task.has("status")) {
                task.addProperty("status", 1);
            }
            if (!task.has("principal") && uid != null) {
                task.addProperty("principal", uid);
            }
            if (!task.has("priority")) {
                // no priority (TaskPriorityEnum.NONE)
                task.addProperty("priority", 500);
            }
            return ok(value(longOf(server.store("task", task, uid).get("id"))));
        }
        if (path.equals("/") && "PUT".equals(method)) {
            Long id = longOf(params.get("id"));
            JsonObject task = id != null ? server.stored("task", id) : null;
            if (task == null) {
                return null;
            }
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                task.add(e.getKey(), e.getValue().deepCopy());
            }
            long now = System.currentTimeMillis();
            task.addProperty("update_time", now);
            if (params.has("status") && !params.get("status").isJsonNull() && longOf(params.get("status")) != 1) {
                task.addProperty("finish_time", now);
            }
            return ok(value(id));
        }
        if (path.equals("/mine/increment")) {
            // the user's own tasks (as principal, actor or maker), in the shape of the to-do list's rows
            JsonObject increment = server.storedIncrement("task", params);
            String me = String.valueOf(uid);
            for (String part : new String[]{"insert", "update"}) {
                JsonArray rows = new JsonArray();
                for (JsonElement e : increment.getAsJsonArray(part)) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    JsonArray actors = row.has("actor_uids") && row.get("actor_uids").isJsonArray()
                            ? row.getAsJsonArray("actor_uids") : new JsonArray();
                    boolean actor = false;
                    for (JsonElement a : actors) {
                        actor |= me.equals(String.valueOf(longOf(a)));
                    }
                    if (actor || me.equals(String.valueOf(longOf(row.get("principal")))) || me.equals(String.valueOf(longOf(row.get("create_uid"))))) {
                        row.add("task_id", row.get("id"));
                        row.add("title", row.get("name"));
                        row.add("uid", row.get("create_uid"));
                        row.addProperty("actor_uids_json", actors.toString());
                        rows.add(row);
                    }
                }
                increment.add(part, rows);
            }
            return ok(increment);
        }
        if (path.matches("/\\d+") && "GET".equals(method)) {
            JsonObject task = server.stored("task", Long.parseLong(path.substring(1)));
            return task != null ? ok(task) : null;
        }
        // the task lists send their tab (type) and order; the reminders' and others' lists at the root don't
        if ((path.equals("/list") || path.equals("/under")) && params.has("page_info") && params.has("type") && params.has("order")) {
            Long status = longOf(params.get("status"));
            return ok(page(server.storedAll("task"), params, status != null && status != 0 ? status : null));
        }
        return null;
    }

    /** A page of the records, newest first (page_info: page, limit), of the status if one is given. */
    private static JsonObject page(List<JsonObject> records, JsonObject params, Long status) {
        List<JsonObject> matches = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (status == null || String.valueOf(status).equals(String.valueOf(longOf(records.get(i).get("status"))))) {
                matches.add(records.get(i));
            }
        }
        JsonObject answer = AppHttpServer.identityPage(matches, params, "data");
        answer.addProperty("total", matches.size());
        return answer;
    }

    private static JsonObject value(long id) {
        JsonObject o = new JsonObject();
        o.addProperty("value", id);
        return o;
    }
}
