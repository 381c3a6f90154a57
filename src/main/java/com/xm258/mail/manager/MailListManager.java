/*
 * Keeps the mail list's paging position, edit state, selection and event listener in a lazily
 * created singleton. It reads pages through SystemListModel using the current offset and page.
 * notifyReceive forwards a receive event to the listener when one is set.
 */
package com.xm258.mail.manager;

import android.os.Handler;
import android.os.Looper;

import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.model.MailInfoListModel;
import com.xm258.mail.db.data.model.SystemListModel;
import com.xm258.mail.listener.MailEditableListener;
import com.xm258.mail.listener.MessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 邮件列表管理类
 */
public class MailListManager {

    private static MailListManager instance;

    public static MailListManager getInstance() {
        if (instance == null) {
            instance = new MailListManager();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }


    /**
     * 邮件数据模型
     */
    private MailInfoListModel listModel = SystemListModel.getInstance();

    /**偏移量*/
    private int offset = 0;

    /**事件处理回调*/
    private MessageListener listener;

    /**编辑模式*/
    private boolean editMode = false;

    /**可编辑状态监听集合*/
    private HashMap<String, MailEditableListener> editableListeners= new HashMap<String, MailEditableListener>();

    /**暂停状态*/
    private boolean paused = false;

    /**
     * Pages start at 1 while the offset starts at 0; getMailList passes both to the list model
     * unchanged.
     */
    private int page = 1;

    private List<DBMailInfo> selectedMails = new ArrayList<>();

    /**主线程Handler*/
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public int getOffset() {
        return offset;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public int getPage() {
        return page;
    }

    /**
     * The result depends on the offset and page held when the call is made.
     */
    public List<DBMailInfo> getMailList(String folderId) {
        return listModel.getList(folderId, getOffset(), getPage());
    }

    /**
     * Nothing happens while no listener is set.
     */
    public void notifyReceive() {
        if (listener != null) {
            listener.onReceive();
        }
    }

}
