/*
 * Holds a fixed set of message type codes, filled once by the static initializer, and reports
 * whether a given type falls outside that set.
 */
package com.xm258.im2.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息类型过滤器
 */

public class MessageTypeFilter {

    /**
     * A mutable static list that is written only during class initialization, so isNotInList
     * always reads the finished set.
     */
    private static List<Integer> messageTypeCodes = new ArrayList<>();

    static {
        initMessageTypeCodes();
    }

    /**
     * The order of additions does not matter because only contains is used. The returned list is
     * this same field, and the initializer ignores it.
     */
    private static List<Integer> initMessageTypeCodes() {
        messageTypeCodes.add(5);
        messageTypeCodes.add(6);
        messageTypeCodes.add(21);
        messageTypeCodes.add(36);
        messageTypeCodes.add(38);

        messageTypeCodes.add(48);
        messageTypeCodes.add(49);
        messageTypeCodes.add(50);
        messageTypeCodes.add(52);
        messageTypeCodes.add(53);
        messageTypeCodes.add(54);
        messageTypeCodes.add(55);
        messageTypeCodes.add(56);

        messageTypeCodes.add(201);
        messageTypeCodes.add(202);
        messageTypeCodes.add(203);
        messageTypeCodes.add(204);
        messageTypeCodes.add(206);

        messageTypeCodes.add(231);
        messageTypeCodes.add(232);
        messageTypeCodes.add(233);
        messageTypeCodes.add(234);
        messageTypeCodes.add(235);

        messageTypeCodes.add(57);
        messageTypeCodes.add(58);
        return messageTypeCodes;
    }

    /**
     * Compares with Integer equality. A null argument returns true because null is never added.
     */
    public static boolean isNotInList(Integer messageType) {
        return !messageTypeCodes.contains(messageType);
    }
}
