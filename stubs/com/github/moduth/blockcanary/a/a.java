/*
 * Stand-in for blockcanary (com.github.moduth.blockcanary), which no registry serves: what is known
 * of one main-thread block, handed to the context's a(Context, a). The callers name it only `a`.
 */
package com.github.moduth.blockcanary.a;

public class a {
    /** When the blocked message started, in ms (System.currentTimeMillis). */
    public final long startTime;
    /** How long the message took, in ms. */
    public final long timeCost;
    /** The main thread's stack, taken when the block was seen. */
    public final String stack;

    public a(long startTime, long timeCost, String stack) {
        this.startTime = startTime;
        this.timeCost = timeCost;
        this.stack = stack;
    }
}
