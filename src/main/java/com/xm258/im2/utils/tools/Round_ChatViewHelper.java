package com.xm258.im2.utils.tools;

import com.xm258.im2.model.database.chat.entity.DBExpression;

import java.util.List;

/**
 * 获取表情的接口
 */

public interface Round_ChatViewHelper {

    /**
     * 获取用户自定义表情
     */
    List<DBExpression> getCustomIconList();

    /**
     * 获取emoji表情
     * @return emoji表情集合
     */
    Emojicon[] getEmoji();

}
