/*
 * Supplies a caller-held list of overlay options to the base overlay manager and turns marker taps
 * into callbacks that carry a track item. Markers built by createMarkerOptions keep the given
 * Bundle as extra info. onMarkerClick reads a serializable track model from that Bundle under the
 * key "TRACK_TAG", so any marker meant for the listener must be created with a Bundle holding that
 * entry.
 */
package com.xm258.workspace.track;

import android.os.Bundle;
import android.support.annotation.DrawableRes;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.xm258.workspace.track.model.vo.TrackOutItemModelModel;

import java.util.List;

public class BaiduOverlayManager extends MapOverlayManager {

    private MarkerClickListener markerClickListener;
    /**
     * Kept by reference. Replacing it through setOverlayOptions only changes the map on the next
     * showOverlays call.
     */
    private List<OverlayOptions> overlayOptions;

    public BaiduOverlayManager(BaiduMap baiduMap, List<OverlayOptions> overlayOptions,MarkerClickListener markerClickListener) {
        super(baiduMap);
        this.overlayOptions = overlayOptions;
        this.markerClickListener = markerClickListener;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return overlayOptions;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The method returns true even when no listener is set, so the tap always counts as
        // consumed.
        if (markerClickListener != null && marker != null) {
            Bundle bundle = marker.getExtraInfo();
            // The cast needs the entry under this key to be a TrackOutItemModelModel. If the
            // Bundle has no such entry, getSerializable returns null and the listener receives
            // null.
            TrackOutItemModelModel trackModel = (TrackOutItemModelModel) bundle.getSerializable("TRACK_TAG");
            markerClickListener.onMarkerClick(trackModel);
        }
        return true;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        // Polyline taps are reported as not handled.
        return false;
    }
    public void setOverlayOptions(List<OverlayOptions> optionsList){
        this.overlayOptions = optionsList;
    }



    public interface MarkerClickListener {
        void onMarkerClick(TrackOutItemModelModel trackModel);
    }

    /**
     * Example: createMarkerOptions(point, icon, bundle) gives options placed at point, drawn with
     * icon, and carrying bundle for onMarkerClick to read back.
     */
    public static MarkerOptions createMarkerOptions(LatLng latLng, @DrawableRes  int drawableRes, Bundle bundle){
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(drawableRes);

        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .extraInfo(bundle)
                .icon(bitmapDescriptor);

        return markerOptions;
    }

}
