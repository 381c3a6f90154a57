/*
 * Represents one payroll sheet as a list row: id, file name, total pay, a sent or unsent status
 * and an insertion time, typed over ManagerSalarySubItem and implementing MultiItemEntity.
 * getItemType and getLevel both return 1 for every instance.
 */
package com.xm258.hr.model.bean;

import com.chad.library.adapter.base.b.a;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SalaryItem extends a<ManagerSalarySubItem> implements MultiItemEntity {
    private long id ;
    private String file_name;
    /**
     * A whole-number long, unlike the string pay amounts in SalaryDetail.
     */
    private long total_pay ;
    /**
     * Only these two status codes have predicates; any other value makes both isUnSend and isSend
     * false.
     */
    public static final int STATUS_UN_SEND = 0 ;
    public static final int STATUS_SEND = 1 ;
    private int status ;
    private long insert_time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFile_name() {
        return file_name;
    }
    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
    public long getTotal_pay() {
        return total_pay;
    }
    public void setTotal_pay(long total_pay) {
        this.total_pay = total_pay;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public boolean isUnSend() {
        return status == STATUS_UN_SEND;
    }
    public boolean isSend() {
        return status == STATUS_SEND;
    }

    @Override
    public String toString() {
        return "SalaryItem{" +
                "id=" + id +
                ", file_name='" + file_name + '\'' +
                ", total_pay=" + total_pay +
                ", status=" + status +
                ", insert_time=" + insert_time +
                '}';
    }

    @Override
    public int getItemType() {
        // The same value for all instances, so every SalaryItem reports one view type through
        // MultiItemEntity.
        return 1;
    }

    @Override
    public int getLevel() {
        // Constant 1, whatever the item's data.
        return 1;
    }
}
