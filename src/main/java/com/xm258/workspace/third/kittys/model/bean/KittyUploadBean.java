/*
 * Describes one upload job: its id, creator id, integer status, total row count, success and error
 * counts and an ext_id, all stored and returned unchanged. UploadListener hands instances of it to
 * progress, finish and cancel callbacks.
 */
package com.xm258.workspace.third.kittys.model.bean;

public class KittyUploadBean {

    public KittyUploadBean() {
    }

    /**
     * The ids and counts are boxed Long and stay null until set, whereas status is a primitive int
     * defaulting to 0; unboxing a null getter result into a long throws NullPointerException.
     */
    private Long id;
    private Long create_uid;
    private int status;
    private Long total_rows;

    private Long success_count;
    private Long error_count;

    private Long ext_id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getTotal_rows() {
        return total_rows;
    }

    public void setTotal_rows(Long total_rows) {
        this.total_rows = total_rows;
    }

    public Long getSuccess_count() {
        return success_count;
    }

    public void setSuccess_count(Long success_count) {
        this.success_count = success_count;
    }

    public Long getError_count() {
        return error_count;
    }

    public void setError_count(Long error_count) {
        this.error_count = error_count;
    }

    public Long getExt_id() {
        return ext_id;
    }

    public void setExt_id(Long ext_id) {
        this.ext_id = ext_id;
    }
}
