/*
 * Decides on creation whether the user may open the product card home. The cached user config's
 * card flag is read once; when it is true the screen forwards to CardMyProductMainActivity with
 * its incoming title extra and finishes, and otherwise it stays as a titled empty-state page.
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
 * 权限控制
 * 我的产品名片
 */

public class PermissionCardMyProductMainActivity extends BasicBarActivity {

    /**
     * Taken from the config manager in onCreate and read only by the permission check.
     */
    private UserConfigCache userConfigCache;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_card);
        // Views must be bound before the check, because the no-permission branch writes to tvEmpty
        // and llEmpty.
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
            Intent intent = new Intent(this, CardMyProductMainActivity.class);
            intent.putExtra(sIntentTitleKey, getIntent().getStringExtra(sIntentTitleKey));
            startActivity(intent);
            // Finishing takes this gate out of the back stack, so Back from the card home does not
            // land here.
            finish();
        } else {
            setToolbarVisibility(View.VISIBLE);
            setTitle("我的名片");
            tvEmpty.setVisibility(View.VISIBLE);
            llEmpty.setBackgroundColor(Color.parseColor("#f5f5f5"));

        }
    }
}
