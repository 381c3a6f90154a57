package com.xm258.im2.model.http.response;

import java.util.List;

/**
 * The answer of the topic search.
 */
public class TopicSearchDataResponse {

    private List<TopicSearchResponse> data;

    public List<TopicSearchResponse> getData() {
        return data;
    }

    public void setData(List<TopicSearchResponse> data) {
        this.data = data;
    }

}
