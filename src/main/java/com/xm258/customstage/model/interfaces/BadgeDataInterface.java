/*
 * Listener told which Integer id changed; the constant string equals the listener method's name.
 */
package com.xm258.customstage.model.interfaces;

public interface BadgeDataInterface {
    public static String sOnBadgeDataChangeForId = "onBadgeDataChangeForId";

    public void onBadgeDataChangeForId(Integer id);
}
