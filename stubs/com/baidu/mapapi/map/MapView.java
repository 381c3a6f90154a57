/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a host service that can't be had here: written
 * from the app's callers. A plain view in place of the map: it holds a BaiduMap (overlays and status)
 * and passes touches to it. Its second child is the zoom control, which showZoomControls hides.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();
    private ZoomControls zoomControls;
    private boolean scaleControlShown = true;

    public MapView(Context context) {
        super(context);
        init(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, null);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        init(context, options);
    }

    private void init(Context context, BaiduMapOptions options) {
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        zoomControls = new ZoomControls(context);
        addView(zoomControls);
        if (options != null) {
            showZoomControls(options.zoomControlsEnabled);
            showScaleControl(options.scaleControlEnabled);
        }
    }

    public static void setMapCustomEnable(boolean enable) {
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        map.touch(event);
        return super.dispatchTouchEvent(event);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
