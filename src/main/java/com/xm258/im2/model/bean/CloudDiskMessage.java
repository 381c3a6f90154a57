/*
 * Holds only a directory id, which toString prints inside braces.
 */
package com.xm258.im2.model.bean;

public class CloudDiskMessage {
    public long dirId;

    @Override
    public String toString() {
        return "CloudDiskMessage{" +
                "dirId=" + dirId +
                '}';
    }
}
