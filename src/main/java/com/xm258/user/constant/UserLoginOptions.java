/*
 * Enumerates the server environments a login can target, each with a numeric code, a display name,
 * a short prefix string and an API base URL. codeOf maps a stored code back to an option. getApi
 * gives the base URL, and LOCAL and QUICK override it to read JVM system properties on every call.
 */
package com.xm258.user.constant;

public enum UserLoginOptions {

    DEVELOP(0, "开发", "1", "https://dev-u.vendor.example"),
    TEST(1, "测试","2", "https://test-u.vendor.example"),
    RELEASE(2, "正式", "4", "https://u.vendor.example"),
    BETA(3, "预发","3", "https://pre-u.vendor.example"),
    TEST2(4, "测试内网","5", "https://itest-u.vendor.example"),
    // this machine: the stand-in servers (stubs/), on the port that the setting xm258.stub.http.port names
    LOCAL(5, "本机", "7", null) {
        @Override
        public String getApi() {
            return "http://" + java.net.InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + System.getProperty("xm258.stub.http.port", "8258");
        }
    },
    // the vendor's quick-trial host, or the one that the setting xm258.quick.api names (StubServers: this machine's)
    QUICK(6, "快速体验","6", "https://e-u.vendor.example") {
        @Override
        public String getApi() {
            // When the property is unset, super.getApi() returns the URL given to the constructor.
            return System.getProperty("xm258.quick.api", super.getApi());
        }
    };

    private int code;
    private String name;
    private String api;
    private String rpPrefix;

    /**
     * The parameter order puts prefix before api, the reverse of the field order, so arguments
     * must follow this signature.
     */
    UserLoginOptions(int code, String name,String prefix, String api) {
        this.code = code;
        this.name = name;
        this.rpPrefix = prefix;
        this.api = api;

    }

    public static UserLoginOptions codeOf(int code) {
        for (UserLoginOptions code1 : UserLoginOptions.values()) {
            if (code == code1.getCode()) {
                return code1;
            }
        }
        // Unknown codes give RELEASE rather than null: codeOf(9) returns RELEASE.
        return UserLoginOptions.RELEASE;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getApi() {
        return api;
    }

    public String getRpPrefix() {
        return rpPrefix;
    }

    @Override
    public String toString() {
        // Prints the api field, not getApi(), so LOCAL shows api='null' and QUICK ignores its
        // property; rpPrefix is left out.
        return "UserLoginOptions{" +
                "code=" + code +
                ", name='" + name + '\'' +
                ", api='" + api + '\'' +
                '}';
    }
}
