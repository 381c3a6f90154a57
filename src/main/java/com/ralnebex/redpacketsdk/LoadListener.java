/*
 * Receives a start notice and a failure carrying two text values.
 */
package com.ralnebex.redpacketsdk;

public interface LoadListener {
    void onStart();

    void onFail(String old,String msg);
}
