package com.xm258.core.model.http;

/**
 * Told when an increment (a pull of the rows changed since the last identity) has finished,
 * whether or not it changed anything.
 */
public interface IncrementListener {

    void onComplete();
}
