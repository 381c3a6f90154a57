/*
 * Keeps cached task badge counts and tells observers when they change. The constructor registers
 * with the TaskDataManager singleton, which can then call onTaskIncrementComplete or
 * onActorTaskReadListener. Both of those rerun refreshBadges, which queries four counts again and
 * notifies only for values that differ from the cache. The fetch methods return a cached count
 * when one exists, and otherwise query the data manager and store the result. releaseInstance
 * unregisters the manager, drops both singletons and resets the task prefs, so the next
 * getInstance builds everything again.
 */
package com.xm258.workspace.task;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.workspace.task.user.TaskUtils;
import com.xm258.workspace.task.impl.OnActorTaskReadListener;
import com.xm258.workspace.task.impl.OnTaskIncrementCompleteListener;
import com.xm258.workspace.task.model.TaskDataManager;
import com.xm258.workspace.task.model.request.MyTaskListRequestModel;

/**
 * 任务角标管理类
 * 外部直接获取最终结果即可
 */

public class TaskBadgeManager extends BaseManager implements OnActorTaskReadListener, OnTaskIncrementCompleteListener {
    /**
     * Captured once in the constructor, so a new TaskBadgeManager is needed before a new
     * TaskDataManager is used.
     */
    private TaskDataManager taskDataManager;
    private static TaskBadgeManager instance;

    /**
     * Cached counts. null means not loaded yet: the fetch methods query in that case, and
     * getTotalCount counts it as 0.
     */
    private Integer lastToDoCount;
    private Integer actorCount;
    private Integer unFinishedCount;
    private Integer zhiPaiUndoCount;

    private TaskBadgeManager() {
        taskDataManager = TaskDataManager.getInstance();
        taskDataManager.register(this);
    }

    public TaskDataManager getTaskDataManager() {
        return taskDataManager;
    }

    /**
     * Creates the singleton lazily and checks for null again inside the class lock, so two threads
     * arriving together create only one instance.
     */
    public static TaskBadgeManager getInstance() {
        if (instance == null) {
            synchronized (TaskBadgeManager.class) {
                if (instance == null) {
                    instance = new TaskBadgeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unregisters before dropping the instance so the data manager stops calling the old object.
     * It then clears the data manager singleton and resets the stored task prefs.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.unregister();
        }
        instance = null;
        TaskDataManager.clearInstance();
        TaskUtils.resetPrefs();
    }

    private void unregister() {
        taskDataManager.unregister(this);
    }

    /**
     * Requests the task list from the stored TASK_LIST_INCREMENT identity, with increment type 0,
     * up to 500 items and an empty module type. The listener is null, so this method never
     * receives the result directly.
     */
    public void refreshTaskList() {
        MyTaskListRequestModel myTaskListRequestModel = new MyTaskListRequestModel();
        myTaskListRequestModel.setIdentity(TaskUtils.loadLong("TASK_LIST_INCREMENT"));
        myTaskListRequestModel.setIncrement_type(0);
        myTaskListRequestModel.setLimit(500);
        myTaskListRequestModel.setModule_type("");
        getInstance().getTaskDataManager().getMyTaskList(myTaskListRequestModel, null);
    }


    /**
     * Adds the actor, last-to-do and zhiPai counts, with null counted as 0. For example, 2, null
     * and 3 give 5. unFinishedCount is not included.
     */
    private Integer getTotalCount() {
        int actorTotal;
        int lastToDoTotal;
        int zhiPaiTotal;

        if (actorCount == null) {
            actorTotal = 0;
        } else {
            actorTotal = actorCount;
        }


        if (lastToDoCount == null) {
            lastToDoTotal = 0;
        } else {
            lastToDoTotal = lastToDoCount;
        }

        if(zhiPaiUndoCount == null){
            zhiPaiTotal = 0;
        }else {
            zhiPaiTotal = zhiPaiUndoCount;
        }

        return actorTotal + lastToDoTotal + zhiPaiTotal;
    }

    /**
     * Starts all three fetches and calls listener once for each fetch that completes. Each call
     * passes the total of whatever is cached at that moment. For example, if actor 2, then
     * last-to-do 1, then zhiPai 4 arrive in that order, the listener sees 2, then 3, then 7.
     */
    public void fetchTotalCount(final DMListener<Integer> listener) {
        //1.尝试获取参与人任务数量
        fetchActorCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer count) {
                handleResult(count);
            }

            private void handleResult(Integer count) {
                listener.onFinish(getTotalCount());
            }
        });

        //2.尝试获取最后执行人为自己的任务数量
        fetchLastToDoCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer count) {
                handleResult(count);
            }

            private void handleResult(Integer count) {
                listener.onFinish(getTotalCount());
            }
        });

        fetchZhiPaiUndoCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer count) {
                handleResult(count);
            }

            private void handleResult(Integer count) {
                listener.onFinish(getTotalCount());
            }
        });
    }

    //获取参与人任务数量
    public void fetchActorCount(final DMListener<Integer> listener) {
        // Queries only when nothing is cached. The result is stored before the caller is told, so
        // a getTotalCount call inside the callback already includes it.
        if (actorCount == null) {
            taskDataManager.getActorListCount(new DMListener<Integer>() {
                @Override
                public void onFinish(Integer count) {
                    handleResult(count);
                }

                void handleResult(Integer count) {
                    actorCount = count;
                    listener.onFinish(count);
                }
            });
        } else {
            listener.onFinish(actorCount);
        }
    }

    //获取末次执行人为自己参与的任务数量
    public void fetchLastToDoCount(final DMListener<Integer> listener) {
        if (lastToDoCount == null) {
            taskDataManager.getLastToDoListCount(new DMListener<Integer>() {
                @Override
                public void onFinish(Integer count) {
                    handleResult(count);
                }

                private void handleResult(Integer count) {
                    lastToDoCount = count;
                    listener.onFinish(count);
                }
            });
        } else {
            listener.onFinish(lastToDoCount);
        }
    }


    /**
     * Follows the same pattern as the other fetches. A null result leaves the cache null, so the
     * next call queries again.
     */
    public void fetchZhiPaiUndoCount(final DMListener<Integer> listener) {
        if (zhiPaiUndoCount == null) {
            taskDataManager.getZhiPaiUndoListCount(new DMListener<Integer>() {
                @Override
                public void onFinish(Integer count) {
                    handleResult(count);
                }

                private void handleResult(Integer count) {
                    zhiPaiUndoCount = count;
                    listener.onFinish(count);
                }
            });
        } else {
            listener.onFinish(zhiPaiUndoCount);
        }

    }


    /**
     * This count is cached like the others but is never added into getTotalCount.
     */
    public void fetchUnFinishedCount(final DMListener<Integer> listener) {
        if (unFinishedCount == null) {
            taskDataManager.getUnFinishedTaskDataCount(new DMListener<Integer>() {
                @Override
                public void onFinish(Integer count) {
                    handleResult(count);
                }

                void handleResult(Integer count) {
                    if (unFinishedCount != count) {
                        unFinishedCount = count;
                    }
                    listener.onFinish(unFinishedCount);
                }
            });
        } else {
            listener.onFinish(unFinishedCount);
        }
    }

    @Override
    public void onTaskIncrementComplete() {
        refreshBadges();
    }

    @Override
    public void onActorTaskReadListener() {
        refreshBadges();
    }

    /**
     * Queries all four counts again whatever the cache holds. For each count, it replaces the
     * cached value and notifies observers only when the new value differs. For example, cached 3
     * and new 3 stay silent, while cached null and new 0 trigger a notification.
     */
    private void refreshBadges() {
        //1.自己执行的任务数量和角标
        taskDataManager.getLastToDoListCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer count) {
                handleResult(count);
            }

            void handleResult(Integer count) {
                // Null-safe change test. With a null cache, only a non-null new value counts as a
                // change; otherwise equals treats a null new value as a change.
                if (lastToDoCount == null ? count != null : !lastToDoCount.equals(count)) {
                    lastToDoCount = count;
                    notifyAllObservers("onPrincipalTaskBadgeChange", lastToDoCount);
                }
            }
        });

        //2.参与人任务数量
        taskDataManager.getActorListCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer count) {
                handleResult(count);
            }

            void handleResult(Integer count) {
                if (actorCount == null ? count != null : !actorCount.equals(count)) {
                    actorCount = count;
                    notifyAllObservers("onActorTaskBadgeChange", actorCount);
                }
            }
        });

        //3.督查已派任务数量
        taskDataManager.getZhiPaiUndoListCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer count) {
                handleResult(count);
            }

            void handleResult(Integer count) {
                if (zhiPaiUndoCount == null ? count != null : !zhiPaiUndoCount.equals(count)) {
                    zhiPaiUndoCount = count;
                    notifyAllObservers("onZhiPaiTaskBadgeChange", zhiPaiUndoCount);
                }
            }
        });


        //4.未完成任务数量的角标

        taskDataManager.getUnFinishedTaskDataCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer count) {
                handleResult(count);
            }

            void handleResult(Integer count) {
                if(unFinishedCount == null ? count != null : !unFinishedCount.equals(count)) {
                    unFinishedCount = count;
                    notifyAllObservers("onPrincipalTaskBadgeChange", lastToDoCount);
                }
            }
        });

    }
}
