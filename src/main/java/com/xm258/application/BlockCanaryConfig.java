package com.xm258.application;

import android.content.Context;

import com.github.moduth.blockcanary.c;
import com.xm258.utils.AppConfig;

import java.util.LinkedList;
import java.util.List;

public class BlockCanaryConfig extends c {

    @Override
    public String c() {
        return "unknown";
    }

    @Override
    public String d() {
        return "uid";
    }

    @Override
    public String e() {
        return "unknown";
    }

    @Override
    public int f() {
        return 1000;
    }

    @Override
    public void a(Context context, com.github.moduth.blockcanary.a.a blockInfo) {

    }

    @Override
    public int g() {
        // Always equal to f(), so changing f() changes both values (currently 1000).
        return f();
    }

    @Override
    public String h() {
        return "/blockcanary/";
    }

    @Override
    public boolean i() {
        // Follows the test-build flag in AppConfig.
        return AppConfig.CacheDirUtils.isTest;
    }

    @Override
    public List<String> j() {
        return null;
    }

    @Override
    public boolean k() {
        return false;
    }

    @Override
    public List<String> l() {
        // A new list is built on each call and holds the single entry "org.chromium".
        List<String> whiteList = new LinkedList<>();
        whiteList.add("org.chromium");
        return whiteList;
    }

    @Override
    public boolean m() {
        return true;
    }
}
