/*
 * Static helpers that send JSON requests through the OkHttpUtils library with a shared header set,
 * and turn model objects into string maps by reflection. Each request method first checks
 * connectivity with NetworkUtils2; when offline it shows a toast and returns, and some overloads
 * also report an error to the callback. Otherwise it takes headers from getHeaders, serializes the
 * body with Gson (or flattens the model with modelToMap for GET) and passes the callback to
 * execute. getPatch saves a downloaded file to the app's storage path on a worker thread and
 * reports the saved path on the main thread.
 */
package com.xm258.common.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.xm258.application.ShaoziApplication;
import com.xm258.core.model.http.HttpManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;
import com.zhy.http.okhttp.OkHttpUtils;
import com.telnozo.log.Logger;
import com.telnozo.utils.NetworkUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DeprecatedHttpManager {

    private void processResponse() {

    }

    /**
     * Builds a fresh map on each call, so the Authorization value always reflects the user logged
     * in at that moment.
     */
    public static HashMap<String, String> getHeaders() {
        HashMap header = new HashMap<>();
        header.put("Accept", "application/json");
        header.put("Content-Type", "application/json");
        header.put("Platform", "mobile");
        header.put("SZ-Version", HttpManager.getHttpVersion());
        header.put("Cache-Control", "no-cache");
        header.put("X-Requested-With", "XMLHttpRequest");
        User user = UserManager.getInstance().getLoginUser();
        // With no logged-in user the scheme word is still sent, just without a token.
        if (user != null) {
            header.put("Authorization", "shaozi " + user.getToken());
        } else {
            header.put("Authorization", "shaozi");
        }
        // the token is kept out of the log
        HashMap logged = new HashMap<>(header);
        logged.remove("Authorization");
        Logger.d("http header:" + logged.toString());
        return header;
    }

    /**
     * Flattens a model into string pairs: a field items = [3, 5] becomes items[0]=3 and
     * items[1]=5, a field name = "a" becomes name=a, and null fields are left out.
     */
    public static HashMap<String, String> modelToMap(Object model) {
        HashMap<String, String> params = new HashMap<>();
        // getDeclaredFields returns only fields declared on the model's own class, so inherited
        // fields never reach the map.
        Field[] fileds = model.getClass().getDeclaredFields();
        Logger.d("filds" + fileds);
        for (Field field : fileds) {
            field.setAccessible(true);
            try {
                if (field.get(model) != null) {
                    if (field.get(model) instanceof List) {
                        List<?> list = (List<?>) field.get(model);
                        for (int i = 0; i < list.size(); i++) {
                            params.put(field.getName() + "[" + i + "]", list.get(i).toString());
                        }
                    } else {
                        String value = field.get(model).toString();
                        // A value whose toString is the text "null" is dropped as well as a real
                        // null.
                        if (!value.equals("null"))
                            params.put(field.getName(), value);
                    }
                }
            } catch (Exception e) {
                // A field that cannot be read is skipped and the remaining fields are still
                // processed.
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * Same list expansion as modelToMap, with a branch for values that are instances of the
     * field's declared type; those are logged and not added to the map.
     */
    public static HashMap<String, String> modelToParams(Object model) {
        HashMap<String, String> params = new HashMap<>();
        Field[] fileds = model.getClass().getDeclaredFields();
        for (Field field : fileds) {
            field.setAccessible(true);
            Logger.d(" field ==> " + field);
            try {
                if (field.get(model) != null) {
                    if (field.get(model) instanceof List) {
                        Logger.d(" field is List ");
                        List<?> list = (List<?>) field.get(model);
                        for (int i = 0; i < list.size(); i++) {
                            params.put(field.getName() + "[" + i + "]", list.get(i).toString());
                        }
                    } else if (field.getType().isInstance(field.get(model))) {
                        Logger.d(" field is obj ");
                    } else {
                        Logger.d(" field is nomarl ");
                        String value = field.get(model).toString();
                        if (!value.equals("null"))
                            params.put(field.getName(), value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    public static void cancelAll() {
        // Cancels every queued and running call on the client shared by OkHttpUtils, not only
        // calls made through this class.
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
    }

    public static void post(String url, Object model, HttpCallBack callback) throws Exception {
        // Offline, this overload reports onError with both arguments null before returning, so the
        // callback must accept a null exception.
        if (!NetworkUtils2.isNetworkAvailable(ShaoziApplication.getInstance().getApplicationContext())) {
            ToastUtils.show("请检查网络是否连接!");
            callback.onError(null, null);
            return;
        }
        // Logs the full JSON body under the okhttp tag before sending it.
        Log.e("okhttp", "post:" + new Gson().toJson(model));
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json"))
                .url(url)
                .headers(getHeaders())
                .content(new Gson().toJson(model))
                .build()
                .execute(callback);
    }

    public static void post(String url, HashMap<String, String> model, HttpCallBack callback) throws Exception {
        // Offline, this overload shows the toast and returns without calling the callback.
        if (!NetworkUtils2.isNetworkAvailable(ShaoziApplication.getInstance().getApplicationContext())) {
            ToastUtils.show("请检查网络是否连接!");
            return;
        }
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json"))
                .url(url)
                .headers(getHeaders())
                .content(new Gson().toJson(model))
                .build()
                .execute(callback);
    }

    /**
     * Same request as post(String, Object, HttpCallBack), but exceptions are caught and printed
     * rather than thrown, and offline returns without calling the callback.
     */
    public static void crmPost(String url, Object model, HttpCallBack callback) {
        try {
            if (!NetworkUtils2.isNetworkAvailable(ShaoziApplication.getInstance().getApplicationContext())) {
                ToastUtils.show("请检查网络是否连接!");
                return;
            }
            OkHttpUtils.postString()
                    .mediaType(MediaType.parse("application/json"))
                    .url(url)
                    .headers(getHeaders())
                    .content(new Gson().toJson(model))
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends without a connectivity check or exception handling, so any failure while building the
     * request reaches the caller.
     */
    public static void crmPost(String url, HashMap<String, String> model, HttpCallBack callback) {
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json"))
                .url(url)
                .headers(getHeaders())
                .content(new Gson().toJson(model))
                .build()
                .execute(callback);
    }

    /**
     * Query parameters come from modelToMap, so list fields are sent as name[i] keys; any
     * exception while building is passed to onError with a null call.
     */
    public static void get(String url, Object model, HttpCallBack callback) {
        try {
            if (!NetworkUtils2.isNetworkAvailable(ShaoziApplication.getInstance().getApplicationContext())) {
                ToastUtils.show("请检查网络是否连接!");
                return;
            }
            OkHttpUtils.get()
                    .url(url)
                    .headers(getHeaders())
                    .params(modelToMap(model))
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            callback.onError(null, e);
        }
    }

    public static void get(String url, HashMap<String, String> params, HttpCallBack callback) {
        try {
            if (!NetworkUtils2.isNetworkAvailable(ShaoziApplication.getInstance().getApplicationContext())) {
                ToastUtils.show("请检查网络是否连接!");
                return;
            }
            OkHttpUtils.get()
                    .url(url)
                    .headers(getHeaders())
                    .params(params)
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            callback.onError(null, e);
        }
    }

    /**
     * Uses the caller's header map in place of getHeaders, so no Authorization or version header
     * is added unless the caller supplies it.
     */
    public static void get(String url, HashMap<String, String> header, HashMap<String, String> params, HttpCallBack callback) {
        try {
            if (!NetworkUtils2.isNetworkAvailable(ShaoziApplication.getInstance().getApplicationContext())) {
                ToastUtils.show("请检查网络是否连接!");
                return;
            }
            OkHttpUtils.get()
                    .url(url)
                    .headers(header)
                    .params(params)
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            callback.onError(null, e);
        }
    }

    public static void put(String url, Object model, HttpCallBack callback) {
        try {
            // Offline, put reports onError with an explanatory exception, unlike post, which
            // passes null.
            if (!NetworkUtils2.isNetworkAvailable(ShaoziApplication.getInstance().getApplicationContext())) {
                ToastUtils.show("请检查网络是否连接!");
                callback.onError(null, new Exception("请检查网络是否连接"));
                return;
            }
            String body = new Gson().toJson(model);
            // The JSON string is wrapped in an explicit RequestBody because the put builder takes
            // a body rather than string content.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
            OkHttpUtils.put()
                    .url(url)
                    .headers(getHeaders())
                    .requestBody(requestBody)
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            callback.onError(null, e);
        }
    }

    public static void put(String url, HashMap<String, String> param, HttpCallBack callback) {
        try {
            if (!NetworkUtils2.isNetworkAvailable(ShaoziApplication.getInstance().getApplicationContext())) {
                ToastUtils.show("请检查网络是否连接!");
                callback.onError(null, new Exception("请检查网络是否连接"));
                return;
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(param));
            OkHttpUtils.put()
                    .url(url)
                    .headers(getHeaders())
                    .requestBody(requestBody)
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            callback.onError(null, e);
        }
    }

    /**
     * DELETE with a JSON body; offline it returns without calling the callback.
     */
    public static void delete(String url, Object model, HttpCallBack callback) {
        try {
            if (!NetworkUtils2.isNetworkAvailable(ShaoziApplication.getInstance().getApplicationContext())) {
                ToastUtils.show("请检查网络是否连接!");
                return;
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(model));
            OkHttpUtils.delete()
                    .url(url)
                    .headers(getHeaders())
                    .requestBody(requestBody)
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            callback.onError(null, e);
        }
    }

    public static void delete(String url, HashMap<String, String> param, HttpCallBack callback) {
        try {
            if (!NetworkUtils2.isNetworkAvailable(ShaoziApplication.getInstance().getApplicationContext())) {
                ToastUtils.show("请检查网络是否连接!");
                return;
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(param));
            OkHttpUtils.delete()
                    .url(url)
                    .headers(getHeaders())
                    .requestBody(requestBody)
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            callback.onError(null, e);
        }
    }

    /**
     * Appends a trailing slash so callers can concatenate a relative path directly.
     */
    public static String getAPI() {
        return UserManager.getInstance().getHttpApi() + "/";
    }

    public static String getAccountApi() {
        return UserManager.getInstance().getAccountApi() + "/";
    }

    /**
     * Only shows the toast; callers get no return value telling them the network is down.
     */
    public static void isNetworkConnection() {
        if (!NetworkUtils2.isNetworkAvailable(ShaoziApplication.getInstance().getApplicationContext())) {
            ToastUtils.show("请检查网络是否连接!");
        }
    }

    /**
     * Downloads without the common headers; onError is empty, so a failed request never reaches
     * the listener.
     */
    public static void getPatch(final String patchUrl, final String fileName, final DownloadListener<String> listener) {
        // Created here on the main looper so the final result is delivered on the main thread,
        // whatever thread the worker runs on.
        final Handler handler = new Handler(Looper.getMainLooper());
        OkHttpUtils.get()
                .url(patchUrl)
                .build()
                .execute(new HttpCallBack() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(final Object response) {
                        // The file copy runs on a new thread so that disk writing does not block
                        // the thread that delivered the response.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final List<String> strings = new ArrayList<String>();
                                // The callback's response object is cast to an OkHttp Response, so
                                // HttpCallBack must pass the raw response through.
                                Response response1 = ((Response) response);
                                // Only a 200 reply is written; for any other code strings stays
                                // empty and the listener is not called.
                                if (response1.code() == 200) {
                                    File file = new File(NetworkUtils2.getStoragePath(ShaoziApplication.getInstance()));
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }

                                    FileOutputStream outputStream;
                                    byte[] buf = new byte[2048];
                                    int len = 0;
                                    try {
                                        File file1 = new File(NetworkUtils2.getStoragePath(ShaoziApplication.getInstance()), fileName);
                                        if (file1.exists()) {
                                            // The old file is removed first, so opening the stream
                                            // in append mode starts from an empty file.
                                            file1.delete();
                                        }
                                        InputStream inputStream = response1.body().byteStream();
                                        outputStream = new FileOutputStream(file1, true);

                                        if (inputStream != null) {
                                            try {
                                                while ((len = inputStream.read(buf)) != -1) {
                                                    outputStream.write(buf, 0, len);
                                                }
                                                outputStream.flush();
                                                outputStream.close();
                                                inputStream.close();
                                                // The path is recorded only after the whole stream
                                                // has been copied and closed; an IOException during
                                                // the copy leaves strings empty.
                                                strings.add(NetworkUtils2.getStoragePath(ShaoziApplication.getInstance()) + "/" + fileName);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            } finally {
                                                try {
                                                    outputStream.close();
                                                } catch (IOException ignored) {
                                                }
                                                try {
                                                    inputStream.close();
                                                } catch (IOException ignored) {
                                                }
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.getStackTrace();
                                    }
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The listener is called only when the copy succeeded,
                                        // with the saved file path as its single item.
                                        if (strings.size() > 0) {
                                            listener.onComplete(strings.get(0));
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                });
    }
}
