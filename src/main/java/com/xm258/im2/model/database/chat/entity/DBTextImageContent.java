/*
 * Stores a message that mixes text and image segments. The segments are kept as a rich list,
 * parsed lazily from the JSON string richString and written back by setRichString. When text or
 * title is empty, it falls back to the joined text segments. getDescribe builds a shorter preview
 * from the first usable text plus a marker if any image is present. Mentions use the same at and
 * ats pair as plain text: getAt parses ats on first use, and setAtList writes at back.
 */
package com.xm258.im2.model.database.chat.entity;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.im2.model.bean.ChatMessageRich;
import com.xm258.im2.utils.UserUtils;

import java.util.Iterator;
import java.util.List;

public class DBTextImageContent extends DBBasicContent {

    private String msgId;                                           //消息ID
    /**
     * This field is transient, so serializers that honor the modifier carry only the other fields.
     * Call setRichString after changing rich to bring it back in step.
     */
    private transient String richString;                                 //消息内容
    private String text;
    private transient String ats;                                   //@了的人
    private String title;                                           //消息标题
    private String refMsgId;                                        //引用的消息id
    private String refTitle;                                        //引用消息内容
    private String refUid;                                          //引用消息的人员id
    private Long refTime;                                           //引用消息的发送时间,date类型，有时区，推荐用long存取
    private Integer hasLink;                                        //是否有链接消息

    private List<ChatMessageRich> rich;
    private List<String> at;

    public DBTextImageContent() {}

    public DBTextImageContent(String msgId) {
        this.msgId = msgId;
    }

    public DBTextImageContent(String msgId, String text, String ats, String title, String refMsgId, String refTitle, String refUid, Long refTime, Integer hasLink, String richContent) {
        this.msgId = msgId;
        this.text = text;
        this.ats = ats;
        this.title = title;
        this.refMsgId = refMsgId;
        this.refTitle = refTitle;
        this.refUid = refUid;
        this.refTime = refTime;
        this.hasLink = hasLink;
        this.richString = richContent;

    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

    public String getRichString() {
        return richString;
    }

    public void setRichString(String richString) {
        this.richString = richString;
    }

    /**
     * An empty title is filled from the joined text segments and stored, so later changes to rich
     * do not refresh a title filled this way.
     */
    public String getTitle() {
        if(TextUtils.isEmpty(title)) {
            title = getAllMessageContent();
        }
        return title;
    }

    /**
     * Uses the same fallback as getTitle, with the result cached in text.
     */
    public String getText() {
        if(TextUtils.isEmpty(text)) {
            text = getAllMessageContent();
        }
        return text;
    }

    /**
     * richString is parsed only while rich is null. After that the parsed list is reused, so
     * setRich or edits to that list are what the getters see.
     */
    public List<ChatMessageRich> getRich() {
        if(rich == null ) {
            rich = JSONUtils.fromJson(richString, new TypeToken<List<ChatMessageRich>>(){}.getType());
        }
        return rich;
    }

    public void setRich(List<ChatMessageRich> rich) {
        this.rich = rich;
    }

    /**
     * A null list leaves the old richString in place.
     */
    public void setRichString() {
        if(rich != null) {
            this.richString = JSONUtils.toJson(rich);
        }
    }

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

    public void setAtList() {
        if(at != null && !at.isEmpty()) {
            this.ats = JSONUtils.toJson(at);
        }
    }

    //是否@我了
    public boolean isAtMe() {
        // Uses the same rule as plain text: true when everyone is mentioned, or when the logged-in
        // user's id is in the mention list.
        return isAtAll() || (UserUtils.getLoginUser() != null && UserUtils.getLoginUser().getId() != null && getAt() != null && getAt().contains(UserUtils.getLoginUser().getId()));
    }

    //是否@了全体成员
    public boolean isAtAll() {
        return getAt() != null && getAt().contains("all");
    }

    //是否被@人
    public boolean isAtMsg() {
        return ats != null;
    }

    //是否有引用消息
    public boolean isQuoteMsg() {
        return refMsgId != null && !refMsgId.equals("");
    }

    public void setAtArray() {
        if(at == null) {
            if(ats != null) {
                at = JSONUtils.fromJson(ats, new TypeToken<List<String>>(){}.getType());
            }
        }
    }

    /**
     * Text-type segments are joined in order and images are skipped. For example, text "a", an
     * image, then text "b" give "ab", and a null rich list gives an empty string.
     */
    private String getAllMessageContent() {

        String content = "";
        List<ChatMessageRich> richList = getRich();
        if(richList == null) {
            return content;
        }
        for(ChatMessageRich chatMessageRich : richList) {
            if(chatMessageRich.isTextType()) {
                content += chatMessageRich.text;
            }
        }
       return content;
    }

    //取第一段非空文本，含图片时加上图片前缀
    private String getMessageSummary() {

        String content = "";

        boolean hasImage = false;
        {
            List<ChatMessageRich> richList = getRich();
            if(richList == null) {
                return content;
            }
            Iterator<ChatMessageRich> iterator = richList.iterator();
            ChatMessageRich chatMessageRich;
            // The loop stops once it has seen both a usable text and an image. Text that is empty
            // or just "\n" is skipped, and only the first usable text is kept.
            while (iterator.hasNext()) {
                chatMessageRich = iterator.next();

                if(chatMessageRich.isTextType()) {
                    if(TextUtils.isEmpty(content) && !TextUtils.isEmpty(chatMessageRich.text) && !chatMessageRich.text.equals("\n")) {
                        content = chatMessageRich.text;
                        if(hasImage) {
                            break;
                        }
                    }
                } else {
                    hasImage = true;
                    if(!TextUtils.isEmpty(content)) {
                        break;
                    }
                }
            }
        }

        // Any image adds the prefix: [image, "hi"] and ["hi", image] both give "[图片]hi", and
        // images alone give just "[图片]".
        if(hasImage) {
            content = "[图片]" + content;
        }

        return content;
    }

    @Override
    public String getDescribe() {
        // The list preview uses this summary, not the full joined text that getText returns.
        return getMessageSummary();
    }
}
