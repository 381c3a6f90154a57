/*
 * Builds a fixed, locally generated behavior track model with no network call, and declares the
 * nested detail types it uses.
 */
package com.xm258.workspace.track.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class TrackBehaviorModel {
    /**
     * Summary entries, each a key and value.
     */
    public List<TrackKeyValueModel> total = new ArrayList<>();
    /**
     * Time-ordered detail entries, each with its locations and grouped values.
     */
    public List<TotalDetail> detail = new ArrayList<>();

    /**
     * Produces seven summary pairs with values "0" to "6", and twelve details with ids "1" to "12"
     * and times "1:00" to "12:00". Each detail gets two locations and two value groups.
     */
    public static TrackBehaviorModel initModelData() {
        TrackBehaviorModel trackBehaviorModel = new TrackBehaviorModel();

        List<TrackKeyValueModel> listTotal = new ArrayList<>();
        for (int marks = 0; marks < 7; marks++) {
            TrackKeyValueModel model = new TrackKeyValueModel();
            model.key = "概况"+marks;
            model.value = ""+marks;
            listTotal.add(model);
        }

        trackBehaviorModel.total = listTotal;

        List<TotalDetail> detailsData = new ArrayList<>();

        for (int detailMarks = 1; detailMarks < 13; detailMarks++) {
            TotalDetail detailModel = new TotalDetail();
            detailModel.id = String.valueOf(detailMarks);
            detailModel.time = detailMarks+":00";
            // locationMarks 0 and 1 give two points that differ by 0.01 in both latitude and
            // longitude.
            for (int locationMarks = 0; locationMarks < 2; locationMarks++) {
                TrackLocationModel location = initLocation(locationMarks);
                detailModel.locations.add(location);
            }

            for(int valueMarks = 0;valueMarks<2;valueMarks++){
                TotalDetailItem detailItem = initDetailItem();
                detailModel.values.add(detailItem);
            }
            detailsData.add(detailModel);
        }

        trackBehaviorModel.detail = detailsData;

        return trackBehaviorModel;
    }

    private static TrackLocationModel initLocation(int l) {
        TrackLocationModel location = new TrackLocationModel();
        // Coordinates are stored as decimal strings, not numbers.
        location.lat = String.valueOf(39.939230+l*0.01);
        location.lon = String.valueOf(116.357428+l*0.01);
        location.address = "具体位置"+l;
        return location;
    }

    private static TotalDetailItem initDetailItem() {
        TotalDetailItem item = new TotalDetailItem();
        // Adds five key-value pairs, with values "0" to "4", to one item.
        for(int items=0;items<5;items++){
            item.module = "module"+items;
            TrackKeyValueModel modelItems = new TrackKeyValueModel();
            modelItems.key = "项目明细"+items;
            modelItems.value = ""+items;
            item.values.add(modelItems);
        }
        return item;
    }

    /**
     * One time slot of behavior data.
     */
    public static class TotalDetail {
        public String id;
        public String time;
        public List<TrackLocationModel> locations = new ArrayList<>();
        public List<TotalDetailItem> values = new ArrayList<>();
    }

    /**
     * A module name with its list of key-value pairs.
     */
    public static class TotalDetailItem {
        public String module;
        public List<TrackKeyValueModel> values = new ArrayList<>();
    }
}
