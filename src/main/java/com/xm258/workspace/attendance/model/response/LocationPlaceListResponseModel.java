package com.xm258.workspace.attendance.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * The places near a location that the map's place search answers (not in the app's envelope).
 */
public class LocationPlaceListResponseModel implements Serializable {
    private int status;
    private List<PlaceBean> results;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<PlaceBean> getResults() {
        return results;
    }

    public void setResults(List<PlaceBean> results) {
        this.results = results;
    }

    /**
     * A place: its name, address and position.
     */
    public static class PlaceBean implements Serializable {
        private String name;
        private String address;
        private LocationBean location;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }
    }

    public static class LocationBean implements Serializable {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
