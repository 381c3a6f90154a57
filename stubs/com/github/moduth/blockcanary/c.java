/*
 * Stand-in for blockcanary (com.github.moduth.blockcanary), which no registry serves: the settings
 * that the app's subclass (BlockCanaryConfig) gives. The callers name it and its members only by
 * these letters, so the stand-in keeps them: c() qualifier, d() uid, e() network type, f() monitor
 * duration, g() block threshold in ms, h() log path, i() whether to notify, j() packages of concern,
 * k() whether to drop stacks outside them, l() white list, m() whether to delete white-listed logs,
 * a(Context, a) told of each block.
 */
package com.github.moduth.blockcanary;

import android.content.Context;

import java.util.List;

public class c {

    public String c() {
        return "unknown";
    }

    public String d() {
        return "uid";
    }

    public String e() {
        return "unknown";
    }

    public int f() {
        return 99999;
    }

    public int g() {
        return 1000;
    }

    public String h() {
        return "/blockcanary/";
    }

    public boolean i() {
        return true;
    }

    public List<String> j() {
        return null;
    }

    public boolean k() {
        return false;
    }

    public List<String> l() {
        return null;
    }

    public boolean m() {
        return true;
    }

    public void a(Context context, com.github.moduth.blockcanary.a.a blockInfo) {
    }
}
