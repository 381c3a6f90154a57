/*
 * Identifies one payroll detail by the sheet id, the detail id and its status.
 * SalaryDetail.toParams fills all three. Parcelable support writes and reads the fields in one
 * fixed order.
 */
package com.xm258.hr.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SalaryParams implements Parcelable{
    private long salaryId;
    private long salaryDetailId;
    private int status;
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSalaryId() {
        return salaryId;
    }

    public void setSalaryId(long salaryId) {
        this.salaryId = salaryId;
    }

    public long getSalaryDetailId() {
        return salaryDetailId;
    }

    public void setSalaryDetailId(long salaryDetailId) {
        this.salaryDetailId = salaryDetailId;
    }

    /**
     * Shows the two ids only; status does not appear in the text.
     */
    @Override
    public String toString() {
        return "SalaryParams{" +
                "salaryId=" + salaryId +
                ", salaryDetailId=" + salaryDetailId +
                '}';
    }

    public SalaryParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is salaryId, salaryDetailId, status; the Parcel constructor must read in the
        // same order, or the two ids come back swapped and status is read from the wrong bytes.
        dest.writeLong(this.salaryId);
        dest.writeLong(this.salaryDetailId);
        dest.writeInt(this.status);
    }

    protected SalaryParams(Parcel in) {
        this.salaryId = in.readLong();
        this.salaryDetailId = in.readLong();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<SalaryParams> CREATOR = new Parcelable.Creator<SalaryParams>() {
        @Override
        public SalaryParams createFromParcel(Parcel source) {
            return new SalaryParams(source);
        }

        @Override
        public SalaryParams[] newArray(int size) {
            return new SalaryParams[size];
        }
    };
}
