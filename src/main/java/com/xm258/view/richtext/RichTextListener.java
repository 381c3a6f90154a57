/*
 * A deferred action; the editor queues these and runs each one once when the page finishes
 * loading.
 */
package com.xm258.view.richtext;

public interface RichTextListener {
    public void execute();
}
