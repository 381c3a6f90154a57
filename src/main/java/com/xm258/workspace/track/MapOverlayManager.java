/*
 * Keeps the set of overlays a subclass wants on a Baidu map and lets it redraw or frame them.
 * showOverlays first removes everything it added before, then copies the subclass's
 * getOverlayOptions result into its own list. It adds each option to the map and records the
 * Overlay the map returns. clearOverlays undoes that, and zoomToOverlays fits the camera to the
 * recorded markers. The class implements the map's marker and polyline click interfaces, but
 * callers must register it with the map themselves.
 */
package com.xm258.workspace.track;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class MapOverlayManager implements BaiduMap.OnMarkerClickListener,BaiduMap.OnPolylineClickListener {


    /**
     * Snapshot of the options drawn by the last showOverlays. It is cleared together with overlays
     * so the two stay in step.
     */
    private List<OverlayOptions> overlayOptionsList = null;
    BaiduMap map = null;
    /**
     * Overlays returned by the map, each removed in clearOverlays.
     */
    List<Overlay> overlays = null;

    public MapOverlayManager(BaiduMap baiduMap) {
        map = baiduMap;
        // The fields are still null when the constructor body runs, so these checks always create
        // new lists.
        if (overlayOptionsList == null) {
            overlayOptionsList = new ArrayList<>();
        }
        if (overlays == null) {
            overlays = new ArrayList<>();
        }
    }

    /**
     * 添加所有overLay
     */
    public final void showOverlays() {
        if (map != null) {
            // Clearing first means repeated calls replace the markers instead of stacking new ones
            // on top of old ones.
            clearOverlays();
            if (getOverlayOptions() != null ){
                // getOverlayOptions is called twice here, so a subclass should return the same
                // list both times.
                this.overlayOptionsList.addAll(getOverlayOptions());
            }
            Overlay overlay;
            for (OverlayOptions options:overlayOptionsList){
                overlay = map.addOverlay(options);
                overlays.add(overlay);
            }
        }
    }

    /**
     * 清除所有Overlay
     */
    public final void clearOverlays() {
        if (map != null) {
            for (Overlay overlay : overlays) {
                overlay.remove();
            }
            overlayOptionsList.clear();
            overlays.clear();
        }
    }


    /**
     * 要覆盖物位置居中显示
     */
    public void zoomToOverlays() {
        if (map != null) {
            // With no recorded overlays the camera stays where it is.
            if (overlays.size() > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Overlay overlay : overlays) {
                    // Only markers extend the bounds; polylines and other overlays are ignored.
                    if (overlay instanceof Marker) {
                        builder.include(((Marker) overlay).getPosition());
                    }
                }
                LatLngBounds latLngBounds = builder.build();
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
                map.setMapStatus(update);
            }
        }
    }

    /**
     * May return null, in which case showOverlays draws nothing.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

}
