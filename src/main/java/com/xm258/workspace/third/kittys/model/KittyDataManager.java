/*
 * Singleton that wraps the kitty-data HTTP endpoints and runs a multi-step data import. The lookup
 * methods for cities, industries, data pages, data status and fail logs each send one request.
 * Each passes either the response data or the server message to a DMListener, and skips the
 * callback when the listener is null. An import runs asyncUploadDataList, then
 * asyncStartUploadFile, which writes the list to a cache file and uploads it. Next,
 * asyncStartUploadFileToNet registers the stored path and gets back an id. Last,
 * startFetchUploadStatus polls the status again and again until it reaches an end state. Failures
 * at any stage reach UploadListener.uploadError when a listener is given.
 */
package com.xm258.workspace.third.kittys.model;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.http.request.PageInfo;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.JSONUtils;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.utils.AppConfig;
import com.xm258.workspace.task.TaskBadgeManager;
import com.xm258.workspace.task.model.TaskDataManager;
import com.xm258.workspace.task.user.TaskUtils;
import com.xm258.workspace.third.kittys.model.bean.KittyConditionBean;
import com.xm258.workspace.third.kittys.model.bean.KittyDataStatusBean;
import com.xm258.workspace.third.kittys.model.bean.KittyListDataBean;
import com.xm258.workspace.third.kittys.model.bean.KittyShrinkBean;
import com.xm258.workspace.third.kittys.model.bean.KittyUploadBean;
import com.xm258.workspace.third.kittys.model.http.KittyCityRequest;
import com.xm258.workspace.third.kittys.model.http.KittyDataRequest;
import com.xm258.workspace.third.kittys.model.http.KittyDataResponse;
import com.xm258.workspace.third.kittys.model.http.KittyDataStatusRequest;
import com.xm258.workspace.third.kittys.model.http.KittyFailLogRequest;
import com.xm258.workspace.third.kittys.model.http.KittyIndustryRequest;
import com.xm258.workspace.third.kittys.model.http.KittyUploadFailResponse;
import com.xm258.workspace.third.kittys.model.http.KittyUploadFileRequest;
import com.xm258.workspace.third.kittys.model.http.KittyUploadResponse;
import com.xm258.workspace.third.kittys.model.http.KittyUploadStatusRequest;
import com.xm258.workspace.third.kittys.model.interfaces.UploadListener;
import com.xm258.workspace.third.kittys.util.KittyUploadStatus;
import com.telnozo.utils.NetworkUtils2;

import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.Call;

public class KittyDataManager extends BaseManager{
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands out a
     * half-built instance to another thread.
     */
    private static volatile KittyDataManager _instance;
    private KittyDataManager(){

    }
    /**
     * The first null check skips the lock once the instance exists. The second check, made inside
     * the lock, stops two threads that both saw null from each creating an instance. The lock
     * object is TaskBadgeManager's class, so the lock is shared with any code that synchronizes on
     * that class.
     */
    public static KittyDataManager getInstance(){
        if(_instance == null){
            synchronized (TaskBadgeManager.class) {
                if (_instance == null) {
                    _instance = new KittyDataManager();
                }
            }
        }
        return _instance;
    }

    /**
     * Drops the singleton so the next getInstance builds a fresh one. It also clears the
     * TaskDataManager singleton and resets TaskUtils preferences in the same call.
     */
    public static void clearInstance(){
        _instance = null;
        TaskDataManager.clearInstance();
        TaskUtils.resetPrefs();
    }

    /**
     * Does a GET for the city list. A successful response passes its data to onFinish; otherwise
     * the server message goes to onError.
     */
    public void asyncFetchCityData(final DMListener<List<KittyShrinkBean>> listener){
        KittyCityRequest request = new KittyCityRequest();
        HttpManager.get(request, new HttpCallBack<HttpResponse<List<KittyShrinkBean>>>() {
            @Override
            public void onResponse(HttpResponse<List<KittyShrinkBean>> response) {
                if(response.isSuccess()){
                    if(listener != null){
                        listener.onFinish(response.getData());
                    }
                } else {
                    if(listener != null){
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The base callback's handling runs first, and only then is the exception turned
                // into text for the listener.
                super.onError(call, e);
                if(listener != null){
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * Fetches the industry list the same way asyncFetchCityData fetches cities: one GET, then
     * either the data or an error string goes to the listener.
     */
    public void asyncFetchIndustryData(final DMListener<List<KittyShrinkBean>> listener){
        KittyIndustryRequest request = new KittyIndustryRequest();
        HttpManager.get(request, new HttpCallBack<HttpResponse<List<KittyShrinkBean>>>() {
            @Override
            public void onResponse(HttpResponse<List<KittyShrinkBean>> response) {
                if(response.isSuccess()){
                    if(listener != null){
                        listener.onFinish(response.getData());
                    }
                } else {
                    if(listener != null){
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null){
                    listener.onError(errorMessage(e));
                }
            }
        });
    }



    /**
     * Posts a search by name plus a list of filter conditions and returns one page of results. The
     * page number is passed straight into PageInfo.
     */
    public void asyncFetchKittyData(String name, int page,
                                    List<KittyConditionBean> conditionBeans,final DMListener<KittyDataResponse> listener){
        PageInfo pageInfo = new PageInfo();
        // The page size is fixed at 50 rows for each request.
        pageInfo.limit = 50;
        pageInfo.page = page;
        KittyDataRequest request = new KittyDataRequest();
        request.name = name;
        request.conditions = conditionBeans;
        request.page_info = pageInfo;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<KittyDataResponse>>() {
            @Override
            public void onResponse(HttpResponse<KittyDataResponse> response) {
                if(response.isSuccess()){
                    if(listener != null){
                        listener.onFinish(response.getData());
                    }
                } else {
                    if(listener != null){
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null){
                    listener.onError(errorMessage(e));
                }
            }
        });
    }
    /**
     * Starts the full import of a list. First the list is uploaded as a file. Then the stored path
     * is registered with the server along with the owner and open-sea ids. Then the returned
     * import id is polled. Each stage starts only inside the previous stage's onFinish, so the
     * steps always run in that order.
     */
    public void asyncUploadDataList(final Long ownerUid, final Long seaId, List<KittyListDataBean> list, final UploadListener listener){
           asyncStartUploadFile(list, new DMListener<String>() {
               @Override
               public void onFinish(String data) {
                   // The upload callback returns a full path, and FileUtils.getFilePath turns it
                   // into the path form that the register request sends as file_path.
                   final String net_path = FileUtils.getFilePath(data);
                   // The name "weimao" is passed here, and asyncStartUploadFileToNet adds ".txt"
                   // to it.
                   KittyDataManager.this.asyncStartUploadFileToNet(net_path, "weimao", ownerUid, seaId, new DMListener<Long>() {

                       @Override
                       public void onFinish(Long data) {
                           // The Long passed on here is the id from the register response. Polling
                           // takes it so that it can be attached to the finished result.
                           KittyDataManager.this.startFetchUploadStatus(data, listener);
                       }

                       @Override
                       public void onError(String errorMessage) {
                           if(listener != null){
                               listener.uploadError(errorMessage);
                           }
                       }
                   });
               }

               @Override
               public void onError(String errorMessage) {
                   if(listener != null){
                       listener.uploadError(errorMessage);
                   }
               }
           });

    }
    // Keeps polling the import status until it fails, finishes or is cancelled
    private void startFetchUploadStatus(final Long ext_id, final UploadListener listener){

        // Each status response either ends the loop or starts the next request from inside its own
        // callback. There is no delay between requests. The loop also stops without any further
        // callback when the listener is null.
        asyncFetchUploadStatus(new DMListener<KittyUploadBean>() {
            @Override
            public void onFinish(KittyUploadBean data) {
                // A FAILED status ends polling and reports a fixed Chinese message meaning "import
                // failed", not a server message.
                if(data.getStatus() == KittyUploadStatus.FAILED){
                    if(listener != null){
                        listener.uploadError("导入失败");
                    }

                } else if (data.getStatus() == KittyUploadStatus.WAITING) {
                    // While the import is waiting, the next poll is sent before progress 0 is
                    // reported, so polling goes on whatever the listener does with the progress.
                    if (listener != null) {
                        KittyDataManager.this.startFetchUploadStatus(ext_id, listener);
                        listener.uploadProgress(0, data);
                    }
                } else if (data.getStatus() == KittyUploadStatus.IMPORTING){
                    // While importing, the listener can stop the loop by returning true from
                    // uploadIsCancel. In that case polling stops and no further callback is made.
                    if(listener != null && !listener.uploadIsCancel(data)){
                        KittyDataManager.this.startFetchUploadStatus(ext_id, listener);
                        // Progress is the number of processed rows divided by the total. For
                        // example, 5 errors and 15 successes out of 40 rows give 0.5, which is
                        // reported as 50.
                        float progress = (float)(data.getError_count() + data.getSuccess_count()) / (data.getTotal_rows() * 1.0f);
                        listener.uploadProgress((int)(progress * 100), data);
                    }
                } else {
                    // Any status other than FAILED, WAITING or IMPORTING is taken as finished.
                    if(listener != null){
                        // The import id is attached to the final bean so the receiver has the id
                        // that asyncFetchFailBean takes as its first argument.
                        data.setExt_id(ext_id);
                        listener.uploadFinish(data);
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                if(listener != null){
                    listener.uploadError(errorMessage);
                }
            }
        });
    }
    /**
     * Serializes the list to JSON and writes it as UTF-8 to kittyData.txt in the cache root. That
     * file is then uploaded through FileManager. The file name is fixed, so each import writes
     * over the previous file.
     */
    private void asyncStartUploadFile(List<KittyListDataBean> list, final DMListener<String> listener){
        try {
            String dataJson = JSONUtils.toJson(list);
            String filer = AppConfig.CacheDirUtils.getCacheRoot();
            NetworkUtils2.writeFile(filer, "kittyData.txt", dataJson.getBytes("utf-8"));
            // This path must match the directory and name given to writeFile just above, because
            // the upload task reads the file from this path.
            String filePath = filer + "/" + "kittyData" + ".txt";
            FileUploadTask task = FileManager.getInstance().createUploadTask(filePath, FileUtils.FileType.FILE_TYPE_FILE);
            FileManager.getInstance().startUpload(task, null, new FileBaseTask.UpLoadListener() {
                @Override
                public void onSuccess(String fullPath) {
                    if(listener != null){
                        listener.onFinish(fullPath);
                    }
                }

                @Override
                public void onError(String msg) {
                    if(listener != null){
                        listener.onError(msg);
                    }
                }
            });
        } catch (java.io.IOException e) {
            // Checked I/O errors from getBytes or from writing the file are reported to the
            // listener as well as printed, so the import chain still ends in a callback.
            e.printStackTrace();
            if(listener != null){
                listener.onError(e.getLocalizedMessage());
            }
        }

    }

    /**
     * Does a GET for the current data status and passes the KittyDataStatusBean or an error string
     * to the listener.
     */
    public void asyncDataStatusCheck(final DMListener<KittyDataStatusBean> listener){
        KittyDataStatusRequest request = new KittyDataStatusRequest();
        HttpManager.get(request, new HttpCallBack<HttpResponse<KittyDataStatusBean>>() {
            @Override
            public void onResponse(HttpResponse<KittyDataStatusBean> response) {
                if(response.isSuccess()){
                    if(listener != null){
                        listener.onFinish(response.getData());
                    }
                } else {
                    if(listener != null){
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null){
                    listener.onError(errorMessage(e));
                }
            }
        });
    }
    /**
     * Sends one status request for the import. The bean it returns carries the status, the row
     * counts that startFetchUploadStatus reads, and the total number of rows.
     */
    private void asyncFetchUploadStatus(final DMListener<KittyUploadBean> listener){
        KittyUploadStatusRequest request = new KittyUploadStatusRequest();
        HttpManager.get(request, new HttpCallBack<HttpResponse<KittyUploadBean>>() {
            @Override
            public void onResponse(HttpResponse<KittyUploadBean> response) {
                if(response.isSuccess()){
                    if(listener != null){
                        listener.onFinish(response.getData());
                    }
                } else {
                    if(listener != null){
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null){
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * Registers the uploaded file with the server, together with the owner uid and open-sea id,
     * and hands back the id from the response.
     */
    private void asyncStartUploadFileToNet(final String file_path, String file_name, Long owner_uid, Long open_sea_id, final DMListener<Long> listener){

        KittyUploadFileRequest kittyUploadFileRequest = new KittyUploadFileRequest();
        // A ".txt" extension is added to the given name, so "weimao" is sent as "weimao.txt".
        kittyUploadFileRequest.file_name =file_name + ".txt";
        kittyUploadFileRequest.file_path = file_path;
        kittyUploadFileRequest.owner_uid = owner_uid;
        kittyUploadFileRequest.open_sea_id = open_sea_id;
        HttpManager.postString(kittyUploadFileRequest, new HttpCallBack<HttpResponse<KittyUploadResponse>>() {
            @Override
            public void onResponse(HttpResponse<KittyUploadResponse> response) {
                if(response.isSuccess()){
                   // On success, only the id from the response is passed on. It becomes the ext_id
                   // used for polling and for the fail-log lookups.
                   listener.onFinish(response.getData().getId());
                } else {
                    listener.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null){
                    listener.onError(errorMessage(e));
                }
            }
        });
    }
    /**
     * Posts a request for one page of fail-log entries for the import with id ext_id. It passes
     * the KittyUploadFailResponse or an error string to the listener.
     */
    public void asyncFetchFailBean(Long ext_id, int page,Long sea_id, final DMListener<KittyUploadFailResponse> listener){
        KittyFailLogRequest request = new KittyFailLogRequest();
        request.id =  ext_id;
        PageInfo info = new PageInfo();
        info.page = page;
        // Fail-log pages hold 30 rows, and the open-sea id is sent as the page info's identity,
        // not as a field of the request itself.
        info.limit = 30;
        info.identity = sea_id;
        request.page_info = info;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<KittyUploadFailResponse>>() {
            @Override
            public void onResponse(HttpResponse<KittyUploadFailResponse> response) {
                if(response.isSuccess()){
                    if(listener != null){
                        listener.onFinish(response.getData());
                    }
                } else {
                    if(listener != null){
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null){
                    listener.onError(errorMessage(e));
                }
            }
        });
    }
}
