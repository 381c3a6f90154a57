/*
 * Records one log entry for a payroll detail: an id, the operating user's id and an insertion
 * time. It is Parcelable so that SalaryDetail can write its log list with writeTypedList and
 * rebuild it with createTypedArrayList through CREATOR.
 */
package com.xm258.hr.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SalaryLog implements Parcelable {
    private long id;
    private long operation_uid;
    private long insert_time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOperation_uid() {
        return operation_uid;
    }

    public void setOperation_uid(long operation_uid) {
        this.operation_uid = operation_uid;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    @Override
    public String toString() {
        return "SalaryLog{" +
                "id=" + id +
                ", operation_uid=" + operation_uid +
                ", insert_time=" + insert_time +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three longs written in this order and read back in the same order by the Parcel
        // constructor; changing one side alone makes each field come back in the wrong slot.
        dest.writeLong(this.id);
        dest.writeLong(this.operation_uid);
        dest.writeLong(this.insert_time);
    }

    /**
     * Leaves all three fields at 0; the Parcel constructor, by contrast, is protected.
     */
    public SalaryLog() {
    }

    protected SalaryLog(Parcel in) {
        this.id = in.readLong();
        this.operation_uid = in.readLong();
        this.insert_time = in.readLong();
    }

    public static final Parcelable.Creator<SalaryLog> CREATOR = new Parcelable.Creator<SalaryLog>() {
        @Override
        public SalaryLog createFromParcel(Parcel source) {
            return new SalaryLog(source);
        }

        @Override
        public SalaryLog[] newArray(int size) {
            return new SalaryLog[size];
        }
    };
}
