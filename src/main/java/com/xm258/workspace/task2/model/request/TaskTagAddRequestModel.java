package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

/**
 * Creates a tag with a name and one of the tag colours (0 when none was picked).
 */
public class TaskTagAddRequestModel extends BasicRequest {
    private String name;
    private Long color_id;

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost() + "/tag";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getColor_id() {
        return color_id;
    }

    public void setColor_id(Long color_id) {
        this.color_id = color_id;
    }

}
