/*
 * Opens the shared product list screen with "type_from" set to 4.
 */
package com.xm258.workspace.card.controller.activity;

import android.os.Bundle;

import com.xm258.product.controller.ui.activity.ProductListNormalActivity;

public class CardProductNormalActivity extends ProductListNormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the parent class already sees the extra when it reads the
        // intent.
        getIntent().putExtra("type_from",4);
        super.onCreate(savedInstanceState);
    }


}
