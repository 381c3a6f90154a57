/*
 * Lists client API version strings keyed by numeric code. codeOf maps a stored code back to an
 * option, and any code not listed falls back to FUTURE_RELEASE through getReleaseDefaultVersion.
 */
package com.xm258.user.constant;

public enum UserLoginVersionOptions {

    DEVELOP(0, "v4.0.0"),
    FUTURE_RELEASE(1, "v3.8.0"),
    OLD_RELEASE(2, "v3.7.0");




    private int code;
    private String mHttpVersion;

    UserLoginVersionOptions(int code,String httpVersion) {
        this.code = code;
        this.mHttpVersion = httpVersion;
    }

    public static UserLoginVersionOptions getReleaseDefaultVersion() {

        return UserLoginVersionOptions.FUTURE_RELEASE;
    }

    /**
     * Example: codeOf(7) matches nothing and returns FUTURE_RELEASE, whose getHttpVersion() is
     * v3.8.0.
     */
    public static  UserLoginVersionOptions codeOf(int code) {
        for (UserLoginVersionOptions code1 : UserLoginVersionOptions.values()) {
            if (code == code1.getCode()) {
                return code1;
            }
        }
        return UserLoginVersionOptions.getReleaseDefaultVersion();
    }

    public int getCode() {
        return code;
    }

    public String getHttpVersion() {
        return mHttpVersion;
    }
}
