package com.xm258.workspace.track.model.http.response;

import com.xm258.workspace.track.model.vo.Transform;
import com.xm258.workspace.track.model.vo.TrackOutItemModelModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a user's out-work track as the server sends it: where (locations, the first one is
 * shown), when, its tags, and the module items (approval, task, customer...) done there.
 * transform() gives the item model that the list and the map show.
 */
public class TrackOutDetailModel implements Serializable, Transform<TrackOutItemModelModel> {
    public String id;
    public String name;
    public String title;
    public String tags;
    public String time;
    public String realtime;
    public List<TrackLocationModel> locations = new ArrayList<>();
    public List<OutTrackItem> values = new ArrayList<>();

    @Override
    public TrackOutItemModelModel transform() {
        TrackOutItemModelModel model = new TrackOutItemModelModel();
        model.setId(id);
        model.setName(name);
        model.setTitle(title);
        model.setTags(tags);
        model.setTime(time);
        model.setRealtime(realtime);
        model.locations = locations != null ? locations : new ArrayList<TrackLocationModel>();
        model.values = values != null ? values : new ArrayList<OutTrackItem>();
        return model;
    }

    /**
     * A module item done at a track entry: the module's key (approve, task, crm_sale_customer...),
     * its shown name, the item's id in that module and its text.
     */
    public static class OutTrackItem implements Serializable {
        private String id;
        private String module;
        private String module_name;
        private String key;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getModuleName() {
            return module_name;
        }

        public void setModuleName(String moduleName) {
            this.module_name = moduleName;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
