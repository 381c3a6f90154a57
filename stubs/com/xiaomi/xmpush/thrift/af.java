// Stand-in for the Xiaomi push SDK's thrift push message (the SDK can't be had here): only the field
// that callers read, the target package name.
package com.xiaomi.xmpush.thrift;

public class af {
    public String f;
}
