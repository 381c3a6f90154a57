/*
 * Holds one deduplication rule for sales leads as a serializable bean: an id, an on/off flag and
 * two lists of DistinctFieldBean, reached only through plain getters and setters with no logic
 * between them.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 线索去重规则
 */

public class DistinctRuleBean implements Serializable {

    private int id;
    private boolean is_using;
    private List<DistinctFieldBean> distinct_field;
    /**
     * A second list of the same element type, separate from distinct_field. Neither list is
     * initialised here, so either getter returns null until its setter runs.
     */
    private List<DistinctFieldBean>  distinct_field_show;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getIs_using() {
        return is_using;
    }

    public void setIs_using(boolean is_using) {
        this.is_using = is_using;
    }

    public List<DistinctFieldBean> getDistinct_field() {
        return distinct_field;
    }

    public void setDistinct_field(List<DistinctFieldBean> distinct_field) {
        this.distinct_field = distinct_field;
    }

    public List<DistinctFieldBean> getDistinct_field_show() {
        return distinct_field_show;
    }

    public void setDistinct_field_show(List<DistinctFieldBean> distinct_field_show) {
        this.distinct_field_show = distinct_field_show;
    }

}
