package com.xm258.foundation.controller.interfaces;

/**
 * Callbacks between a BasicActivity and its subclasses.
 */
public interface BasicActivityInterfaces {

    /**
     * Told whether the screen may close (flag true) once it has done what it must before leaving.
     */
    interface ActivityDidFinish {
        void onActivityDidFinish(boolean flag);
    }
}
