/*
 * Stand-in for viewanim's ViewTranslationHelper (not served by any registry): moves a view
 * horizontally by a number of pixels from its laid-out place. Written from this project's callers.
 */
package com.viewanim.compat;

import android.view.View;

public class ViewTranslationHelper {

    public static void setTranslationX(View view, float translationX) {
        view.setTranslationX(translationX);
    }
}
