/*
 * Stand-in for flyco dialog's menu item (not served by any registry; the callers name it
 * com.flyco.dialog.a.a and give no other name): a label with an icon resource (0 for none).
 */
package com.flyco.dialog.a;

public class a {
    public String operName;
    public int resId;

    public a(String operName, int resId) {
        this.operName = operName;
        this.resId = resId;
    }
}
