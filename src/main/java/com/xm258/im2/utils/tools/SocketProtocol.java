/*
 * Contract for objects that can render themselves as a socket data string.
 */
package com.xm258.im2.utils.tools;

public interface SocketProtocol {

    String getSocketData();

}
