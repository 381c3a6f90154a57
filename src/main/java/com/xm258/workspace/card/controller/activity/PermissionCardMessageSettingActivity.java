/*
 * Decides between card message settings and an empty hint. On create it checks the cached user
 * config. If the user has a card, it forwards the incoming title to CardMessageSettingActivity and
 * finishes. Otherwise it stays open and shows an empty hint under a default title.
 */
package com.xm258.workspace.card.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.general.model.UserConfigDataManager;
import com.xm258.general.model.cache.UserConfigCache;

/**
 * Opens the card message settings when the user has a card, otherwise shows an empty hint.
 */

public class PermissionCardMessageSettingActivity extends BasicBarActivity {
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private UserConfigCache userConfigCache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_card);
        ButterKnife.bind(this);
        userConfigCache = UserConfigDataManager.getInstance().getUserConfigCache();
        checkHasCard();
    }

    private void checkHasCard() {
        if (userConfigCache.getUserConfigData().isHas_card()) {
            // The toolbar is hidden because this screen closes right away.
            setToolbarVisibility(View.GONE);
            Intent intent = new Intent(this, CardMessageSettingActivity.class);
            intent.putExtra(sIntentTitleKey, getIntent().getStringExtra(sIntentTitleKey));
            startActivity(intent);
            // Finishing takes this screen off the back stack, so pressing back in the settings
            // screen skips it.
            finish();
        } else {
            setToolbarVisibility(View.VISIBLE);
            setTitle("我的名片");

            tvEmpty.setVisibility(View.VISIBLE);
            llEmpty.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }
}
