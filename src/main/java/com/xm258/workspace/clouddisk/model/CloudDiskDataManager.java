/*
 * Keeps the cloud-disk transfer queue, the download history and the server calls for the disk's
 * objects in one lazily created singleton. Every transfer is a FileTransportModel held in
 * fileTransportMap under its key, and fileTrasportList holds those keys in display order.
 * doingList and finishList are rebuilt from that display list and saved with the map. Upload and
 * download callbacks move a model from transferring to finished or failed, re-sort the list, save
 * it and notify observers through "onTransportDataChange". The HTTP wrappers turn each server
 * reply into onSuccess or onFail on the caller's HttpInterface, and the ones that change objects
 * also send "onDataChange".
 */
package com.xm258.workspace.clouddisk.model;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.file.task.upload.FileTypedTask;
import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.workspace.clouddisk.CloudDiskManager;
import com.xm258.workspace.clouddisk.model.request.AddObjectRequestModel;
import com.xm258.workspace.clouddisk.model.request.CheckObjectExistRequestModel;
import com.xm258.workspace.clouddisk.model.request.DeleteObjectRequestModel;
import com.xm258.workspace.clouddisk.model.request.GetCloudDiskBucketInfoRequestModel;
import com.xm258.workspace.clouddisk.model.request.GetCloudDiskInfoRequestModel;
import com.xm258.workspace.clouddisk.model.request.GetFileInfoRequestModel;
import com.xm258.workspace.clouddisk.model.request.GetObjectRequestModel;
import com.xm258.workspace.clouddisk.model.request.GetUserRootObjectRequestModel;
import com.xm258.workspace.clouddisk.model.request.MoveObjectRequestModel;
import com.xm258.workspace.clouddisk.model.request.RenameObjectRequestModel;
import com.xm258.workspace.clouddisk.model.request.SearchObjectRequestModel;
import com.xm258.workspace.clouddisk.model.response.AddObjectResponseModel;
import com.xm258.workspace.clouddisk.model.response.CheckObjectExitstResponseModel;
import com.xm258.workspace.clouddisk.model.response.DeleteObjectResponseModel;
import com.xm258.workspace.clouddisk.model.response.FileTransportModel;
import com.xm258.workspace.clouddisk.model.response.GetCloudDiskBucketResponseModel;
import com.xm258.workspace.clouddisk.model.response.GetCloudDiskInfoResponseModel;
import com.xm258.workspace.clouddisk.model.response.GetObjectResponseModel;
import com.xm258.workspace.clouddisk.model.response.MoveObjectResponseModel;
import com.xm258.workspace.clouddisk.model.response.ObjectBaseModel;
import com.xm258.workspace.clouddisk.model.response.ObjectModel;
import com.xm258.workspace.clouddisk.model.response.RenameObjectResponseModel;
import com.xm258.workspace.clouddisk.model.response.SearchObjectResponseModel;
import com.telnozo.utils.NetworkUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 * Creating the instance restores the saved transfer queue and restarts its pending transfers, so
 * getInstance has side effects the first time it is called.
 */
public class CloudDiskDataManager extends BaseManager {
    /**
     * View types for entries in fileTrasportList; the sort puts them in this numeric order, so
     * transferring items come first, then the title row, then finished items.
     */
    public static final int VIEW_TRANSPORT_TYPE = 0;
    public static final int VIEW_TITLE_TYPE = 1;
    public static final int VIEW_FINISHED_TYPE = 2;
    /**
     * Created on demand by getInstance and dropped by clearInstance.
     */
    private static CloudDiskDataManager mInstance;
    /**
     * Uploads are submitted here, so their setup runs one at a time in submission order on a
     * background thread; downloads are started directly on the calling thread.
     */
    private ExecutorService singleThread = Executors.newSingleThreadExecutor();
    /**
     * Display order of transfer keys, including the title row key when it is present; doingList
     * and finishList are derived from it.
     */
    public List<String> fileTrasportList = new ArrayList<>();
    /**
     * History entries keyed by object md5, so a second entry with the same md5 replaces the first.
     */
    public Map<String, ObjectModel> fileHisttoryMap = new HashMap<>();
    /**
     * All transfer models by key, plus the title row's model; this is the map that gets saved to
     * storage.
     */
    public Map<String, FileTransportModel> fileTransportMap = new HashMap<>();
    /**
     * Progress bookkeeping shared by every upload and download callback; reset to 0 when a
     * transfer succeeds or fails.
     */
    private long lastReadByte = 0;
    private long lastTime = 0;
    /**
     * Keys of transfers still running or waiting (view type 0), in display-list order.
     */
    private List<String> doingList = new ArrayList<>();
    private List<String> finishList = new ArrayList<>();

    /**
     * Private so that getInstance is the only way to build the manager.
     */
    private CloudDiskDataManager(){
        initTransportData();
    }
    /**
     * Rebuilds the in-memory queue from storage, then restarts each transfer that was still in
     * progress.
     */
    private void initTransportData(){
        // Reads the map saved by setTransportList and cleanUp methods; if nothing is stored, the
        // empty map from the field initializer is kept.
        Map<String, FileTransportModel> saved = NetworkUtils2.readObject(ShaoziApplication.getInstance(),
                AvatarIcons.buildKey("clouddisk_transport"), fileTransportMap.getClass());
        if (saved != null) fileTransportMap = saved;
        // Splits the restored entries by view type; a saved title row (view type 1) goes into
        // neither list, so it is dropped here and added again below if needed.
        for(String key:fileTransportMap.keySet()){
            FileTransportModel item = fileTransportMap.get(key);
            if(item.getViewType() == CloudDiskDataManager.VIEW_FINISHED_TYPE){
                finishList.add(key);
            }else if(item.getViewType() == CloudDiskDataManager.VIEW_TRANSPORT_TYPE){
                doingList.add(key);
            }
        }
        // Transferring keys are placed before finished keys; sortFileTransportList then sets the
        // final order.
        fileTrasportList.addAll(getDoingTransportList());
        fileTrasportList.addAll(getFinishedTransportList());
        // Called for its side effect of reloading fileHisttoryMap from storage; the returned list
        // is not used.
        getHistoryList();
        addFinishedTitleData();
        sortFileTransportList();
        // Restarts only entries in state 0 or 1; entries in state 3, which the error paths set,
        // stay in the list without being retried.
        for(int i = 0;i<doingList.size();i++){
            FileTransportModel bean = getFileTransportModelByKey(doingList.get(i));
            // Type 1 entries are queued as uploads and type 2 entries are started as downloads;
            // other types are left alone.
            if(bean.getState() == 1||bean.getState() == 0){
                if(bean.getType() == 1){
                    asynUpload(bean);
                }
                else if(bean.getType() == 2){
                    downLoad(bean);
                }
            }
        }
    }
    /**
     * Returns null for an unknown key, and callers below read the result without a null check.
     */
    public FileTransportModel getFileTransportModelByKey(String key){
        return fileTransportMap.get(key);
    }
    /**
     * Counts only the derived doingList, so it reflects the state as of the last setTransportList
     * or init.
     */
    public int transportingDataSize(){
        return doingList.size();
    }
    public int finishedDataSize(){
        return finishList.size();
    }
    /**
     * Keeps the title row present exactly when there is at least one transferring and one finished
     * entry, using the literal title string as its key in both the map and the list.
     */
    private void addFinishedTitleData(){
        // Example: 2 transferring and 0 finished entries take the else branch, which removes any
        // title row that is there.
        if(transportingDataSize()>0&&finishList.size()>0){
            boolean isContainTitleData = false;
            // Looks for an entry with view type 1 so that a second title row is never added.
            for(int i = 0;i<fileTrasportList.size();i++){
                FileTransportModel item = getFileTransportModelByKey(fileTrasportList.get(i));
                if(item.getViewType() == 1){
                    isContainTitleData = true;
                    break;
                }
            }
            if(!isContainTitleData){
                //有未完成的，也有已完成的，并且不包含已完成的标题默认向fileTrasportList列表中添加“已完成”标题
                FileTransportModel head = new FileTransportModel();
                head.setFileName("已完成");
                head.setViewType(1);
                // The title is stored in the map too, because the sort and the loops here look up
                // every list key in the map.
                fileTransportMap.put("已完成",head);
                fileTrasportList.add("已完成");
            }
        }else{
            //没有未完成的或没有已完成的，删掉“已完成”标题
            for(int i = 0;i<fileTrasportList.size();i++){
                // Stops at the first title row found, so at most one is removed per call.
                FileTransportModel item = getFileTransportModelByKey(fileTrasportList.get(i));
                if(item.getViewType() == 1){
                    fileTrasportList.remove(i);
                    fileTransportMap.remove("已完成");
                    break;
                }
            }
        }
    }
    /**
     * Rebuilds doingList and finishList from the current display order and then saves the whole
     * map, so call it after any change to fileTrasportList or to an item's view type.
     */
    public void setTransportList(){
        finishList.clear();
        doingList.clear();
        for(int i = 0;i<fileTrasportList.size();i++){
            FileTransportModel item = getFileTransportModelByKey(fileTrasportList.get(i));
            // Title rows (view type 1) are skipped, so they are counted in neither list.
            if(item.getViewType() == CloudDiskDataManager.VIEW_FINISHED_TYPE){
                finishList.add(fileTrasportList.get(i));
            }else if(item.getViewType() == CloudDiskDataManager.VIEW_TRANSPORT_TYPE){
                doingList.add(fileTrasportList.get(i));
            }
        }
        // Saves under the same key that initTransportData reads from at startup.
        NetworkUtils2.saveObject(fileTransportMap, ShaoziApplication.getInstance(), AvatarIcons.buildKey("clouddisk_transport"));
    }
    /**
     * Returns the live list, not a copy; callers see later rebuilds.
     */
    public List<String> getFinishedTransportList(){
        return finishList;
    }

    public List<String> getDoingTransportList(){
        return doingList;
    }
    /**
     * Cancels the running file task whose tag equals the model's key; does nothing if no such task
     * is found.
     */
    public void cancleTransportTask(FileTransportModel bean){
        FileBaseTask task = FileManager.getInstance().getTaskByTag(bean.getKey());
        if(task!=null){
            task.cancel();
        }
    }
    /**
     * Removes one entry and refreshes the derived lists, the title row and observers; the key must
     * exist in the map, since its view type is read first.
     */
    public void removeFileTransportList(String key){
        FileTransportModel model = getFileTransportModelByKey(key);
        // Only entries still transferring have a task that can be cancelled.
        if(model.getViewType() == 0){
            cancleTransportTask(model);
        }
        fileTrasportList.remove(key);
        fileTransportMap.remove(key);
        // Must run before addFinishedTitleData, which decides from the freshly rebuilt counts
        // whether the title row stays.
        setTransportList();
        addFinishedTitleData();
        notifyAllOnMainThread("onTransportDataChange",true);
    }

    /**
     * Adds or replaces the entry for this md5 and saves the whole history map right away.
     */
    public void addHistoryData(ObjectModel bean){
        // The md5 is used as the key, so downloading the same object again replaces its earlier
        // history entry.
        fileHisttoryMap.put(bean.getObject_md5(),bean);
        NetworkUtils2.saveObject(fileHisttoryMap, ShaoziApplication.getInstance(), AvatarIcons.buildKey("clouddisk_history"));
    }
    /**
     * Removes entries by md5 and saves once after the loop; md5s that are not present are ignored.
     */
    public void removeHistoryData(List<ObjectModel> list){
        for(ObjectModel bean:list){
            fileHisttoryMap.remove(bean.getObject_md5());
        }
        NetworkUtils2.saveObject(fileHisttoryMap, ShaoziApplication.getInstance(), AvatarIcons.buildKey("clouddisk_history"));
    }
    /**
     * Reloads the history from storage on every call, replacing the in-memory map, and returns it
     * newest first.
     */
    public List<ObjectModel> getHistoryList(){
        Map<String, ObjectModel> savedHistory = NetworkUtils2.readObject(ShaoziApplication.getInstance(),
                AvatarIcons.buildKey("clouddisk_history"), fileHisttoryMap.getClass());
        // Falls back to an empty map when nothing has been saved yet.
        fileHisttoryMap = savedHistory != null ? savedHistory : new HashMap<String, ObjectModel>();
        List<ObjectModel> historyList = new ArrayList<>();
        for (Map.Entry<String, ObjectModel> entry : fileHisttoryMap.entrySet()) {
            historyList.add(entry.getValue());
        }
        // Sorts by action_time in descending order; example: times 300, 100 and 200 come out as
        // 300, 200, 100.
        Collections.sort(historyList, new Comparator<ObjectModel>() {

            @Override
            public int compare(ObjectModel model, ObjectModel t1) {

                // Compares explicitly rather than subtracting, so large long values cannot
                // overflow an int result.
                if(model.getAction_time()>t1.getAction_time()){
                    return -1;
                }else if(model.getAction_time()<t1.getAction_time()){

                    return 1;
                }else {
                    return 0;
                }
            }
        });
        return historyList;
    }
    /**
     * Orders by view type ascending, then by finish time descending, then by state ascending.
     */
    public void sortFileTransportList(){
        Collections.sort(fileTrasportList,new Comparator<String>(){
            @Override
            public int compare(String key1 , String key2) {
                // key1's model is named secondModel and key2's is named firstModel, so a positive
                // return places key1 after key2.
                FileTransportModel secondModel = getFileTransportModelByKey(key1);
                FileTransportModel firstModel = getFileTransportModelByKey(key2);
                int firstType = firstModel.getViewType();
                int secondtoType = secondModel.getViewType();
                // Example: key1 finished (2) and key2 transferring (0) gives firstType 0 <
                // secondtoType 2, returns 1, and the transferring entry comes first.
                if(firstType<secondtoType){
                    return 1;
                }else if(firstType>secondtoType){
                    return -1;
                }else {
                    // Within one view type, a later finish time sorts earlier; example: finish
                    // times 500 and 900 put 900 first.
                    if(secondModel.getFinishTime()<firstModel.getFinishTime()){
                        return 1;
                    }else if(secondModel.getFinishTime()>firstModel.getFinishTime()){
                        return -1;
                    }else {
                        // On equal finish times, for example two unfinished entries that both have
                        // finish time 0, the lower state sorts first, so state 0 comes before
                        // state 3.
                        if(secondModel.getState()<firstModel.getState()){
                            return -1;
                        }else if(secondModel.getState()>firstModel.getState()){
                            return 1;
                        }
                        return 0;
                    }
                }
            }
        });
    }
    /**
     * Drops every finished entry from the map and leaves the display list holding only
     * transferring keys, then saves and notifies.
     */
    public void cleanFinishedTransportList(){
        for(String key:finishList){
            fileTransportMap.remove(key);
        }
        finishList.clear();
        // Rebuilding from doingList also takes the title row out of the display list, since it is
        // in neither derived list.
        fileTrasportList.clear();
        fileTrasportList.addAll(doingList);
        // Saved directly here because setTransportList is not called on this path.
        NetworkUtils2.saveObject(fileTransportMap, ShaoziApplication.getInstance(), AvatarIcons.buildKey("clouddisk_transport"));
        notifyAllOnMainThread("onTransportDataChange", true);
    }
    /**
     * Adds new upload entries and starts them; for keys already present, it restarts them only
     * when isUpload is true.
     */
    public void uploadFile(List<FileTransportModel> beans, boolean isUpload){
        for(FileTransportModel addBean:beans){
            // A new key is appended to the display list and queued; a duplicate key with isUpload
            // false is ignored.
            if(!fileTransportMap.containsKey(addBean.getKey())){
                fileTrasportList.add(addBean.getKey());
                addBean.setKey(addBean.getKey());
                fileTransportMap.put(addBean.getKey(),addBean);
                asynUpload(addBean);
            }else {
                // The stored model is restarted, not the passed-in one, so its progress fields and
                // position in the list are kept.
                if(isUpload){
                    fileTransportMap.get(addBean.getKey()).setState(1);
                    asynUpload(fileTransportMap.get(addBean.getKey()));
                }
            }
        }
        // Refreshes once after the whole batch: rebuild and save, fix the title row, sort, then
        // notify.
        setTransportList();
        addFinishedTitleData();
        sortFileTransportList();
        notifyAllOnMainThread("onTransportDataChange", true);
    }

    /**
     * Runs upload on singleThread, so several queued uploads are set up one after another, never
     * at the same time.
     */
    private void asynUpload(FileTransportModel addBean){
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                upload(addBean);
            }
        });
    }


    /**
     * 上传文件
     */
    private void upload(FileTransportModel addBean){
        // Creates the task from the model's local path; its tag is the transfer key, which every
        // callback uses to find the model again.
        FileUploadTask fileUploadTask = FileManager.getInstance().createUploadTask(addBean.getPath(), FileUtils.FileType.FILE_TYPE_PAN);
        fileUploadTask.setTag(addBean.getKey());
        // The progress callback is throttled: it updates the model only when more than 1000 ms
        // have passed since lastTime.
        FileManager.getInstance().startUpload(fileUploadTask, (readByte, contentLength, stateChanged) -> {
            // After a reset lastTime is 0, so the first callback always passes this check.
            if(System.currentTimeMillis() - lastTime>1000){
                FileTransportModel item = fileTransportMap.get(fileUploadTask.getTag());
                if(item!=null){
                    item.setReadByte(readByte);
                    item.setContentLength(contentLength);
                    item.setState(0);
                    long speed = 0;
                    // The gap since the last recorded update, in milliseconds; lastTime and
                    // lastReadByte only advance when the gap is non-zero.
                    long time_difference = System.currentTimeMillis() - lastTime;
                    if(time_difference!=0){
                        // Bytes per millisecond; example: 600000 read now, 100000 read before,
                        // 1250 ms gap gives 400.
                        speed = (readByte-lastReadByte)/(time_difference);
                        lastReadByte = readByte;
                        lastTime = System.currentTimeMillis();
                    }
                    // Converts to bytes per second; example: 400 becomes 400000.
                    item.setSpeed(speed*1000);
                    // Remaining time is in milliseconds; example: 1000000 total, 600000 read,
                    // speed 400 gives 1000. With speed 0 the old value is kept and no division by
                    // zero happens.
                    if(speed!=0)
                        item.setReMainingTime((contentLength-readByte)/speed);
                    notifyAllOnMainThread("onTransportDataChange",false);
                }
            }
        }, new FileBaseTask.UpLoadListener() {
            @Override
            public void onSuccess(String md5) {
                // Resets the shared progress bookkeeping so the next transfer's first callback is
                // not throttled.
                lastTime = 0;
                lastReadByte = 0;
                // The md5 returned by the upload becomes the object key when the file is
                // registered with the server.
                addFileToServer(fileUploadTask,md5);
            }

            @Override
            public void onError(String errorMessage) {
                // The model may already have been removed, for example by removeFileTransportList,
                // so a null lookup is skipped.
                FileTransportModel item = fileTransportMap.get(fileUploadTask.getTag());
                if(item!=null){
                    item.setErrorString(errorMessage);
                    item.setState(3);
                    lastTime = 0;
                    lastReadByte = 0;
                    setTransportList();
                    sortFileTransportList();
                    notifyAllOnMainThread("onTransportDataChange",false);
                }
            }
        }, new FileBaseTask.UpLoadStateChange() {
            @Override
            public void onStateChangeTask(FileBaseTask task) {

                // Once the upload starts executing, it asks the server for the remaining storage
                // and cancels the task if the file does not fit.
                if(task instanceof FileUploadTask&&task.getState() == FileBaseTask.FileTaskState.FILE_TASK_STATE_EXECUTING){
                    getCloudDiskInfo(new HttpInterface<HttpResponse<GetCloudDiskInfoResponseModel>>() {
                        @Override
                        public void onSuccess(HttpResponse<GetCloudDiskInfoResponseModel> data) {
                            File file = new File(((FileUploadTask)task).getFilePath());
                            // Example: 5000000 bytes left and a 6000000 byte file causes a cancel
                            // and marks the entry state 3 with an error string.
                            if(data.getData().getLeft_storage()<file.length()){
                                task.cancel();
                                FileTransportModel item = fileTransportMap.get(((FileUploadTask)task).getTag());
                                if(item!=null){
                                    item.setErrorString("网盘剩余容量不足");
                                    item.setState(3);
                                    setTransportList();
                                    sortFileTransportList();
                                    notifyAllOnMainThread("onTransportDataChange",false);
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            // If the storage query fails, the upload is cancelled as well, rather
                            // than continuing without the check.
                            task.cancel();
                            FileTransportModel item = fileTransportMap.get(((FileUploadTask)task).getTag());
                            if(item!=null){
                                item.setErrorString("获取网盘信息失败");
                                item.setState(3);
                                setTransportList();
                                sortFileTransportList();
                                notifyAllOnMainThread("onTransportDataChange",false);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 添加数据到文件服务器
     */
    private void addFileToServer(FileUploadTask uploadTask,String key){
        // Registers the uploaded data as a disk object; the entry only becomes finished after the
        // server accepts it.
        FileTransportModel item = fileTransportMap.get(uploadTask.getTag());
        if(item!=null){
            // Uses the bucket name that FileManager holds for the pan file type, passed as its
            // string form.
            String bucketName = FileManager.getInstance().fileDataManager.bucketNameForKey(FileUtils.FileType.FILE_TYPE_PAN+"");
            // The request takes the parent id, the file name, the upload md5, the byte count from
            // the last progress update and the bucket name.
            addObject(new AddObjectRequestModel(item.getPid(), item.getFileName(), key,item.getContentLength(),bucketName), new HttpInterface<HttpResponse<AddObjectResponseModel>>() {
                @Override
                public void onSuccess(HttpResponse<AddObjectResponseModel> data) {
                    // Marks the entry finished and timestamps it; the finish time drives its
                    // position among the finished entries.
                    item.setViewType(CloudDiskDataManager.VIEW_FINISHED_TYPE);
                    item.setFinishTime(System.currentTimeMillis());
                    item.setMd5(key);
                    item.setState(2);
                    setTransportList();
                    addFinishedTitleData();
                    sortFileTransportList();
                    notifyAllOnMainThread("onTransportDataChange",true);
                }
                @Override
                public void onFail(String msg) {
                    // The server's message is stored as the error and the entry stays in the
                    // transferring part of the list with state 3.
                    item.setErrorString(msg);
                    item.setState(3);
                    setTransportList();
                    sortFileTransportList();
                    notifyAllOnMainThread("onTransportDataChange",false);
                }
            });
        }
    }

    /**
     * 下载
     */

    public void downLoadFile(List<FileTransportModel> beans, boolean isTransport){
        // Same add-or-restart rule as uploadFile: a new key is added and started, an existing key
        // is restarted only when isTransport is true.
        for(FileTransportModel bean:beans){
            if(!fileTransportMap.containsKey(bean.getKey())){
                fileTrasportList.add(bean.getKey());
                fileTransportMap.put(bean.getKey(),bean);
                downLoad(bean);
            }else {
                // Restarts the stored model, so its list position and saved fields are kept.
                if(isTransport){
                    fileTransportMap.get(bean.getKey()).setState(1);
                    downLoad(fileTransportMap.get(bean.getKey()));
                }
            }
        }
        // Refreshes once after the batch, in the same order as uploadFile.
        setTransportList();
        addFinishedTitleData();
        sortFileTransportList();
        notifyAllOnMainThread("onTransportDataChange",true);
    }


    /**
     * Downloads the object named by the model's md5, tagging the task with the transfer key and
     * naming the file after the model.
     */
    private void downLoad(FileTransportModel model){
        // Started on the calling thread, unlike uploads, which go through singleThread.
        DownloadBaseTask fileDownloadTask = FileManager.getInstance().createDownloadPanTask(model.getMd5());
        fileDownloadTask.setTag(model.getKey());
        fileDownloadTask.setFileName(model.getFileName());
        // Uses FileManager's startUpload entry point with the download task; progress is throttled
        // and computed as in upload.
        FileManager.getInstance().startUpload(fileDownloadTask, (readByte, contentLength, stateChanged) -> {
            // Shares lastTime with uploads, so progress from any transfer can hold back updates
            // from another.
            if(System.currentTimeMillis() - lastTime>1000){
                FileTransportModel item = fileTransportMap.get(fileDownloadTask.getTag());
                if(item!=null){
                    item.setReadByte(readByte);
                    item.setContentLength(contentLength);
                    item.setState(0);
                    long speed = 0;
                    long time_difference = System.currentTimeMillis() - lastTime;
                    if(time_difference!=0){
                        speed = (readByte-lastReadByte)/(time_difference);
                        lastReadByte = readByte;
                        lastTime = System.currentTimeMillis();
                    }
                    item.setSpeed(speed*1000);
                    if(speed!=0)
                        item.setReMainingTime((contentLength-readByte)/speed);
                    notifyAllOnMainThread("onTransportDataChange",false);
                }
            }
        }, new FileBaseTask.UpLoadListener() {
            @Override
            public void onSuccess(String md5) {
                lastTime = 0;
                lastReadByte = 0;
                // On success the entry is marked finished and a history record is built from the
                // model's fields.
                FileTransportModel item = fileTransportMap.get(fileDownloadTask.getTag());
                if(item!=null){
                    item.setViewType(CloudDiskDataManager.VIEW_FINISHED_TYPE);
                    item.setFinishTime(System.currentTimeMillis());
                    item.setState(2);
                    setTransportList();
                    addFinishedTitleData();
                    sortFileTransportList();
                    notifyAllOnMainThread("onTransportDataChange",true);
                    // The history record is stamped with the current time, which getHistoryList
                    // sorts on.
                    ObjectModel historyData = new ObjectModel();
                    historyData.setName(item.getFileName());
                    historyData.setObject_md5(item.getMd5());
                    historyData.setObject_size(item.getContentLength());
                    // Image file names get object type 2 and all other files get 4.
                    historyData.setObject_type(FileUtils.isImageName(item.getFileName())? 2: 4);
                    historyData.setOtype(1);
                    historyData.setId(item.getId());
                    historyData.setAction_time(System.currentTimeMillis());
                    CloudDiskManager.getInstance().getDataManager().addHistoryData(historyData);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Same failure handling as uploads: store the message, set state 3, reset progress
                // bookkeeping, re-sort and notify.
                FileTransportModel item = fileTransportMap.get(fileDownloadTask.getTag());
                if(item!=null){
                    item.setErrorString(errorMessage);
                    item.setState(3);
                    lastTime = 0;
                    lastReadByte = 0;
                    setTransportList();
                    sortFileTransportList();
                    notifyAllOnMainThread("onTransportDataChange",false);
                }
            }
        });
    }

    /**
     * 仅仅复制文件。将文件复制到另一个地址
     */
    public FileTypedTask copyFile(String fromKey, FileUtils.FileType from, FileUtils.FileType to){
        // Only creates the transfer task from one file type to another; this method does not start
        // it.
        return  FileManager.getInstance().createTransferTask(fromKey,from,to);
    }
    /**
     * 获取BUCKET信息
     */
    public void getCloudDiskBucketInfo(final HttpInterface<HttpResponse<GetCloudDiskBucketResponseModel>> httpInterface){
        // Every wrapper below follows this pattern: transport errors go to onFail with the
        // exception message, replies with a success flag go to onSuccess, and other replies go to
        // onFail with the server's message.
        HttpManager.get(new GetCloudDiskBucketInfoRequestModel(), new HttpCallBack<HttpResponse<GetCloudDiskBucketResponseModel>>(){
            @Override
            public void onError(Call call, Exception e) {
                // The message may be null, because it comes straight from the exception.
                httpInterface.onFail(e.getMessage());
            }
            @Override
            public void onResponse(HttpResponse<GetCloudDiskBucketResponseModel> response) {
                // The success flag in the reply body decides the branch, not only the fact that
                // the call completed.
                if(response.isSuccess()){
                    httpInterface.onSuccess(response);
                }else{
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * 获取对象详细信息
     */
    public void getFileInfo(GetFileInfoRequestModel data, final HttpInterface<HttpResponse<ObjectBaseModel>> httpInterface){
        // Fetches details for one object; the request model supplies its parameters.
        HttpManager.get(data, new HttpCallBack<HttpResponse<ObjectBaseModel>>(){
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());
            }
            @Override
            public void onResponse(HttpResponse<ObjectBaseModel> response) {
                if(response.isSuccess()){
                    httpInterface.onSuccess(response);
                }else{
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }
    /**
     * 获取网盘信息
     */
    public void getCloudDiskInfo(final HttpInterface<HttpResponse<GetCloudDiskInfoResponseModel>> httpInterface){
        // Queries the disk's storage figures; the upload path uses left_storage from this reply
        // for its space check.
        HttpManager.get(new GetCloudDiskInfoRequestModel(), new HttpCallBack<HttpResponse<GetCloudDiskInfoResponseModel>>(){
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());
            }
            @Override
            public void onResponse(HttpResponse<GetCloudDiskInfoResponseModel> response) {
                if(response.isSuccess()){
                    httpInterface.onSuccess(response);
                }else{
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }
    /**
     * 判断是否存在相同的文件目录
     */
    public void checkObjectExist(CheckObjectExistRequestModel data, final HttpInterface<HttpResponse<CheckObjectExitstResponseModel>> httpInterface){
        // Sent as a string body; the reply reports whether a matching object already exists.
        HttpManager.postString(data, new HttpCallBack<HttpResponse<CheckObjectExitstResponseModel>>(){
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());
            }
            @Override
            public void onResponse(HttpResponse<CheckObjectExitstResponseModel> response) {
                if(response.isSuccess()){
                    httpInterface.onSuccess(response);
                }else{
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * 添加对象
     */
    public void addObject(AddObjectRequestModel data, final HttpInterface<HttpResponse<AddObjectResponseModel>> httpInterface){
        // Creates an object on the server; addFileToServer uses this after an upload completes.
        HttpManager.postString(data, new HttpCallBack<HttpResponse<AddObjectResponseModel>>(){
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());
            }
            @Override
            public void onResponse(HttpResponse<AddObjectResponseModel> response) {
                if(response.isSuccess()){
                    // Observers are told which object type changed before the caller's onSuccess
                    // runs.
                    notifyAllOnMainThread("onDataChange",response.getData().getObject_type());
                    httpInterface.onSuccess(response);
                }else{
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }
    /**
     * 删除对象
     */
    public void deleteObject(DeleteObjectRequestModel data, final HttpInterface<HttpResponse<DeleteObjectResponseModel>> httpInterface){
        // Deletes objects and reports the deleted object type through "onDataChange" on success.
        HttpManager.delete(data, new HttpCallBack<HttpResponse<DeleteObjectResponseModel>>(){
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());
            }
            @Override
            public void onResponse(HttpResponse<DeleteObjectResponseModel> response) {
                if(response.isSuccess()){
                    // Notifies before the caller's callback, as in addObject.
                    notifyAllOnMainThread("onDataChange",response.getData().getObject_type());
                    httpInterface.onSuccess(response);
                }else{
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * 搜素
     */
    public void searchObject(SearchObjectRequestModel data, final HttpInterface<HttpResponse<SearchObjectResponseModel>> httpInterface){
        // Searches objects without notifying observers.
        HttpManager.get(data, new HttpCallBack<HttpResponse<SearchObjectResponseModel>>(){
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());
            }
            @Override
            public void onResponse(HttpResponse<SearchObjectResponseModel> response) {
                if(response.isSuccess()){
                    httpInterface.onSuccess(response);
                }else{
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * 移动文件
     */
    public void moveObject(MoveObjectRequestModel data, final HttpInterface<HttpResponse<MoveObjectResponseModel>> httpInterface){
        // Moves objects; on success observers get "onDataChange" with type 0, because no object
        // type is read from this reply.
        HttpManager.put(data, new HttpCallBack<HttpResponse<MoveObjectResponseModel>>(){
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());
            }
            @Override
            public void onResponse(HttpResponse<MoveObjectResponseModel> response) {
                if(response.isSuccess()){
                    // Notifies before the caller's onSuccess, as the other changing calls do.
                    notifyAllOnMainThread("onDataChange",0);
                    httpInterface.onSuccess(response);
                }else{
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * 获取用户目录
     */
    public void getUserRootObject(GetUserRootObjectRequestModel data, final HttpInterface<HttpResponse<List<ObjectModel>>> httpInterface){
        // Returns the user's top-level objects as a list.
        HttpManager.get(data, new HttpCallBack<HttpResponse<List<ObjectModel>>>(){
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());
            }
            @Override
            public void onResponse(HttpResponse<List<ObjectModel>> response) {
                if(response.isSuccess()){
                    httpInterface.onSuccess(response);
                }else{
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }


    /**
     * 获取对象列表
     */
    public void getObjectList(GetObjectRequestModel data, final HttpInterface<HttpResponse<GetObjectResponseModel>> httpInterface){
        // Lists objects using the paging and filter fields of the request model.
        HttpManager.get(data, new HttpCallBack<HttpResponse<GetObjectResponseModel>>(){
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());
            }
            @Override
            public void onResponse(HttpResponse<GetObjectResponseModel> response) {
                if(response.isSuccess()){
                    httpInterface.onSuccess(response);
                }else{
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }
    /**
     * 重命名文件
     */
    public void renameObjectList(RenameObjectRequestModel data, final HttpInterface<HttpResponse<RenameObjectResponseModel>> httpInterface){
        // Renames an object and reports its type to observers on success.
        HttpManager.put(data, new HttpCallBack<HttpResponse<RenameObjectResponseModel>>(){
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());
            }
            @Override
            public void onResponse(HttpResponse<RenameObjectResponseModel> response) {
                if(response.isSuccess()){
                    // Uses the object type from the reply body, so it must contain data when the
                    // call succeeds.
                    notifyAllOnMainThread("onDataChange",response.getData().getObject_type());
                    httpInterface.onSuccess(response);
                }else{
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Lazy creation without locking; the first call runs initTransportData and may restart pending
     * transfers.
     */
    public static CloudDiskDataManager getInstance(){
        if(mInstance == null){
            mInstance = new CloudDiskDataManager();
        }
        return mInstance;
    }

    /**
     * Drops the singleton so the next getInstance builds a new one from saved state.
     */
    public static void clearInstance(){
        if(mInstance!=null){

        }
        // The old instance's singleThread and any running tasks are not touched here.
        mInstance = null;
    }
}
