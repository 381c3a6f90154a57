package com.xm258.form.manager;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.form.utils.FormSPUtils;

/**
 * 表单模块入口，管理表单数据管理类
 */
public class FormManager extends BaseManager {

    private static FormManager instance;

    private FormManager() {
    }

    public static FormManager getInstance() {
        if (instance == null) {
            synchronized (FormManager.class) {
                if (instance == null) {
                    instance = new FormManager();
                }
            }
        }
        return instance;
    }

    /**
     * 退出登录时释放：关闭表单数据库连接，丢掉当前用户的 SharedPreferences，下次使用时按新用户重新打开
     */
    public static void clearInstance() {
        FormDataManager.clearInstance();
        FormSPUtils.clearCRMUtils();
        instance = null;
    }

    public FormDataManager getFormDataManager() {
        return FormDataManager.getInstance();
    }
}
