/*
 * Builds in code an overlay of an image, a tip line and a retry button stacked in a
 * RelativeLayout, and switches them between loading, error and message states. Views registered
 * through addHiddenView are set GONE by showLoading, showNetworkError and showMessage while this
 * view becomes visible, and set VISIBLE again by hide. The retry button appears only from
 * showNetworkError, and only after setRetryMethod has installed the listener that calls a named
 * method on a target object by reflection. Sizes are scaled from the screen width against a
 * 720-pixel reference.
 */
package com.xm258.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.telnozo.utils.NetworkUtils2;
import com.xm258.core.utils.StringUtils;
import com.xm258.workspace.oa.utils.ApprovalUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EmptyView extends RelativeLayout {
    private TextView tipsView;
    private TextView retryButton;
    private ImageView emptyImage;
    private Context context;
    private List<View> hiddenViews;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(this.context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(this.context, attrs);
    }

    public EmptyView(Context context) {
        super(context,null);
        this.context = context;
        init(this.context, null);
    }

    /**
     * Finds an Activity either directly or one ContextWrapper level down so ApprovalUtils can
     * supply its display metrics; otherwise the resource display metrics give the width.
     */
    private void init(Context context, AttributeSet attrs) {
        this.hiddenViews = new ArrayList<View>();

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity)context;
        } else if (context instanceof ContextWrapper
                && ((ContextWrapper)context).getBaseContext() instanceof Activity) {
            // Use a wrapper's base context when it is an Activity.
            activity = (Activity) ((ContextWrapper)context).getBaseContext();
        }
        int widthPixels = activity != null ? ApprovalUtils.getDisplayMetrics(activity).widthPixels
                : getResources().getDisplayMetrics().widthPixels;

        // 按屏幕宽度适配尺寸
        int bottomTextMarginTopDP;
        int emtpyImageWidthDP;
        int emtpyImageHeightDP;
        // The values are used as plain pixels scaled by width/720: at 1080 px the button is 531 by
        // 90 and the gap 120, while exactly 720 uses a height of 80 rather than the formula's 60.
        if (widthPixels == 720) {
            emtpyImageWidthDP = 354;
            emtpyImageHeightDP = 80;
            bottomTextMarginTopDP = 80;
        } else {
            emtpyImageWidthDP = widthPixels * 354 / 720;
            emtpyImageHeightDP = widthPixels * 60 / 720;
            bottomTextMarginTopDP = widthPixels * 80 / 720;
        }

        emptyImage = new ImageView(context);
        emptyImage.setImageResource(R.drawable.empty_loading);
        emptyImage.setId(R.id.iv_empty_network);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This 300-pixel offset from the top is not scaled with the screen width.
        imageParams.topMargin = 300;
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        emptyImage.setLayoutParams(imageParams);
        this.addView(emptyImage);

        tipsView = new TextView(context);
        tipsView.setTextColor(getResources().getColor(R.color.common_text_color));
        tipsView.setTextSize(14.0f);
        tipsView.setId(R.id.tv_tips1);
        RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Half the scaled gap, so 60 px on a 1080-pixel-wide screen.
        tipsParams.topMargin = bottomTextMarginTopDP / 2;
        tipsParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tipsParams.addRule(RelativeLayout.BELOW, R.id.iv_empty_network);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setLayoutParams(tipsParams);
        this.addView(tipsView);

        RelativeLayout.LayoutParams unusedParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        unusedParams.topMargin = bottomTextMarginTopDP / 2;
        unusedParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        unusedParams.addRule(RelativeLayout.BELOW, R.id.tv_tips1);

        retryButton = new TextView(context);
        retryButton.setText("重试");
        retryButton.setBackgroundResource(R.drawable.shape_radius_blue);
        retryButton.setTextColor(getResources().getColor(R.color.white));
        retryButton.setTextSize(14.0f);
        retryButton.setId(R.id.tv_request);
        RelativeLayout.LayoutParams retryParams = new RelativeLayout.LayoutParams(emtpyImageWidthDP, emtpyImageHeightDP);
        retryParams.topMargin = bottomTextMarginTopDP;
        retryParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        retryParams.addRule(RelativeLayout.BELOW, R.id.tv_tips1);

        // setMargins replaces the scaled topMargin assigned above, leaving a 40-pixel gap under
        // the tips.
        retryParams.setMargins(0, 40, 0, 0);
        retryButton.setGravity(Gravity.CENTER);
        retryButton.setLayoutParams(retryParams);
        this.addView(retryButton);
    }

    public void showLoading() {
        if (this.hiddenViews != null) {
            for (View view : this.hiddenViews) {
                view.setVisibility(View.GONE);
            }
        }
        this.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.empty_loading);

        tipsView.setText("正在拼命加载");
        // INVISIBLE rather than GONE, so the button keeps its space below the tips while loading.
        retryButton.setVisibility(View.INVISIBLE);
    }

    public void hide() {
        this.setVisibility(View.GONE);
        if (this.hiddenViews != null) {
            for (View view : this.hiddenViews) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * With no network, shows the network message and image. Otherwise it keeps any existing tip
     * text other than the loading text, falls back to the no-data text, and leaves the current
     * image as it is.
     */
    public void showNetworkError() {
        if (this.hiddenViews != null) {
            for (View view : this.hiddenViews) {
                view.setVisibility(View.GONE);
            }
        }
        this.setVisibility(View.VISIBLE);
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            tipsView.setText("当前网络不太好");
            emptyImage.setImageResource(R.drawable.network);
        } else {
            // contentEquals compares the current text with the loading tip, so a tip left by
            // showLoading is replaced while one set by showMessage stays.
            if (StringUtils.isEmpty(tipsView.getText())
                    || "正在拼命加载".contentEquals(tipsView.getText())) {
                tipsView.setText("暂无数据");
            }
        }
        // hasOnClickListeners becomes true only once setRetryMethod has run, so without it the
        // error state shows no button.
        if (retryButton.hasOnClickListeners()) {
            retryButton.setVisibility(View.VISIBLE);
        } else {
            retryButton.setVisibility(View.GONE);
        }

    }


    /**
     * Shows a caller-chosen drawable and text with no retry button; the text is kept by a later
     * showNetworkError when the network is available.
     */
    public void showMessage(String message, int imageId) {
        if (this.hiddenViews != null) {
            for (View view : this.hiddenViews) {
                view.setVisibility(View.GONE);
            }
        }
        this.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(imageId);
        tipsView.setText(message);
        retryButton.setVisibility(View.GONE);
    }

    public void addHiddenView(View view) {
        this.hiddenViews.add(view);
    }

    /**
     * The listener keeps target, methodName and args and resolves the method on every click; a
     * later call replaces the earlier listener.
     */
    public void setRetryMethod(final Object target, final String methodName, final Object...args) {
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no extra arguments, varargs passes an empty array rather than null, so this
                // branch also finds zero-parameter methods; the other branch runs only when null
                // is passed explicitly.
                if (args != null) {
                    // Parameter types come from the runtime classes, with the five boxed types
                    // below mapped to primitives: args (5, "a") give (int, String), so a method
                    // declared foo(int, String) matches but foo(Integer, String) or one taking
                    // Object does not.
                    Class[] paramTypes = new Class[args.length];
                    for (int i = 0; i < paramTypes.length; i++) {
                        paramTypes[i] = args[i].getClass();
                        if (args[i].getClass().getName().equals("java.lang.Integer")) {
                            paramTypes[i] = int.class;
                        } else if (args[i].getClass().getName().equals("java.lang.Double")) {
                            paramTypes[i] = double.class;
                        } else if (args[i].getClass().getName().equals("java.lang.Float")) {
                            paramTypes[i] = float.class;
                        } else if (args[i].getClass().getName().equals("java.lang.Boolean")) {
                            paramTypes[i] = boolean.class;
                        } else if (args[i].getClass().getName().equals("java.lang.Long")) {
                            paramTypes[i] = long.class;
                        }
                    }

                    try {
                        // getDeclaredMethod searches only the target's own class, not its
                        // superclasses; setAccessible allows private methods, and any lookup or
                        // invocation failure is printed and dropped.
                        Method method = target.getClass().getDeclaredMethod(methodName, paramTypes);
                        method.setAccessible(true);
                        method.invoke(target, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Method method = target.getClass().getDeclaredMethod(methodName);
                        method.setAccessible(true);
                        method.invoke(target, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
