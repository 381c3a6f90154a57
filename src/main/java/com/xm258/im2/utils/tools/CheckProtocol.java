/*
 * Contract for objects that can report whether they are currently valid.
 */
package com.xm258.im2.utils.tools;

public interface CheckProtocol {

    boolean isValid();

}
