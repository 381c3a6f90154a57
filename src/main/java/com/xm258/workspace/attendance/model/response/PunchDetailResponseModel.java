/*
 * Holds one punch record: when and where it happened, pictures and comment, status and type codes,
 * and the level it belongs to. It also holds the rule's own time and coordinates, appeal
 * information and linked approval entries. Lists and boxed times start null, while int codes and
 * the long times start at 0. AttendentDetailResponseModel uses this type for both its regular and
 * its outwork lists, and isOutWork marks which kind a given entry is.
 */
package com.xm258.workspace.attendance.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PunchDetailResponseModel implements Serializable{
    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances.
     */
    private ArrayList<String> pics;
    private String level_name;
    private String comment;
    private Long handle_time;
    private String address;
    private ArrayList<Double> address_xy;
    /**
     * Boxed Long, so id, handle_time, sortTime and rule_handle_time can read as null, unlike
     * start_handle_time, a primitive long that reads as 0.
     */
    private Long id;
    private Long sortTime;
    private int status = 0;// 上下班状态类型
    /**
     * The accessors are isOutWork and setOutWork, so bean-style tools see a property named
     * outWork, not isOutWork.
     */
    private boolean isOutWork;// true 表示是外勤，false 不是外勤
    private int handle_distance = 0;
    private int type = 0;
    private long start_handle_time;// 上班打卡时间
    private int status_type = 0;
    private int appeal_day = 0;// 剩余申诉天数
    /**
     * Kept apart from address_xy; both are ArrayLists of Double and stay null until set.
     */
    private ArrayList<Double> rule_address_xy;
    private Long rule_handle_time;
    private int level_id = 0;
    private int appeal_status = 0;//申诉状态
    private int is_watermark; //拍照是否添加水印

    /**
     * Held as raw text next to address_xy; this class neither parses it nor keeps the two in step.
     */
    private String address_json; //坐标json字符串
    private int original_status_type; //第一次是否异常的状态值

    private List<Relation> relation; // 审批结构体信息
    /**
     * An int flag stored apart from the relation list; nothing here derives it from whether that
     * list is empty.
     */
    private int has_relation; // 是否有关联信息

    public boolean isOutWork() {
        return isOutWork;
    }

    public void setOutWork(boolean outWork) {
        isOutWork = outWork;
    }

    public Long getSortTime() {
        return sortTime;
    }

    public void setSortTime(Long sortTime) {
        this.sortTime = sortTime;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public Long getHandle_time() {
        return handle_time;
    }

    public void setHandle_time(Long handle_time) {
        this.handle_time = handle_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ArrayList<Double> getAddress_xy() {
        return address_xy;
    }

    public void setAddress_xy(ArrayList<Double> address_xy) {
        this.address_xy = address_xy;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getHandle_distance() {
        return handle_distance;
    }

    public void setHandle_distance(int handle_distance) {
        this.handle_distance = handle_distance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus_type() {
        return status_type;
    }

    public void setStatus_type(int status_type) {
        this.status_type = status_type;
    }

    public int getAppeal_day() {
        return appeal_day;
    }

    public void setAppeal_day(int appeal_day) {
        this.appeal_day = appeal_day;
    }

    public ArrayList<Double> getRule_address_xy() {
        return rule_address_xy;
    }

    public void setRule_address_xy(ArrayList<Double> rule_address_xy) {
        this.rule_address_xy = rule_address_xy;
    }

    public Long getRule_handle_time() {
        return rule_handle_time;
    }

    public void setRule_handle_time(Long rule_handle_time) {
        this.rule_handle_time = rule_handle_time;
    }

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public int getAppeal_status() {
        return appeal_status;
    }

    public void setAppeal_status(int appeal_status) {
        this.appeal_status = appeal_status;
    }

    public int getIs_watermark() {
        return is_watermark;
    }

    public void setIs_watermark(int is_watermark) {
        this.is_watermark = is_watermark;
    }

    public String getAddress_json() {
        return address_json;
    }

    public void setAddress_json(String address_json) {
        this.address_json = address_json;
    }

    public long getStart_handle_time() {
        return start_handle_time;
    }

    public void setStart_handle_time(long start_handle_time) {
        this.start_handle_time = start_handle_time;
    }

    public int getOriginal_status_type() {
        return original_status_type;
    }

    public void setOriginal_status_type(int original_status_type) {
        this.original_status_type = original_status_type;
    }

   /**
    * Declared among the methods, which Java allows; it stays 0 until setInsert_time runs, since
    * nothing in this class fills it.
    */
   private long insert_time; //添加进入本地缓存的时间

    public int getHas_relation() {
        return has_relation;
    }

    public void setHas_relation(int has_relation) {
        this.has_relation = has_relation;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public List<Relation> getRelation() {
        return relation;
    }

    public void setRelation(List<Relation> relation) {
        this.relation = relation;
    }

    /**
     * Non-static inner class, so direct creation needs an enclosing record, as in record.new
     * Relation(); serializing it also writes that enclosing record.
     */
    public class Relation implements Serializable {
        /**
         * Source and target are each a type code plus an int id, with a title kept only for the
         * target.
         */
        private int source_type;
        private int source_id;
        private int target_type;
        private int target_id;
        private String target_title;

        public int getTarget_type() {
            return target_type;
        }

        public void setTarget_type(int target_type) {
            this.target_type = target_type;
        }

        public int getTarget_id() {
            return target_id;
        }

        public void setTarget_id(int target_id) {
            this.target_id = target_id;
        }

        public int getSource_id() {
            return source_id;
        }

        public void setSource_id(int source_id) {
            this.source_id = source_id;
        }

        public int getSource_type() {
            return source_type;
        }

        public void setSource_type(int source_type) {
            this.source_type = source_type;
        }

        public String getTarget_title() {
            return target_title;
        }

        public void setTarget_title(String target_title) {
            this.target_title = target_title;
        }
    }
}
