/*
 * Holds the search filter being edited as two ordered id lists, folders under type 1 and
 * departments under type 3, and saves them as DBMailSearch rows. The select, deselect,
 * isRelationSelected and getSelectedCount methods route by type; for any other type value they do
 * nothing or return false or 0. saveSearchRelations allows at most 4 ids per list, builds one row
 * per id with folders first, and reports the outcome through SearchEditorListener. The lists stay
 * in the singleton across saves until clearSelection or reset.
 */
package com.xm258.mail.manager;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailSearch;
import com.xm258.mail.listener.MailDBAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件筛选条件管理器
 * 统一管理筛选条件的选择和保存
 * 
 * 主要功能：
 * 1. 管理当前编辑中的筛选条件（文件夹、部门）
 * 2. 提供选择/取消选择接口
 * 3. 保存筛选条件到数据库（最多4个文件夹和4个部门）
 * 4. 提供选择监听器回调
 * 
 * 使用示例：
 * <pre>
 * // 选择筛选条件
 * MailSearchEditorManager.getInstance().selectRelation("folder_id", 1);
 * 
 * // 保存筛选条件
 * MailSearchEditorManager.getInstance().saveSearchRelations(new SearchEditorListener() {
 *     public void onSuccess() { }
 *     public void onFail(String msg) { }
 * });
 * </pre>
 */
public class MailSearchEditorManager {
    
    private static MailSearchEditorManager instance;
    
    /** 当前选中的文件夹ID列表 */
    private List<String> folderRelationIds = new ArrayList<>();
    /** 当前选中的部门ID列表 */
    private List<String> departmentRelationIds = new ArrayList<>();
    
    /**
     * 获取单例实例
     */
    public static MailSearchEditorManager getInstance() {
        if (instance == null) {
            instance = new MailSearchEditorManager();
        }
        return instance;
    }
    
    /**
     * 重置单例
     */
    public static void reset() {
        instance = null;
    }
    
    // ==================== 选择管理 ====================
    
    /**
     * 添加文件夹筛选条件
     */
    private void addFolderRelation(String mailId) {
        // Adding an id that is already present does nothing, so each list holds distinct ids and
        // each id counts toward the limit of 4 only once.
        if (!folderRelationIds.contains(mailId)) {
            folderRelationIds.add(mailId);
        }
    }
    
    /**
     * 添加部门筛选条件
     */
    private void addDepartmentRelation(String mailId) {
        if (!departmentRelationIds.contains(mailId)) {
            departmentRelationIds.add(mailId);
        }
    }
    
    /**
     * 移除文件夹筛选条件
     */
    private void removeFolderRelation(String mailId) {
        if (folderRelationIds.contains(mailId)) {
            folderRelationIds.remove(mailId);
        }
    }
    
    /**
     * 移除部门筛选条件
     */
    private void removeDepartmentRelation(String mailId) {
        if (departmentRelationIds.contains(mailId)) {
            departmentRelationIds.remove(mailId);
        }
    }
    
    /**
     * 清空所有选择
     */
    public void clearSelection() {
        folderRelationIds.clear();
        departmentRelationIds.clear();
    }
    
    /**
     * 检查指定条件是否已被选中
     * 
     * @param mailId 邮箱ID
     * @param type 类型：1=文件夹，3=部门
     * @return 是否已选中
     */
    public boolean isRelationSelected(String mailId, int type) {
        if (type == 3) {
            return departmentRelationIds.contains(mailId);
        } else if (type == 1) {
            return folderRelationIds.contains(mailId);
        }
        return false;
    }
    
    /**
     * 选择筛选条件（便捷方法）
     * 
     * @param mailId 邮箱ID
     * @param type 类型：1=文件夹，3=部门
     */
    public void selectRelation(String mailId, int type) {
        // Example: calling selectRelation("d7", 3) twice leaves getSelectedCount(3) at 1, and
        // selectRelation("d7", 2) changes nothing.
        if (type == 3) {
            addDepartmentRelation(mailId);
        } else if (type == 1) {
            addFolderRelation(mailId);
        }
    }
    
    /**
     * 取消选择筛选条件（便捷方法）
     * 
     * @param mailId 邮箱ID
     * @param type 类型：1=文件夹，3=部门
     */
    public void deselectRelation(String mailId, int type) {
        if (type == 3) {
            removeDepartmentRelation(mailId);
        } else if (type == 1) {
            removeFolderRelation(mailId);
        }
    }
    
    // ==================== 保存 ====================
    
    /**
     * 保存筛选条件到数据库
     * 
     * 注意：
     * - 文件夹最多4个
     * - 部门最多4个
     * 
     * @param listener 保存监听器
     */
    public void saveSearchRelations(final SearchEditorListener listener) {
        // 检查数量限制
        if (folderRelationIds.size() > 4) {
            // Example: 5 selected folders fail here with no database write, even if the
            // departments are within the limit; exactly 4 folders pass. The department check runs
            // only after the folder check passes.
            listener.onFail("只能选择4个邮件文件夹");
            return;
        }
        
        if (departmentRelationIds.size() > 4) {
            listener.onFail("只能选择4个部门");
            return;
        }
        
        // 构建生成新的筛选条件
        List<DBMailSearch> searchRelations = new ArrayList<>();
        
        // 添加文件夹筛选
        for (String folderId : folderRelationIds) {
            // Folder rows are added first, in selection order, then department rows, and each row
            // is given a relation type and an id.
            DBMailSearch relation = new DBMailSearch();
            relation.setRelationType(1);
            relation.setRelationId(folderId);
            searchRelations.add(relation);
        }
        
        // 添加部门筛选
        for (String departmentId : departmentRelationIds) {
            DBMailSearch relation = new DBMailSearch();
            relation.setRelationId(departmentId);
            relation.setRelationType(3);
            searchRelations.add(relation);
        }
        
        // 保存到数据库（事务）
        MailDatabaseManager.getInstance().getDBMailSearchModel().insertOrReplaceInTx(searchRelations, new MailDBAdapter() {
            @Override
            public void onSuccess(Object message) {
                listener.onSuccess();
            }
            
            @Override
            public void onFail() {
                listener.onFail("");
            }
        });
    }
    
    /**
     * 获取已选数量
     * 
     * @param type 类型：1=文件夹，3=部门
     * @return 已选数量
     */
    public int getSelectedCount(int type) {
        int count = 0;
        if (type == 3) {
            count = departmentRelationIds.size();
        } else if (type == 1) {
            count = folderRelationIds.size();
        }
        return count;
    }
    
    /**
     * 筛选条件编辑监听器
     */
    public interface SearchEditorListener {
        /** 保存成功 */
        void onSuccess();
        
        /** 保存失败 */
        void onFail(String message);
    }
}
