package com.xm258.workspace.third.kittys.model.http;

import java.io.Serializable;

/**
 * Answer to starting the import of found companies: the import's id.
 */
public class KittyUploadResponse implements Serializable {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
