/*
 * Search result: an identity and a list of ObjectModel entries, like GetObjectResponseModel but
 * without version or page.
 */
package com.xm258.workspace.clouddisk.model.response;

import java.util.List;

public class SearchObjectResponseModel {

    private long identity;
    private List<ObjectModel> object_list;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public List<ObjectModel> getObject_list() {
        return object_list;
    }

    public void setObject_list(List<ObjectModel> object_list) {
        this.object_list = object_list;
    }
}
