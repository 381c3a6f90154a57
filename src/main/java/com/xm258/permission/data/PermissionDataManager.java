/*
 * Keeps the current user's workspace permission ids in memory, loads them from the server when
 * memory is empty, and persists them with a version number in shared preferences. Checks go
 * through asyncFetchWorkspacePermission. When moduleIdMap is empty, one HTTP request is sent, and
 * every listener arriving while it runs is queued in workspaceInterfaces and answered by
 * workspaceHttpCallBack. If the server returns the same nonzero version as stored, the saved id
 * map is reloaded; otherwise the returned ids replace it and are saved, and a stored flag is
 * raised when new ids appear. A separate cache holds per-form_class user access models fetched on
 * demand.
 */
package com.xm258.permission.data;

import com.xm258.common.util.AvatarIcons;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.SPUtils;
import com.xm258.permission.data.model.bean.PermissionUserModel;
import com.xm258.permission.data.model.request.PermissionUserGetRequest;
import com.xm258.permission.data.model.request.PermissionWorkspaceRequestModel;
import com.xm258.permission.data.model.response.PermissionResponse;
import com.xm258.permission.util.PermissionModuleIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class PermissionDataManager extends BaseManager {
    private static PermissionDataManager _instance = null;

    //权限status
    public static final Integer sPermissionUnknown = -1;//未知
    /**
     * Status codes: allowed and not allowed come from looking an id up in the loaded permissions,
     * error is reported when loading fails, and unknown (-1) when the id is null.
     */
    public static final Integer sPermissionAllow = 0;//授权
    public static final Integer sPermissionUnAllow = 1;//未授权
    public static final Integer sPermissionError = 2;//错误


    //默认（key）大工作台（权限） 的 模块顶部lable 的类别
    public static final Integer REPORT = 81;
    /**
     * Category ids 81 to 92; hasWorkspacePermissionInModuleType treats one as granted when it
     * appears among the loaded permission ids.
     */
    public static final Integer TASK = 82;
    public static final Integer OA = 83;
    public static final Integer ATTENDANCE = 84;
    public static final Integer CRM = 85;
    public static final Integer SERVICE = 86;
    public static final Integer DATA_CENTER = 87;
    public static final Integer OPERATION_REFERENCE = 88;
    public static final Integer DATA_TRACK = 89;
    public static final Integer HR = 90;
    public static final Integer YUN = 91;
    public static final Integer DRP = 92;


    /**
     * 模块权限
     */
    private Map<Long, Long> moduleIdMap = new HashMap<Long, Long>();

    /**
     * 用户访问权限
     */
    private Map<Long, PermissionUserModel> moduleUserMap = new HashMap<Long, PermissionUserModel>();

    /**
     * Listeners waiting for the workspace request; more than one entry means a request is already
     * in flight, and the list is emptied once all are answered.
     */
    private ArrayList<HttpInterface<List<Long>>> workspaceInterfaces = new ArrayList<>();
    private ExecutorService mThread = Executors.newSingleThreadExecutor();
    private SPUtils spUtils;
    /**
     * Version stored with the permissions; 0 counts as no usable version, so in that case the
     * server's ids are always applied.
     */
    private Integer permissionVersion = 0;

    private PermissionDataManager() {
        spUtils = new SPUtils(AvatarIcons.getSpName(PermissionModuleIds.moduleName));
    }


    public static PermissionDataManager getInstance() {
        if (_instance == null) {
            _instance = new PermissionDataManager();
            // The stored version is read right after construction, so the first request already
            // sends what is cached.
            _instance.permissionVersion = _instance.fetchLocalVersion();
        }
        return _instance;
    }

    /**
     * 清除实例
     */
    public static void clearInstance() {
        if (_instance != null) {
            // Only in-memory state is dropped; preferences are kept, so a new instance starts
            // again from the stored version.
            _instance.moduleIdMap.clear();
            _instance.moduleUserMap.clear();
            _instance.workspaceInterfaces.clear();
        }
        _instance = null;
    }

    //清除
    public void clearUserPermissionCacheData(){
        // Only the per-form_class access cache is cleared; workspace permissions stay loaded.
        moduleUserMap.clear();
    }

    //判断是否拥有某些类别的权限
    public boolean hasWorkspacePermissionInModuleType(Integer type) {
        // Null gives false, and any negative type gives true without a lookup. A non-negative type
        // such as 84 is true only if 84 is among the loaded ids. Nothing is fetched here, so
        // before loading every non-negative type is false.
        if (type == null || type >= 0) {
            return (type != null) && (moduleIdMap.get(Long.valueOf(type)) != null);
        } else {
            return true;
        }
    }

    //判断是否拥有某些权限
    public int hasOperationPermissionForId(Long operationId) {
        if (operationId != null) {
            // Synchronous and cache-only: with nothing loaded yet, every non-null id reports not
            // allowed.
            return (moduleIdMap.get(operationId) != null) ? sPermissionAllow : sPermissionUnAllow;
        } else {
            return sPermissionUnknown;
        }
    }


    public void hasOperationPermissionForId(Long operationId, DMListener<Integer> listener) {
        if (operationId != null) {
            // With permissions already loaded, the listener is answered at once on the calling
            // thread; otherwise the answer waits for the fetch.
            if (moduleIdMap.size() > 0) {
                if (listener != null) {
                    listener.onFinish(hasOperationPermissionForId(operationId));
                }
                return;
            }

            asyncFetchWorkspacePermission(new HttpInterface<List<Long>>() {
                @Override
                public void onSuccess(List<Long> permissions) {
                    if (listener != null) {
                        // The result is recomputed from the map after the fetch, so if the server
                        // granted nothing the result is not allowed rather than error.
                        listener.onFinish(hasOperationPermissionForId(operationId));
                    }
                }

                @Override
                public void onFail(String message) {
                    if (listener != null) {
                        listener.onFinish(sPermissionError);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onFinish(sPermissionUnknown);
            }
        }
    }

    //批量判断是否拥有某些权限

    public void hasOperationPermissionForIds(final List<Long> operationIds, final DMListener<List<Integer>> listener) {
        // Results are added in the order of operationIds, so index i answers id i. A null id
        // yields unknown, and a null or empty list yields an empty result.
        final List<Integer> result = new ArrayList<>();
        asyncFetchWorkspacePermission(new HttpInterface<List<Long>>() {
            @Override
            public void onSuccess(List<Long> permissions) {
                if (operationIds != null) {
                    if (operationIds.size() > 0) {
                        for (Long operationId : operationIds) {
                            result.add(hasOperationPermissionForId(operationId));
                        }
                    }
                }
                if (listener != null) {
                    listener.onFinish(result);
                }
            }

            @Override
            public void onFail(String message) {
                if (listener != null) {
                    if (operationIds != null) {
                        if (operationIds.size() > 0) {
                            for (Long operationId : operationIds) {
                                // Every id is reported as error when the fetch fails.
                                result.add(sPermissionError);
                            }
                        }
                    }
                    listener.onFinish(result);
                }
            }
        });
    }

    //内存中已有权限则直接返回，否则从网络获取

    public void asyncFetchWorkspacePermission(HttpInterface<List<Long>> listener) {
        // A non-empty map counts as loaded. An empty one sends a network request on every call,
        // including after a successful fetch that granted nothing.
        if (moduleIdMap.size() > 0) {
            if (listener != null) {
                listener.onSuccess(fetchWorkspacePermission());
            }
        } else {
            asyncFetchWorkspacePermissionFromHttp(listener);
        }
    }

    //从网络获取权限，请求进行中时只登记回调
    public void asyncFetchWorkspacePermissionFromHttp(HttpInterface<List<Long>> listener) {
        // The listener is queued before the in-flight check. For example, with three calls made
        // while a request is pending, only the first sends the request and all three are answered
        // by its single response.
        workspaceInterfaces.add(listener);
        if (workspaceInterfaces.size() > 1) {
            //正在进行请求
            return;
        }
        PermissionWorkspaceRequestModel requestModel = new PermissionWorkspaceRequestModel();
        requestModel.setModule("user");
        requestModel.setVersion(permissionVersion);
        HttpManager.get(requestModel, new HttpCallBack<HttpResponse<PermissionResponse>>() {
            @Override
            public void onResponse(HttpResponse<PermissionResponse> response) {
                //缓存数据
                if (response.isSuccess()) {
                    //版本未变化则取本地数据；Integer 比较要用equals()

                    if (!permissionVersion.equals(0) && permissionVersion.equals(response.getData().version)) {
                        //相等无变化，取本地数据
                        Map<Long, Long> data = fetchLocalData();
                        // When nothing is stored, the map is left as it was, so listeners may
                        // receive an empty list even on success.
                        if (data != null) {
                            moduleIdMap.clear();
                            moduleIdMap.putAll(data);
                        }
                    } else {
                        List<Long> data = response.getData().permissions;
                        // The version is updated before setupWorkspaceMap, which saves it together
                        // with the new ids.
                        permissionVersion = response.getData().version;
                        setupWorkspaceMap(data);
                    }
                }

                // Called after the map is updated, so waiting listeners read the new permissions;
                // it also runs when the response reports failure.
                workspaceHttpCallBack(null,response);

            }

            @Override
            public void onError(Call call, Exception e) {
                workspaceHttpCallBack(e,null);
            }
        });
    }

    /**
     * 回调所有等待中的监听
     */
    private void workspaceHttpCallBack(Exception e,HttpResponse<PermissionResponse> response){
        // On success each listener gets a list built from the map at that moment; on a failed
        // response or an exception each one gets a failure message.
        for (HttpInterface<List<Long>> callBack : workspaceInterfaces){
            if(callBack != null){
                if(e == null){
                    if(response.isSuccess()){
                        //成功
                        if(callBack != null){
                            callBack.onSuccess(fetchWorkspacePermission());
                        }
                    }else{
                        if(callBack != null){
                            callBack.onFail(response.getMsg());
                        }
                    }
                }else{
                    if(callBack != null){
                        callBack.onFail(HttpCallBack.errorMessage(e));
                    }
                }
            }
        }
        // Emptying the queue lets the next fetch send a new request.
        workspaceInterfaces.clear();

        if(e == null && response.isSuccess()){
            // Observers are notified only after a successful response, including when the version
            // was unchanged and the stored ids were reloaded.
            notifyAllObservers("onPermissionChange");
        }
    }


    //拿权限数据
    private List<Long> fetchWorkspacePermission() {
        Collection<Long> permissions = moduleIdMap.values();
        // A HashMap's values view is not a List, so a new ArrayList is built. Because each value
        // equals its key, this is the list of permission ids, in no fixed order.
        return (permissions instanceof List) ? (List<Long>) permissions : new ArrayList<>(permissions);
    }

    //数据存储
    private void checkDataAndSave() {
        boolean hasRedDot = false;
        // The check reads the previously saved map, so it must run before saveLocalData overwrites
        // it.
        Map<Long, Long> localData = fetchLocalData();
        if (localData != null) {
            for (Long value : moduleIdMap.keySet()) {
                // Any id loaded now but missing from the saved map marks new permissions. For
                // saved {81, 82} and loaded {81, 82, 90}, 90 is missing and the flag is set;
                // removed ids never set it.
                if (localData.get(value) == null) {
                    hasRedDot = true;
                    break;
                }
            }
        } else {
            hasRedDot = true;
        }
        if(hasRedDot){
            // The flag is only raised here; it is lowered only through saveHasRedDot.
            saveHasRedDot(hasRedDot);//当为true，说明有新增权限
        }
        saveLocalData(moduleIdMap);
        saveLocalVersion(permissionVersion);
    }

    //入权限id  mapID
    private void setupWorkspaceMap(List<Long> permissionIds) {
        // Each id is stored as both key and value, so duplicates in the list collapse into one
        // entry.
        moduleIdMap.clear();
        for (Long value : permissionIds) {
            moduleIdMap.put(value, value);
        }
        checkDataAndSave();
    }

    /**
     * 获取某个模块的url访问权限
     */
    public void getPermissionUserFromHttp(final Long form_class, final HttpInterface<PermissionUserModel> httpInterface) {
        // With a null callback, nothing is looked up or requested.
        if (httpInterface != null) {

            final PermissionUserModel item = moduleUserMap.get(form_class);
            if (item != null) {
                // Cached models are returned synchronously. Only successful responses are cached,
                // so failures are retried on the next call, and concurrent calls for the same
                // form_class each send a request.
                httpInterface.onSuccess(item);
            } else {

                PermissionUserGetRequest request = new PermissionUserGetRequest();
                request.form_class = form_class;
                HttpManager.get(request, new HttpCallBack<HttpResponse<PermissionUserModel>>() {
                    @Override
                    public void onResponse(HttpResponse<PermissionUserModel> response) {
                        if(response.isSuccess()){
                            moduleUserMap.put(form_class, response.getData());
                            httpInterface.onSuccess(response.getData());
                        }else{
                            httpInterface.onFail(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        // The failure text is the exception's own message, unlike the workspace
                        // fetch, which formats it through HttpCallBack.errorMessage.
                        httpInterface.onFail(e.getMessage());
                    }
                });
            }
        }
    }

    //工作台权限是否发生了变化
    private String redDotTagKey(){
        // The three keys are fixed, so the flag, the version and the id map each have one slot in
        // the preferences file.
        return "hasRedDot";
    }

    //获取权限存储用的key
    private String versionKey() {
        return "versionIdKey";
    }

    private String versionDataKey() {
        return "versionDataKey";
    }

    //拿本地版本
    private int fetchLocalVersion() {
        return spUtils.getInt(versionKey());
    }

    //存本地
    private void saveLocalVersion(int version) {
        spUtils.putInt(versionKey(), version);
    }

    private Map<Long, Long> fetchLocalData() {
        Object obj = spUtils.fetchObject(versionDataKey());
        // The stored object is cast unchecked to the id map; callers treat null as nothing saved.
        return (Map<Long, Long>) obj;
    }

    private void saveLocalData(Map<Long, Long> data) {
        spUtils.saveObject(versionDataKey(), data);
    }

    //拿本地新权限标识
    public boolean hasPermissionChange(){
        // Defaults to false when no flag has been stored.
        return spUtils.getBoolean(redDotTagKey(),false);
    }
    //存本地
    public void saveHasRedDot(boolean status) {
        spUtils.putBoolean(redDotTagKey(), status);
    }

}
