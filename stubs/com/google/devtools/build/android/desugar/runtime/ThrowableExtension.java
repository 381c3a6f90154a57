/*
 * Stand-in for desugar's runtime ThrowableExtension (com.google.devtools.build.android.desugar), which
 * no registry serves as a library: on a JVM, Throwable has all it backports, so it hands on to it.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
