/*
 * Describes the track types offered to a user, such as behavior and outwork, and turns each one
 * into an icon, a title and a one-line summary for display. Static helpers give a default
 * two-entry list, merge a server list into an existing one, and build a filled model locally.
 */
package com.xm258.workspace.track.model.http.response;

import android.text.TextUtils;

import com.xm258.R;

import java.util.ArrayList;
import java.util.List;

public class TrackCatalogModel{
    /**
     * Compared against TrackCatalogDetail.name to choose between the two display styles.
     */
    public static final String TRACK_TYPE_BEHAVIOR = "behavior";
    public static final String TRACK_TYPE_OUTWORK = "outwork";

    /**
     * 轨迹类型列表
     */
    public List<TrackCatalogDetail> detail = new ArrayList<>();

    /**
     * Both default entries have empty values, so their summary is the fixed no-record text.
     */
    public static List<TrackCatalogDetail> initDefaultCatalogData(){
        List<TrackCatalogDetail> details = new ArrayList<>();
        TrackCatalogDetail behaviorItem = new TrackCatalogDetail();
        behaviorItem.name = TRACK_TYPE_BEHAVIOR;
        details.add(behaviorItem);
        TrackCatalogDetail orbitItem = new TrackCatalogDetail();
        orbitItem.name = TRACK_TYPE_OUTWORK;
        details.add(orbitItem);
        return details;
    }

    /**
     * Replaces the old list in place only when the new one has at least as many entries; with two
     * old entries and a new list of one, the old list stays as it is. A null for either list
     * changes nothing.
     */
    public static void updateTrackCatalogData(List<TrackCatalogDetail> oldData,List<TrackCatalogDetail> newData){
        if(newData != null && oldData != null){
            if(newData.size()>=oldData.size()){
                oldData.clear();
                oldData.addAll(newData);
            }
        }
    }

    /**
     * Makes two entries with seven pairs each, valued "10" to "70". The second entry is named
     * "orbit", which isOutWorkTrack does not match, so it displays in the behavior style.
     */
    public static TrackCatalogModel initModelData(){
        TrackCatalogModel model = new TrackCatalogModel();
        List<TrackCatalogDetail> details = new ArrayList<>();

        TrackCatalogDetail behaviorItem = new TrackCatalogDetail();
        behaviorItem.name = "behavior";
        behaviorItem.values = new ArrayList<>();

        for (int markets = 0; markets < 7; markets++) {
            TrackKeyValueModel catalogModel = new TrackKeyValueModel();
            catalogModel.key = "项目" + markets;
            catalogModel.value = "" + (markets + 1) * 10;
            behaviorItem.values.add(catalogModel);
        }
        details.add(behaviorItem);
        TrackCatalogDetail orbitItem = new TrackCatalogDetail();
        orbitItem.name = "orbit";
        orbitItem.values = new ArrayList<>();
        for (int markets = 0; markets < 7; markets++) {
            TrackKeyValueModel catalogModel = new TrackKeyValueModel();
            catalogModel.key = "项目" + markets;
            catalogModel.value = "" + (markets + 1) * 10;
            orbitItem.values.add(catalogModel);
        }
        details.add(orbitItem);
        model.detail = details;
        return model;
    }

    public static class TrackCatalogDetail {
        public String name;
        public List<TrackKeyValueModel> values = new ArrayList<>();

        public boolean isOutWorkTrack(){
            // A null or empty name counts as behavior.
            return !TextUtils.isEmpty(name)&&name.equals(TRACK_TYPE_OUTWORK);
        }

        public int getCatalogResId(){
            // Any name other than outwork gets the behavior icon.
            return isOutWorkTrack()?R.drawable.out:R.drawable.behavior;
        }

        public String getCatalogName(){
            return isOutWorkTrack()?"外出轨迹":"行为轨迹";
        }

        /**
         * Joins each pair as key, space, value, separated by commas; pairs ("a","1") and ("b","2")
         * give "a 1,b 2". A null or empty list gives the fixed no-record text.
         */
        public String getCatalogDesc(){
            String desc = "";
            if(values!=null&&values.size()>0){
                for (TrackKeyValueModel value :values){
                    desc += value.key+" "+value.value+",";
                }
                // Cuts off the comma that the loop appends after the last pair.
                return desc.substring(0,desc.length()-1);
            }
            return "今日无轨迹记录";
        }
    }
}
