/*
 * Holds one server time as a long, which defaults to 0 until it is set.
 */
package com.xm258.workspace.report.model.response;

public class NetTimeBean {

    private long server_time;

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }
}
