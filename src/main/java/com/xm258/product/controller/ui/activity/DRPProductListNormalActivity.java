/*
 * Marks the product list as opened from the DRP side by putting "type_from" = 2 into the intent
 * before the parent screen is built.
 */
package com.xm258.product.controller.ui.activity;

import android.os.Bundle;

public class DRPProductListNormalActivity extends ProductListNormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("type_from", 2);

        super.onCreate( savedInstanceState);
    }

}
