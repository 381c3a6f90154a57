/*
 * Stand-in for androideventbus (org.simple.eventbus), which no registry serves: the thread that a
 * subscriber method is called on. Written from the app's callers.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main (UI) thread. */
    MAIN,
    /** On the thread that posts. */
    POST,
    /** On a background thread. */
    ASYNC
}
