/*
 * Request with no fields of its own, used only to address the tag color path on the task host.
 */
package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

public class TaskTagColorGetRequestModel extends BasicRequest {


    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost()+"/tag/color";
    }

}
