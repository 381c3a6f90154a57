/*
 * Holds one approval category as an id, a title, a comment and two int flags. The single
 * five-argument constructor sets every field, so the class has no no-argument constructor.
 */
package com.xm258.workspace.oa.model.bean;

/**
 * 审批分类的bean
 */

public class ApprovalTypeBean {

    private int id;
    private String title;
    private int is_using;
    private int is_system;
    private String comment;

    public ApprovalTypeBean(int id, String title, int is_using, int is_system, String comment) {
        this.id = id;
        this.title = title;
        this.is_using = is_using;
        this.is_system = is_system;
        this.comment = comment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the int flag under the name is_using(), not a get-prefixed name. The value is an
     * int, not a boolean.
     */
    public int is_using() {
        return is_using;
    }

    public void setIs_using(int is_using) {
        this.is_using = is_using;
    }

    public int getIs_system() {
        return is_system;
    }

    public void setIs_system(int is_system) {
        this.is_system = is_system;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
