package com.xm258.workspace.report.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

import java.io.Serializable;
import java.util.List;

/**
 * Reminds the authors of reports (send_data: each report with its author and type) with a text.
 */
public class ReportAddRemindRequest extends BasicRequest {
    private String content;
    private List<SendDataBean> send_data;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<SendDataBean> getSend_data() {
        return send_data;
    }

    public void setSend_data(List<SendDataBean> send_data) {
        this.send_data = send_data;
    }

    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/Report/AddRemind";
    }

    public static class SendDataBean implements Serializable {
        private Long id;
        private Long userId;
        private Integer type;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
