/*
 * Callbacks from AudioRecordManager.startRecord: prepared after capture starts, error when it
 * fails.
 */
package com.xm258.im2.utils.audio;

public interface AudioStateListener {
    void prepared();

    void error();
}
