/*
 * Dialog-style screen that shows the image URL passed as the "star_image" extra. Tapping the image
 * opens the stored star page in WebViewActivity; the close button and back both leave without an
 * exit animation. The image becomes tappable only when a content URL is stored.
 */
package com.xm258.splash.controller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.xm258.R;
import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.splash.cache.AppUrlConfig;

public class StarDialogActivity extends BasicActivity {

    @BindView(R.id.iv_star)
    ImageView ivStar;
    @BindView(R.id.close)
    ImageView close;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_show_layout);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String starImage = intent.getStringExtra("star_image");
        Glide.with(this).load(starImage).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ivStar.setImageBitmap(resource);
            }
        });
        // A one-element array lets the lambda rewrite the URL, since a captured local variable
        // must be effectively final.
        final String[] url = {AppUrlConfig.getStarContentUrl()};
        if (url[0] != null) {
            ivStar.setOnClickListener(view -> {
                if (url[0].startsWith("www.")) {
                    url[0] = "https://" + url[0];
                }
                Intent starIntent = new Intent(this, WebViewActivity.class);
                String starTitle = AppUrlConfig.getStarTitle();
                starIntent.putExtra("title", starTitle);
                starIntent.putExtra("url", url[0]);
                startActivity(starIntent);
                finish();
                // Zero resources turn off the exit animation; the call must follow finish to take
                // effect.
                overridePendingTransition(0, 0);
            });
        }
        close.setOnClickListener(view -> {
            finish();
            overridePendingTransition(0, 0);
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }
}
