/*
 * Builds a conversation-configuration change sent with flag 3, code 1, carrying a chat ID, a
 * message code and add, delete and update lists. Each constructor starts all three lists empty and
 * derives the message code from the chat ID. It then puts either one notification Config in the
 * add list or one config name in the delete list. The static helpers construct and serialize in
 * one step, and no constructor fills the update list.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.im2.model.bean.Config;
import com.xm258.im2.utils.PushUtils;
import com.xm258.socketclient.client.MessagePack;

import java.util.ArrayList;
import java.util.List;

/**
 * 简介:群会话配置包
 * 用于设置会话配置
 */

public class IMConConfigPack extends IMBasicPack {

    private String chatId;
    private int messageCode;
    private List<Config> add;
    private List<String> del;
    private List<Config> update;

    /**
     * Add form with a Config built from true, the same result as the boolean constructor called
     * with true.
     */
    public IMConConfigPack(final String chatId) {
        this.add = new ArrayList<>();
        this.del = new ArrayList<>();
        this.update = new ArrayList<>();
        this.chatId = chatId;
        setCode(chatId);
        setAdd(true);
    }


    /**
     * Deletion form: the add list stays empty and the delete list holds only the given config
     * name.
     */
    public IMConConfigPack(final String chatId, String configName) {
        this.add = new ArrayList<>();
        this.del = new ArrayList<>();
        this.update = new ArrayList<>();
        this.chatId = chatId;
        setCode(chatId);
        setConfigName(configName);
    }

    public IMConConfigPack(final String chatId, boolean flag) {
        this.add = new ArrayList<>();
        this.del = new ArrayList<>();
        this.update = new ArrayList<>();
        this.chatId = chatId;
        setCode(chatId);
        setAdd(flag);
    }

    /**
     * Chooses message code 1 when PushUtils.isNumeric accepts the chat ID and 2 otherwise; the
     * result is stored in a field, so a later setChatId call leaves the message code unchanged.
     */
    private void setCode(String chatId) {
        boolean isNum = PushUtils.isNumeric(chatId);
        if (isNum) {
            messageCode = 1;
        } else {
            messageCode = 2;
        }
    }

    //配置消息的通知状态
    private void setAdd(boolean flag) {
        // Clearing first keeps the add list at exactly one entry even if this runs again.
        this.add.clear();
        this.add.add(new Config(flag));
    }

    //设置删除的配置名
    private void setConfigName(String name) {
        // Clearing first keeps the delete list at exactly one name even if this runs again.
        this.del.clear();
        this.del.add(name);
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    public List<Config> getAdd() {
        return add;
    }

    /**
     * Replaces the list wholesale; unlike the private boolean overload, it can leave the add list
     * empty or with several entries.
     */
    public void setAdd(List<Config> add) {
        this.add = add;
    }

    public List<String> getDel() {
        return del;
    }

    public void setDel(List<String> del) {
        this.del = del;
    }

    public List<Config> getUpdate() {
        return update;
    }

    public void setUpdate(List<Config> update) {
        this.update = update;
    }

    /*************************************************使用方法********************************/
    public static MessagePack setConConfigPackAdd(String chatId) {
        // Builds and serializes an add-style pack in one call, using the constructor that puts one
        // true Config in the add list.
        IMConConfigPack conConfigPack = new IMConConfigPack(chatId);
        return conConfigPack.buildPack();
    }

    public static MessagePack setConConfigPackDel(String chatId, String configName) {
        IMConConfigPack conConfigPack = new IMConConfigPack(chatId, configName);
        return conConfigPack.buildPack();
    }

    @Override
    public String toString() {
        return "IMConConfigPack{" +
                "chatId='" + chatId + '\'' +
                ", messageCode=" + messageCode +
                ", add=" + add +
                ", del=" + del +
                ", update=" + update +
                '}';
    }

    @Override
    public MessagePack buildPack() {
        // Flag 3 is shared with the offline-config request, which uses code 2 instead of 1.
        return super.buildPack(3, 1);
    }
}
