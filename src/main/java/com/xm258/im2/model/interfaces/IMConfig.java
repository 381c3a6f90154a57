package com.xm258.im2.model.interfaces;

import android.support.v4.util.ArrayMap;

import com.xm258.im2.model.bean.Config;
import com.xm258.im2.model.database.chat.entity.DBSession;

/**
 * Listeners of the conversation settings ("do not disturb") that IMConfigManager receives.
 */
public interface IMConfig {

    interface SessionDisturbListener {
        void onOffConfigResult(ArrayMap<String, Boolean> configs);

        void onOnConfigResult(String chatId, Config config);
    }

    interface SessionDisturbUpdateListener {
        void onConfigUpdate(DBSession session);
    }
}
