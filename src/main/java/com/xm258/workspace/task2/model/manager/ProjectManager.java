/*
 * Wraps the project endpoints as callback-based calls: each method passes a request model and an
 * HttpCallBack to HttpManager, and the callback sorts the reply into success, server-reported
 * failure and transport error before calling the caller's listener. Project add, edit, list and
 * detail calls report through DMListener (onFinish/onError), and stage calls report through
 * HttpInterface (onSuccess/onFail). Only project add and edit also broadcast a
 * ProjectChangeListener event through the BaseManager observers. Results reach callers only
 * through listeners, never as return values, and the shared instance comes from getInstance.
 */
package com.xm258.workspace.task2.model.manager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.workspace.task2.interfaces.notify.TaskNotify;
import com.xm258.workspace.task2.model.bean.ProjectPhaseBean;
import com.xm258.workspace.task2.model.bean.TaskCommonListBean;
import com.xm258.workspace.task2.model.bean.TaskProjectBean;
import com.xm258.workspace.task2.model.bean.TaskProjectListBean;
import com.xm258.workspace.task2.model.bean.TaskProjectUnderListBean;
import com.xm258.workspace.task2.model.request.TaskProjectAddRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectDetailGetRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectEditRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectListGetRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectStageAddRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectStageDeleteRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectStageEditRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectStageGetRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectUnderListGetRequestModel;
import com.xm258.workspace.task2.model.response.LongValueModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 * 项目操作相关接口
 */

public class ProjectManager extends BaseManager {
    /**
     * Volatile, so a thread that reads it outside the lock in getInstance sees a fully built
     * object and never a half-published reference.
     */
    private static volatile ProjectManager instance;
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    private ProjectManager() {

    }

    /**
     * Double-checked locking: the first check lets later calls skip the lock, and the second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static ProjectManager getInstance() {
        if (instance == null) {
            synchronized (ProjectManager.class) {
                if (instance == null) {
                    instance = new ProjectManager();
                }
            }
        }
        return instance;
    }

    /**
     * 新建项目
     */
    public void addProject(TaskProjectAddRequestModel requestModel, final DMListener<Long> listener) {
        // The new project goes out through postString, and the reply's data is read as a
        // LongValueModel whose value is passed to the listener.
        HttpManager.postString(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                // The cast is unchecked: generics are erased, so a reply with some other data type
                // passes here and fails only later, when getData() is used as a LongValueModel.
                handleResponse((HttpResponse<LongValueModel>) response);
            }

            public void handleResponse(HttpResponse<LongValueModel> response) {
                // isSuccess separates a usable reply from a server-reported failure, whose getMsg
                // text goes to onError.
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(response.getData().getValue());
                        // Observers registered for PROJECT_CHANGE get Type.ADD only after the
                        // listener has the value. They are notified only when a listener was
                        // passed, because this call sits inside the null check.
                        ProjectManager.this.notifyAllObservers(TaskNotify.ProjectChangeListener.PROJECT_CHANGE, TaskNotify.Type.ADD);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // super.onError runs first so that HttpCallBack's own error handling still
                // happens; the listener then gets the text errorMessage returns for the exception.
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * 编辑项目
     */
    public void updateProject(TaskProjectEditRequestModel requestModel, final DMListener<Long> listener) {
        // The edit is sent through HttpManager.put. The reply has the same shape as in addProject,
        // and the listener gets the value from the returned LongValueModel.
        HttpManager.put(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse<LongValueModel>) response);
            }

            // handleResponse is a plain method on the anonymous callback that overrides nothing,
            // and only onResponse calls it.
            public void handleResponse(HttpResponse<LongValueModel> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(response.getData().getValue());
                        // Same order and null-check rule as in addProject, but observers receive
                        // Type.EDIT.
                        ProjectManager.this.notifyAllObservers(TaskNotify.ProjectChangeListener.PROJECT_CHANGE, TaskNotify.Type.EDIT);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * 新增项目阶段
     */
    public void addProjectStage(TaskProjectStageAddRequestModel requestModel, final HttpInterface<LongValueModel> listener) {
        // Stage calls report through HttpInterface: success goes to onSuccess, and both server
        // failures and transport errors go to onFail.
        HttpManager.postString(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                // Stage calls read the reply as HttpResponse, while project add and edit read it
                // as HttpResponse.
                handleResponse((HttpResponse<LongValueModel>) response);
            }

            public void handleResponse(HttpResponse<LongValueModel> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        // Unlike deleteStage, this passes on the whole LongValueModel rather than
                        // its unwrapped value, and no project-change event is sent for stage
                        // changes.
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * 编辑项目阶段
     */
    public void editStage(TaskProjectStageEditRequestModel requestModel, final HttpInterface<LongValueModel> listener) {
        // Same flow as addProjectStage but sent through put, and success hands over the whole
        // LongValueModel.
        HttpManager.put(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse<LongValueModel>) response);
            }

            public void handleResponse(HttpResponse<LongValueModel> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * 删除项目阶段
     */
    public void deleteStage(TaskProjectStageDeleteRequestModel requestModel, final HttpInterface<Long> listener) {
        // Sent through HttpManager.delete. The reply is still read as a LongValueModel, but the
        // listener is typed HttpInterface<Long>.
        HttpManager.delete(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse<LongValueModel>) response);
            }

            public void handleResponse(HttpResponse<LongValueModel> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        // getValue unwraps the Long, so this listener gets a plain number, as the
                        // listeners of addProject and updateProject do.
                        listener.onSuccess(response.getData().getValue());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * 查找项目阶段
     */
    public void getProjectStages(TaskProjectStageGetRequestModel requestModel, final HttpInterface<ProjectPhaseBean> listener) {
        // The stages are fetched through get and delivered as one ProjectPhaseBean, with no
        // unwrapping.
        HttpManager.get(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse<ProjectPhaseBean>) response);
            }

            // As with the other casts, a reply whose data is not a ProjectPhaseBean is not caught
            // here; it fails only where the listener uses it.
            public void handleResponse(HttpResponse<ProjectPhaseBean> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * 获取下属项目列表
     */
    public void getUnderProjectList(TaskProjectUnderListGetRequestModel requestModel, final DMListener<TaskCommonListBean<TaskProjectUnderListBean>> listener) {
        // The list is requested through postString and delivered as the TaskCommonListBean from
        // the reply, without unwrapping.
        HttpManager.postString(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse<TaskCommonListBean<TaskProjectUnderListBean>>) response);
            }

            public void handleResponse(HttpResponse<TaskCommonListBean<TaskProjectUnderListBean>> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * 获取项目列表
     */
    public void getProjectList(TaskProjectListGetRequestModel requestModel, final DMListener<TaskCommonListBean<TaskProjectListBean>> listener) {
        // Same flow as getUnderProjectList, with TaskProjectListBean items inside the
        // TaskCommonListBean.
        HttpManager.postString(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse<TaskCommonListBean<TaskProjectListBean>>) response);
            }

            public void handleResponse(HttpResponse<TaskCommonListBean<TaskProjectListBean>> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * 根据项目ID获取项目具体信息
     */
    public void loadProject(long projectId, DMListener<TaskProjectBean> listener) {
        // Builds its own TaskProjectDetailGetRequestModel from the id, so callers pass only a
        // project id; the TaskProjectBean from the reply goes to onFinish.
        HttpManager.get(new TaskProjectDetailGetRequestModel(projectId), new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse<TaskProjectBean>) response);
            }

            public void handleResponse(HttpResponse<TaskProjectBean> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    // Transport errors, like server failures above, reach the caller only through
                    // onError; when the listener is null, only super.onError handles them.
                    listener.onError(errorMessage(e));
                }
            }
        });
    }
}
