/*
 * Stand-in for ShareSDK (cn.sharesdk), a host service that can't be had here: written from the
 * app's callers. show() opens a dialog with the app's own buttons (setCustomerLogo) and the
 * platforms; a custom button runs its click listener, a platform gets the content (after the
 * customize callback) and shares it, telling the callback how it went.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private final List<Object[]> customerLogos = new ArrayList<>();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;
    private boolean ssoDisabled;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customerLogos.add(new Object[]{logo, label, listener});
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(row).create();
        final Platform platform = new Platform(context, "System");
        Button system = new Button(context);
        system.setText(platform.getName());
        system.setOnClickListener(v -> {
            dialog.dismiss();
            if (customizeCallback != null) {
                customizeCallback.onShare(platform, params);
            }
            platform.share(params, callback);
        });
        row.addView(system);
        for (Object[] logo : customerLogos) {
            ImageButton button = new ImageButton(context);
            button.setImageBitmap((Bitmap) logo[0]);
            button.setContentDescription((String) logo[1]);
            final View.OnClickListener listener = (View.OnClickListener) logo[2];
            button.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            row.addView(button);
        }
        dialog.show();
    }
}
