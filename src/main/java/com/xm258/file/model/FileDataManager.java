/*
 * Holds a process-wide table of upload destination settings (key prefix, bucket, domain), keyed by
 * file-type strings. The first getInstance builds the table and fills it from the current OSS
 * config, with one entry each for the audio, file, picture, pan and emoji sections. clearInstance
 * drops the table, so the next getInstance reads the config again. Other code can add, replace or
 * remove entries by key and look them up.
 */
package com.xm258.file.model;

import com.xm258.common.bean.OSSConfig;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.file.model.bean.ConfigModel;
import com.xm258.file.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

public class FileDataManager extends BaseManager {

    private static FileDataManager sInstance;

    //文件配置信息
    private Map<String, ConfigModel> mFileConfigs;

    private FileDataManager() {
        mFileConfigs = new HashMap();
        registerDefaultConfig();
    }

    public static FileDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new FileDataManager();
        }
        return sInstance;
    }

    public static void clearInstance() {
        sInstance = null;
    }

    /**
     * 注册文件配置
     *
     * @param configModel 文件配置信息
     * @param key         文件类型
     */
    public void registerConfigForKey(ConfigModel configModel, String key) {
        // Registering under an existing key replaces the earlier entry.
        mFileConfigs.put(key, configModel);
    }

    /**
     * 销毁指定文件配置
     *
     * @param key 文件类型
     */
    public void unRegisterConfigForKey(String key) {
        mFileConfigs.remove(key);
    }

    /**
     * bucketName
     */
    public String bucketNameForKey(String key) {
        // Throws NullPointerException for a key with no entry, because the lookup result is used
        // directly.
        return fetchConfigForKey(key).bucketName;
    }

    public ConfigModel fetchConfigForKey(String key) {
        return mFileConfigs.get(key);
    }

    private void registerDefaultConfig() {

        OSSConfig config = FileUtils.getOssConfig();
        // Without an OSS config the table starts empty, and every lookup returns null until
        // entries are registered.
        if (config == null) {
            return;
        }
        // Keys are the FileType constants turned into strings with + "", so lookups must use that
        // same string form.
        registerConfigForKey(new ConfigModel(config.audio), FileUtils.FileType.FILE_TYPE_RADIO + "");
        registerConfigForKey(new ConfigModel(config.file), FileUtils.FileType.FILE_TYPE_FILE + "");
        registerConfigForKey(new ConfigModel(config.pic), FileUtils.FileType.FILE_TYPE_IMAGE + "");
        registerConfigForKey(new ConfigModel(config.pan), FileUtils.FileType.FILE_TYPE_PAN + "");
        registerConfigForKey(new ConfigModel(config.emoji), FileUtils.FileType.FILE_TYPE_EXPRESSION + "");
    }
}
