/*
 * Holds an endpoint and five storage configs, each giving a bucket, a domain and a root path
 * computed from its resource type.
 */
package com.xm258.common.bean;

import com.xm258.user.UserManager;

public class OSSConfig {

    /**
     * A non-static inner class, so each Config needs an enclosing OSSConfig instance when it is
     * created.
     */
    public class Config {
        private String bucket;
        private String domain;
        private String root;
        //资源点的分类
        private int resource_type;

        public String getBucket() {
            return this.bucket;
        }

        public String getDomain() {
            return this.domain;
        }

        //分类为0时去掉根目录中的"/"，否则在根目录后拼接公司ID
        public String getRoot() {
            // Requires root to be non-null. replace removes every "/", so "a/b/" becomes "ab". For
            // any other type the company id is appended with no separator, so root "r/" with
            // company id 42 gives "r/42".
            if (this.resource_type == 0) {
                return this.root.replace("/", "");
            } else {
                return this.root + UserManager.getInstance().getCompanyId();
            }
        }

        public int getResource_type() {
            return resource_type;
        }
    }

    public String endpoint;
    public Config pic;
    public Config file;
    public Config audio;
    public Config pan;
    public Config emoji;//表情包
}
