package com.xm258.workspace.clouddisk.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.clouddisk.config.CloudDiskUrls;

import java.io.Serializable;
import java.util.List;

/**
 * Asks which of the names already stand in the folder target_id, before an upload or download
 * overwrites them.
 */
public class CheckObjectExistRequestModel extends BasicRequest {
    private long target_id;
    private List<NameBean> name;

    public long getTarget_id() {
        return target_id;
    }

    public void setTarget_id(long target_id) {
        this.target_id = target_id;
    }

    public List<NameBean> getName() {
        return name;
    }

    public void setName(List<NameBean> name) {
        this.name = name;
    }

    @Override
    public String getHttpRequestPath() {
        return CloudDiskUrls.getBaseUrl() + "/object/exist";
    }

    /**
     * A name to check, with its kind (1: a file).
     */
    public static class NameBean implements Serializable {
        private String name;
        private int otype;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOtype() {
            return otype;
        }

        public void setOtype(int otype) {
            this.otype = otype;
        }
    }
}
