/*
 * Models one employee's entry on a payroll sheet: ids linking it to the sheet, roster and user,
 * should and actual pay as strings, a status code, timestamps, an operation log and form values
 * with their rules. Status predicates read the status and is_hide codes, while toFieldValue and
 * toParams project the entry into a field map and into a SalaryParams. For Parcelable support,
 * writeToParcel and the Parcel constructor move the fields in one fixed order. The log goes
 * through SalaryLog's own parceling, and the two form collections go through Java serialization.
 */
package com.xm258.hr.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xm258.common.bean.Field;
import com.xm258.hr.constant.WagesItemEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class SalaryDetail implements Parcelable {

    private long id;
    private long salary_id ;  //薪酬单id
    private long roster_id ;  //名单id
    private long uid;
    private String username;
    private String should_pay;
    private String actual_pay ;
    private long operation_uid;
    private String job_id;
    private int status ;    //0-初始状态 1-已发送 2-已查看 3-确认 -1-发送失败 -2（已经撤回）
    private int is_hide ;
    private long insert_time;
    private long update_time ;
    private long delete_time;
    private long cancel_time ;
    private long send_time;
    /**
     * Parceled with writeTypedList, so each element is written by SalaryLog.writeToParcel and read
     * back through SalaryLog.CREATOR.
     */
    private List<SalaryLog> log;

    /**
     * Declared as HashMap, which is Serializable, so it can go to writeSerializable without a
     * cast.
     */
    private HashMap<String,Object> form_json ;
    private List<Field> form_rule;

    public List<Field> getForm_rule() {
        return form_rule;
    }

    public void setForm_rule(List<Field> form_rule) {
        this.form_rule = form_rule;
    }

    public HashMap<String, Object> getForm_json() {
        return form_json;
    }

    public void setForm_json(HashMap<String, Object> form_json) {
        this.form_json = form_json;
    }

    public long getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(long cancel_time) {
        this.cancel_time = cancel_time;
    }

    public SalaryDetail() {
    }
    /**
     * Declared after the constructor but still written last to the parcel and read last from it.
     */
    private long sure_time ;
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getShouldPay() {
        return should_pay;
    }

    public void setShouldPay(String should_pay) {
        this.should_pay = should_pay;
    }

    public String getActualPay() {
        return actual_pay;
    }

    public void setActualPay(String actual_pay) {
        this.actual_pay = actual_pay;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Same field as getInsert_time and setInsert_time; both pairs read and write insert_time.
     */
    public long getInsertTime() {
        return insert_time;
    }

    public void setInsertTime(long insert_time) {
        this.insert_time = insert_time;
    }

    //发送失败
    public boolean isSendError() {
        // True only for status -1.
        return status == -1;
    }
    //已经撤回
    public boolean isRevoked() {
        // Compares with the code from WagesItemEnum rather than a literal, so the match follows
        // whatever that enum defines.
        return status == WagesItemEnum.SEND_REVOKE.getStatusCode();
    }
    public boolean isSending() {
        return status == WagesItemEnum.SENDING.getStatusCode();
    }
    public boolean isConfirmed() {
        // True only for status 3; code 2 is tested by isUnConfirmed, and any other code makes both
        // false.
        return status == 3;
    }
    public boolean isUnConfirmed() {
        return status == 2;
    }

    public long getOperation_uid() {
        return operation_uid;
    }

    public void setOperation_uid(long operation_uid) {
        this.operation_uid = operation_uid;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(long delete_time) {
        this.delete_time = delete_time;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public long getSureTime() {
        return sure_time;
    }

    public void setSureTime(long sure_time) {
        this.sure_time = sure_time;
    }

    public List<SalaryLog> getLog() {
        return log;
    }

    public void setLog(List<SalaryLog> log) {
        this.log = log;
    }

    public int getIs_hide() {
        return is_hide;
    }

    public void setIs_hide(int is_hide) {
        this.is_hide = is_hide;
    }


    /**
     * True only when is_hide is exactly 1; 0 or any other value makes it false.
     */
    public boolean isDel() {
        return is_hide == 1;
    }

    /**
     * Builds a new map of six fixed keys (id, uid, roster_id, username, should_pay, actual_pay),
     * then copies form_json over it, so a form entry with one of those keys replaces the fixed
     * value. With form_json {"bonus": "200"} the map has seven entries; with null form_json it has
     * six. salary_id, status and the times are left out.
     */
    public HashMap<String, Object> toFieldValue() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("uid", uid);
        map.put("roster_id", roster_id);
        map.put("username",username);
        map.put("should_pay",should_pay);
        map.put("actual_pay",actual_pay);
        if (form_json != null) {
            map.putAll(form_json);
        }
        return map;
    }

    public long getSalaryId() {
        return salary_id;
    }

    public void setSalaryId(long salary_id) {
        this.salary_id = salary_id;
    }

    /**
     * Makes a new SalaryParams on each call: this entry's id becomes salaryDetailId, salary_id
     * becomes salaryId, and status is copied as is.
     */
    public SalaryParams toParams(){
        SalaryParams params = new SalaryParams();
        params.setSalaryDetailId(id);
        params.setSalaryId(salary_id);
        params.setStatus(status);
        return params;
    }

    @Override
    public String toString() {
        return "SalaryDetail{" +
                "id=" + id +
                "salaryId="+salary_id+
                ", uid=" + uid +
                ", is_hide=" + is_hide +
                ", username='" + username + '\'' +
                ", should_pay=" + should_pay +
                ", actual_pay=" + actual_pay +
                ", operation_uid=" + operation_uid +
                ", job_id='" + job_id + '\'' +
                ", status=" + status +
                ", insert_time=" + insert_time +
                ", update_time=" + update_time +
                ", delete_time=" + delete_time +
                ", cancel_time=" + cancel_time +
                ", send_time=" + send_time +
                ", log=" + log +
                ", form_json='" + form_json + '\'' +
                ", form_rule='" + form_rule + '\'' +
                ", sure_time='" + sure_time + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0, as no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly;
        // adding, removing or moving a field on one side alone shifts every later read.
        dest.writeLong(this.id);
        dest.writeLong(this.salary_id);
        dest.writeLong(this.roster_id);
        dest.writeLong(this.uid);
        dest.writeString(this.username);
        dest.writeString(this.should_pay);
        dest.writeString(this.actual_pay);
        dest.writeLong(this.operation_uid);
        dest.writeString(this.job_id);
        dest.writeInt(this.status);
        dest.writeInt(this.is_hide);
        dest.writeLong(this.insert_time);
        dest.writeLong(this.update_time);
        dest.writeLong(this.delete_time);
        dest.writeLong(this.cancel_time);
        dest.writeLong(this.send_time);
        dest.writeTypedList(this.log);
        dest.writeSerializable(this.form_json);
        // The cast succeeds only when the list object is itself Serializable, and writing works
        // only if each Field element is serializable too.
        dest.writeSerializable((Serializable) this.form_rule);
        dest.writeLong(this.sure_time);
    }

    protected SalaryDetail(Parcel in) {
        this.id = in.readLong();
        this.salary_id = in.readLong();
        this.roster_id = in.readLong();
        this.uid = in.readLong();
        this.username = in.readString();
        this.should_pay = in.readString();
        this.actual_pay = in.readString();
        this.operation_uid = in.readLong();
        this.job_id = in.readString();
        this.status = in.readInt();
        this.is_hide = in.readInt();
        this.insert_time = in.readLong();
        this.update_time = in.readLong();
        this.delete_time = in.readLong();
        this.cancel_time = in.readLong();
        this.send_time = in.readLong();
        this.log = in.createTypedArrayList(SalaryLog.CREATOR);
        // readSerializable returns whatever was serialized, so these unchecked casts hold because
        // writeToParcel wrote a HashMap and a List in this slot.
        this.form_json = (HashMap<String, Object>) in.readSerializable();
        this.form_rule = (List<Field>) in.readSerializable();
        this.sure_time = in.readLong();
    }

    /**
     * Android rebuilds instances through this public static CREATOR field; createFromParcel hands
     * the Parcel to the protected constructor.
     */
    public static final Creator<SalaryDetail> CREATOR = new Creator<SalaryDetail>() {
        @Override
        public SalaryDetail createFromParcel(Parcel source) {
            return new SalaryDetail(source);
        }

        @Override
        public SalaryDetail[] newArray(int size) {
            return new SalaryDetail[size];
        }
    };
}
