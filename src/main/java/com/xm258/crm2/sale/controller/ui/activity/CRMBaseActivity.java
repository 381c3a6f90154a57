/*
 * A base activity for CRM screens that reads a title extra under the shared title key. It offers
 * helpers to set up the toolbar menu and a custom back or cancel view. It tells the base class not
 * to install the toolbar as the support action bar.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;

public class CRMBaseActivity extends BasicBarActivity {
    protected String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(sIntentTitleKey);
    }

    protected void initToolbar(@MenuRes int menuId, String title, @NonNull Toolbar.OnMenuItemClickListener listener) {
        // A menuId of 0 skips menu inflation, but the listener and title are still set.
        if (menuId != 0) {
            barInflateMenu(menuId);
        }
        barSetOnMenuItemClickListener(listener);
        setTitle(title);

    }

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    protected void setupBackButton(int viewResId, View.OnClickListener listener) {
        // The view is inflated without a parent and handed to the base class before its click
        // listener is attached.
        View view = View.inflate(this, viewResId, null);
        setupBackCustomView(view);
        view.setOnClickListener(listener);
    }

    protected void setupCancelButton(View.OnClickListener listener){
        // Reuses setupBackButton with the cancel layout, so the listener replaces the default back
        // action.
        setupBackButton(R.layout.view_button_cancel, listener);
    }

}
