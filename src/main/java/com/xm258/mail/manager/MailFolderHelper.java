/*
 * Turns server folder names into the app's folder records and later looks up the system folders.
 * classifyFolder matches a lowercased name against string-array resources to give inbox, sent,
 * drafts, trash or junk an attr, a Chinese local name and a sort order; anything else becomes a
 * custom folder. syncFolders fetches folders through MReceive, classifies them, keeps the first
 * folder for each attr, appends the star and sending pseudo folders and writes the lot to the
 * folder model. Later lookups find system folders by attr, some through a cache, and
 * buildFilterMenu turns saved search entries into popup menu items.
 */
package com.xm258.mail.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.application.ShaoziApplication;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailSearch;
import com.xm258.mail.db.data.model.DBMailFolderModel;
import com.xm258.mail.listener.MailDBAdapter;
import com.xm258.mail.listener.MailFlagEmptyAdapter;
import com.xm258.mail.manager.basic.MReceive;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.model.MailUserUtils;
import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.user.model.database.entity.DBDepartment;
import com.telnozo.util.HashUtil;
import com.telnozo.log.Logger;
import com.telnozo.view.popup.PopupMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MailFolderHelper {

    private static MailFolderHelper instance;

    public static MailFolderHelper getInstance() {
        if (instance == null) {
            instance = new MailFolderHelper();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * 文件夹属于哪一组
     */
    public static int GROUP_SYSTEM = 0;
    /**
     * GROUP_SYSTEM holds inbox, sent, drafts, trash, junk and both pseudo folders; GROUP_CUSTOM
     * holds every folder that classifyFolder cannot match.
     */
    public static int GROUP_CUSTOM = 1;

    /**
     * 文件夹类型
     */
    public static int TYPE_MAIL_ROOT = 1;
    /**
     * Type codes stored on the popup items that buildFilterMenu creates: the root header, folder
     * entries, department entries and the edit-filter entry; the organisation header is given no
     * type.
     */
    public static int TYPE_FOLDER = 2;
    public static int TYPE_DEPARTMENT = 3;
    public static int TYPE_FILTER = 4;

    /**
     * Shared by every buildFilterMenu call, which clears and refills it and returns this same list
     * object, so a list obtained earlier changes on the next call.
     */
    private static List<PopupMenuItem> menuItems = new ArrayList<>();

    /**生成星标邮件[文件夹]*/
    public static DBMailFolder createStarFolder() {
        // Exists only locally, not on the server; order 2 places it between the inbox (1) and
        // drafts (3).
        DBMailFolder item = new DBMailFolder();
        item.setDisplayName("STAR");
        item.setLocalName("星标邮件");           //显示在UI
        item.setGroupId(GROUP_SYSTEM);
        item.setAttr("STAR");                   //用于程序中判断和查询，不显示在UI
        item.setOrder(2);                       //用于排序
        return item;
    }

    /**生成发送中[文件夹]*/
    public static DBMailFolder createSendingFolder() {
        // Exists only locally, with order 5 between sent (4) and trash (6); isSendingFolder and
        // getSendingFolder find it by its SENDING attr.
        DBMailFolder item = new DBMailFolder();
        item.setDisplayName("SENDING");
        item.setLocalName("发送中");
        item.setGroupId(GROUP_SYSTEM);
        item.setAttr("SENDING");
        item.setOrder(5);
        return item;
    }

    /**为文件夹分类：根据返回的不同英文名称，返回不同的本地中文名称*/
    public static DBMailFolder classifyFolder(String folderName, DBMailFolder item) {
        // Matching ignores case: "Inbox" becomes "inbox", equals the lowercased INBOX literal and
        // gets attr INBOX with order 1. The checks run in a fixed order, so a name found in both
        // the sent and drafts lists is classified as sent.
        String attr = folderName.toLowerCase();
        // Set up front and changed to GROUP_CUSTOM only in the fallback branch.
        item.setGroupId(GROUP_SYSTEM);
        if (attr.equals("INBOX".toLowerCase())) {
            item.setLocalName("收件箱");
            item.setOrder(1);
            item.setAttr("INBOX");
        } else if (isSentName(attr)) {
            item.setLocalName("已发送");
            item.setOrder(4);
            item.setAttr("SENT");
        } else if (isDraftName(attr)) {
            item.setLocalName("草稿箱");
            item.setOrder(3);
            item.setAttr("Drafts");
        } else if (isTrashName(attr)) {
            item.setLocalName("已删除");
            item.setOrder(6);
            item.setAttr("TRASH");
        } else if (isJunkName(attr)) {
            item.setLocalName("垃圾箱");
            item.setOrder(7);
            item.setAttr("JUNK");
        } else {
            // Unmatched names keep their original spelling as the local name and get order 100,
            // after every system folder; attr keeps whatever value the item already had.
            item.setLocalName(folderName);
            item.setGroupId(GROUP_CUSTOM);
            item.setOrder(100);
        }
        return item;
    }

    /**判断该文件夹属性在文件夹列表中是否已经存在*/
    private static boolean hasFolderWithAttr(List<DBMailFolder> items, DBMailFolder item) {
        // An item without an attr is never reported as a duplicate, so syncFolders keeps every
        // folder whose attr is empty.
        if (items == null || items.size() <= 0 || item == null || TextUtils.isEmpty(item.getAttr())) {
            return false;
        }

        for (DBMailFolder one : items) {
            // Matching is by attr alone: if two server folders both classify as SENT, only the
            // first one seen is kept.
            if (item.getAttr().equals(one.getAttr())) {
                return true;
            }
        }

        return false;
    }

    /**已删除文件夹名称*/
    private static List<String> getTrashNames() {
        // The names are read from resources on every call; nothing is cached.
        Context context = ShaoziApplication.getInstance().getApplicationContext();
        List<String> names = Arrays.asList(context.getResources().getStringArray(R.array.trash));
        return names;
    }

    /**通过名称判断是否为已删除文件夹*/
    private static boolean isTrashName(String name) {
        List<String> names = getTrashNames();
        // contains compares against the array entries as stored, so only entries written in
        // lowercase can match the lowercased name.
        if (names.contains(name.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**已发送文件夹名称*/
    private static List<String> getSentNames() {
        Context context = ShaoziApplication.getInstance().getApplicationContext();
        List<String> names = Arrays.asList(context.getResources().getStringArray(R.array.sent));
        return names;
    }
    /**
     * 通过名称判断是否为已发送文件夹
     * @param name
     * @return
     */
    private static boolean isSentName(String name) {
        List<String> names = getSentNames();
        // Same rule as isTrashName: only lowercase entries in the sent array can match.
        if (names.contains(name.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**草稿箱文件夹名称*/
    private static List<String> getDraftNames() {
        Context context = ShaoziApplication.getInstance().getApplicationContext();
        List<String> names = Arrays.asList(context.getResources().getStringArray(R.array.drafts));
        return names;
    }
    /**
     * 通过名称判断是否为草稿箱文件夹
     * @param name
     * @return
     */
    private static boolean isDraftName(String name) {
        List<String> names = getDraftNames();
        // Only lowercase entries in the drafts array can match.
        if (names.contains(name.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**根据id判断是否是普通文件夹*/
    public static boolean isRegularFolder(String folderId) {
        DBMailFolder folder = DBMailFolderModel.getInstance().getInfo(folderId);
        boolean bDraft = false;
        boolean bTrash = false;
        boolean bJunk = false;
        boolean bSending = false;
        // A missing folder, or one with an empty display name, leaves all four checks false, so
        // the id counts as regular. Inbox, sent and custom names are never tested here, so they
        // count as regular too.
        if (folder != null && !TextUtils.isEmpty(folder.getDisplayName())) {
            bDraft = isDraftName(folder.getDisplayName());
            bTrash = isTrashName(folder.getDisplayName());
            bJunk = isJunkName(folder.getDisplayName());
            // Unlike the other three checks, this one compares the id with the stored SENDING
            // folder rather than testing the name.
            bSending = isSendingFolder(folderId);
        }
        return !(bDraft || bTrash || bJunk || bSending);
    }

    /**垃圾箱文件夹名称*/
    private static List<String> getJunkNames() {
        Context context = ShaoziApplication.getInstance().getApplicationContext();
        List<String> names = Arrays.asList(context.getResources().getStringArray(R.array.junk));
        return names;
    }

    /**通过名称判断是否为垃圾箱文件夹*/
    private static boolean isJunkName(String name) {
        List<String> names = getJunkNames();
        // Only lowercase entries in the junk array can match.
        if (names.contains(name.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**是否为星标文件夹*/
    public static boolean isStarFolder(String folderId) {
        // Queried from the database by attr on each call with no cache; the result is false when
        // no STAR folder is stored.
        DBMailFolder folder = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfoByAttr("STAR");
        if (folder != null) {
            if (folder.getId().equals(folderId)) {
                return true;
            }
        }
        return false;
    }

    /**是否为发送中文件夹*/
    public static boolean isSendingFolder(String folderId) {
        // Same uncached lookup by attr; getSendingFolder reaches the same folder through a cache.
        DBMailFolder folder = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfoByAttr("SENDING");
        if (folder != null) {
            if (folder.getId().equals(folderId)) {
                return true;
            }
        }
        return false;
    }

    /**是否为已发送文件夹*/
    public static boolean isSentFolder(String folderId) {
        // Same uncached lookup, by the SENT attr.
        DBMailFolder folder = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfoByAttr("SENT");
        if (folder != null) {
            if (folder.getId().equals(folderId)) {
                return true;
            }
        }
        return false;
    }

    /**获取已删除文件夹对象*/
    public static DBMailFolder getTrashFolder() {
        // The hashed constant is the cache key. On a miss the folder is loaded by attr TRASH and
        // written back to the cache, even when the lookup returned null. deleteMails and
        // copyToTrash both depend on this lookup.
        String keyStr = HashUtil.hash("FOLDER_TRASH");
        DBMailFolder result = MailTaskManager.getDatabaseManager().getDBMailFolderModel().getCache(keyStr, DBMailFolder.class);
        if (result == null) {
            result = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfoByAttr("TRASH");
            MailTaskManager.getDatabaseManager().getDBMailFolderModel().setCache(keyStr, result);
        }
        return result;
    }

    /**获取草稿箱文件夹对象*/
    public static DBMailFolder getDraftsFolder() {
        // Same cache-then-query steps as getTrashFolder, using attr Drafts with the mixed case
        // that classifyFolder assigns.
        String keyStr = HashUtil.hash("FOLDER_DRAFTS");
        DBMailFolder result = MailDatabaseManager.getInstance().getDBMailFolderModel().getCache(keyStr, DBMailFolder.class);
        if (result == null) {
            result = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfoByAttr("Drafts");
            MailDatabaseManager.getInstance().getDBMailFolderModel().setCache(keyStr, result);
        }
        return result;
    }

    /**获取收件箱文件夹对象*/
    public static DBMailFolder getInboxFolder() {
        // Same cache-then-query steps, for the inbox.
        String keyStr = HashUtil.hash("FOLDER_INBOX");
        DBMailFolder result = MailDatabaseManager.getInstance().getDBMailFolderModel().getCache(keyStr, DBMailFolder.class);
        if (result == null) {
            result = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfoByAttr("INBOX");
            MailDatabaseManager.getInstance().getDBMailFolderModel().setCache(keyStr, result);
        }
        return result;
    }

    /**获取发送中文件夹对象*/
    public static DBMailFolder getSendingFolder() {
        // Same cache-then-query steps, for the sending folder.
        String keyStr = HashUtil.hash("FOLDER_SENDING");
        DBMailFolder result = MailDatabaseManager.getInstance().getDBMailFolderModel().getCache(keyStr, DBMailFolder.class);
        if (result == null) {
            result = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfoByAttr("SENDING");
            MailDatabaseManager.getInstance().getDBMailFolderModel().setCache(keyStr, result);
        }
        return result;
    }

    /**获取已发送文件夹对象*/
    public static DBMailFolder getSentFolder() {
        // No cache here, unlike the trash, drafts, inbox and sending lookups.
        return MailDatabaseManager.getInstance().getDBMailFolderModel().getInfoByAttr("SENT");
    }

    /**获取星标文件夹对象*/
    public static DBMailFolder getStarFolder() {
        return MailDatabaseManager.getInstance().getDBMailFolderModel().getInfoByAttr("STAR");
    }

    /**同步文件夹*/
    public void syncFolders(final MailFlagEmptyAdapter listener) {
        try {
            // An exception from the account lookup, the folder fetch, classification or the insert
            // call ends in listener.onFail through the outer catch.
            DBAccount account = MailManager.getInstance().getMailDataManager().getLoginAccount();
            MReceive receive = new MReceive(account);
            List<DBMailFolder> folders;
            try {
                folders = receive.getFolders();
            } finally {
                receive.close();
            }
            // A null or empty server list fails the sync before any stored folder is touched.
            if (folders == null || folders.size() == 0) {
                listener.onFail();
                return;
            }

            List<DBMailFolder> resultFolders = new ArrayList<>();
            for (DBMailFolder item : folders) {
                //解析文件夹
                DBMailFolder folder = classifyFolder(item.getDisplayName(), item);
                // Classification changes the server item in place; the result is added only if
                // resultFolders holds no folder with the same attr.
                if (!hasFolderWithAttr(resultFolders, folder)) {
                    resultFolders.add(folder);
                }
            }

            //添加(伪)文件夹 - 星标邮件
            resultFolders.add(createStarFolder());

            //添加(伪)文件夹 - 发送中
            resultFolders.add(createSendingFolder());

            // The listener's outcome comes from the database adapter callback, not from this
            // method directly.
            MailTaskManager.getDatabaseManager().getDBMailFolderModel().insertOrReplaceInTx(resultFolders, new MailDBAdapter() {
                @Override
                public void onSuccess(Object object) {
                    listener.onSuccess();
                }

                @Override
                public void onFail() {
                    listener.onFail();
                }
            });
        } catch (Exception e) {
            listener.onFail();
        }
    }

    /** 创建邮件过滤器菜单
     */
    public static List<PopupMenuItem> buildFilterMenu(Context context, List<DBDepartment> myDepts) {
        // Clearing first stops entries from piling up over repeated calls.
        menuItems.clear();
        // Menu order is: folder header, saved folder entries, organisation header, saved
        // department entries, then the edit-filter entry. Any exception is logged and the partly
        // built list is returned.
        try {
            //根邮箱
            PopupMenuItem parentItem = new PopupMenuItem();
            parentItem.setTitle("邮箱文件夹");
            parentItem.setGravity(Gravity.LEFT);
            parentItem.setType(TYPE_MAIL_ROOT);
            parentItem.setPaddingTop(5);
            parentItem.setPaddingBottom(5);
            parentItem.setTextColor(context.getResources().getColor(R.color.black_overlay));
            parentItem.setBackgroundColor(context.getResources().getColor(R.color.background));
            menuItems.add(parentItem);

            //文件夹
            List<DBMailSearch> folderSearchList = MailDatabaseManager.getInstance().getDBMailSearchModel().getDbMailSearch(1);
            // Saved searches of kind 1 refer to folders by relation id; an entry whose folder no
            // longer exists is skipped.
            for (DBMailSearch folder : folderSearchList) {
                PopupMenuItem folderItem = new PopupMenuItem();
                DBMailFolder folderNew = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfo(folder.getRelationId());
                if(folderNew != null) {
                    folderItem.setTitle(folderNew.getLocalName());
                    folderItem.setGravity(Gravity.LEFT);
                    folderItem.setType(TYPE_FOLDER);
                    folderItem.setRelationId(folder.getRelationId());
                    menuItems.add(folderItem);
                }
            }

            //根组织
            PopupMenuItem parentDeptItem = new PopupMenuItem();
            parentDeptItem.setTitle("组织结构");
            parentDeptItem.setGravity(Gravity.LEFT);
            parentDeptItem.setBackgroundColor(context.getResources().getColor(R.color.background));
            parentDeptItem.setTextColor(context.getResources().getColor(R.color.black_overlay));
            parentDeptItem.setPaddingTop(5);
            parentDeptItem.setPaddingBottom(5);
            menuItems.add(parentDeptItem);

            //部门
            List<DBMailSearch> deptSearchList = MailDatabaseManager.getInstance().getDBMailSearchModel().getDbMailSearch(3);
            // Saved searches of kind 3 hold department ids as strings; a non-numeric id makes
            // Long.parseLong throw, which ends the menu there without the edit entry.
            for (DBMailSearch dept : deptSearchList) {
                PopupMenuItem deptItem = new PopupMenuItem();
                DBDepartment departmentNew = MailUserUtils.getDepartment(Long.parseLong(dept.getRelationId()));
                if(departmentNew != null) {
                    // Membership relies on DBDepartment equality; a matching department gets a "my
                    // department" badge as its label view.
                    if (myDepts.contains(departmentNew)) {
                        TextView departTitle = new TextView(context);
                        departTitle.setLayoutParams(new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        departTitle.setBackgroundResource(R.drawable.lab_department);
                        departTitle.setText("我的部门");
                        departTitle.setGravity(Gravity.CENTER);
                        departTitle.setTextColor(context.getResources().getColor(R.color.white));
                        departTitle.setTextSize(12f);
                        deptItem.setLabelView(departTitle);
                    }
                    deptItem.setTitle(departmentNew.getDept_name());
                    deptItem.setGravity(Gravity.LEFT);
                    deptItem.setType(TYPE_DEPARTMENT);
                    deptItem.setRelationId(dept.getRelationId());
                    menuItems.add(deptItem);
                }
            }

            //编辑常用筛选
            PopupMenuItem editItem = new PopupMenuItem();
            editItem.setTitle("编辑常用筛选");
            editItem.setGravity(Gravity.CENTER);
            editItem.setType(TYPE_FILTER);
            editItem.setTextColor(context.getResources().getColor(R.color.blue_light));
            editItem.setBackgroundColor(context.getResources().getColor(R.color.background));
            editItem.setHeight(30);
            editItem.setTextSize(12);
            editItem.setPaddingTop(10);
            editItem.setPaddingBottom(10);
            menuItems.add(editItem);

        }catch (Exception e){
            Logger.e("error:" + e.getMessage());
        }
        return menuItems;
    }

}
