/*
 * Hosts one FormMultipleFragment as its container fragment; onCreate obtains it from
 * createFragment.
 */
package com.xm258.common.activity.other.formMulitDetail;

import android.os.Bundle;

import com.xm258.crm2.sale.controller.ui.fragment.ActiveDetail2Fragment;
import com.xm258.foundation.controller.activity.BasicBarActivity;

public class FormMultipleActivity extends BasicBarActivity {
    FormMultipleFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerFragment(createFragment());
    }

    /**
     * Override to host a different FormMultipleFragment. The default is ActiveDetail2Fragment,
     * which is also kept in the fragment field.
     */
    protected FormMultipleFragment createFragment() {
        fragment = new ActiveDetail2Fragment();
        return fragment;
    }
}
