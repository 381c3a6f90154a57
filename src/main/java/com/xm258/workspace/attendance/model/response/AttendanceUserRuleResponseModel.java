/*
 * Holds per-user attendance rule data: a photo flag, a face-recognition flag and rate, a
 * similarity result, an address with coordinates and a distance, plus two lists. One list holds
 * named attendance levels, each with an in entry and an out entry of one shared detail type. That
 * type records ids, times, address, coordinates, pictures, status values and a comment. The other
 * list holds SSID name and address pairs. Every nested type is Serializable, so the whole rule
 * graph is serialized along with the outer object.
 */
package com.xm258.workspace.attendance.model.response;

import java.io.Serializable;
import java.util.List;

public class AttendanceUserRuleResponseModel implements Serializable {
    private int is_photo = 0;//是否拍照
    private String address ;
    /**
     * Coordinates as boxed Doubles in a list, so this class does not fix how many values it holds.
     */
    private List<Double> address_xy ;
    /**
     * The int settings read as 0 when never set, while address, address_xy and both lists read as
     * null.
     */
    private int distance = 0;
    private int face_recognition = 0;
    private int face_recognition_rate = 0;
    private int similarityResult = 0;

    /**
     * Each list field shares its name with its element type, and the compiler tells them apart by
     * context. The setters assign without this because their parameter names start in lower case.
     */
    private List<AttendanceLevel> AttendanceLevel;
    private List<AttendanceSsid> AttendanceSsid;

    public int getIs_photo() {
        return is_photo;
    }

    public void setIs_photo(int is_photo) {
        this.is_photo = is_photo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<Double> getAddress_xy() {
        return address_xy;
    }

    public void setAddress_xy(List<Double> address_xy) {
        this.address_xy = address_xy;
    }

    public List<AttendanceLevel> getAttendanceLevel() {
        return AttendanceLevel;
    }

    public void setAttendanceLevel(List<AttendanceLevel> attendanceLevel) {
        AttendanceLevel = attendanceLevel;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public List<AttendanceSsid> getAttendanceSsid() {
        return AttendanceSsid;
    }

    public void setAttendanceSsid(List<AttendanceSsid> attendanceSsid) {
        AttendanceSsid = attendanceSsid;
    }

    public int getFace_recognition() {
        return face_recognition;
    }

    public void setFace_recognition(int face_recognition) {
        this.face_recognition = face_recognition;
    }

    public int getFace_recognition_rate() {
        return face_recognition_rate;
    }

    public void setFace_recognition_rate(int face_recognition_rate) {
        this.face_recognition_rate = face_recognition_rate;
    }

    public int getSimilarityResult() {
        return similarityResult;
    }

    public void setSimilarityResult(int similarityResult) {
        this.similarityResult = similarityResult;
    }

    /**
     * Static nested class, so an instance can be created without an enclosing rule object.
     */
    public static class AttendanceSsid implements Serializable {

        private String ssid_name;
        private String ssid_address;

        public String getSsid_name() {
            return ssid_name;
        }

        public void setSsid_name(String ssid_name) {
            this.ssid_name = ssid_name;
        }

        public String getSsid_address() {
            return ssid_address;
        }

        public void setSsid_address(String ssid_address) {
            this.ssid_address = ssid_address;
        }
    }

    /**
     * Static nested class grouping a level name with an in entry and an out entry; both entries
     * use AttendanceDetailData and stay null until set.
     */
    public static class AttendanceLevel implements Serializable {

        private String level_name;
        private AttendanceDetailData in;
        private AttendanceDetailData out;

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public AttendanceDetailData getIn() {
            return in;
        }

        public void setIn(AttendanceDetailData in) {
            this.in = in;
        }

        public AttendanceDetailData getOut() {
            return out;
        }

        public void setOut(AttendanceDetailData out) {
            this.out = out;
        }

        /**
         * Non-static inner class of AttendanceLevel, so creating one directly needs a level
         * instance, as in level.new AttendanceDetailData(). Its serialized form also writes that
         * enclosing level.
         */
        public class AttendanceDetailData implements Serializable {

            /**
             * An int here, while AttendanceCheckRequest takes a long id; passing this value there
             * widens it without loss.
             */
            private int attendance_id;
            /**
             * Time values are boxed Long and read as null when absent, whereas the int values
             * status, type and status_type read as 0.
             */
            private Long handle_time;
            private String address;
            private List<Double> address_xy;

            public List<String> getPics() {
                return pics;
            }

            public void setPics(List<String> pics) {
                this.pics = pics;
            }

            /**
             * Declared after its getter and setter, which Java permits; it stays null until
             * setPics runs.
             */
            private List<String> pics;
            private int status;
            private int type;
            private Long normal_time;
            private Long start_handle_time;
            private Long end_handle_time;
            private String comment;
            private int status_type;


            public int getAttendance_id() {
                return attendance_id;
            }

            public void setAttendance_id(int attendance_id) {
                this.attendance_id = attendance_id;
            }

            public Long getHandle_time() {
                return handle_time;
            }

            public void setHandle_time(Long handle_time) {
                this.handle_time = handle_time;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public List<Double> getAddress_xy() {
                return address_xy;
            }

            public void setAddress_xy(List<Double> address_xy) {
                this.address_xy = address_xy;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public Long getStart_handle_time() {
                return start_handle_time;
            }

            public void setStart_handle_time(Long start_handle_time) {
                this.start_handle_time = start_handle_time;
            }

            public Long getNormal_time() {
                return normal_time;
            }

            public void setNormal_time(Long normal_time) {
                this.normal_time = normal_time;
            }

            public Long getEnd_handle_time() {
                return end_handle_time;
            }

            public void setEnd_handle_time(Long end_handle_time) {
                this.end_handle_time = end_handle_time;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public int getStatus_type() {
                return status_type;
            }

            public void setStatus_type(int status_type) {
                this.status_type = status_type;
            }
        }
    }
}
