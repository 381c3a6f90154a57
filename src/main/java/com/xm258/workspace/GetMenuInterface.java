/*
 * Exposes the menu increment sync plus a constant holding that method's name.
 */
package com.xm258.workspace;

public interface GetMenuInterface {
    String GETMENUINCREMENT = "getMenuIncrement";

    void getMenuIncrement();

}
