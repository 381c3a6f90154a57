/*
 * Stand-in for blockcanary (com.github.moduth.blockcanary), which no registry serves: a(Context, c)
 * installs the monitor, b() starts it. It times each message that the main looper dispatches and,
 * when one takes longer than the context's threshold g(), hands the block to the context's
 * a(Context, a). The callers name it and its members only by these letters.
 */
package com.github.moduth.blockcanary;

import android.content.Context;
import android.os.Looper;
import android.util.Printer;

public class b {

    private static b sInstance;

    private final Context context;
    private final c config;
    private long start;

    private b(Context context, c config) {
        this.context = context;
        this.config = config;
    }

    public static synchronized b a(Context context, c config) {
        if (sInstance == null) {
            sInstance = new b(context, config);
        }
        return sInstance;
    }

    /** Starts watching the main looper. */
    public void b() {
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (x.startsWith(">>>>")) {
                    start = System.currentTimeMillis();
                } else if (x.startsWith("<<<<") && start > 0) {
                    long cost = System.currentTimeMillis() - start;
                    if (cost > config.g()) {
                        StringBuilder stack = new StringBuilder();
                        for (StackTraceElement e : Looper.getMainLooper().getThread().getStackTrace()) {
                            stack.append(e).append('\n');
                        }
                        config.a(context, new com.github.moduth.blockcanary.a.a(start, cost, stack.toString()));
                    }
                    start = 0;
                }
            }
        });
    }
}
