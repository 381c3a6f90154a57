/*
 * Handles chat configuration packets from the socket, mainly the quiet setting. Incoming packets
 * are handled on a cached thread pool. Code 1 carries one chat's setting and is broadcast as
 * onOnConfigResult. Code 2 carries an offline batch, turned into a chatId-to-quiet map and
 * broadcast as onOffConfigResult. Both store the packet's update id in preferences, and
 * reqConfigPacket sends that id back to request later changes. Outgoing packets go through the
 * inherited sender on the same pool with listeners that do nothing.
 */
package com.xm258.im2.model.socket;

import android.support.v4.util.ArrayMap;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.SPUtils;
import com.xm258.im2.model.bean.IMConfig;
import com.xm258.im2.model.bean.IMConfigOffline;
import com.xm258.im2.model.interfaces.MessagePacketListener;
import com.xm258.im2.model.socket.packet.IMConConfigOffPack;
import com.xm258.im2.model.socket.packet.IMConConfigPack;
import com.xm258.socketclient.client.MessagePack;
import com.telnozo.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IMConfigManager extends IMPacketManager {
    /**
     * Shut down by clear; a manager built after clearInstance gets its own new pool.
     */
    private ExecutorService configThread = Executors.newCachedThreadPool();

    private static final String SZ_MODULE_INCREMENT = "config_session";

    private static IMConfigManager instance;

    private SPUtils spUtils;

    private IMConfigManager() {
    }

    /**
     * Created once under a lock, then reused until clearInstance resets it.
     */
    public static IMConfigManager getInstance() {
        if (instance == null) {
            synchronized (IMChatManager.class) {
                if (instance == null) {
                    instance = new IMConfigManager();
                }
            }
        }
        return instance;
    }

    private void clear() {
        spUtils = null;
        configThread.shutdownNow();
    }

    public static void clearInstance() {
        if (instance != null) {
            instance.clear();
        }
        instance = null;
    }

    private SPUtils getSpUtils() {
        if (spUtils == null) {
            spUtils = new SPUtils(AvatarIcons.getSpName(""));
        }
        return spUtils;
    }

    private void setConfigIncrementTime(long id) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT, id);
    }

    private long getConfigIncrementTime() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT, 0);
    }

    public void dispatchConfigPack(final MessagePack messagePack) {
        configThread.submit(new Runnable() {
            @Override
            public void run() {
                // Packets with any code other than 1 or 2 are ignored.
                switch (messagePack.getCode()) {
                    case 1:
                        processConfig(messagePack.getData());
                        break;
                    case 2:
                        processOffConfig(messagePack.getData());
                        break;
                }
            }
        });
    }


    private void processConfig(String json) {
        IMConfig oc = JSONUtils.fromJson(json, IMConfig.class);
        notifyAllOnMainThread("onOnConfigResult", oc.getChatId(), oc.getSetting());

        // The update id is stored after listeners are notified, so the next reqConfigPacket asks
        // only for changes after this one.
        setConfigIncrementTime(oc.getUpdateId());
    }

    private void processOffConfig(String json) {
        IMConfigOffline oc = JSONUtils.fromJson(json, IMConfigOffline.class);
        Logger.d("offline ==>   " + oc);
        // A null or empty batch skips the broadcast but still advances the stored update id.
        if (oc.getSettings() != null && !oc.getSettings().isEmpty()) {
            ArrayMap<String, Boolean> map = new ArrayMap<>();
            for (IMConfig config : oc.getSettings()) {
                // If one chatId appears twice, the later entry's quiet value replaces the earlier
                // one in the map.
                map.put(config.getChatId(), config.getSetting().isQuiet());
            }
            notifyAllOnMainThread("onOffConfigResult", map);
        }
        setConfigIncrementTime(oc.getUpdateId());
    }

    public void addQuiteConfig(String chatId) {
        sendConfigPacket(IMConConfigPack.setConConfigPackAdd(chatId));
    }

    public void delQuiteConfig(String chatId) {
        sendConfigPacket(IMConConfigPack.setConConfigPackDel(chatId, "quiet"));
    }

    public void reqConfigPacket() {
        // Sends the last stored update id, or 0 if none has been stored yet.
        sendConfigPacket(IMConConfigOffPack.reqOffConfigPack(getConfigIncrementTime()));
    }

    private void sendConfigPacket(MessagePack messagePack) {
        sendPacket(configThread, messagePack, new MessagePacketListener() {
            @Override
            public void onPackTimeout() {
            }

            @Override
            public void onPackSuccess() {
            }
        }, false);
    }
}
