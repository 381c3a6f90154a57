package com.xm258.im2.model.interfaces;

import com.xm258.socketclient.client.MessagePack;

/**
 * Listeners of the secretary (notification) box and of the server's pushes.
 */
public interface IMSecretary {

    interface ModuleIncrementListener {
        void onReceivePush(MessagePack messagePack);
    }

    interface SecretaryDataChangeListener {
        void onSecretaryDataChange(String dataId);
    }

    interface SecretaryUpIncrementListener {
        void onUpIncrementComplete();
    }
}
