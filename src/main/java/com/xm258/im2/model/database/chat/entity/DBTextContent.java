/*
 * Stores a plain text chat message and derives its list preview and mention checks from it.
 * Mentions are kept in two forms: at is a list of user ids, and ats is that list as a JSON string.
 * getAt parses ats into at on first use, and setAtList writes at back into ats. The static
 * factories build a plain, broadcast or quoting instance, and isAtMe checks the mention list
 * against the logged-in user's id.
 */
package com.xm258.im2.model.database.chat.entity;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.im2.model.bean.RefMessage;
import com.xm258.im2.model.bean.SearchTextContent;
import com.xm258.im2.utils.UserUtils;

import java.util.List;

//消息类型-文本
public class DBTextContent extends DBBasicContent {

    /**
     * msgId, ats and title are transient, so serializers that honor the modifier leave them out of
     * the serialized form.
     */
    private transient String msgId;             //消息ID
    private String text;                        //消息文本内容
    private transient String ats;               //@了的人员
    private transient String title;              //消息标题
    private String refMsgId;                    //引用的消息id
    private String refTitle;                    //引用消息内容
    private String refUid;                      //引用消息的人员id
    private Long refTime;                       //引用消息的发送时间,date类型，有时区，推荐用long存取
    private Integer hasLink;                    //是否有链接消息

    /**
     * Stays null until setAt is called, or until the first getAt while ats is present. A mention
     * of everyone is stored as the entry "all".
     */
    private List<String> at;

    public DBTextContent() {}

    public DBTextContent(String msgId) {
        this.msgId = msgId;
    }

    public DBTextContent(String msgId, String text, String ats, String title, String refMsgId, String refTitle, String refUid, Long refTime, Integer hasLink) {
        this.msgId = msgId;
        this.text = text;
        this.ats = ats;
        this.title = title;
        this.refMsgId = refMsgId;
        this.refTitle = refTitle;
        this.refUid = refUid;
        this.refTime = refTime;
        this.hasLink = hasLink;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAts() {
        return ats;
    }

    public void setAts(String ats) {
        this.ats = ats;

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRefMsgId() {
        return refMsgId;
    }

    public void setRefMsgId(String refMsgId) {
        this.refMsgId = refMsgId;
    }

    public String getRefTitle() {
        return refTitle;
    }

    public void setRefTitle(String refTitle) {
        this.refTitle = refTitle;
    }

    public String getRefUid() {
        return refUid;
    }

    public void setRefUid(String refUid) {
        this.refUid = refUid;
    }

    public Long getRefTime() {
        return refTime;
    }

    public void setRefTime(Long refTime) {
        this.refTime = refTime;
    }

    public Integer getHasLink() {
        return hasLink;
    }

    public void setHasLink(Integer hasLink) {
        this.hasLink = hasLink;
    }

    /**
     * ats is parsed only while at is still null, so after setAt the list wins even if ats says
     * otherwise.
     */
    public List<String> getAt() {
        if (at == null) {
            if(ats != null) {
                setAtArray();
            }
        }
        return at;
    }


    public void setAt(List<String> at) {
        this.at = at;
    }

    /**
     * A null or empty list leaves ats as it was rather than clearing it.
     */
    public void setAtList() {
        if(at != null && !at.isEmpty()) {
            this.ats = JSONUtils.toJson(at);
        }
    }

    @Override
    public String toString() {
        return "DBTextContent{" +
                "msgId='" + msgId + '\'' +
                ", text='" + text + '\'' +
                ", ats='" + ats + '\'' +
                ", title='" + title + '\'' +
                ", refMsgId='" + refMsgId + '\'' +
                ", refTitle='" + refTitle + '\'' +
                ", refUid='" + refUid + '\'' +
                ", refTime=" + refTime +
                ", hasLink=" + hasLink +
                ", at=" + at +
                '}';
    }

    @Override
    public String getDescribe() {
        return text;
    }

    public static DBTextContent toTextContent(String messageId, String content, List<String> ats) {
        DBTextContent dbTextContent = new DBTextContent();
        dbTextContent.setMsgId(messageId);
        if(ats != null && ats.size() > 0){
            dbTextContent.setAt(ats);
            String mContent = content.replaceAll("@", "\u200b@").replaceAll(" ", "\u200b ");
            dbTextContent.setText(mContent);
        } else {
            dbTextContent.setText(content);
        }
        // Runs only when the list has entries, so a plain message leaves ats null.
        if(ats != null && ats.size() > 0){
            dbTextContent.setAts(JSONUtils.toJson(ats));
        }
        return dbTextContent;
    }

    public static DBTextContent toBoardCast(String messageId, String content) {
        DBTextContent dbTextContent = new DBTextContent();
        dbTextContent.setMsgId(messageId);
        dbTextContent.setText(content);
        return dbTextContent;
    }

    /**
     * Copies the four reference fields from refMsg; mentions and hasLink stay null.
     */
    public static DBTextContent toQuoteTextContent(String messageId, String content, RefMessage refMsg) {
        DBTextContent dbTextContent = new DBTextContent();
        dbTextContent.setMsgId(messageId);
        dbTextContent.setText(content);
        dbTextContent.setRefMsgId(refMsg.getRefMsgId());
        dbTextContent.setRefTime(refMsg.getRefTime());
        dbTextContent.setRefTitle(refMsg.getRefTitle());
        dbTextContent.setRefUid(refMsg.getRefUid());
        return dbTextContent;
    }

    //是否@我了
    public boolean isAtMe() {
        // True when everyone is mentioned, or when a logged-in user with a non-null id appears in
        // the mention list.
        return isAtAll() || (UserUtils.getLoginUser() != null && UserUtils.getLoginUser().getId() != null && getAt() != null && getAt().contains(UserUtils.getLoginUser().getId()));
    }

    //是否@了全体成员
    public boolean isAtAll() {
        return getAt() != null && getAt().contains("all");
    }

    //是否被@人
    public boolean isAtMsg() {
        // Only the JSON form is checked, so a list given through setAt counts only after setAtList
        // has run with a non-empty list.
        return ats != null;
    }

    //是否有引用消息
    public boolean isQuoteMsg() {
        // An empty refMsgId counts as no quote, the same as null.
        return refMsgId != null && !refMsgId.equals("");
    }

    /**
     * Once parsed, the list is kept, and later calls do not replace it.
     */
    public void setAtArray() {
        if(at == null) {
            if(ats != null) {
                at = JSONUtils.fromJson(ats, new TypeToken<List<String>>(){}.getType());
            }
        }
    }

    /**
     * Only the message id and text go into the search record.
     */
    public SearchTextContent toSearchText() {
        SearchTextContent searchTextContent = new SearchTextContent();
        searchTextContent.setMsgId(msgId);
        searchTextContent.setText(text);
        return searchTextContent;
    }
}
