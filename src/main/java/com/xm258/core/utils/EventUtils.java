package com.xm258.core.utils;

import com.hwangjr.rxbus.RxBus;

/**
 * The app's tagged events (RxBus): a screen registers, and its @Subscribe methods with the tag get
 * what is posted under it. An event without a value carries the tag itself.
 */
public class EventUtils {

    private EventUtils() {
    }

    public static void register(Object subscriber) {
        RxBus.get().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        RxBus.get().unregister(subscriber);
    }

    public static void post(String tag) {
        RxBus.get().post(tag, tag);
    }

    public static void post(String tag, Object event) {
        RxBus.get().post(tag, event);
    }
}
