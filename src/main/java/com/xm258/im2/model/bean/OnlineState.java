/*
 * Holds three status codes as plain ints for one user id: status, mStatus and webStatus.
 */
package com.xm258.im2.model.bean;

public class OnlineState {
    private int status;
    private int mStatus;

    private int webStatus;

    private String uid;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMStatus() {
        return mStatus;
    }

    public void setMStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getWebStatus() {
        return webStatus;
    }

    public void setWebStatus(int webStatus) {
        this.webStatus = webStatus;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * True only when status is exactly 0; mStatus and webStatus are not read.
     */
    public boolean isShouldRing() {
        return getStatus() == 0;
    }

    /**
     * Reads only status and needs exactly 4, so this check and isShouldRing never hold at once.
     */
    public boolean isPcOnLine() {
        return getStatus() == 4;
    }

    @Override
    public String toString() {
        return "OnlineState{" +
                "status=" + status +
                ", mStatus=" + mStatus +
                ", webStatus=" + webStatus +
                ", uid='" + uid + '\'' +
                '}';
    }
}
