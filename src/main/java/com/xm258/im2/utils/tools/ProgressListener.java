/*
 * Reports progress as a count against a total, with a completion flag.
 */
package com.xm258.im2.utils.tools;

public interface ProgressListener {

    void onProgress(long progress, long total, boolean done);

}
