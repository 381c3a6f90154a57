/*
 * Holds the user configuration as parsed from the cached or received JSON, with field names that
 * follow the server's snake_case keys. Integer flags mean enabled only when equal to 1, and string
 * getters return "" instead of null. The boolean manager flags and three of the four visibility
 * values have getters but no setters. UserConfigCache writes and reads the model, and
 * UserConfigDataManager exposes its values with defaults for when nothing is stored.
 */
package com.xm258.general.model.http.response;

import java.util.ArrayList;

/**
 * Description: 用户相关配置信息响应实体
 */
public class UserConfigModel {

    private int is_admin;

    /**
     * Stays null when the JSON carries no role entry, so callers of getRole must handle null.
     */
    private ArrayList<Integer> role;

    private int data_is_password;		//查看业绩报表是否需要密码
    private String last_login_email;		//最后一次登录邮箱
    private String login_img;
    private String face_id;
    /**
     * These booleans are read through methods named exactly after the field, such as
     * is_opensea_manager(), rather than standard getters.
     */
    private boolean is_whitelist_manager;
    private boolean is_opensea_manager;
    private boolean is_service_opensea_manager;
    private boolean is_product_manager;
    private boolean is_recycle_manager;

    private boolean has_card;
    private int need_face_rec;			//是否需要人脸识别
    private int timer_is_open;			//是否开启定时器
    private int activity_water_mark;	//是否开启活动水印

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    /**
     * Passed out unchanged by getTimerRate; no range is enforced here.
     */
    private int timer_rate;

    private int contact_visible; //客户管理显示
    private int activity_visible; //活动管理显示
    private int executive_visible; //人力外勤显示
    private int order_visible; //订单管理显示

    public ArrayList<Integer> getRole() {
        return role;
    }

    public void setRole(ArrayList<Integer> role) {
        this.role = role;
    }

    public int getData_is_password() {
        return data_is_password;
    }

    public void setData_is_password(int data_is_password) {
        this.data_is_password = data_is_password;
    }

    public String getLast_login_email() {
        // Null maps to "" so callers can use the value without a null check; login_img and face_id
        // follow the same rule.
        return last_login_email == null ? "" : last_login_email;
    }

    public void setLast_login_email(String last_login_email) {
        this.last_login_email = last_login_email;
    }

    public String getLogin_img() {
        return login_img == null ? "" : login_img;
    }

    public void setLogin_img(String login_img) {
        this.login_img = login_img;
    }

    public String getFace_id() {
        return face_id == null ? "" : face_id;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }

    public int getNeed_face_rec() {
        return need_face_rec;
    }

    public void setNeed_face_rec(int need_face_rec) {
        this.need_face_rec = need_face_rec;
    }

    public int getTimer_is_open() {
        return timer_is_open;
    }

    public void setTimer_is_open(int timer_is_open) {
        this.timer_is_open = timer_is_open;
    }


    public int getTimer_rate() {
        return timer_rate;
    }

    public void setTimer_rate(int timer_rate) {
        this.timer_rate = timer_rate;
    }

    public int getActivity_water_mark() {
        return activity_water_mark;
    }

    public void setActivity_water_mark(int activity_water_mark) {
        this.activity_water_mark = activity_water_mark;
    }

    public int getContact_visible() {
        return contact_visible;
    }

    public int getActivity_visible() {
        return activity_visible;
    }

    public int getExecutive_visible() {
        return executive_visible;
    }

    public int getOrder_visible() {
        return order_visible;
    }

    public void setOrder_visible(int order_visible) {
        this.order_visible = order_visible;
    }

    /**
     * Applies the same 1-means-on test that UserConfigDataManager applies to the raw getters, so
     * any other value, such as 2 or -1, gives false.
     */
    public boolean isNeedFaceRec() {
        return (need_face_rec == 1) ? true : false;
    }

    public boolean isNeedWaterMark() {
        return (activity_water_mark == 1) ? true : false;
    }

    public boolean isTimeOpen() {
        return (timer_is_open == 1) ? true : false;
    }

    public boolean is_product_manager() {
        return is_product_manager;
    }

    public boolean is_recycle_manager() {
        return is_recycle_manager;
    }

    public boolean is_whitelist_manager() {
        return is_whitelist_manager;
    }

    public boolean is_opensea_manager() {
        return is_opensea_manager;
    }

    public boolean is_service_opensea_manager() {
        return is_service_opensea_manager;
    }

    public boolean isHas_card() {
        return has_card;
    }

    public void setHas_card(boolean has_card) {
        this.has_card = has_card;
    }
}
