package com.xm258.mail.db.data.bean;

import java.io.Serializable;

/**
 * A saved search relation of the mail filter menu: a folder (type 1) or a department (type 3).
 */
public class DBMailSearch implements Serializable {

    private String id;
    private String relationId;
    private Integer relationType;

    public DBMailSearch() {
    }

    public DBMailSearch(String id) {
        this.id = id;
    }

    public DBMailSearch(String id, String relationId, Integer relationType) {
        this.id = id;
        this.relationId = relationId;
        this.relationType = relationType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }


}
