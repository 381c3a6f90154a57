package com.xm258.workspace.oa.model.request;

import com.xm258.common.relation.Relation;

import java.util.List;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.oa.utils.ApprovalUtils;

/**
 * Sets the relations (customers, contacts, approvals...) of one source (PUT /ModelRelation): the source's type and id and the related targets.
 */
public class AddModelRelationRquestModel extends BasicRequest {
    private int source_type;
    private int source_id;
    private List<Relation.RelationBean> targets;

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public List<Relation.RelationBean> getTargets() {
        return targets;
    }

    public void setTargets(List<Relation.RelationBean> targets) {
        this.targets = targets;
    }

    @Override
    public String getHttpRequestPath() {
        return ApprovalUtils.getApproveBaseUrl() + "/ModelRelation";
    }
}
