/*
 * Caches per-user status objects in memory and keeps them current from the UserStatus endpoint.
 * fetchUserStatus answers from the cache when it can; otherwise it queues the uid. Uids queued
 * within 500 ms go out together as one request, and a failed batch is put back in the queue and
 * retried after 21 s. Every successful response is processed on a single worker thread, which
 * updates the shared map and works out which uids changed, then posts the change notices and the
 * listener callback through handler. An hourly timer, started when the singleton is built,
 * requests every cached uid again.
 */
package com.xm258.user.model.manager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.user.model.bean.UserStatus;
import com.xm258.user.model.http.request.UserStatusRequest;
import com.xm258.user.model.interfaces.UserStatusListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 * 描述：员工在公司的状态数据缓存
 */

public class UserStatusManager extends BaseManager
{

    private static UserStatusManager sInstance;

    /**
     * A single thread means responses are processed one at a time, in the order they were
     * submitted, so two batches never update mStatusMap at the same moment.
     */
    private ExecutorService mSingleThread = Executors.newSingleThreadExecutor();

    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private int mDelayedTime = 60 * 60 * 1000;

    /**
     * Holds the currently posted hourly refresh so clearInstance can cancel it; each run replaces
     * it with a new Runnable.
     */
    private Runnable mDelayedRunnable;

    private Runnable mFailRequestRunnable;// 失败请求重试

    /**
     * Non-null while a merge is posted, so only the first uid in a window schedules it.
     */
    private Runnable mRequestDelayedRunnable;//合并请求

    /**
     * openDelayedHandle runs once for each newly built instance, so the hourly timer starts on the
     * first call after startup or after clearInstance.
     */
    public static UserStatusManager getInstance()
    {
        if (sInstance == null)
        {
            synchronized (UserStatusManager.class)
            {
                if (sInstance == null)
                {
                    sInstance = new UserStatusManager();
                    sInstance.openDelayedHandle();
                }
            }
        }

        return sInstance;
    }

    public static void clearInstance()
    {
        if (sInstance != null)
        {
            // Cancels the pending hourly refresh and shuts down the worker thread. The next
            // getInstance builds a fresh cache and timer.
            sInstance.handler.removeCallbacks(sInstance.mDelayedRunnable);
            sInstance.mSingleThread.shutdown();
            sInstance = null;
        }
    }

    //启动定时任务
    private void openDelayedHandle()
    {
        // Each run sends a snapshot of the cached uids and then schedules the next run, so
        // refreshes repeat every hour until clearInstance removes the pending one.
        mDelayedRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // 拉取缓存的用户最新数据
                ArrayList<Long> uids = new ArrayList<>(mStatusMap.keySet());
                // Because the listener is null, a failed hourly fetch gets no 21 s retry; the next
                // hourly run tries again. With an empty cache, no request is sent at all.
                asyncFetchUserStatus(uids, null);
                openDelayedHandle(); // 创建下次定时任务
            }
        };

        handler.postDelayed(mDelayedRunnable, mDelayedTime);
    }

    //缓存数据
    private Map<Long, UserStatus> mStatusMap = Collections.synchronizedMap(new HashMap<>());

    //从缓存中取数据
    public UserStatus getUserStatus(Long uid)
    {
        // Returns null for a uid that was never fetched, and never starts a network call.
        return mStatusMap.get(uid);
    }

    //先从缓存中取，如果没有再从网络获取
    public void fetchUserStatus(Long uid, DMListener<UserStatus> listener)
    {
        // On a cache hit, the listener runs at once on the caller's thread. On a miss, it runs
        // only after the merged request succeeds, possibly after retries.
        UserStatus userStatus = mStatusMap.get(uid);
        if (userStatus != null)
        {
            if (listener != null)
            {
                listener.onFinish(userStatus);
            }
        }
        else
        {
            asyncFetchUserBuffer(uid, listener);
        }
    }

    //缓存要发送请求的uid
    private Map<Long, DMListener<UserStatus>> mPrepareRequestKey = new HashMap<>();

    //打开任务
    private void asyncFetchUserBuffer(Long uid, DMListener<UserStatus> listener)
    {
        // A second call for the same uid within one window replaces the earlier listener, so only
        // the latest listener for that uid is called.
        mPrepareRequestKey.put(uid, listener);

        // Example: uids 1, 2 and 3 queued at 0, 100 and 400 ms share the single merge posted at 0
        // ms and go out in one request at 500 ms.
        if (mRequestDelayedRunnable == null)
        {
            mRequestDelayedRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    // 合并请求
                    mergeUserStatusRequest();
                }
            };

            handler.postDelayed(mRequestDelayedRunnable, 500);
        }
    }

    //把缓存的uid合并成一次请求
    private void mergeUserStatusRequest()
    {
        // The queue is copied and cleared before sending, so uids queued while the request is in
        // flight start a new 500 ms window instead of joining this batch.
        ArrayList<Long> uids = new ArrayList<>(mPrepareRequestKey.keySet());
        // 复制一份，用于回调给listener
        final Map<Long, DMListener<UserStatus>> copyMap = new HashMap<>(mPrepareRequestKey);// clone
        // 清空历史缓存的请求数据
        mPrepareRequestKey.clear();
        mRequestDelayedRunnable = null;

        // 去除错误重试Runnable
        if (mFailRequestRunnable != null)
        {
            // A pending retry is cancelled because its uids were put back into the queue just
            // sent.
            handler.removeCallbacks(mFailRequestRunnable);
            mFailRequestRunnable = null;
        }

        asyncFetchUserStatus(uids, new DMListener<List<UserStatus>>()
        {
            @Override
            public void onFinish(List<UserStatus> o)
            {
                if (o != null)
                {
                    for (UserStatus userStatus : o)
                    {
                        // asyncFetchUserStatus returns one status for each requested uid, so every
                        // queued listener in copyMap is reached exactly once on success.
                        DMListener<UserStatus> listener = copyMap.get(userStatus.getUid());
                        if (listener != null)
                        {
                            listener.onFinish(userStatus);
                        }
                    }
                }
                else
                {
                    // 请求失败，重新加入到任务队列中
                    mPrepareRequestKey.putAll(copyMap);
                    // The failed uids join anything queued since. Whichever comes first sends
                    // them: the 21 s retry or a new 500 ms merge started by the next cache miss,
                    // and the merge also cancels the retry.
                    openFailDelayedRunnable();
                }
            }
        });
    }

    // 21s 重试一次
    private void openFailDelayedRunnable()
    {
        // Only one retry is pending at a time; failures that happen before it fires share it.
        if (mFailRequestRunnable == null)
        {
            mFailRequestRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    mergeUserStatusRequest();
                    mFailRequestRunnable = null;
                }
            };
            // 21 * 1000 = 21,000 ms.
            handler.postDelayed(mFailRequestRunnable, 21 * 1000);
        }
    }

    private void asyncFetchUserStatus(final List<Long> uids, final DMListener<List<UserStatus>> listener)
    {
        // An empty or null list sends nothing and gives the listener null, the same value a
        // failure produces.
        if (uids == null || uids.size() == 0)
        {
            if (listener != null)
            {
                listener.onFinish(null);
            }
            return;
        }

        UserStatusRequest request = new UserStatusRequest();
        request.uids = uids;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<List<UserStatus>>>()
        {

            @Override
            public void onResponse(HttpResponse<List<UserStatus>> response)
            {
                // An answer that comes after clearInstance has no worker left to run on.
                if (mSingleThread.isShutdown())
                {
                    return;
                }
                // A success is handed to the worker thread, so building the result and writing to
                // mStatusMap stay off the HTTP callback.
                if (response.isSuccess())
                {

                    // 后台线程执行
                    mSingleThread.submit(() ->
                    {

                        final List<UserStatus> userStatuses = new ArrayList<>();
                        final List<Long> changedUids = new ArrayList<>();

                        Map<Long, UserStatus> filterStatusMap = new HashMap<>();
                        // Indexes the response by uid; if the server returns a uid twice, the
                        // later entry wins.
                        for (UserStatus userStatus : response.getData())
                        {
                            filterStatusMap.put(userStatus.getUid(), userStatus);
                        }

                        // 缓存用户最新数据
                        for (Long uid : uids)
                        {
                            // The loop walks the requested uids rather than the response.
                            // Requested uids the server left out still get an entry, and uids the
                            // server returned but nobody asked for are dropped.
                            UserStatus userStatus = filterStatusMap.get(uid);
                            // 请求数据后没有数据的用户，直接赋值成离职状态
                            if (userStatus == null)
                            {
                                userStatus = new UserStatus();
                                userStatus.setUid(uid);
                                userStatus.setStatus(0);// 离职
                            }

                            UserStatus oldStatus = mStatusMap.get(uid);
                            // A uid not yet cached counts as changed only when its status is
                            // non-zero; a cached uid counts when its status differs. Example: uid
                            // 7, not yet cached and answered with status 0, is stored but raises
                            // no notice.
                            if (oldStatus == null && userStatus.getStatus() != 0)// 老数据没有
                            {
                                changedUids.add(userStatus.getUid());
                            }
                            else if (oldStatus != null && oldStatus.getStatus() != userStatus.getStatus())
                            {
                                changedUids.add(userStatus.getUid());
                            }

                            // 更新内存数据
                            mStatusMap.put(userStatus.getUid(), userStatus);

                            userStatuses.add(userStatus);
                        }

                        // 回调在主线程执行
                        handler.post(() ->
                        {
                            // 发数据修改通知
                            for (Long changedUid : changedUids)
                            {
                                // One notice is sent per changed uid, all before the listener
                                // receives the full list.
                                notifyAllOnMainThread(UserStatusListener.sUserStatusChange, changedUid);
                            }
                            if (listener != null)
                            {
                                listener.onFinish(userStatuses);
                            }
                        });

                    });
                }
                else
                {
                    if (listener != null)
                    {
                        // A non-success response leaves the cache untouched and gives the listener
                        // null, which mergeUserStatusRequest treats as a failure.
                        listener.onFinish(null);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception exception)
            {
                // Network errors also give the listener null, so a merged batch is put back in the
                // queue and retried.
                super.onError(call, exception);
                if (listener != null)
                {
                    listener.onFinish(null);
                }
            }
        });
    }

}
