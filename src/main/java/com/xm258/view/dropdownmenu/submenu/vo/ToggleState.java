/*
 * Mutable pair holding an enabled flag and a long updatedAt value.
 */
package com.xm258.view.dropdownmenu.submenu.vo;

public class ToggleState {

    public boolean enabled;
    public long updatedAt;

    public ToggleState() {
    }

    public ToggleState(boolean enabled, long updatedAt) {
        this.enabled = enabled;
        this.updatedAt = updatedAt;
    }
}
