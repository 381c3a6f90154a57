/*
 * Exposes a public static, non-final hash multiplier initialised to 31.
 */
package com.xm258.im2.utils.tools;

public class HashConstants {

    public static int HASH_MULTIPLIER = 31;

}
