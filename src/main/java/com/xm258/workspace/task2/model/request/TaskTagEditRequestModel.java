/*
 * Request that sends a list of tag entities, the same DBTaskTag type stored in the DBTASK_TAG
 * table, to the tag path of the task host.
 */
package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;
import com.xm258.workspace.task2.model.db.bean.DBTaskTag;

import java.util.List;

public class TaskTagEditRequestModel extends BasicRequest {


    /**
     * Null until set; the setter stores the list as passed, without copying it.
     */
    private List<DBTaskTag> tag_list;

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost()+"/tag";
    }

    public List<DBTaskTag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<DBTaskTag> tag_list) {
        this.tag_list = tag_list;
    }
}
