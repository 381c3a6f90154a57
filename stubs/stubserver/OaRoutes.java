package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.AppHttpServer.fail;
import static stubserver.AppHttpServer.has;
import static stubserver.AppHttpServer.longOf;
import static stubserver.AppHttpServer.ok;

/**
 * Stand-in for the approval logic of the app's server (the paths below /Approve, see the approval
 * request models): an approval is sent by a user to a chain of approvers, one after the other; each
 * approver agrees (4) or rejects (3) in turn, the sender may withdraw it (5) and it may be voided (7).
 * The increment is what the asking user sees: the approvals that he sent, that wait on or passed him
 * (current_approve 1 not yet his turn, 2 his turn, 3 passed him) and that were copied to him. The
 * approvers that a form starts with are those stored for the form (POST /Approve/MyApproveUser with
 * the form's id). Nothing here is canned: each answer is computed from what the users sent.
 */
class OaRoutes {

    private static final String PREFIX = "/Approve/";

    private final AppHttpServer server;
    private long identity;
    private final Map<Long, JsonObject> approvals = new LinkedHashMap<>();
    /** approval id -> identity of its last change; deleted ids -> identity of the deletion */
    private final Map<Long, Long> changed = new LinkedHashMap<>();
    private final Map<Long, Long> deleted = new LinkedHashMap<>();
    private final Map<Long, JsonObject> formApprovers = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();

    OaRoutes(AppHttpServer server) {
        this.server = server;
    }

    /** The answer for an approval path, or null for a path that the plain store serves. */
    JsonObject serve(String path, String method, JsonObject params, Long uid) {
        if (!path.startsWith(PREFIX)) {
            return null;
        }
        String what = path.substring(PREFIX.length());
        String me = uid != null ? String.valueOf(uid) : "";
        switch (what) {
            case "Approve":
                if ("GET".equals(method)) {
                    JsonObject approval = approvals.get(longOf(params.get("id")));
                    return approval != null ? ok(detail(approval)) : fail("审批不存在");
                }
                if ("POST".equals(method)) {
                    return ok(create(params, me));
                }
                if ("PUT".equals(method) && has(params, "status")) {
                    return act(params, me);
                }
                if ("PUT".equals(method)) {
                    return change(params, me);
                }
                if ("DELETE".equals(method)) {
                    for (JsonElement id : params.has("ids") && params.get("ids").isJsonArray()
                            ? params.getAsJsonArray("ids") : new JsonArray()) {
                        Long key = longOf(id);
                        if (approvals.remove(key) != null) {
                            changed.remove(key);
                            deleted.put(key, ++identity);
                        }
                    }
                    return ok(new JsonObject());
                }
                return null;
            case "ApproveIncrement":
                return ok(increment(params, me));
            case "ApproveUser": {
                JsonObject approval = approvals.get(longOf(params.get("id")));
                return approval != null ? ok(approval) : fail("审批不存在");
            }
            case "ApproveCancel":
                return setStatus(params, me, 5, true);
            case "ApproveInvalid":
                return setStatus(params, me, 7, false);
            case "MyApproveUser":
                if ("POST".equals(method) && longOf(params.get("id")) != null) {
                    formApprovers.put(longOf(params.get("id")), params.deepCopy());
                    return ok(params);
                }
                return null;
            case "MyApproveUserInfo": {
                JsonObject stored = formApprovers.get(longOf(params.get("form_id")));
                JsonObject info = stored != null ? stored.deepCopy() : new JsonObject();
                info.addProperty("form_id", longOf(params.get("form_id")));
                if (!info.has("approve_user")) {
                    info.add("approve_user", new JsonArray());
                }
                if (!info.has("approve_cc")) {
                    info.add("approve_cc", new JsonArray());
                }
                return ok(info);
            }
            case "ReadLog": {
                JsonObject approval = approvals.get(longOf(params.get("approve_id")));
                if (approval != null) {
                    readers(approval).add(new JsonPrimitive(me));
                }
                return ok(new JsonObject());
            }
            case "Comment":
                if ("GET".equals(method)) {
                    JsonArray list = new JsonArray();
                    for (JsonObject comment : comments) {
                        if (String.valueOf(longOf(comment.get("approve_id"))).equals(String.valueOf(longOf(params.get("approve_id"))))) {
                            list.add(comment);
                        }
                    }
                    JsonObject data = new JsonObject();
                    data.add("list", list);
                    return ok(data);
                }
                if ("POST".equals(method)) {
                    JsonObject comment = params.deepCopy();
                    comment.addProperty("id", ++identity);
                    comment.addProperty("uid", uid != null ? uid : 0);
                    comment.addProperty("insert_time", System.currentTimeMillis());
                    comments.add(comment);
                    return ok(comment);
                }
                return null;
            default:
                return null;
        }
    }

    JsonObject create(JsonObject params, String me) {
        JsonObject approval = new JsonObject();
        long id = ++identity;
        long now = System.currentTimeMillis();
        approval.addProperty("id", id);
        approval.addProperty("uid", me);
        Long formId = longOf(params.get("form_id"));
        approval.addProperty("form_id", formId);
        JsonObject form = formId != null ? server.stored("", formId) : null;
        approval.addProperty("title", form != null && has(form, "title") ? form.get("title").getAsString() : "审批");
        approval.addProperty("form_apply", form != null && has(form, "form_apply") ? longOf(form.get("form_apply")) : 0);
        approval.addProperty("status", 1);
        approval.addProperty("insert_time", now);
        approval.addProperty("action_time", now);
        approval.addProperty("can_invalid", 0);
        approval.add("approve_info", chain(params));
        for (String name : new String[]{"executor", "cc_user", "formdata", "content_relation", "union_id"}) {
            if (params.has(name)) {
                approval.add(name, params.get(name).deepCopy());
            }
        }
        approval.add("executor_uids", params.has("executor") ? params.get("executor").deepCopy() : new JsonArray());
        approval.add("readers", new JsonArray());
        approvals.put(id, approval);
        changed.put(id, identity);
        return approval;
    }

    /** The approvers that were sent, in order, none of them acted yet. */
    private static JsonArray chain(JsonObject params) {
        JsonArray chain = new JsonArray();
        for (JsonElement user : params.has("approve_user") && params.get("approve_user").isJsonArray()
                ? params.getAsJsonArray("approve_user") : new JsonArray()) {
            JsonObject step = new JsonObject();
            step.addProperty("uid", user.getAsString());
            step.addProperty("status", 1);
            step.addProperty("description", "");
            step.addProperty("update_time", 0);
            chain.add(step);
        }
        return chain;
    }

    /** The approval with the rules of its form: the fields that the forms host holds for it. */
    private JsonObject detail(JsonObject approval) {
        JsonObject detail = approval.deepCopy();
        JsonArray fields = new JsonArray();
        String form = String.valueOf(longOf(approval.get("form_id")));
        for (JsonObject field : server.storedAll("field")) {
            if (form.equals(String.valueOf(longOf(field.get("form_id"))))) {
                fields.add(field);
            }
        }
        JsonObject rules = new JsonObject();
        rules.add("form_rules", fields);
        rules.add("business_rules", new JsonArray());
        detail.add("rules", rules);
        return detail;
    }

    /** An approver agrees (4) or rejects (3), in his turn only; the chain moves on. */
    private JsonObject act(JsonObject params, String me) {
        JsonObject approval = approvals.get(longOf(params.get("id")));
        if (approval == null) {
            return fail("审批不存在");
        }
        int status = longOf(params.get("status")).intValue();
        JsonObject step = turn(approval);
        if (step == null || !me.equals(step.get("uid").getAsString())) {
            return fail("当前不是您审批");
        }
        if (status != 3 && status != 4) {
            return fail("状态错误");
        }
        step.addProperty("status", status);
        step.addProperty("description", has(params, "description") ? params.get("description").getAsString() : "");
        step.addProperty("update_time", System.currentTimeMillis());
        approval.addProperty("status", status == 3 ? 3 : turn(approval) == null ? 4 : 2);
        approval.addProperty("action_time", System.currentTimeMillis());
        changed.put(longOf(approval.get("id")), ++identity);
        return ok(approval);
    }

    /** The sender changes his approval: its approvers (their steps start again), copies and values. */
    private JsonObject change(JsonObject params, String me) {
        JsonObject approval = approvals.get(longOf(params.get("id")));
        if (approval == null) {
            return fail("审批不存在");
        }
        if (!me.equals(approval.get("uid").getAsString())) {
            return fail("只有发起人可以修改");
        }
        approval.add("approve_info", chain(params));
        for (String name : new String[]{"cc_user", "formdata", "content_relation"}) {
            if (params.has(name)) {
                approval.add(name, params.get(name).deepCopy());
            }
        }
        approval.addProperty("status", 1);
        changed.put(longOf(approval.get("id")), ++identity);
        return ok(approval);
    }

    /** Withdrawal (by its sender, while it runs) or voiding (with its reason). */
    private JsonObject setStatus(JsonObject params, String me, int status, boolean bySender) {
        JsonObject approval = approvals.get(longOf(params.get("id")));
        if (approval == null) {
            return fail("审批不存在");
        }
        int now = approval.get("status").getAsInt();
        if (bySender && (!me.equals(approval.get("uid").getAsString()) || (now != 1 && now != 2))) {
            return fail("不能撤回该审批");
        }
        approval.addProperty("status", status);
        if (has(params, "invalid_reason")) {
            approval.addProperty("invalid_reason", params.get("invalid_reason").getAsString());
        }
        changed.put(longOf(approval.get("id")), ++identity);
        return ok(approval);
    }

    /** The step whose turn it is: the first that has not acted, while the approval runs. */
    private static JsonObject turn(JsonObject approval) {
        int status = approval.get("status").getAsInt();
        if (status != 1 && status != 2) {
            return null;
        }
        for (JsonElement e : approval.getAsJsonArray("approve_info")) {
            if (e.getAsJsonObject().get("status").getAsInt() == 1) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray readers(JsonObject approval) {
        return approval.getAsJsonArray("readers");
    }

    /** The approvals that this user sees, changed since the identity he sent. */
    private JsonObject increment(JsonObject params, String me) {
        long since = longOf(params.get("identity")) != null ? longOf(params.get("identity")) : 0;
        JsonArray insert = new JsonArray();
        JsonArray delete = new JsonArray();
        for (Map.Entry<Long, JsonObject> e : approvals.entrySet()) {
            if (changed.get(e.getKey()) <= since) {
                continue;
            }
            JsonObject row = view(e.getValue(), me);
            if (row != null) {
                insert.add(row);
            }
        }
        for (Map.Entry<Long, Long> e : deleted.entrySet()) {
            if (e.getValue() > since) {
                delete.add(new JsonPrimitive(String.valueOf(e.getKey())));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("identity", identity);
        JsonObject modules = new JsonObject();
        for (String module : new String[]{"apply", "approve", "cc"}) {
            modules.addProperty(module, identity);
        }
        data.add("module_identity", modules);
        data.addProperty("count", insert.size());
        data.add("insert", insert);
        data.add("update", new JsonArray());
        data.add("delete", delete);
        return data;
    }

    /** The list row of an approval as this user sees it, or null when it does not concern him. */
    private static JsonObject view(JsonObject approval, String me) {
        boolean approver = false;
        boolean passed = false;
        JsonArray chain = new JsonArray();
        for (JsonElement e : approval.getAsJsonArray("approve_info")) {
            JsonObject step = e.getAsJsonObject();
            if (me.equals(step.get("uid").getAsString())) {
                approver = true;
                passed = step.get("status").getAsInt() != 1;
            }
            JsonObject short_ = new JsonObject();
            short_.add("uid", step.get("uid"));
            short_.add("status", step.get("status"));
            chain.add(short_);
        }
        boolean cc = false;
        for (JsonElement e : approval.has("cc_user") && approval.get("cc_user").isJsonArray()
                ? approval.getAsJsonArray("cc_user") : new JsonArray()) {
            // a department (type other than 1) is not resolved here: its copies reach everyone
            JsonObject copy = e.getAsJsonObject();
            if (!has(copy, "type") || longOf(copy.get("type")) != 1 || me.equals(String.valueOf(longOf(copy.get("id"))))) {
                cc = true;
            }
        }
        boolean sender = me.equals(approval.get("uid").getAsString());
        if (!approver && !cc && !sender) {
            return null;
        }
        JsonObject step = turn(approval);
        JsonObject row = new JsonObject();
        for (String name : new String[]{"id", "uid", "title", "form_apply", "status", "insert_time"}) {
            row.add(name, approval.get(name));
        }
        row.addProperty("form_id", String.valueOf(longOf(approval.get("form_id"))));
        row.addProperty("is_read", readers(approval).contains(new JsonPrimitive(me)) ? 1 : 0);
        row.addProperty("is_approver", approver);
        row.addProperty("is_cc", cc);
        row.addProperty("current_approve", !approver ? 1 : passed ? 3 : step != null && me.equals(step.get("uid").getAsString()) ? 2 : 1);
        row.add("approve_info", chain);
        row.add("custom_list_fields", new JsonArray());
        return row;
    }
}
