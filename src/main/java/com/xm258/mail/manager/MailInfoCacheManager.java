/*
 * Writes a DBMailInfo to the on-disk object cache under a per-account folder, keyed by the same id
 * the mail-info model builds from folder id and uid. cacheMailInfo ignores null, skips writing
 * when NetworkUtils2 reports the cache disabled, and prints any exception instead of throwing it.
 */
package com.xm258.mail.manager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.xm258.application.ShaoziApplication;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.model.bean.DBAccount;
import com.telnozo.utils.NetworkUtils2;

/**
 * 邮件信息缓存管理器
 * 负责邮件信息的缓存写入
 */
public class MailInfoCacheManager {
    
    private static MailInfoCacheManager instance;
    
    /**
     * 获取单例实例
     */
    public static MailInfoCacheManager getInstance() {
        if (instance == null) {
            instance = new MailInfoCacheManager();
        }
        return instance;
    }
    
    /**
     * 重置单例
     */
    public static void reset() {
        instance = null;
    }
    
    /**
     * 构建邮件信息存储id
     *
     * @param folderId 文件夹id
     * @param uid 邮件id
     */
    private String buildMailInfoId(String folderId, long uid) {
        return MailTaskManager.getDbExecutor().getDBMailInfoModel().setId(folderId, uid);
    }
    
    /**
     * 获取邮件缓存目录
     */
    private String getMailCacheDir() {
        DBAccount account = MailManager.getInstance().getMailDataManager().getLoginAccount();
        // Example: a login username u gives the cache root followed by /mail/u. With no login
        // account, the null account throws here, and cacheMailInfo catches the exception.
        return NetworkUtils2.getCacheRoot(ShaoziApplication.getInstance().getApplicationContext()) + "/mail/" + account.getUsername();
    }
    
    /**
     * 缓存邮件信息
     */
    public void cacheMailInfo(DBMailInfo info) {
        if (info != null) {
            try {
                String mailInfoId = buildMailInfoId(info.getFolderId(), info.getUid());
                // The directory, and with it the account lookup, is computed only when caching is
                // enabled.
                if (!NetworkUtils2.isCacheDisabled()) {
                    NetworkUtils2.saveObject(getMailCacheDir(), mailInfoId, info);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
