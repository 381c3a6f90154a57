/*
 * Connection-state labels for the IM status display, each wrapped in an enum constant.
 */
package com.xm258.im2.constant;

import com.xm258.im2.utils.UserUtils;

public interface IMEnum {

    enum Status {
        CONNECTING("连接中..."),
        RECEIVING("收取中..."),
        COMPLETED(UserUtils.getCompanyName()),
        NET_ERROR("无网络连接");
        private String status;

        Status(String status){
            this.status = status;
        }

        public String getStatus(){
            // COMPLETED's stored text is fixed when the enum class initializes, so this line
            // re-reads the company name on each call to pick up later changes.
            return equals(COMPLETED)?UserUtils.getCompanyName():status;
        }
    }

}
