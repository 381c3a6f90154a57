/*
 * Stores a topic message's topic id, title, text and type, builds it from a Topic bean, and turns
 * the type into a one-line preview. msgId is transient, so serializers that honor the modifier
 * leave it out.
 */
package com.xm258.im2.model.database.chat.entity;

import com.xm258.im2.model.bean.Topic;

public class DBTopicContent extends DBBasicContent {
    private transient String msgId;                         //消息ID
    private String topicId;                                 //话题ID
    private String title;                                   //话题标题
    private String text;                               //话题内容
    /**
     * getDescribe reads this to choose the preview wording.
     */
    private Integer topicType;                          //话题类型

    public DBTopicContent() {
    }

    public DBTopicContent(String msgId) {
        this.msgId = msgId;
    }

    public DBTopicContent(String msgId, String topicId, String title, String text, Integer topicType) {
        this.msgId = msgId;
        this.topicId = topicId;
        this.title = title;
        this.text = text;
        this.topicType = topicType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

    public Integer getTopicType() {
        return topicType;
    }

    public void setTopicType(Integer topicType) {
        this.topicType = topicType;
    }


    /**
     * Copies the four topic fields from the bean and tags them with the given message id.
     */
    public static DBTopicContent toTopicContent(String messageId, Topic topic) {

        DBTopicContent dbTopicContent = new DBTopicContent();
        dbTopicContent.setMsgId(messageId);
        dbTopicContent.setText(topic.getText());
        dbTopicContent.setTitle(topic.getTitle());
        dbTopicContent.setTopicId(topic.getTopicId());
        dbTopicContent.setTopicType(topic.getTopicType());

        return dbTopicContent;
    }

    @Override
    public String toString() {
        return "DBTopicContent{" +
                "msgId='" + msgId + '\'' +
                ", topicId='" + topicId + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", topicType=" + topicType +
                '}';
    }

    @Override
    public String getDescribe() {

        String string = "";
        // Type 1 gives "发表了 #title#" and type 2 gives "回复了 #title#". Any other number leaves the
        // empty string, and a null type gives the generic "话题". For example, title "plan" with
        // type 2 gives "回复了 #plan#".
        if (topicType != null) {
            switch (topicType) {
                case 1:
                    //发起
                    string = "发表了 #" + title + "#";
                    break;
                case 2:
                    //回复
                    string = "回复了 #" + title + "#";
                    break;
                default:
                    break;
            }

        } else {
            string = "话题";
        }
        return string;
    }
}
