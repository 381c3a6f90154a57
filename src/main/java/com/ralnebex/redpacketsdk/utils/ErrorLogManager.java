package com.ralnebex.redpacketsdk.utils;

import android.content.Context;

import com.ralnebex.redpacketsdk.bean.ErrorLogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's failed requests of this run (at most the last 50), with the time of the request in flight.
 */
public class ErrorLogManager {

    private static final int MAX_LOGS = 50;
    private static final ErrorLogManager instance = new ErrorLogManager();

    private final List<ErrorLogBean> logs = new ArrayList<>();
    private long requestTime;

    public static void init(Context context) {
        instance.clear();
    }

    public static ErrorLogManager getInstance() {
        return instance;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public ErrorLogBean createErrorLog(String name, String url, String timestamp, String message, String userId) {
        ErrorLogBean bean = new ErrorLogBean();
        bean.name = name;
        bean.url = url;
        bean.timestamp = timestamp;
        bean.requestTime = String.valueOf(requestTime);
        bean.message = message;
        bean.userId = userId;
        return bean;
    }

    public synchronized void addErrorLog(ErrorLogBean bean) {
        logs.add(bean);
        while (logs.size() > MAX_LOGS) {
            logs.remove(0);
        }
        LogUtil2.log("RPErrorLog", bean.toString());
    }

    public synchronized List<ErrorLogBean> getErrorLogs() {
        return new ArrayList<>(logs);
    }

    public synchronized void clear() {
        logs.clear();
    }
}
