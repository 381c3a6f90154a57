/*
 * Lazily created singleton that fetches the home page tab URLs for a given liveMode through
 * HttpManager and forwards the outcome to the caller's HttpInterface. clearInstance drops it, so
 * the next getInstance builds a fresh one.
 */
package com.xm258.webviewplugin.model;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.webviewplugin.model.request.TabUrlRequestModel;
import com.xm258.webviewplugin.model.response.TabUrlResponseModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 *
 * tab url 管理
 *
 */

public class WebDataManager extends BaseManager{

    public ExecutorService singleThread = Executors.newSingleThreadExecutor();
    private static WebDataManager _instance;

    /**
     * The outer null check lets callers skip the lock once the instance exists. The inner check
     * stops two threads that both saw null from each building one.
     */
    public static WebDataManager getInstance() {

        if(_instance == null){
            synchronized (WebDataManager.class){
                if(_instance == null){
                    _instance = new WebDataManager();
                }
            }
        }

        return _instance;
    }

    private WebDataManager() {
    }

    public static void clearInstance() {
        _instance = null;
    }

    /**
     * 主页tab url请求
     * @param liveMode liveMode
     * @param httpInterface httpInterface
     */
    public void getTabUrl(String liveMode,final HttpInterface<List<TabUrlResponseModel>> httpInterface){
        HttpManager.get(new TabUrlRequestModel(liveMode), new HttpCallBack<HttpResponse<List<TabUrlResponseModel>>>() {
            @Override
            public void onError(Call call, Exception e) {
                // Only the exception message is passed on, so the caller gets text, not the
                // exception.
                httpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<List<TabUrlResponseModel>> response) {
                httpInterface.onSuccess(response.getData());
            }

        });
    }


}
