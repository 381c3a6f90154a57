/*
 * Builds the folder sections for the mail side drawer and forwards drawer refresh notifications.
 * getDrawerItems returns a new list on each call. The list is empty when MailDataManager has no
 * login account; otherwise it holds a SystemFolderSource, a CustomFolderSource and an
 * OrgFolderSource in that order, each after getSwitchers has been called on it. A single
 * DrawerLayoutListener is held, replaced by each setDrawerListener call, and notifyDrawerUpdate
 * passes the update on to it.
 */
package com.xm258.mail.manager;

import com.xm258.mail.folder.CustomFolderSource;
import com.xm258.mail.folder.FolderSource;
import com.xm258.mail.folder.OrgFolderSource;
import com.xm258.mail.folder.SystemFolderSource;
import com.xm258.mail.listener.DrawerLayoutListener;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.model.bean.DBAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件抽屉管理器
 * 负责邮件侧边抽屉和文件夹管理的相关逻辑
 */
public class MailDrawerManager {
    
    private static MailDrawerManager instance;
    
    /** 抽屉更新监听器 */
    private DrawerLayoutListener drawerListener;
    
    /**
     * 获取单例实例
     */
    public static MailDrawerManager getInstance() {
        if (instance == null) {
            instance = new MailDrawerManager();
        }
        return instance;
    }
    
    /**
     * 重置单例
     */
    public static void reset() {
        instance = null;
    }
    
    // ==================== 抽屉数据 ====================
    
    /**
     * 获取邮件抽屉的子项列表
     * 包含系统文件夹、自定义文件夹、组织文件夹
     */
    public List<FolderSource> getDrawerItems() {
        DBAccount account = MailManager.getInstance().getMailDataManager().getLoginAccount();
        List<FolderSource> items = new ArrayList<>();
        
        // With no login account, callers get an empty list rather than null.
        if (account != null) {
            // 邮箱文件夹
            FolderSource systemFolder = new SystemFolderSource();
            systemFolder.getSwitchers();
            if (items != null) {
                items.add(systemFolder);
            }
            
            // 自定义文件夹
            FolderSource customFolder = new CustomFolderSource();
            customFolder.getSwitchers();
            if (items != null) {
                items.add(customFolder);
            }
            
            // 组织文件夹
            FolderSource orgFolder = new OrgFolderSource();
            orgFolder.getSwitchers();
            if (items != null) {
                items.add(orgFolder);
            }
        }
        
        return items;
    }
    
    // ==================== 抽屉更新监听器 ====================
    
    /**
     * 设置抽屉更新监听器
     */
    public void setDrawerListener(DrawerLayoutListener listener) {
        // Passing null removes the listener, after which notifyDrawerUpdate does nothing.
        this.drawerListener = listener;
    }
    
    /**
     * 通知抽屉已更新
     */
    public void notifyDrawerUpdate() {
        if (drawerListener != null) {
            drawerListener.onUpdate();
        }
    }
}
