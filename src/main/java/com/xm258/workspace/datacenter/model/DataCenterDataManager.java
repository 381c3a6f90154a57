/*
 * Singleton that wraps the statistics HTTP calls used by the data center screens. Each method
 * sends a request model through HttpManager.get and turns the shared HttpResponse envelope into
 * one HttpInterface callback. That callback is onSuccess with the payload when isSuccess is true,
 * otherwise onFail with the server message, or with the exception message on transport errors.
 * clearInstance drops the singleton so the next getInstance builds a new one.
 */
package com.xm258.workspace.datacenter.model;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.workspace.datacenter.model.request.FieldsRequestModel;
import com.xm258.workspace.datacenter.model.request.GetPipelineRequestModel;
import com.xm258.workspace.datacenter.model.request.Statistics2RequestModel;
import com.xm258.workspace.datacenter.model.request.StatisticsRequestModel;
import com.xm258.workspace.datacenter.model.response.StatisticsFields;
import com.xm258.workspace.datacenter.model.response.StatisticsPipeline;
import com.xm258.workspace.datacenter.model.response.StatisticsResponseModel;

import java.util.List;

import okhttp3.Call;

/**
 * 模块名称:DataCenterDataManager
 */

public class DataCenterDataManager extends BaseManager {

    /**
     * volatile makes the fully built instance visible to other threads, which the double-checked
     * lock in getInstance relies on.
     */
    private static volatile DataCenterDataManager _instance;

    private DataCenterDataManager() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check inside the lock
     * stops two threads that both saw null from each creating a manager.
     */
    public static DataCenterDataManager getInstance() {
        if (_instance == null) {
            synchronized (DataCenterDataManager.class) {
                if (_instance == null) {
                    _instance = new DataCenterDataManager();
                }
            }
        }
        return _instance;
    }

    /**
     * Requests the statistics field list described by the model; the list arrives through
     * onSuccess, or a message through onFail.
     */
    public void getFields(FieldsRequestModel model, final HttpInterface<List<StatisticsFields>> httpInterface) {
        HttpManager.get(model, new HttpCallBack<HttpResponse<List<StatisticsFields>>>() {
            @Override
            public void onError(Call call, Exception e) {
                // getMessage() can be null for some exceptions, and it is passed on unchanged.
                httpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<List<StatisticsFields>> response) {
                // A reply that arrives but reports failure also goes to onFail, with the server's
                // message, so callers handle both kinds of failure in one place.
                if (response.isSuccess()) {
                    httpInterface.onSuccess(response.getData());
                } else {
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Runs the statistics query described by the caller-built model and hands back the whole
     * response model.
     */
    public void statistics(StatisticsRequestModel model, final HttpInterface<StatisticsResponseModel> httpInterface) {
        HttpManager.get(model, new HttpCallBack<HttpResponse<StatisticsResponseModel>>() {
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<StatisticsResponseModel> response) {
                if (response.isSuccess()) {
                    httpInterface.onSuccess(response.getData());
                } else {
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Same as the model-based overload, but builds a Statistics2RequestModel from the project id
     * and name.
     */
    public void statistics(String projectId, String name, final HttpInterface<StatisticsResponseModel> httpInterface) {
        HttpManager.get(new Statistics2RequestModel(projectId, name), new HttpCallBack<HttpResponse<StatisticsResponseModel>>() {
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<StatisticsResponseModel> response) {
                if (response.isSuccess()) {
                    httpInterface.onSuccess(response.getData());
                } else {
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Takes no parameters; a fresh GetPipelineRequestModel is built for each call.
     */
    public void getPipeline(final HttpInterface<List<StatisticsPipeline>> httpInterface) {
        HttpManager.get(new GetPipelineRequestModel(), new HttpCallBack<HttpResponse<List<StatisticsPipeline>>>() {
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<List<StatisticsPipeline>> response) {
                if (response.isSuccess()) {
                    httpInterface.onSuccess(response.getData());
                } else {
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Only nulls the reference; a later getInstance creates a new manager, while code still
     * holding the old one keeps using it.
     */
    public static void clearInstance() {
        _instance = null;
    }
}
