package com.xm258.core.model.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpErrorCodeModel;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;
import com.xm258.im2.holder.ValueBox;
import com.xm258.user.model.bean.User;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's requests to its server over OkHttp. A request names its URL
 * (BasicRequest.getHttpRequestPath) and carries its parameters in its fields: a GET sends them as
 * the query, the other methods as a JSON body. The answer is read into the type that the callback
 * declares (HttpCallBack<HttpResponse<X>>, HttpResponse when it declares none), and the callback is
 * called on the main thread: onResponse with the parsed answer, onError with the call and the
 * failure when the request could not be made or the answer not read.
 */
public class HttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final Gson gson = new Gson();

    private static Handler mainHandler;

    /**
     * The HTTP statuses that end the session: AccountLogoutHandler logs the user out on them.
     */
    private static final java.util.List<Integer> SESSION_ENDED = java.util.Arrays.asList(401, 403, 405, 503);

    private HttpManager() {
    }

    /**
     * The app's one OkHttp client, as the application set it up (timeouts, logging).
     */
    public static OkHttpClient getClient() {
        return OkHttpUtils.getInstance().getOkHttpClient();
    }

    /**
     * Token of the logged-in user, empty when nobody is logged in.
     */
    public static String getAuthorization() {
        User user = UserManager.getInstance().getLoginUser();
        return user != null && user.getToken() != null ? user.getToken() : "";
    }

    /**
     * The API version that the login environment asks for.
     */
    public static String getHttpVersion() {
        return UserManager.getInstance().getHttpVersion();
    }

    public static HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        header.put("Accept", "application/json");
        header.put("Content-Type", "application/json");
        header.put("Platform", "mobile");
        header.put("SZ-Version", getHttpVersion());
        header.put("Cache-Control", "no-cache");
        header.put("X-Requested-With", "XMLHttpRequest");
        String token = getAuthorization();
        header.put("Authorization", token.isEmpty() ? "shaozi" : "shaozi " + token);
        return header;
    }

    public static void get(BasicRequest request, HttpCallBack callBack) {
        HttpUrl url = HttpUrl.parse(request.getHttpRequestPath());
        if (url == null) {
            fail(callBack, null, new IllegalArgumentException("bad url: " + request.getHttpRequestPath()));
            return;
        }
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, JsonElement> entry : toJsonObject(request).entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                continue;
            }
            if (value.isJsonArray()) {
                for (int i = 0; i < value.getAsJsonArray().size(); i++) {
                    JsonElement item = value.getAsJsonArray().get(i);
                    builder.addQueryParameter(entry.getKey() + "[" + i + "]", item.isJsonPrimitive() ? item.getAsString() : item.toString());
                }
            } else {
                builder.addQueryParameter(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        send(new Request.Builder().url(builder.build()).get(), callBack);
    }

    public static void post(BasicRequest request, HttpCallBack callBack) {
        sendWithBody("POST", request, callBack);
    }

    public static void postString(BasicRequest request, HttpCallBack callBack) {
        sendWithBody("POST", request, callBack);
    }

    public static void put(BasicRequest request, HttpCallBack callBack) {
        sendWithBody("PUT", request, callBack);
    }

    /**
     * A PUT whose body is the map that the request hands over in getObject.
     */
    public static void putMap(BasicRequest request, HttpCallBack callBack) {
        sendWithBody("PUT", request, callBack);
    }

    public static void delete(BasicRequest request, HttpCallBack callBack) {
        sendWithBody("DELETE", request, callBack);
    }

    /**
     * GETs an image from the server with the user's headers; the callback turns the answer into a
     * bitmap (its parseNetworkResponse) and gets it in onResponse.
     */
    public static void downLoadImg(String url, final Callback callback) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).get();
        } catch (IllegalArgumentException e) {
            fail(callback, null, e);
            return;
        }
        addHeaders(builder);
        getClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, e);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(final Call call, Response response) {
                try {
                    final Object result = callback.parseNetworkResponse(response);
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Cancels every call that is queued or running.
     */
    public static void cancelAll() {
        getClient().dispatcher().cancelAll();
    }

    private static void sendWithBody(String method, BasicRequest request, HttpCallBack callBack) {
        Object object = request.getObject();
        String json = object != null ? gson.toJson(object) : toJsonObject(request).toString();
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(request.getHttpRequestPath()).method(method, RequestBody.create(JSON, json));
        } catch (IllegalArgumentException e) {
            fail(callBack, null, e);
            return;
        }
        send(builder, callBack);
    }

    /**
     * The request's fields as JSON, with those marked InvalidParameter (they only build the path)
     * and static ones left out.
     */
    static JsonObject toJsonObject(BasicRequest request) {
        JsonObject object = new JsonObject();
        for (Class<?> c = request.getClass(); c != null && c != BasicRequest.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.isAnnotationPresent(InvalidParameter.class) || object.has(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(request);
                    if (value != null) {
                        object.add(field.getName(), gson.toJsonTree(value));
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return object;
    }

    private static void addHeaders(Request.Builder builder) {
        for (Map.Entry<String, String> entry : getHeaders().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
    }

    private static void send(Request.Builder builder, final HttpCallBack callBack) {
        addHeaders(builder);
        getClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, call, e);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                final Object result;
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    if (SESSION_ENDED.contains(response.code())) {
                        postSessionEnded(response.code(), body);
                        throw new IOException("http " + response.code());
                    }
                    result = gson.fromJson(body, responseType(callBack));
                    if (result == null) {
                        throw new IOException("empty answer, http " + response.code());
                    }
                } catch (Exception e) {
                    fail(callBack, call, e);
                    return;
                } finally {
                    response.close();
                }
                if (callBack != null) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * The type argument that the callback's class gives to HttpCallBack. A callback that gives
     * none and hands the answer on to its own handleResponse method is read into that method's
     * parameter type; else HttpResponse.
     */
    static Type responseType(Object callBack) {
        if (callBack != null) {
            for (java.lang.reflect.Method method : callBack.getClass().getDeclaredMethods()) {
                Type[] params = method.getGenericParameterTypes();
                if (method.getName().equals("handleResponse") && params.length == 1
                        && params[0] instanceof ParameterizedType
                        && ((ParameterizedType) params[0]).getRawType() == HttpResponse.class
                        && isRawCallBack(callBack.getClass())) {
                    return params[0];
                }
            }
            for (Class<?> c = callBack.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                Type type = c.getGenericSuperclass();
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == HttpCallBack.class) {
                    Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (argument instanceof Class || argument instanceof ParameterizedType) {
                        return argument;
                    }
                    break;
                }
            }
        }
        return new TypeToken<HttpResponse<Object>>() {
        }.getType();
    }

    /**
     * Tells AccountLogoutHandler (event "action.intent.login") that the server ended the session,
     * with the server's message where its answer carries one.
     */
    private static void postSessionEnded(int status, String body) {
        HttpErrorCodeModel model = new HttpErrorCodeModel();
        model.setCode(status);
        try {
            HttpResponse<?> answer = gson.fromJson(body, HttpResponse.class);
            model.setError(answer != null ? answer.getMsg() : null);
        } catch (RuntimeException e) {
            model.setError(null);
        }
        final ValueBox<HttpErrorCodeModel> box = new ValueBox<>();
        box.setValue(model);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(box, "action.intent.login");
            }
        });
    }

    private static boolean isRawCallBack(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getSuperclass() == HttpCallBack.class) {
                return !(c.getGenericSuperclass() instanceof ParameterizedType);
            }
        }
        return false;
    }

    private static void fail(final Callback callBack, final Call call, final Exception e) {
        if (callBack == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onError(call, e);
            }
        });
    }

    private static synchronized void runOnMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
