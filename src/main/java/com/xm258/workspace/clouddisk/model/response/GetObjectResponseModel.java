/*
 * Response for a page of objects: an identity, a version, the object list and a page number, with
 * plain accessors.
 */
package com.xm258.workspace.clouddisk.model.response;

import java.util.List;

public class GetObjectResponseModel {

    private long identity;
    private long version;
    /**
     * List of ObjectModel entries; it stays null until setObject_list is called.
     */
    private List<ObjectModel> object_list;
    private int page;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<ObjectModel> getObject_list() {
        return object_list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setObject_list(List<ObjectModel> object_list) {
        this.object_list = object_list;
    }
}
