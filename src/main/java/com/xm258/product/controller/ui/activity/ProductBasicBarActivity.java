/*
 * Base bar activity that inflates an optional toolbar menu with a title, and answers product
 * permission questions from the intent. The "type_from" extra selects fixed permission ids, which
 * are checked through PermissionDataManager. The "relation_type" values 2, 4, 20 and 40 deny both
 * the condition and create permissions whatever is granted.
 */
package com.xm258.product.controller.ui.activity;

import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;

import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.permission.data.PermissionDataManager;

public class ProductBasicBarActivity extends BasicBarActivity {

    /**
     * A menu resource of 0 skips inflation; the click listener and title are still set.
     */
    protected void setupBar(@MenuRes int menuRes, String title, @NonNull Toolbar.OnMenuItemClickListener listener) {

        if (menuRes != 0) {
            barInflateMenu(menuRes);
        }

        barSetOnMenuItemClickListener(listener);

        setTitle(title);

    }

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    protected boolean hasConditionPermission() {
        int type = getIntent().getIntExtra("relation_type", -1);
        // For example, relation_type 40 gives false. A missing extra reads as -1 and falls through
        // to hasListPermission.
        boolean b = (type == 4 || type == 40 || type == 2 || type == 20) ? false : hasListPermission();

        return b;
    }

    protected boolean hasCreatePermission() {

        int type = getIntent().getIntExtra("relation_type", -1);

        return (type == 4 || type == 40 || type == 2 || type == 20) ? false : hasProductPermission();
    }

    /**
     * type_from 1 checks 7056, 2 checks 7142, 3 checks 7223 and 4 checks 7323; any other value,
     * including a missing extra, gives false.
     */
    private boolean hasProductPermission() {

        if (getTypeFrom() == 2) { // DRP
            return hasPermission(7142L);
        } else if (getTypeFrom() == 1) { // CRM
            return hasPermission(7056L);
        } else if (getTypeFrom() == 3) {

            return hasPermission(7223L);
        }else if (getTypeFrom() == 4) {

            return hasPermission(7323L);
        }

        return false;
    }

    protected int getTypeFrom() {

        // -1 when the extra is absent, which both permission lookups treat as denied.
        return getIntent().getIntExtra("type_from", -1);
    }

    /**
     * There is no branch for type_from 3, so list permission is false there.
     */
    protected boolean hasListPermission() {

        if (getTypeFrom() == 2) { // DRP

            return hasPermission(7238L);

        } else if (getTypeFrom() == 1) { // CRM

            return hasPermission(7237L);
        } else if (getTypeFrom() == 4) {

            return hasPermission(7326L);
        }

        return false;
    }

    protected boolean hasPermission(long identify) {

        int check_state = PermissionDataManager.getInstance().hasOperationPermissionForId(identify);
        // Only the allow state counts; any other check state means no permission.
        boolean hasPermission = check_state == PermissionDataManager.sPermissionAllow;

        return hasPermission;
    }

}
