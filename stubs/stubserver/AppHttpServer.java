package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Stand-in for the app's own HTTP server (the account host of the login environments and the company
 * host that login hands back), on this machine's loopback address. It keeps what the app sends, per
 * path, and answers in the envelope that the app's response classes read: {"code":0,"msg":...,"data":...}
 * (code 0 is success). Records are stored per resource (the path without ids and without the verb word:
 * "/customer/list", "/customer/42" and "/customer/increment" are all resource "customer"), so what a
 * screen creates is what its list, detail, search and incremental sync (insert, update, delete,
 * max_identity) return. Login answers a user and token made from what was sent, with this server's own
 * URL as the company (api and module) host and the IM stand-in as the IM host. The red-packet SDK's
 * endpoints live below /rp (its envelope: {"code":"0000","message":...,"data":...}); its payment answers
 * unpaid. Login's oss config names the object store stand-in (OssServer), which runs beside this server. Nothing here is canned: each answer is computed from what was stored.
 */
public class AppHttpServer {

    /** The red-packet SDK's endpoints are served below this path. */
    public static final String RP_PREFIX = "/rp";

    private static final Set<String> PAGING = new HashSet<>(Arrays.asList(
            "page", "limit", "page_size", "pagesize", "size", "per_page", "offset", "page_num", "pagenum"));
    private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList(
            "keyword", "keywords", "key", "search", "search_key", "searchkey", "query", "q", "word"));
    private static final Set<String> IDENTITIES = new HashSet<>(Arrays.asList(
            "identity", "max_identity", "update_id", "updateid", "last_identity", "time", "last_time"));

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final AtomicLong ids = new AtomicLong(1000);
    /** the accounts' user ids: above 10000, as the app takes a server's users to be numbered */
    private final AtomicLong userIds = new AtomicLong(10000);
    private final Map<String, Resource> resources = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    /** token -> user id, and username -> user, both filled by login. */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** the approval logic (paths below /Approve) */
    final OaRoutes oa = new OaRoutes(this);
    /** the IM part's group boards: topics, notices and votes (paths below /Stick) */
    private final ImRoutes im = new ImRoutes();
    /** the task server's projects and their stages (paths /project, /project/stage) */
    private final TaskRoutes task = new TaskRoutes(this);
    /** the reminders (the remind host's root, /list, /<id>) */
    private final CommonRoutes common = new CommonRoutes();
    /** the work-report logic (the path /Report/Report) */
    private final ReportRoutes report = new ReportRoutes(this);
    /** the attendance day detail (the path /Attendance/PunchDetail) */
    private final AttendanceRoutes attendance = new AttendanceRoutes(this);
    private final DrpRoutes drp = new DrpRoutes(this);
    /** the recruiting counts (paths below the HR host) */
    private final HrRoutes hr = new HrRoutes(this);
    /** red-packet token -> the user id it was asked for */
    private final Map<String, String> rpUsers = new ConcurrentHashMap<>();
    /** the key that the red-packet signatures (/General/RedPacketSign) are made and checked with */
    private final String rpSecret = md5("rp-secret:" + System.nanoTime());

    /** the object store (OSS) that login's oss config names */
    private final OssServer oss = new OssServer();
    private HttpServer server;
    private int imPort;
    private int smtpPort;
    private int imapPort;

    /** A stored resource: its records by id and the identity (change counter) of each. */
    private static class Resource {
        long identity;
        final Map<Long, JsonObject> records = new LinkedHashMap<>();
        final Map<Long, Long> created = new LinkedHashMap<>();
        final Map<Long, Long> changed = new LinkedHashMap<>();
        final Map<Long, Long> deleted = new LinkedHashMap<>();
    }

    public synchronized void start(int port, int imPort) throws IOException {
        this.imPort = imPort;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "stub-http");
                thread.setDaemon(true);
                return thread;
            }
        }));
        server.start();
        oss.start();
    }

    public synchronized void stop() {
        oss.stop();
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** This server's own URL, the company host that login hands back. */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    /** The mail stand-in, which the mail configuration names for a domain that no one configured. */
    public synchronized void setMailPorts(int smtpPort, int imapPort) {
        this.smtpPort = smtpPort;
        this.imapPort = imapPort;
    }

    /** The user id that a login gave this token, or null. */
    public Long userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The record of that id stored under the resource key (e.g. "" for the forms host's forms), or null. */
    JsonObject stored(String key, long id) {
        Resource resource = resources.get(key);
        return resource != null ? resource.records.get(id) : null;
    }

    /** The changes of the resource key since the identity sent: {max_identity, insert, update, delete}. */
    JsonObject storedIncrement(String key, JsonObject params) {
        Resource resource = resources.get(key);
        return increment(resource != null ? resource : new Resource(), params, new JsonObject());
    }

    /** The identity (change counter) of the resource key, 0 while nothing is stored. */
    long storedIdentity(String key) {
        Resource resource = resources.get(key);
        return resource != null ? resource.identity : 0;
    }

    /** The records stored under the resource key, in the order they were made. */
    List<JsonObject> storedAll(String key) {
        Resource resource = resources.get(key);
        return resource != null ? new ArrayList<>(resource.records.values()) : new ArrayList<JsonObject>();
    }

    /** The plain store's answer to a list request of the resource key, over its records that pass the test. */
    JsonElement storedList(String key, JsonObject params, Predicate<JsonObject> keep) {
        Resource resource = resources.get(key);
        return list(resource != null ? resource : new Resource(), params, keep);
    }

    /** Stores a new record under the resource key, as a create of the app does. */
    JsonObject store(String key, JsonObject record, Long uid) {
        Resource resource = resources.get(key);
        if (resource == null) {
            resource = new Resource();
            resources.put(key, resource);
        }
        return create(resource, record, null, uid);
    }

    /** The records stored under the resource key (e.g. "department/user_leader"). */
    List<JsonObject> records(String key) {
        Resource resource = resources.get(key);
        return resource != null ? new ArrayList<>(resource.records.values()) : new ArrayList<JsonObject>();
    }

    /** What the app sent to this path (the parameters of each request, in order). */
    public List<JsonObject> received(String path) {
        List<JsonObject> list = received.get(path);
        return list == null ? Collections.<JsonObject>emptyList() : new ArrayList<>(list);
    }

    // ------------------------------------------------------------------ exchange

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getRawPath();
        JsonObject params = new JsonObject();
        JsonElement body = null;
        try {
            readQuery(exchange.getRequestURI().getRawQuery(), params);
            String text = readBody(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (!text.trim().isEmpty()) {
                if (type != null && type.contains("x-www-form-urlencoded")) {
                    readQuery(text, params);
                } else {
                    body = new JsonParser().parse(text);
                    if (body.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                            params.add(e.getKey(), e.getValue());
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            write(exchange, 400, envelope(1, "bad request: " + e.getMessage(), JsonNull.INSTANCE));
            return;
        }
        List<JsonObject> log = received.get(path);
        if (log == null) {
            log = Collections.synchronizedList(new ArrayList<JsonObject>());
            received.put(path, log);
        }
        log.add(params);

        String token = exchange.getRequestHeaders().getFirst("Authorization");
        if (token != null && token.startsWith("shaozi")) {
            token = token.substring("shaozi".length()).trim();
        }
        Long uid = userOfToken(token);
        JsonObject answer;
        synchronized (this) {
            if (path.equals(RP_PREFIX) || path.startsWith(RP_PREFIX + "/")) {
                answer = redPacket(path.substring(RP_PREFIX.length()), params,
                        exchange.getRequestHeaders().getFirst("x-auth-token"));
            } else {
                answer = app(path, method, params, body, uid);
            }
        }
        write(exchange, 200, answer);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Query or form pairs; "ids[0]=3&ids[1]=7" becomes the array ids. */
    private static void readQuery(String query, JsonObject params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        Map<String, TreeMap<Integer, String>> arrays = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            int open = key.indexOf('[');
            if (open > 0 && key.endsWith("]")) {
                String name = key.substring(0, open);
                String index = key.substring(open + 1, key.length() - 1);
                TreeMap<Integer, String> items = arrays.get(name);
                if (items == null) {
                    items = new TreeMap<>();
                    arrays.put(name, items);
                }
                items.put(index.matches("\\d+") ? Integer.parseInt(index) : items.size(), value);
            } else {
                params.addProperty(key, value);
            }
        }
        for (Map.Entry<String, TreeMap<Integer, String>> e : arrays.entrySet()) {
            JsonArray array = new JsonArray();
            for (String v : e.getValue().values()) {
                array.add(new JsonPrimitive(v));
            }
            params.add(e.getKey(), array);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void write(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return envelope(0, "ok", data);
    }

    static JsonObject fail(String msg) {
        return envelope(1, msg, JsonNull.INSTANCE);
    }

    /**
     * A page of records as the task and reminder hosts' lists answer it (page_info: page from 1, limit,
     * 20 by default): the page's records under the name, the id of its last record as identity.
     */
    static JsonObject identityPage(List<JsonObject> records, JsonObject params, String name) {
        JsonObject info = params.get("page_info").isJsonObject() ? params.getAsJsonObject("page_info") : new JsonObject();
        int page = longOf(info.get("page")) != null ? Math.max(1, longOf(info.get("page")).intValue()) : 1;
        int limit = longOf(info.get("limit")) != null && longOf(info.get("limit")) > 0 ? longOf(info.get("limit")).intValue() : 20;
        JsonArray list = new JsonArray();
        long identity = 0;
        for (int i = (page - 1) * limit; i < Math.min(records.size(), page * limit); i++) {
            list.add(records.get(i));
            identity = longOf(records.get(i).get("id"));
        }
        JsonObject data = new JsonObject();
        data.add(name, list);
        data.addProperty("identity", identity);
        return data;
    }

    // ------------------------------------------------------------------ the app's paths

    private JsonObject app(String path, String method, JsonObject params, JsonElement body, Long uid) {
        if (path.startsWith("/drp/")) {
            // the DRP host (/drp): its own answers, else its records beside the CRM's (one customer table)
            JsonObject drpAnswer = drp.serve(path.substring(4), method, params, uid);
            if (drpAnswer != null) {
                return drpAnswer;
            }
            path = path.substring(4);
        }
        JsonObject parents = new JsonObject();
        path = CrmParentIds.parentIds(path, params, parents);
        path = WorkspaceRoutes.request(path, method, params);
        List<String> words = new ArrayList<>();
        List<String> names = new ArrayList<>();
        Long pathId = null;
        String[] segments = path.split("/");
        for (int i = 0; i < segments.length; i++) {
            String segment = segments[i];
            if (segment.isEmpty()) {
                continue;
            }
            if (segment.matches("\\d+")) {
                pathId = Long.parseLong(segment);
                continue;
            }
            names.add(segment);
        }
        String verb = null;
        if (!names.isEmpty()) {
            String last = names.remove(names.size() - 1);
            List<String> parts = split(last);
            List<String> rest = new ArrayList<>();
            for (String part : parts) {
                String v = verbOf(part);
                if (verb == null && v != null) {
                    verb = v;
                } else {
                    rest.add(part);
                }
            }
            if (!rest.isEmpty()) {
                names.add(join(rest, "_"));
            }
            words.addAll(parts);
        }
        if (words.contains("login") || words.contains("signin")) {
            return login(params, uid);
        }
        if (words.contains("logout")) {
            if (uid != null) {
                tokens.values().remove(uid);
            }
            return ok(new JsonObject());
        }
        if ("GET".equals(method) && has(params, "username") && has(params, "password")) {
            return account(params);
        }
        if ("GET".equals(method) && path.endsWith("/account/config") && accountOfId(uid) != null) {
            // the token's user and its companies, as switching company asks (type 2)
            return ok(accountInfo(accountOfId(uid)));
        }
        if (path.endsWith("/General/RedPacketSign") && uid != null) {
            // the red-packet user of an app user is its api identity (here its id) followed by its id
            JsonObject sign = new JsonObject();
            sign.addProperty("partner", "xm258");
            sign.addProperty("user_id", uid + "" + uid);
            sign.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            sign.addProperty("sign", rpSign(sign.get("partner").getAsString(), sign.get("user_id").getAsString(),
                    sign.get("timestamp").getAsString()));
            return ok(sign);
        }
        JsonObject imAnswer = im.serve(path, method, params, uid);
        if (imAnswer != null) {
            return imAnswer;
        }
        JsonObject productAnswer = ProductRoutes.answer(this, path, method, params, uid);
        if (productAnswer != null) {
            return productAnswer;
        }
        JsonObject oaAnswer = oa.serve(path, method, params, uid);
        if (oaAnswer != null) {
            return oaAnswer;
        }
        JsonObject taskAnswer = task.serve(path, method, params, uid);
        if (taskAnswer != null) {
            return taskAnswer;
        }
        JsonObject commonAnswer = common.serve(path, method, params, uid);
        if (commonAnswer != null) {
            return commonAnswer;
        }
        JsonObject hrAnswer = hr.serve(path, method, params, uid);
        if (hrAnswer != null) {
            return hrAnswer;
        }
        JsonObject reportAnswer = report.serve(path, method, params, uid);
        if (reportAnswer != null) {
            return reportAnswer;
        }
        JsonObject attendanceAnswer = attendance.serve(path, method, params, uid);
        if (attendanceAnswer != null) {
            return attendanceAnswer;
        }
        // the exam paths below the HR host (which ends in /hr), kept under that host's resources
        examRoot = path.startsWith("/hr/") ? "hr/" : "";
        String examPath = path.substring(examRoot.length());
        if (examPath.equals("/exam") || examPath.startsWith("/exam/")) {
            JsonObject answer = exam(examPath, method, params, uid);
            if (answer != null) {
                return answer;
            }
        }
        JsonObject crmChild = CrmParentIds.answer(this, path, method, params);
        if (crmChild != null) {
            return crmChild;
        }
        JsonObject crmSale = CrmSaleUiRoutes.answer(this, path, method, params, uid);
        if (crmSale != null) {
            return crmSale;
        }
        JsonObject service = ServiceRoutes.answer(this, path, method, params);
        if (service != null) {
            return service;
        }
        JsonObject card = CardRoutes.answer(this, path, method, params, uid);
        if (card != null) {
            return card;
        }
        JsonObject workspace = WorkspaceRoutes.answer(this, path, method, params);
        if (workspace != null) {
            return workspace;
        }
        String key = join(names, "/").toLowerCase(Locale.ROOT);
        Resource resource = resources.get(key);
        if (resource == null) {
            resource = new Resource();
            resources.put(key, resource);
        }
        Long id = pathId != null ? pathId : longOf(params.get("id"));
        if (id == null) {
            // e.g. customer_id=5 on a customer path: a field that names a record of this resource
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                Long value = longOf(e.getValue());
                if ((e.getKey().endsWith("_id") || e.getKey().endsWith("Id")) && value != null
                        && resource.records.containsKey(value)) {
                    id = value;
                    break;
                }
            }
        }
        if (key.equals("general/mail_config") && "GET".equals(method)) {
            return ok(mailConfig(resource, params));
        }
        if (key.equals("group") && "PUT".equals(method) && params.has("group_list") && params.get("group_list").isJsonArray()) {
            // the work tab's menu editor sends all its groups: those sent stay (a new one, id -1, is
            // made), the others are deleted
            JsonArray groups = new JsonArray();
            Set<Long> kept = new HashSet<>();
            for (JsonElement e : params.getAsJsonArray("group_list")) {
                // a group keeps its menu ids, not the app's own cache column of them
                e.getAsJsonObject().remove("menuIdsStr");
                Long groupId = longOf(e.getAsJsonObject().get("id"));
                JsonObject group = groupId != null && resource.records.containsKey(groupId)
                        ? update(resource, groupId, e.getAsJsonObject(), uid) : create(resource, e.getAsJsonObject(), null, uid);
                kept.add(group.get("id").getAsLong());
                groups.add(group);
            }
            for (Long gone : new ArrayList<>(resource.records.keySet())) {
                if (!kept.contains(gone)) {
                    delete(resource, gone, new JsonObject());
                }
            }
            return ok(groups);
        }
        if (key.equals("department/user_config") && "GET".equals(method)) {
            // the user's configuration is one object: the one stored ({} while none is)
            verb = "detail";
        }
        if (key.equals("external/message") && "GET".equals(method)) {
            return ok(unreads(resource));
        }
        if (verb == null) {
            if ("DELETE".equals(method)) {
                verb = "delete";
            } else if ("POST".equals(method) && pagedByObject(params)) {
                // a query that sends its paging as an object (page_info), e.g. POST .../import/42/log
                verb = "list";
            } else if ("PUT".equals(method) || ("POST".equals(method) && id != null)) {
                verb = "update";
            } else if ("POST".equals(method)) {
                verb = "create";
            } else {
                verb = id != null ? "detail" : "list";
            }
        }
        switch (verb) {
            case "create":
                if (body != null && body.isJsonArray()) {
                    JsonArray created = new JsonArray();
                    for (JsonElement item : body.getAsJsonArray()) {
                        if (item.isJsonObject()) {
                            created.add(create(resource, item.getAsJsonObject(), null, uid));
                        }
                    }
                    return ok(created);
                }
                JsonObject created = create(resource, params, null, uid);
                // a secretary notice, company news or a brief report stored: the IM server pushes it to
                // the users (flag 7, code 1, 10 or 8), who then fetch its increment
                int code = key.equals("secretary/message") ? 1 : key.equals("operation/message") ? 10
                        : key.equals("briefreport/message") ? 8 : 0;
                if (code != 0 && StubServers.im() != null) {
                    StubServers.im().pushAll((byte) 7, (byte) code, created);
                }
                return ok(created);
            case "update":
                return ok(update(resource, id, params, uid));
            case "delete":
                return ok(delete(resource, id, params));
            case "detail":
                if (id == null) {
                    JsonObject latest = null;
                    for (JsonObject record : resource.records.values()) {
                        latest = record;
                    }
                    return ok(latest != null ? latest : new JsonObject());
                }
                JsonObject record = resource.records.get(id);
                return record != null ? ok(record) : envelope(1, "not found: " + id, JsonNull.INSTANCE);
            case "increment":
                return ok(increment(resource, params, parents));
            default:
                return ok(list(resource, params, any -> true));
        }
    }

    /** Whether the parameters carry paging as an object (page_info: {page, limit}). */
    private static boolean pagedByObject(JsonObject params) {
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (e.getKey().toLowerCase(Locale.ROOT).contains("page") && e.getValue().isJsonObject()) {
                return true;
            }
        }
        return false;
    }

    /** Words of a path segment: "UserIncrement" gives user, increment; "set_read" gives set, read. */
    private static List<String> split(String segment) {
        List<String> parts = new ArrayList<>();
        for (String piece : segment.split("[_\\-.]")) {
            for (String part : piece.split("(?<=[a-z0-9])(?=[A-Z])")) {
                if (!part.isEmpty()) {
                    parts.add(part.toLowerCase(Locale.ROOT));
                }
            }
        }
        return parts;
    }

    private static String verbOf(String word) {
        switch (word) {
            case "increment":
            case "sync":
                return "increment";
            case "list":
            case "index":
            case "all":
                return "list";
            case "search":
            case "filter":
            case "query":
            case "find":
                return "search";
            case "detail":
            case "info":
            case "get":
            case "show":
                return "detail";
            case "add":
            case "create":
            case "insert":
            case "save":
                return "create";
            case "edit":
            case "update":
            case "modify":
            case "set":
            case "change":
                return "update";
            case "delete":
            case "del":
            case "remove":
                return "delete";
            default:
                return null;
        }
    }

    private JsonObject create(Resource resource, JsonObject params, Long id, Long uid) {
        JsonObject record = params.deepCopy();
        long newId = id != null ? id : ids.incrementAndGet();
        record.addProperty("id", newId);
        long now = System.currentTimeMillis();
        if (!record.has("create_time")) {
            record.addProperty("create_time", now);
        }
        if (!record.has("insert_time")) {
            // the time that the records' readers (order, receipt, invoice, fee rows) take, in ms
            record.addProperty("insert_time", now);
        }
        record.addProperty("update_time", now);
        if (uid != null && !record.has("create_uid")) {
            record.addProperty("create_uid", uid);
        }
        resource.identity++;
        resource.records.put(newId, record);
        resource.created.put(newId, resource.identity);
        resource.changed.put(newId, resource.identity);
        resource.deleted.remove(newId);
        return record;
    }

    /** Merges the sent fields into the record; one not yet stored is created under that id. */
    private JsonObject update(Resource resource, Long id, JsonObject params, Long uid) {
        if (id == null) {
            for (Long last : resource.records.keySet()) {
                id = last;
            }
        }
        JsonObject record = id != null ? resource.records.get(id) : null;
        if (record == null) {
            return create(resource, params, id, uid);
        }
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (!e.getKey().equals("id")) {
                record.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        record.addProperty("update_time", System.currentTimeMillis());
        resource.identity++;
        resource.changed.put(id, resource.identity);
        return record;
    }

    private JsonObject delete(Resource resource, Long id, JsonObject params) {
        List<Long> targets = new ArrayList<>();
        if (id != null) {
            targets.add(id);
        }
        for (String name : new String[]{"ids", "id_list", "delete"}) {
            JsonElement list = params.get(name);
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    Long l = longOf(e);
                    if (l != null) {
                        targets.add(l);
                    }
                }
            }
        }
        JsonArray removed = new JsonArray();
        for (Long target : targets) {
            if (resource.records.remove(target) != null) {
                resource.identity++;
                resource.created.remove(target);
                resource.changed.remove(target);
                resource.deleted.put(target, resource.identity);
                removed.add(new JsonPrimitive(target));
            }
        }
        JsonObject data = new JsonObject();
        data.add("ids", removed);
        return data;
    }

    /** What changed since the identity that was sent: rows created, rows changed, ids deleted. */
    private JsonObject increment(Resource resource, JsonObject params, JsonObject parents) {
        long since = 0;
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (IDENTITIES.contains(e.getKey().toLowerCase(Locale.ROOT))) {
                Long l = longOf(e.getValue());
                if (l != null) {
                    since = l;
                    break;
                }
            }
        }
        JsonArray insert = new JsonArray();
        JsonArray update = new JsonArray();
        JsonArray delete = new JsonArray();
        for (Map.Entry<Long, JsonObject> e : resource.records.entrySet()) {
            long changed = resource.changed.get(e.getKey());
            if (changed > since && CrmParentIds.ofParents(e.getValue(), parents)) {
                if (resource.created.get(e.getKey()) > since) {
                    insert.add(e.getValue());
                } else {
                    update.add(e.getValue());
                }
            }
        }
        for (Map.Entry<Long, Long> e : resource.deleted.entrySet()) {
            if (e.getValue() > since) {
                delete.add(new JsonPrimitive(e.getKey()));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("max_identity", Math.max(since, resource.identity));
        data.add("insert", insert);
        data.add("update", update);
        data.add("delete", delete);
        return data;
    }

    /**
     * The stored records that match the sent fields (equal values; a keyword matches any text). A request
     * that pages (page, limit, ...) gets a page object, one that doesn't gets the bare list.
     */
    /**
     * Whether the record meets the search conditions that a list request sends (conditions: [{field_name,
     * value, type}]; type 1: equal, else: contains). A condition on a field that the record does not
     * hold (e.g. the location of a nearby search) does not exclude it.
     */
    private static boolean meetsConditions(JsonObject record, JsonObject params) {
        if (!params.has("conditions") || !params.get("conditions").isJsonArray()) {
            return true;
        }
        for (JsonElement e : params.getAsJsonArray("conditions")) {
            JsonObject c = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            if (!has(c, "field_name") || !has(c, "value")) {
                continue;
            }
            JsonElement field = record.get(c.get("field_name").getAsString());
            if (field == null || !field.isJsonPrimitive()) {
                continue;
            }
            String wanted = c.get("value").getAsString();
            boolean equal = has(c, "type") && Long.valueOf(1).equals(longOf(c.get("type")));
            if (equal ? !field.getAsString().equals(wanted) : !field.getAsString().contains(wanted)) {
                return false;
            }
        }
        return true;
    }

    private JsonElement list(Resource resource, JsonObject params, Predicate<JsonObject> keep) {
        String keyword = null;
        Map<String, JsonElement> filters = new LinkedHashMap<>();
        Set<Long> wanted = null;
        boolean paged = false;
        JsonObject paging = new JsonObject();
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            String name = e.getKey().toLowerCase(Locale.ROOT);
            if ((PAGING.contains(name) || IDENTITIES.contains(name)) && !e.getValue().isJsonObject()) {
                paged = true;
            } else if (name.contains("page") && e.getValue().isJsonObject()) {
                // paging sent as an object, e.g. page_info: {page, limit}
                paged = true;
                for (Map.Entry<String, JsonElement> p : e.getValue().getAsJsonObject().entrySet()) {
                    if (!params.has(p.getKey())) {
                        paging.add(p.getKey(), p.getValue());
                    }
                }
            } else if (name.equals("ids") || name.equals("uids") || name.endsWith("_ids")) {
                // "1,2" or [1, 2]: the records of those ids
                wanted = new HashSet<>();
                JsonArray list = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray();
                if (e.getValue().isJsonPrimitive()) {
                    for (String item : e.getValue().getAsString().split("[,\\s]+")) {
                        list.add(new JsonPrimitive(item));
                    }
                }
                for (JsonElement item : list) {
                    Long l = longOf(item);
                    if (l != null) {
                        wanted.add(l);
                    }
                }
            } else if (KEYWORDS.contains(name) && e.getValue().isJsonPrimitive()) {
                keyword = e.getValue().getAsString();
            } else if (e.getValue().isJsonPrimitive()) {
                filters.put(e.getKey(), e.getValue());
            }
        }
        List<JsonObject> matches = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> entry : resource.records.entrySet()) {
            JsonObject record = entry.getValue();
            boolean match = (wanted == null || wanted.contains(entry.getKey())) && keep.test(record);
            for (Map.Entry<String, JsonElement> f : match ? filters.entrySet() : Collections.<Map.Entry<String, JsonElement>>emptySet()) {
                JsonElement value = record.get(f.getKey());
                if (value != null && value.isJsonPrimitive() && !value.getAsString().equals(f.getValue().getAsString())) {
                    match = false;
                    break;
                }
            }
            if (match && !meetsConditions(record, params)) {
                match = false;
            }
            if (match && keyword != null && !keyword.isEmpty() && !containsText(record, keyword)) {
                match = false;
            }
            if (match) {
                matches.add(record);
            }
        }
        sortBy(matches, params.get("sort"));
        if (!paged) {
            JsonArray array = new JsonArray();
            for (JsonObject record : matches) {
                array.add(record);
            }
            return array;
        }
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (!e.getValue().isJsonObject()) {
                paging.add(e.getKey(), e.getValue());
            }
        }
        int page = intOf(paging, 1, "page", "page_num", "pagenum");
        int limit = intOf(paging, 0, "limit", "page_size", "pagesize", "size", "per_page");
        int offset = intOf(paging, -1, "offset");
        int from = offset >= 0 ? offset : (limit > 0 ? Math.max(0, page - 1) * limit : 0);
        int to = limit > 0 ? Math.min(matches.size(), from + limit) : matches.size();
        JsonArray items = new JsonArray();
        long last = 0;
        for (int i = from; i < to; i++) {
            items.add(matches.get(i));
            Long id = longOf(matches.get(i).get("id"));
            last = id != null ? id : last;
        }
        JsonObject data = new JsonObject();
        data.add("list", items);
        data.add("data", items);
        data.add("object_list", items);
        data.addProperty("total", matches.size());
        data.addProperty("total_count", matches.size());
        data.addProperty("count", matches.size());
        data.addProperty("identity", last);
        data.addProperty("page", page);
        return data;
    }

    /**
     * The order that a list request asks for: sort = [{field_name, direction}], e.g. update_time desc
     * (the newest first); records that tie keep the order of their ids in that direction.
     */
    private static void sortBy(List<JsonObject> records, JsonElement sort) {
        if (sort == null || !sort.isJsonArray() || sort.getAsJsonArray().size() == 0
                || !sort.getAsJsonArray().get(0).isJsonObject()) {
            return;
        }
        JsonObject by = sort.getAsJsonArray().get(0).getAsJsonObject();
        if (!has(by, "field_name")) {
            return;
        }
        final String field = by.get("field_name").getAsString();
        final boolean desc = has(by, "direction") && "desc".equalsIgnoreCase(by.get("direction").getAsString());
        Collections.sort(records, (a, b) -> {
            int order = compareValues(a.get(field), b.get(field));
            if (order == 0) {
                order = compareValues(a.get("id"), b.get("id"));
            }
            return desc ? -order : order;
        });
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        boolean aSet = a != null && a.isJsonPrimitive();
        boolean bSet = b != null && b.isJsonPrimitive();
        if (!aSet || !bSet) {
            return aSet == bSet ? 0 : (aSet ? 1 : -1);
        }
        try {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        } catch (NumberFormatException e) {
            return a.getAsString().compareTo(b.getAsString());
        }
    }

    private static boolean containsText(JsonElement element, String keyword) {
        if (element.isJsonPrimitive()) {
            return element.getAsString().contains(keyword);
        }
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                if (containsText(e.getValue(), keyword)) {
                    return true;
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                if (containsText(e, keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The mail servers of a domain (suffix): the configuration that was sent for it last, else the mail
     * stand-in of this machine.
     */
    private JsonObject mailConfig(Resource resource, JsonObject params) {
        String suffix = has(params, "suffix") ? params.get("suffix").getAsString() : "";
        JsonObject sent = null;
        for (JsonObject record : resource.records.values()) {
            if (record.has("suffix") && record.get("suffix").getAsString().equalsIgnoreCase(suffix)) {
                sent = record;
            }
        }
        JsonObject config = new JsonObject();
        for (String protocol : new String[]{"imap", "smtp"}) {
            JsonArray entries = new JsonArray();
            if (sent != null && sent.has(protocol) && sent.get(protocol).isJsonObject()) {
                entries.add(sent.get(protocol));
            } else if (sent != null && sent.has(protocol) && sent.get(protocol).isJsonArray()) {
                entries.addAll(sent.getAsJsonArray(protocol));
            } else if (smtpPort != 0) {
                JsonObject entry = new JsonObject();
                entry.addProperty("suffix", suffix);
                entry.addProperty("address", InetAddress.getLoopbackAddress().getHostAddress());
                entry.addProperty("port", protocol.equals("imap") ? imapPort : smtpPort);
                entry.addProperty("agreement_encrypt", 0);
                entries.add(entry);
            }
            config.add(protocol, entries);
        }
        return config;
    }

    /**
     * The third-party messages stored (each with its module_type) that are not read (is_read 1),
     * counted per module type: {unReads: [{moduleType, count}]}.
     */
    private static JsonObject unreads(Resource resource) {
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (JsonObject message : resource.records.values()) {
            Long type = longOf(message.get("module_type"));
            if (type != null && !Long.valueOf(1).equals(longOf(message.get("is_read")))) {
                counts.put(type, counts.containsKey(type) ? counts.get(type) + 1 : 1);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Integer> e : counts.entrySet()) {
            JsonObject unread = new JsonObject();
            unread.addProperty("moduleType", e.getKey());
            unread.addProperty("count", e.getValue());
            list.add(unread);
        }
        JsonObject data = new JsonObject();
        data.add("unReads", list);
        return data;
    }

    // ------------------------------------------------------------------ exams (below the HR host's /exam)

    /** "hr/" when the exam paths come below the HR host's /hr. */
    private String examRoot = "";

    private Resource resource(String key) {
        key = examRoot + key;
        Resource resource = resources.get(key);
        if (resource == null) {
            resource = new Resource();
            resources.put(key, resource);
        }
        return resource;
    }

    /**
     * What the exam screens ask for that a stored record alone does not answer: the lists grouped in
     * progress and ended, a detail with its paper and records, whether the user may take an exam now,
     * a handed-in paper marked against the answers stored with the questions, and voiding. The rest
     * (create, staging, question banks and questions) is kept per path as everywhere else.
     */
    private JsonObject exam(String path, String method, JsonObject params, Long uid) {
        Resource exams = resource("exam");
        String[] p = path.substring(1).split("/");
        Long id = p.length > 1 && p[p.length - 1].matches("\\d+") ? Long.parseLong(p[p.length - 1]) : null;
        String what = p.length > 1 && !p[1].matches("\\d+") ? p[1] : "";
        long me = uid != null ? uid : 0;
        if ("POST".equals(method) && what.equals("list")) {
            return ok(examList(exams, params, me, false));
        }
        if ("POST".equals(method) && what.equals("user") && p.length > 2 && p[2].equals("list")) {
            return ok(examList(exams, params, me, true));
        }
        if ("GET".equals(method) && id != null && (what.isEmpty() || what.equals("user"))) {
            JsonObject exam = exams.records.get(id);
            return exam != null ? ok(examDetail(exam, what.equals("user") ? me : null)) : envelope(1, "考试不存在", JsonNull.INSTANCE);
        }
        if ("GET".equals(method) && id != null && what.equals("permission")) {
            JsonObject exam = exams.records.get(id);
            int status = exam != null ? examStatus(exam) : 0;
            long start = exam != null && has(exam, "start_time") ? longOf(exam.get("start_time")) : 0;
            long delay = exam != null && has(exam, "start_time_delay") ? longOf(exam.get("start_time_delay")) : 0;
            if (status != 3) {
                return envelope(1, exam == null ? "考试不存在" : status == 1 ? "考试尚未开始" : status == 4 ? "考试已作废" : "考试已结束", JsonNull.INSTANCE);
            }
            if (delay > 0 && System.currentTimeMillis() > start + delay * 60000 && userRecords(exam, me).size() == 0) {
                return envelope(1, "超出考试可入场时间", JsonNull.INSTANCE);
            }
            int times = has(exam, "exam_num") ? longOf(exam.get("exam_num")).intValue() : 0;
            if (times > 0 && userRecords(exam, me).size() >= times) {
                return envelope(1, "考试次数已用完", JsonNull.INSTANCE);
            }
            return ok(new JsonObject());
        }
        if ("PUT".equals(method) && what.equals("void")) {
            JsonObject exam = exams.records.get(longOf(params.get("id")));
            if (exam == null) {
                return envelope(1, "考试不存在", JsonNull.INSTANCE);
            }
            params.addProperty("exam_status", 4);
            return ok(update(exams, longOf(params.get("id")), params, uid));
        }
        if ("POST".equals(method) && what.equals("record")) {
            JsonObject exam = exams.records.get(longOf(params.get("id")));
            if (exam == null || examStatus(exam) != 3) {
                return envelope(1, exam == null ? "考试不存在" : "当前考试已结束", JsonNull.INSTANCE);
            }
            return ok(mark(exam, params, me, uid));
        }
        if ("POST".equals(method) && what.equals("question") && p.length > 2 && p[2].equals("list")) {
            return ok(questionList(params));
        }
        return null;
    }

    /** A page of the questions that meet the conditions (type 1: equal, else: contains), in number order. */
    private JsonObject questionList(JsonObject params) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject question : resource("exam/question").records.values()) {
            boolean match = true;
            if (params.has("conditions") && params.get("conditions").isJsonArray()) {
                for (JsonElement e : params.getAsJsonArray("conditions")) {
                    JsonObject c = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                    if (!has(c, "field_name") || !has(c, "value") || c.get("value").getAsString().isEmpty()) {
                        continue;
                    }
                    JsonElement field = question.get(c.get("field_name").getAsString());
                    String value = field != null && field.isJsonPrimitive() ? field.getAsString() : "";
                    boolean equal = has(c, "type") && longOf(c.get("type")) == 1;
                    String wanted = c.get("value").getAsString();
                    if (equal ? !value.equals(wanted) && !String.valueOf(longOf(field)).equals(wanted) : !value.contains(wanted)) {
                        match = false;
                    }
                }
            }
            if (match) {
                matches.add(question);
            }
        }
        matches.sort((a, b) -> Long.compare(has(a, "question_num") ? longOf(a.get("question_num")) : 0,
                has(b, "question_num") ? longOf(b.get("question_num")) : 0));
        JsonObject page = params.has("page_info") && params.get("page_info").isJsonObject() ? params.getAsJsonObject("page_info") : new JsonObject();
        int limit = intOf(page, 0, "limit");
        int from = limit > 0 ? (Math.max(1, intOf(page, 1, "page")) - 1) * limit : 0;
        int to = limit > 0 ? Math.min(matches.size(), from + limit) : matches.size();
        JsonArray list = new JsonArray();
        long identity = 0;
        for (int i = from; i < to; i++) {
            list.add(matches.get(i));
            identity = longOf(matches.get(i).get("id"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("identity", identity);
        data.add("list", list);
        return data;
    }

    /** 1 not started, 2 ended, 3 in progress (times in milliseconds), 4 void. */
    private static int examStatus(JsonObject exam) {
        if (has(exam, "exam_status") && longOf(exam.get("exam_status")) == 4) {
            return 4;
        }
        long now = System.currentTimeMillis();
        Long start = longOf(exam.get("start_time"));
        Long end = longOf(exam.get("end_time"));
        return start != null && now < start ? 1 : end != null && now > end ? 2 : 3;
    }

    private List<JsonObject> userRecords(JsonObject exam, Long user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : resource("exam/record").records.values()) {
            if (longOf(record.get("id")) != null && String.valueOf(longOf(exam.get("id"))).equals(String.valueOf(longOf(record.get("schedule_id"))))
                    && (user == null || user.equals(longOf(record.get("uid"))))) {
                list.add(record);
            }
        }
        return list;
    }

    /** The questions of an exam: those chosen by hand, or the first num of its paper. */
    private List<JsonObject> examQuestions(JsonObject exam) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject module = exam.has("select_module") && exam.get("select_module").isJsonObject() ? exam.getAsJsonObject("select_module") : new JsonObject();
        Set<Long> chosen = new HashSet<>();
        if (module.has("questions") && module.get("questions").isJsonArray()) {
            for (JsonElement e : module.getAsJsonArray("questions")) {
                chosen.add(longOf(e));
            }
        }
        int num = has(module, "num") ? longOf(module.get("num")).intValue() : 0;
        boolean byHand = has(module, "type") && longOf(module.get("type")) == 1;
        for (JsonObject question : resource("exam/question").records.values()) {
            if (byHand ? chosen.contains(longOf(question.get("id")))
                    : String.valueOf(longOf(question.get("paper_id"))).equals(String.valueOf(longOf(exam.get("paper_id")))) && list.size() < num) {
                list.add(question);
            }
        }
        return list;
    }

    private static int scoreOf(JsonObject question) {
        return has(question, "score") ? longOf(question.get("score")).intValue() : 0;
    }

    /** A handed-in paper: each answer compared with the answer stored with its question. */
    private JsonObject mark(JsonObject exam, JsonObject params, long me, Long uid) {
        JsonObject answers = new JsonObject();
        if (has(params, "user_answer")) {
            JsonElement sent = new JsonParser().parse(params.get("user_answer").getAsString());
            if (sent.isJsonObject() && sent.getAsJsonObject().has("user_answer") && sent.getAsJsonObject().get("user_answer").isJsonObject()) {
                answers = sent.getAsJsonObject().getAsJsonObject("user_answer");
            }
        }
        int right = 0, wrong = 0, score = 0, total = 0;
        for (JsonObject question : examQuestions(exam)) {
            total += scoreOf(question);
            JsonElement given = answers.get(String.valueOf(longOf(question.get("id"))));
            if (given == null) {
                continue;
            }
            if (question.has("answer") && question.get("answer").toString().equals(given.toString())) {
                right++;
                score += scoreOf(question);
            } else {
                wrong++;
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("schedule_id", longOf(exam.get("id")));
        record.addProperty("uid", me);
        record.add("user_answer", answers);
        record.addProperty("right_number", right);
        record.addProperty("wrong_number", wrong);
        record.addProperty("score", score);
        record.addProperty("total_score", total);
        record.addProperty("exam_time", System.currentTimeMillis());
        return create(resource("exam/record"), record, null, uid);
    }

    private static boolean takes(JsonObject exam, long me) {
        if (!exam.has("exam_user_range") || !exam.get("exam_user_range").isJsonArray()) {
            return false;
        }
        for (JsonElement e : exam.getAsJsonArray("exam_user_range")) {
            // a department (type other than 1) is not resolved here: its exams reach everyone
            if (e.isJsonObject() && (!has(e.getAsJsonObject(), "type") || longOf(e.getAsJsonObject().get("type")) != 1
                    || Long.valueOf(me).equals(longOf(e.getAsJsonObject().get("relation_id"))))) {
                return true;
            }
        }
        return false;
    }

    /** The exam with what its screens read beside the stored fields. */
    private JsonObject examView(JsonObject exam, Long user) {
        JsonObject view = exam.deepCopy();
        view.addProperty("exam_status", examStatus(exam));
        int users = 0;
        if (exam.has("exam_user_range") && exam.get("exam_user_range").isJsonArray()) {
            users = exam.getAsJsonArray("exam_user_range").size();
        }
        Set<Long> active = new HashSet<>();
        int sum = 0;
        List<JsonObject> all = userRecords(exam, null);
        for (JsonObject record : all) {
            active.add(longOf(record.get("uid")));
            sum += longOf(record.get("score")).intValue();
        }
        int total = 0;
        for (JsonObject question : examQuestions(exam)) {
            total += scoreOf(question);
        }
        view.addProperty("total_number", users);
        view.addProperty("active_number", active.size());
        view.addProperty("total_score", total);
        view.addProperty("average_score", all.isEmpty() ? 0 : (double) sum / all.size());
        view.addProperty("insert_time", longOf(exam.get("create_time")));
        if (user != null) {
            List<JsonObject> mine = userRecords(exam, user);
            view.addProperty("user_exam_number", mine.size());
            if (!mine.isEmpty()) {
                JsonObject last = mine.get(mine.size() - 1);
                JsonObject info = new JsonObject();
                info.addProperty("record_id", longOf(last.get("id")));
                for (String name : new String[]{"right_number", "wrong_number", "score", "exam_time"}) {
                    info.add(name, last.get(name));
                }
                view.add("record_info", info);
            }
        }
        return view;
    }

    private JsonObject examDetail(JsonObject exam, Long user) {
        JsonObject view = examView(exam, user);
        JsonObject paper = resource("exam/paper").records.get(longOf(exam.get("paper_id")));
        JsonObject paperInfo = paper != null ? paper.deepCopy() : new JsonObject();
        paperInfo.addProperty("question_number", examQuestions(exam).size());
        paperInfo.addProperty("total_score", view.get("total_score").getAsInt());
        view.add("paper_info", paperInfo);
        JsonArray records = new JsonArray();
        for (JsonObject record : userRecords(exam, user)) {
            records.add(record);
        }
        view.add("exam_records", records);
        return view;
    }

    /** The exams that the user started (or takes): those in progress, and a page of the ended ones. */
    private JsonObject examList(Resource exams, JsonObject params, long me, boolean taking) {
        String name = null;
        if (params.has("conditions") && params.get("conditions").isJsonArray()) {
            for (JsonElement e : params.getAsJsonArray("conditions")) {
                if (e.isJsonObject() && "name".equals(e.getAsJsonObject().has("field_name") ? e.getAsJsonObject().get("field_name").getAsString() : null)
                        && has(e.getAsJsonObject(), "value")) {
                    name = e.getAsJsonObject().get("value").getAsString();
                }
            }
        }
        JsonObject page = params.has("page_info") && params.get("page_info").isJsonObject() ? params.getAsJsonObject("page_info") : new JsonObject();
        int pageNo = Math.max(1, intOf(page, 1, "page"));
        int limit = intOf(page, 0, "limit");
        JsonArray going = new JsonArray();
        List<JsonObject> ended = new ArrayList<>();
        for (JsonObject exam : exams.records.values()) {
            boolean mine = taking ? takes(exam, me) : Long.valueOf(me).equals(longOf(exam.get("create_uid")));
            if (!mine || (name != null && !(exam.has("name") && exam.get("name").getAsString().contains(name)))) {
                continue;
            }
            JsonObject view = examView(exam, taking ? me : null);
            int status = examStatus(exam);
            if (status == 1 || status == 3) {
                going.add(view);
            } else {
                ended.add(view);
            }
        }
        int from = limit > 0 ? (pageNo - 1) * limit : 0;
        int to = limit > 0 ? Math.min(ended.size(), from + limit) : ended.size();
        JsonArray endPage = new JsonArray();
        long identity = 0;
        for (int i = from; i < to; i++) {
            endPage.add(ended.get(i));
            identity = longOf(ended.get(i).get("id"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("identity", identity);
        data.addProperty("in_progress_total_count", going.size());
        data.addProperty("end_total_count", ended.size());
        data.add("in_progress_total_list", going);
        data.add("end_list", endPage);
        return data;
    }

    // ------------------------------------------------------------------ accounts

    /** The account of this username, made on its first use; the password is kept from then on. */
    private JsonObject accountOf(String username, String password) {
        JsonObject user = accounts.get(username);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.valueOf(userIds.incrementAndGet()));
            user.addProperty("username", username);
            user.addProperty("password", password);
            accounts.put(username, user);
        }
        return user;
    }

    /** The account configuration that login asks first: the companies that this user belongs to. */
    private JsonObject account(JsonObject params) {
        String username = params.get("username").getAsString();
        String password = params.get("password").getAsString();
        JsonObject account = accountOf(username, password);
        if (!account.get("password").getAsString().equals(password)) {
            return envelope(1280001, "密码错误", JsonNull.INSTANCE);
        }
        return ok(accountInfo(account));
    }

    /** The account that a login gave this user id, or null. */
    private JsonObject accountOfId(Long uid) {
        for (JsonObject account : accounts.values()) {
            if (uid != null && uid.equals(longOf(account.get("id")))) {
                return account;
            }
        }
        return null;
    }

    /** The account as its configuration answers it: id, username and companies. */
    private JsonObject accountInfo(JsonObject account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.get("id").getAsString());
        user.addProperty("username", account.get("username").getAsString());
        user.add("company_info", companies(account.get("username").getAsString()));
        return user;
    }

    /**
     * This server's company, and the companies that were stored for the username (POST
     * <account>/account/company: username, company_id, company_name, ...), as their admins add it.
     */
    private JsonArray companies(String username) {
        JsonObject company = new JsonObject();
        company.addProperty("company_id", "1");
        company.addProperty("company_name", "本机");
        company.addProperty("status", 3);
        company.addProperty("type_id", 1);
        company.addProperty("type_text", "本机");
        JsonArray list = new JsonArray();
        list.add(company);
        for (JsonObject stored : records("account/company")) {
            if (has(stored, "username") && stored.get("username").getAsString().equals(username)) {
                list.add(stored);
            }
        }
        return list;
    }

    /**
     * Login: the user of the username that was sent (a quick login without one gets an account of its
     * own; a company switch, which sends none, stays the token's user), a new token, this server as its
     * company host and the IM stand-in as its IM host. The user also enters the company's user list, so
     * the user increment returns it.
     */
    private JsonObject login(JsonObject params, Long tokenUser) {
        String username = has(params, "username") ? params.get("username").getAsString()
                : has(params, "mobile") ? params.get("mobile").getAsString()
                : accountOfId(tokenUser) != null ? accountOfId(tokenUser).get("username").getAsString() : "guest" + (userIds.get() + 1);
        String password = has(params, "password") ? params.get("password").getAsString() : "";
        JsonObject account = accountOf(username, password);
        if (has(params, "password") && !account.get("password").getAsString().equals(password)) {
            return envelope(1280001, "密码错误", JsonNull.INSTANCE);
        }
        String id = account.get("id").getAsString();
        String token = md5(id + ":" + System.nanoTime() + ":" + ids.incrementAndGet());
        tokens.put(token, Long.parseLong(id));

        String base = getBaseUrl();
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("apiIdentity", id);
        user.addProperty("company_id", has(params, "companyId") ? params.get("companyId").getAsString()
                : has(params, "company_id") ? params.get("company_id").getAsString() : "1");
        user.addProperty("company_name", "本机");
        user.addProperty("token", token);
        user.addProperty("crypto_key", md5(token).substring(0, 16));
        user.addProperty("org_version", "1");
        user.addProperty("api_host", base);
        user.addProperty("im_host", InetAddress.getLoopbackAddress().getHostAddress());
        user.addProperty("im_port", imPort);
        JsonObject hosts = new JsonObject();
        for (String module : new String[]{"hr", "cloudbox", "chart", "salecrm", "open", "forms", "approve",
                "remind", "drp", "service", "attendance", "tasks", "setting", "collect", "permissions", "industry",
                "general", "menu", "sms", "report", "datacenter", "weimao", "card"}) {
            hosts.addProperty(module, base);
        }
        hosts.addProperty("drp", base + "/drp");
        // the card host's paths (/detail, /secretary, ...) below their own root, apart from the other modules'
        hosts.addProperty("card", base + "/card");
        // the object store's credentials, and per kind of file its bucket, the domain it is read from and its root
        hosts.addProperty("aliyun", oss.getBaseUrl());
        user.add("module_host", hosts);
        JsonObject ossConfig = new JsonObject();
        ossConfig.addProperty("endpoint", oss.getBaseUrl());
        for (String kind : new String[]{"pic", "file", "audio", "pan", "emoji"}) {
            JsonObject config = new JsonObject();
            config.addProperty("bucket", kind);
            config.addProperty("domain", oss.getBaseUrl());
            config.addProperty("root", kind + "/");
            config.addProperty("resource_type", 1);
            ossConfig.add(kind, config);
        }
        user.add("oss", ossConfig);
        JsonObject other = user.has("other_config") ? user.getAsJsonObject("other_config") : new JsonObject();
        // the server's exam pages (take an exam, its questions, a record, a missed exam), by id
        for (String page : new String[]{"examing", "question", "record", "nullrecord"}) {
            other.addProperty("hr_url_" + page, base + "/exam/page/" + page + "/");
        }
        // the server's statistics pages of the HR home and of recruiting
        for (String page : new String[]{"hr", "recruit"}) {
            other.addProperty("data_url_" + page, base + "/hr/page/data/" + page);
        }
        // the server's page of approval types (its links name the screens that a type opens)
        other.addProperty("rule_url_approve", base + "/approve/page/types");
        // the server's page of the report rules
        other.addProperty("rule_url_report", base + "/report/page/rules");
        // the server's pages of the card workbench, its statistics, sales staff and a card's detail (by
        // id), of the DRP home, and the attendance and cloud disk rules
        for (String page : new String[]{"card", "card_data", "card_staff", "card_detail", "drp"}) {
            other.addProperty("data_url_" + page, base + "/page/data/" + page + (page.equals("card_detail") ? "/" : ""));
        }
        for (String page : new String[]{"attendance", "cloudbox"}) {
            other.addProperty("rule_url_" + page, base + "/" + page + "/page/rules");
        }
        user.add("other_config", other);
        user.add("company_info", companies(username));

        Resource users = resources.get("department/user");
        if (users == null) {
            users = new Resource();
            resources.put("department/user", users);
            // the conversation list's own sessions are named as users of the company (24 the broadcast,
            // 25 the secretary, 26 the to-dos): ids below 100 and in no department, which no list of
            // colleagues shows
            String[] own = {"公司广播", "小秘书", "待办事项"};
            for (int i = 0; i < own.length; i++) {
                JsonObject info = new JsonObject();
                info.addProperty("username", own[i]);
                info.addProperty("is_leader", 0);
                info.addProperty("is_delete", 0);
                info.addProperty("sex", 0);
                create(users, info, 24L + i, null);
            }
        }
        long uid = Long.parseLong(id);
        if (!users.records.containsKey(uid)) {
            JsonObject info = new JsonObject();
            info.addProperty("username", username);
            info.addProperty("title", username);
            info.addProperty("is_leader", 0);
            info.addProperty("is_delete", 0);
            // the letters that the lists index and search by, of the login name; no sex given (0)
            info.addProperty("pinyin", username.toLowerCase(Locale.ROOT));
            info.addProperty("header_letters", username.substring(0, 1).toLowerCase(Locale.ROOT));
            info.addProperty("first_letter", username.substring(0, 1).toUpperCase(Locale.ROOT));
            info.addProperty("sex", 0);
            create(users, info, uid, uid);
        }
        return ok(user);
    }

    // ------------------------------------------------------------------ red-packet SDK (below /rp)

    /** The app server's signature of a red-packet user, which the token endpoint checks. */
    private String rpSign(String partner, String userId, String timestamp) {
        return md5(partner + ":" + userId + ":" + timestamp + ":" + rpSecret);
    }

    /** Envelope of the red-packet SDK: code "0000" is success. */
    private static JsonObject rp(String code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /**
     * The red-packet SDK's server. Its token (x-auth-token) names the user that asked for it. Money never
     * moves here: an order is made but always answers unpaid, so a packet is never shared out.
     */
    private JsonObject redPacket(String path, JsonObject params, String rpToken) {
        Resource packets = resources.get(RP_PREFIX + "/packet");
        if (packets == null) {
            packets = new Resource();
            resources.put(RP_PREFIX + "/packet", packets);
        }
        String user = rpToken != null ? rpUsers.get(rpToken) : null;
        List<String> parts = split(path.replace('/', '_'));
        if (parts.contains("log")) {
            return rp("0000", "", new JsonObject());
        }
        if (parts.contains("token")) {
            String userId = has(params, "user_id") ? params.get("user_id").getAsString() : "";
            String partner = has(params, "partner") ? params.get("partner").getAsString() : "";
            String timestamp = has(params, "timestamp") ? params.get("timestamp").getAsString() : "";
            if (!rpSign(partner, userId, timestamp).equals(has(params, "sign") ? params.get("sign").getAsString() : "")) {
                return rp("-101", "签名错误", JsonNull.INSTANCE);
            }
            String token = md5("rp:" + userId + ":" + System.nanoTime());
            rpUsers.put(token, userId);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("expiresIn", 7200);
            return rp("0000", "", data);
        }
        if (parts.contains("settings")) {
            // the greetings are those that the users sent; no payment password is set here
            JsonArray greetings = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonObject packet : packets.records.values()) {
                if (has(packet, "Message") && seen.add(packet.get("Message").getAsString())) {
                    greetings.add(packet.get("Message"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("Greetings", greetings);
            data.add("ConstGreetings", greetings.deepCopy());
            data.add("HbImageOpen", new JsonObject());
            data.add("HbImageView", new JsonObject());
            data.addProperty("IsSetPasswordSha256", 0);
            data.addProperty("OwnerName", "");
            return rp("0000", "", data);
        }
        if (parts.contains("generate")) {
            JsonObject data = new JsonObject();
            data.addProperty("ID", String.valueOf(ids.incrementAndGet()));
            return rp("0000", "", data);
        }
        if (parts.contains("send")) {
            Long id = longOf(params.get("ID"));
            JsonObject packet = create(packets, params, id, null);
            packet.addProperty("ID", String.valueOf(packet.get("id").getAsLong()));
            packet.addProperty("Sender", user != null ? user : "");
            packet.addProperty("Paid", false);
            return rp("0000", "", packet);
        }
        if (parts.contains("receive")) {
            Long id = longOf(params.get("ID"));
            JsonObject packet = id != null ? packets.records.get(id) : null;
            if (packet == null) {
                return rp("-104", "红包不存在", JsonNull.INSTANCE);
            }
            if (!packet.get("Paid").getAsBoolean()) {
                return rp("-105", "红包未支付", JsonNull.INSTANCE);
            }
            return rp("0000", "", packet);
        }
        if (parts.contains("pay") && parts.contains("status")) {
            JsonObject data = new JsonObject();
            data.addProperty("Status", 0);
            return rp("0000", "", data);
        }
        if (parts.contains("pay")) {
            JsonObject data = new JsonObject();
            data.addProperty("TradeNo", String.valueOf(ids.incrementAndGet()));
            data.addProperty("OrderInfo", "");
            return rp("0000", "", data);
        }
        Long id = null;
        for (String segment : path.split("/")) {
            if (segment.matches("\\d+")) {
                id = Long.parseLong(segment);
            }
        }
        if (id != null && packets.records.containsKey(id)) {
            return rp("0000", "", packets.records.get(id));
        }
        return rp("-103", "unknown: " + path, JsonNull.INSTANCE);
    }

    // ------------------------------------------------------------------ helpers

    static boolean has(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty();
    }

    static Long longOf(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        try {
            return new java.math.BigDecimal(e.getAsString().trim()).longValue();
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static int intOf(JsonObject params, int fallback, String... names) {
        for (String name : names) {
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    Long l = longOf(e.getValue());
                    if (l != null) {
                        return l.intValue();
                    }
                }
            }
        }
        return fallback;
    }

    private static String join(List<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
