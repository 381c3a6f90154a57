package stubserver;

import com.sun.net.httpserver.HttpExchange;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the object store (Aliyun OSS) that the app reaches through the OSS SDK
 * (com.aliyun.dpa:oss-android-sdk, in OssClientManager) and plain downloads, on this machine's loopback
 * address. Login names it in the user's oss config (its URL, by the loopback's name, as the endpoint and
 * as the domain of every bucket, which the SDK then reaches as its own domain: the path is the object's
 * key, and the roots of the kinds of file keep their keys apart; per kind a bucket and a root) and as the
 * aliyun host, where the app asks for temporary credentials (POST /aliyun). Objects are kept as sent, by
 * key: PUT stores one (or copies the one that x-oss-copy-source, /bucket/key, names), GET hands it back,
 * HEAD tells whether it is there (404 when not). Writes need an access key that /aliyun handed out.
 */
class OssServer {

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Set<String> accessKeys = ConcurrentHashMap.newKeySet();
    private HttpServer server;

    synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-oss");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * This server's own URL, the endpoint and domain of the oss config: by the loopback's name, since the SDK
     * sends no Host header to an endpoint given by its address.
     */
    String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        byte[] body = read(exchange.getRequestBody());
        if (path.equals("/aliyun")) {
            // temporary credentials, in the app server's envelope
            String id = "STS." + md5(("id" + System.nanoTime()).getBytes(StandardCharsets.UTF_8)).substring(0, 16);
            accessKeys.add(id);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            String json = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"AccessKeyId\":\"" + id + "\",\"AccessKeySecret\":\""
                    + md5(id.getBytes(StandardCharsets.UTF_8)) + "\",\"SecurityToken\":\"" + md5(body) + "\",\"Expiration\":\""
                    + iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)) + "\"}}";
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8), false);
            return;
        }
        byte[] object = objects.get(path);
        if ("PUT".equals(method)) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String key = auth != null && auth.startsWith("OSS ") && auth.contains(":")
                    ? auth.substring(4, auth.lastIndexOf(':')) : "";
            if (!accessKeys.contains(key)) {
                send(exchange, 403, "application/xml", error("AccessDenied", path), false);
                return;
            }
            String source = exchange.getRequestHeaders().getFirst("x-oss-copy-source");
            if (source != null) {
                String from = URLDecoder.decode(source, "UTF-8");
                byte[] copied = objects.get(from.substring(from.indexOf('/', 1)));
                if (copied == null) {
                    send(exchange, 404, "application/xml", error("NoSuchKey", source), false);
                    return;
                }
                objects.put(path, copied);
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><CopyObjectResult><LastModified>"
                        + iso.format(new Date()) + "</LastModified><ETag>\"" + md5(copied) + "\"</ETag></CopyObjectResult>";
                exchange.getResponseHeaders().set("ETag", "\"" + md5(copied) + "\"");
                send(exchange, 200, "application/xml", xml.getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            objects.put(path, body);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            send(exchange, 200, "text/plain", new byte[0], false);
        } else if (object == null) {
            send(exchange, 404, "application/xml", error("NoSuchKey", path), "HEAD".equals(method));
        } else {
            exchange.getResponseHeaders().set("ETag", "\"" + md5(object) + "\"");
            send(exchange, 200, "application/octet-stream", object, "HEAD".equals(method));
        }
    }

    private static byte[] error(String code, String what) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + what
                + "</Message><RequestId>0</RequestId><HostId>localhost</HostId></Error>").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes, boolean head) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
