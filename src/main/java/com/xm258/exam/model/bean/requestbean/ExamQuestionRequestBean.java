package com.xm258.exam.model.bean.requestbean;

import com.xm258.crm2.sale.model.request.dto.PageInfoModel;

import java.util.List;

/**
 * Body of the question list request: the page wanted and the filters on the questions (the paper
 * they belong to, a name that they contain). ConditionsBean also filters the exam lists.
 */
public class ExamQuestionRequestBean {

    private PageInfoModel page_info;
    private List<ConditionsBean> conditions;

    public PageInfoModel getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfoModel page_info) {
        this.page_info = page_info;
    }

    public List<ConditionsBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<ConditionsBean> conditions) {
        this.conditions = conditions;
    }

    /**
     * One filter: field_name compared with value; type 1 is equal, type 3 is contains.
     */
    public static class ConditionsBean {

        private String field_name;
        private int type;
        private String value;

        public String getField_name() {
            return field_name;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
