/*
 * Holds a topic id, title, text and numeric type, and is Serializable so it can be passed whole.
 * Two factories stamp type 1 for creation and type 2 for a reply.
 */
package com.xm258.im2.model.bean;

import java.io.Serializable;

public class Topic implements Serializable{
    private String topicId;
    private String title;
    private String text;
    private int topicType;

    public Topic() {
    }

    public Topic(String topicId, String title, String text, int topicType) {
        this.topicId = topicId;
        this.title = title;
        this.text = text;
        this.topicType = topicType;
    }
/**
 * This constructor takes the type first and leaves text null.
 */
public Topic(int topicType, String title, String topicId) {
        this.topicType = topicType;
        this.title = title;
        this.topicId = topicId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    //话题创建
    public static Topic topicCreate(String title, String text, String topicId) {
        // Takes arguments in the order title, text, id, and the type becomes 1. topicReply swaps
        // the last two, so three strings passed in the wrong order compile but mix up id and text.
        Topic topic = new Topic();
        topic.setTitle(title);
        topic.setText(text);
        topic.setTopicId(topicId);
        topic.setTopicType(1);
        return topic;
    }

//话题回复
    public static Topic topicReply(String title, String topicId, String text) {
        // Takes arguments in the order title, id, text, and the type becomes 2.
        Topic topic = new Topic();
        topic.setTitle(title);
        topic.setTopicId(topicId);
        topic.setText(text);
        topic.setTopicType(2);
        return topic;
    }



    @Override
    public String toString() {
        return "Topic{" +
                "topicId='" + topicId + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", topicType=" + topicType +
                '}';
    }
}
