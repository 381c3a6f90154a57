/*
 * Guards the personal card screen on creation by reading the has-card flag from the cached user
 * config. With the flag set it hides the toolbar, opens MyCardActivity with the same title extra
 * and finishes. Without it, it shows the empty-state text on a light background under its own
 * title.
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

public class PermissionMyCardActivity extends BasicBarActivity{

    private UserConfigCache userConfigCache;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_card);
        // Binding must precede redirectIfHasCard, whose else branch uses tvEmpty and llEmpty.
        ButterKnife.bind(this);
        userConfigCache = UserConfigDataManager.getInstance().getUserConfigCache();
        redirectIfHasCard();
    }


    private void redirectIfHasCard() {
        //是否有名片权限
        boolean hasCard = userConfigCache.getUserConfigData().isHas_card();
        if (hasCard) {
            setToolbarVisibility(View.GONE);
            //开启名片首页
            Intent intent = new Intent(this, MyCardActivity.class);
            // Forwards the title this screen was launched with; a missing extra passes null
            // through.
            intent.putExtra(sIntentTitleKey, getIntent().getStringExtra(sIntentTitleKey));
            startActivity(intent);
            finish();
        } else {
            setToolbarVisibility(View.VISIBLE);
            setTitle("我的名片");
            tvEmpty.setVisibility(View.VISIBLE);
            llEmpty.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }
}
