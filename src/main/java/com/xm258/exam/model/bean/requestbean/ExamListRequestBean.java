/*
 * Request payload for listing exams: a list of filter conditions, reusing the condition type
 * nested in ExamQuestionRequestBean, plus paging data; both fields stay null until their setters
 * are called.
 */
package com.xm258.exam.model.bean.requestbean;

import com.xm258.crm2.sale.model.request.dto.PageInfoModel;

import java.util.List;

public class ExamListRequestBean {

    private List<ExamQuestionRequestBean.ConditionsBean> conditions;
    private PageInfoModel page_info;

    public List<ExamQuestionRequestBean.ConditionsBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<ExamQuestionRequestBean.ConditionsBean> conditions) {
        this.conditions = conditions;
    }

    public PageInfoModel getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfoModel page_info) {
        this.page_info = page_info;
    }

}
