/*
 * Keeps local group records in step with server socket packets. dispatchGroupPack queues each
 * incoming pack on the single-thread executor groupThread, which picks a handler by pack code;
 * handlers parse JSON, update the DBGroup row through greenDAO's DBGroupDao and raise named events
 * through notifyAllOnMainThread. Outgoing requests such as create, member changes, rename, owner
 * change, dismiss, quit and fetchAll are built as MessagePacks and sent with sendPacket without
 * touching stored data. The groups map caches DBGroup objects by id beside the database, and the
 * createSuccess flag links a create acknowledgement to the next new group packet owned by the
 * login user.
 */
package com.xm258.im2.model.socket;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.JSONUtils;
import com.telnozo.log.Logger;
import com.xm258.core.utils.SPUtils;
import com.xm258.foundation.common.activity.ActivityNavigator;
import com.xm258.im2.controller.activity.ChatConfigActivity;
import com.xm258.im2.controller.bean.GroupMember;
import com.xm258.im2.model.bean.GroupCreator;
import com.xm258.im2.model.bean.GroupDismiss;
import com.xm258.im2.model.bean.GroupQuit;
import com.xm258.im2.model.bean.GroupSetName;
import com.xm258.im2.model.database.GroupDatabaseManager;
import com.xm258.im2.model.database.group.dao.DBGroupDao;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.interfaces.MessagePacketListener;
import com.xm258.im2.model.socket.packet.IMCreateGroupPack;
import com.xm258.im2.model.socket.packet.IMGpCreatorChangePack;
import com.xm258.im2.model.socket.packet.IMGroupAddPack;
import com.xm258.im2.model.socket.packet.IMGroupDelPack;
import com.xm258.im2.model.socket.packet.IMGroupDismissPack;
import com.xm258.im2.model.socket.packet.IMGroupInfoPack;
import com.xm258.im2.model.socket.packet.IMGroupQuitPack;
import com.xm258.im2.model.socket.packet.IMGroupSetNamePack;
import com.xm258.im2.model.socket.packet.IMGroupsIncrement;
import com.xm258.im2.utils.RxSchedulers;
import com.xm258.im2.utils.UserUtils;
import com.xm258.socketclient.client.MessagePack;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.utils.UserUtil;
import com.telnozo.log.Logger;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class IMGroupManager extends IMPacketManager {

    /**
     * Preference key for the sync marker: setIncrementData stores the pack's maxIdentity under it
     * and fetchAll sends it back in IMGroupInfoPack, with 0 when nothing is stored yet.
     */
    private static final String SZ_MODULE_INCREMENT = "group_info_offline";

    private static IMGroupManager instance;

    private GroupDatabaseManager dbManager;

    private SPUtils spUtils;

    /**
     * In-memory cache of groups keyed by group id, filled by processGroup, the incremental sync,
     * insertOrReplace and setGroupToCache, read by getGroupInfoInCache, and emptied by destroy
     * only while a database connection is open.
     */
    private ArrayMap<String, DBGroup> groups = new ArrayMap<>();

    /**
     * Lazily creates the shared manager with double-checked locking; after clearInstance the next
     * call builds a fresh one with its own executor.
     */
    public static IMGroupManager getInstance() {
        if (instance == null) {
            synchronized (IMGroupManager.class) {
                if (instance == null) {
                    instance = new IMGroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the database connection on first use; destroy nulls it, so a later call opens a new
     * connection.
     */
    public GroupDatabaseManager getDatabaseManager() {
        if (dbManager == null) {
            dbManager = new GroupDatabaseManager();
            dbManager.initConnection();
        }
        return dbManager;
    }

    private SPUtils getSpUtils() {
        if (spUtils == null) {
            spUtils = new SPUtils(AvatarIcons.getSpName(""));
        }
        return spUtils;
    }

    private void setGroupInfoIncrementTime(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT, time);
    }

    private long getGroupInfoIncrementTime() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT, 0);
    }

    /**
     * Stops the executor, closes the database and drops the cache. awaitTermination with a zero
     * timeout returns at once, so unless the queue is already empty shutdownNow interrupts the
     * running task and discards queued ones.
     */
    private void destroy() {
        spUtils = null;
        groupThread.shutdown();
        try {
            if (!groupThread.awaitTermination(0, TimeUnit.SECONDS)) {
                groupThread.shutdownNow();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (dbManager != null) {
            dbManager.close();
            dbManager = null;
            groups.clear();
        }
    }

    public static void clearInstance() {
        if (instance != null) {
            instance.destroy();
        }
        instance = null;
    }

    /**
     * Single worker thread that runs dispatched packs in arrival order, the cache load and the
     * member filter, and whose executor the Rx queries pass to RxSchedulers.executorTransformer.
     */
    private ExecutorService groupThread = Executors.newSingleThreadExecutor();

    /**
     * 群组命令分发处理
     */
    public void dispatchGroupPack(final MessagePack messagePack) {
        // Routes by pack code on groupThread: 1 group info, 2 incremental sync, 3 rename, 5 owner
        // change, 7 quit and 6 dismiss; any other code is ignored. Because the executor has one
        // thread, two packs for the same group are applied in the order they were dispatched.
        groupThread.submit(new Runnable() {
            @Override
            public void run() {

                // Skips work that was queued before destroy called shutdown but only starts
                // running afterwards.
                if (groupThread.isShutdown()) {
                    return;
                }

                switch (messagePack.getCode()) {
                    case 1:
                        processGroup(messagePack.getData());
                        break;

                    case 2:
                        setIncrementData(messagePack);
                        break;

                    case 3:
                        processSetName(messagePack.getData());
                        break;

                    case 5:
                        processNewCreator(messagePack.getData());
                        break;

                    case 7:
                        processQuit(messagePack.getData());
                        break;

                    case 6:
                        processDismiss(messagePack.getData());
                        break;
                }
            }
        });
    }

    /**
     * Set by createGroup's acknowledgement and consumed by processGroup, so only the first new
     * group owned by the login user after a create request raises a creation event.
     */
    private boolean createSuccess = false;

    /**
     * 处理群组创建命令
     */
    private void processGroup(String data) {
        Logger.d(" data ==>  " + data);

        // Parses the group and calls setToDB before persisting, as insertOrUpdateToDB and
        // insertOrReplace also do.
        DBGroup dbGroup = JSONUtils.fromJson(data, DBGroup.class);
        dbGroup.setToDB();
        // Both branches insertOrReplace the row; isExit only decides the event. A known group
        // raises onOptionSuccess with the new data; a new one may raise a creation event.
        if (isExit(dbGroup.getGroupId())) {
            getDatabaseManager().getDaoSession().getDBGroupDao().insertOrReplace(dbGroup);

            notifyAllOnMainThread("onOptionSuccess", dbGroup);
        } else {
            getDatabaseManager().getDaoSession().getDBGroupDao().insertOrReplace(dbGroup);

            // Example: the login user calls createGroup, the server acknowledges so createSuccess
            // becomes true, then this pack arrives for an unknown group whose creator equals the
            // user's id; onCreateSuccess, or onCreateSuccessInConfig when ChatConfigActivity is
            // alive, is raised and the flag is cleared so later groups do not repeat it.
            if (dbGroup.getCreator().equals(UserUtils.getLoginUser().getId()) && createSuccess) {
                // 创建者

                boolean vis = ActivityNavigator.getInstance().isActivityAlive(ChatConfigActivity.class);

                notifyToChatView(vis, dbGroup.getGroupId(), dbGroup.getGName());

                createSuccess = false;
            }

        }


        // The cache is updated after the database write in either branch.
        groups.put(dbGroup.getGroupId(), dbGroup);
    }

    /**
     * 通知到聊天界面
     *
     * @param chatConfig 群信息界面
     * @param id         群ID
     * @param groupName  群名称
     */
    private void notifyToChatView(boolean chatConfig, String id, String groupName) {
        // Picks one of two event names depending on whether ChatConfigActivity was alive when the
        // group arrived.
        if (chatConfig) {
            notifyAllOnMainThread("onCreateSuccessInConfig", id, groupName);
        } else {
            notifyAllOnMainThread("onCreateSuccess", id, groupName);
        }
    }

    /**
     * 是否存在了
     */
    private boolean isExit(String groupId) {
        // True when a row with this group id is stored; load returns null otherwise.
        return getDatabaseManager().getDaoSession().getDBGroupDao().load(groupId) != null;
    }

    /**
     * 处理群名修改命令
     */
    private void processSetName(String data) {
        GroupSetName groupSetName = JSONUtils.fromJson(data, GroupSetName.class);

        // Expects the group to be stored already and updates that row in place rather than
        // inserting it; members and other fields keep their stored values.
        DBGroup db = getDatabaseManager().getDaoSession().getDBGroupDao().load(groupSetName.getGroupId());
        db.setGName(groupSetName.getgName());
        db.setGNPinyin(groupSetName.getgNPinyin());
        db.setGNPYHead(groupSetName.getgNPYHead());
        db.setLastUpdateTime(groupSetName.getLastUpdateTime());

        getDatabaseManager().getDaoSession().getDBGroupDao().update(db);

        // Raises onSetNameResult with the new name and group id, then the argument-less
        // onSetNameSuccess.
        notifyAllOnMainThread("onSetNameResult", groupSetName.getgName(), db.getGroupId());
        notifyAllOnMainThread("onSetNameSuccess");
    }

    /**
     * 处理群主转让命令
     */
    private void processNewCreator(String data) {
        GroupCreator groupCreator = JSONUtils.fromJson(data, GroupCreator.class);

        // Only creator and lastUpdateTime change; onChangeCreatorResult receives the whole updated
        // row.
        DBGroup db = getDatabaseManager().getDaoSession().getDBGroupDao().load(groupCreator.getGroupId());
        db.setCreator(groupCreator.getNewCreator());
        db.setLastUpdateTime(groupCreator.getLastUpdateTime());

        getDatabaseManager().getDaoSession().getDBGroupDao().update(db);

        notifyAllOnMainThread("onChangeCreatorResult", db);
        notifyAllOnMainThread("onChangeCreatorSuccess");
    }

    /**
     * 处理群退群命令
     */
    private void processQuit(String data) {
        GroupQuit groupQuit = JSONUtils.fromJson(data, GroupQuit.class);

        DBGroup db = getDatabaseManager().getDaoSession().getDBGroupDao().load(groupQuit.getGroupId());
        // setToModel runs first so getMembers reflects the stored member data before a member is
        // removed.
        db.setToModel();

        // A nonzero quitType hides the group from getGroupList and searchGroupKeyWithCount, which
        // only match quitType 0. Type 2 marks the group dismissed without touching members;
        // unknown types write nothing.
        switch (groupQuit.getQuitType()) {
            case 2:
                // 群已解散
                db.setQuitType(2);
                db.setLastUpdateTime(groupQuit.getLastUpdateTime());
                getDatabaseManager().getDaoSession().getDBGroupDao().update(db);
                break;
            case 1:
                // 被踢出群
                Logger.e("被踢出群  －－－－");
                // Kicked: the user leaves the member list, and only when that user is the login
                // user is quitType set to 1 and onKickOut raised, before the row is written.
                // Example: another member being kicked keeps the group visible here; the login
                // user being kicked makes it drop out of getGroupList.
                db.getMembers().remove(groupQuit.getUserId());
                db.setToDB();
                db.setLastUpdateTime(groupQuit.getLastUpdateTime());
                if (groupQuit.getUserId().equals(UserUtils.getLoginUser().getId())) {
                    db.setQuitType(groupQuit.getQuitType());
                    notifyAllOnMainThread("onKickOut", db);
                }
                getDatabaseManager().getDaoSession().getDBGroupDao().update(db);
                break;

            case 3:
                // 主动退群
                if (groupQuit.getUserId().equals(UserUtils.getLoginUser().getId())) {
                    db.setQuitType(groupQuit.getQuitType());
                }
                db.getMembers().remove(groupQuit.getUserId());
                db.setToDB();
                db.setLastUpdateTime(groupQuit.getLastUpdateTime());
                getDatabaseManager().getDaoSession().getDBGroupDao().update(db);

                if (groupQuit.getUserId().equals(UserUtils.getLoginUser().getId())) {
                    notifyAllOnMainThread("onQuitResult", db.getGroupId());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 处理群解散命令
     */
    private void processDismiss(String data) {
        GroupDismiss groupDismiss = JSONUtils.fromJson(data, GroupDismiss.class);

        // Marks the stored group with quitType 2, the same value as a quit pack of type 2, then
        // raises onDismissResult with the group id.
        DBGroup db = getDatabaseManager().getDaoSession().getDBGroupDao().load(groupDismiss.getGroupId());
        db.setQuitType(2);
        db.setLastUpdateTime(groupDismiss.getLastUpdateTime());
        getDatabaseManager().getDaoSession().getDBGroupDao().update(db);
        notifyAllOnMainThread("onDismissResult", db.getGroupId());
    }

    public void fetchAll() {
        // Sends the stored sync marker, 0 before any incremental sync has succeeded;
        // setIncrementData also calls this when it cannot apply a pack.
        sendGroupPacket(new IMGroupInfoPack(getGroupInfoIncrementTime()).buildPack());
    }

    public long getIncrementTime() {
        return new SPUtils("").getLong("SP_IM_GROUP_INCREMENT_TIME", 0);
    }


    /**
     * Caches each group, then writes the whole list in one insertOrReplaceInTx transaction; rows
     * are replaced by primary key, so a group already stored is overwritten.
     */
    private void insertOrUpdateToDB(List<DBGroup> groups) {
        List<DBGroup> temp = new ArrayList<>();
        for (DBGroup g : groups) {
            g.setToDB();
            temp.add(g);
            this.groups.put(g.getGroupId(), g);
        }
        getDatabaseManager().getDaoSession().getDBGroupDao().insertOrReplaceInTx(temp);
    }

    /**
     * 设置增量群到数据库
     */
    private void setIncrementData(MessagePack messagePack) {
        String data = messagePack.getData();
        try {
            // Each non-empty insert, update and delete list is written through insertOrUpdateToDB.
            // The marker is saved only after all writes succeed, so if parsing or any write
            // throws, the exception is logged and fetchAll sends the old marker.
            IMGroupsIncrement groupsIncrement = JSONUtils.fromJson(data, IMGroupsIncrement.class);
            if (!groupsIncrement.getInsert().isEmpty()) {
                insertOrUpdateToDB(groupsIncrement.getInsert());
            }
            if (!groupsIncrement.getUpdate().isEmpty()) {
                insertOrUpdateToDB(groupsIncrement.getUpdate());
            }
            if (!groupsIncrement.getDelete().isEmpty()) {
                insertOrUpdateToDB(groupsIncrement.getDelete());
            }
            setGroupInfoIncrementTime(groupsIncrement.getMaxIdentity());
            notifyAllOnMainThread("onGroupIdentitySuccess");
        } catch (Exception e) {
            Logger.e("" + e.getMessage());
            fetchAll();
        }
    }

    private void insertOrReplaceInTx(final List<DBGroup> groupList, final DMListener<List<DBGroup>> dmListener) {
        // Writes the list in one transaction, emits it, then caches each group; the listener gets
        // the input list on success and also on error, after the error is logged.
        Observable.create(new Observable.OnSubscribe<List<DBGroup>>() {
            @Override
            public void call(Subscriber<? super List<DBGroup>> subscriber) {
                getDatabaseManager().getDaoSession().getDBGroupDao().insertOrReplaceInTx(groupList);
                subscriber.onNext(groupList);
                for (DBGroup dbGroup : groupList) {
                    groups.put(dbGroup.getGroupId(), dbGroup);
                }
            }
        }).compose(RxSchedulers.executorTransformer(groupThread)).subscribe(new Action1<List<DBGroup>>() {
            @Override
            public void call(List<DBGroup> list) {
                dmListener.onFinish(list);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("" + throwable.getMessage());
                dmListener.onFinish(groupList);
            }
        });
    }

    private void insertOrReplace(DBGroup db) {
        db.setToDB();
        groups.put(db.getGroupId(), db);
        getDatabaseManager().getDaoSession().getDBGroupDao().insertOrReplace(db);
    }

    public void getMemberListWithAt(final List<String> ids, final String keyword, final DMListener<List<GroupMember>> dmListener) {
        // Searches users by keyword, then filters on groupThread. Example: ids [5, 7], login user
        // 7, search finds 5, 7 and 9: only a GroupMember for 5 is returned, since 7 is the login
        // user and 9 is not in ids. The result is posted through handler.
        UserUtils.currentUserManager().getUserDataManager().search(0, keyword, new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(final List<DBUserInfo> dbUserInfos) {
                groupThread.submit(new Runnable() {
                    @Override
                    public void run() {
                        final List<GroupMember> groupMembers = new ArrayList<GroupMember>();

                        for (DBUserInfo dbUserInfo : dbUserInfos) {
                            final String id = String.valueOf(dbUserInfo.getId());
                            boolean temp = true;

                            if (id.equals(UserUtils.getLoginUser().getId())) {
                                temp = false;
                            }

                            if (temp && ids.contains(id)) {
                                GroupMember groupMember = new GroupMember();
                                groupMember.setUserId(String.valueOf(dbUserInfo.getId()));
                                groupMembers.add(groupMember);
                            }

                        }

                        if (dmListener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dmListener.onFinish(groupMembers);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取群的DB实体
     */
    public void getGroupInfo(final String id, final DMListener<DBGroup> dmListener) {
        // Loads the row by id and calls setToModel on it; the listener receives null when the
        // group is not stored or the query throws.
        Observable.create(new Observable.OnSubscribe<DBGroup>() {
            @Override
            public void call(Subscriber<? super DBGroup> subscriber) {
                DBGroup dbGroup = getDatabaseManager().getDaoSession().getDBGroupDao().load(id);
                if (dbGroup != null) {
                    dbGroup.setToModel();
                }

                subscriber.onNext(dbGroup);
            }
        }).compose(RxSchedulers.executorTransformer(groupThread)).subscribe(new Action1<DBGroup>() {
            @Override
            public void call(DBGroup dbGroup) {
                dmListener.onFinish(dbGroup);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dmListener.onFinish(null);
            }
        });
    }

    public DBGroup getGroupInfoInCache(String groupId) {
        // Looks only at the cache, with no database fallback, so it returns null for a stored
        // group until setGroupToCache or a dispatched pack has cached it.
        return groups.containsKey(groupId) ? groups.get(groupId) : null;
    }

    public void getGroupList(final DMListener<List<DBGroup>> dmListener) {
        Observable.create(new Observable.OnSubscribe<List<DBGroup>>() {
            @Override
            public void call(Subscriber<? super List<DBGroup>> subscriber) {
                // Lists groups with quitType 0, ordered by GroupType descending, calling
                // setToModel on each; an error yields an empty list.
                QueryBuilder<DBGroup> queryBuilder = getDatabaseManager().getDaoSession().getDBGroupDao().queryBuilder();
                queryBuilder.where(DBGroupDao.Properties.QuitType.eq(0), new WhereCondition[0])
                        .orderDesc(new Property[]{DBGroupDao.Properties.GroupType});
                List<DBGroup> dbGroups = queryBuilder.build().list();

                for (DBGroup dbGroup : dbGroups) {
                    dbGroup.setToModel();
                    Logger.d("" + " db group size ==> " + dbGroup.getMembers().size());
                }
                subscriber.onNext(dbGroups);
            }
        }).compose(RxSchedulers.executorTransformer(groupThread)).subscribe(new Action1<List<DBGroup>>() {
            @Override
            public void call(List<DBGroup> dbGroups) {
                dmListener.onFinish(dbGroups);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dmListener.onFinish(new ArrayList<DBGroup>());
            }
        });
    }

    public void createGroup(List<String> members, String groupName) {
        // The create request changes no local data; on acknowledgement only createSuccess is set,
        // and processGroup then reports the new group.
        final MessagePack mPack = IMCreateGroupPack.createGroup(members, groupName);
        groupPacketByOperateMember(mPack, new MessagePacketListener() {
            @Override
            public void onPackTimeout() {
                Logger.d("" + mPack.getData());
                handlePackTimeOut(mPack);
            }

            @Override
            public void onPackSuccess() {
                createSuccess = true;
            }
        });
    }

    public void addMember(String id, List<String> members) {
        // onAddSuccess is raised on acknowledgement; this method itself changes no stored data.
        final MessagePack mPack = IMGroupAddPack.createAddPack(id, members);
        groupPacketByOperateMember(mPack, new MessagePacketListener() {
            @Override
            public void onPackTimeout() {
                Logger.d("" + mPack.getData());
                handlePackTimeOut(mPack);
            }

            @Override
            public void onPackSuccess() {
                notifyAllOnMainThread("onAddSuccess");
            }
        });
    }

    public void delMember(String id, List<String> members) {
        // Same flow as addMember, raising onDelSuccess.
        final MessagePack dPack = IMGroupDelPack.createDelPack(id, members);
        groupPacketByOperateMember(dPack, new MessagePacketListener() {
            @Override
            public void onPackTimeout() {
                Logger.d("" + dPack.getData());
                handlePackTimeOut(dPack);
            }

            @Override
            public void onPackSuccess() {
                notifyAllOnMainThread("onDelSuccess");
            }
        });
    }

    public void setGName(String groupId, String groupName) {
        // Sends the request only; stored data is changed by the dispatch handlers such as
        // processSetName.
        sendGroupPacket(IMGroupSetNamePack.setGNamePack(groupId, groupName));
    }

    public void changeCreator(String groupId, String userId) {
        sendGroupPacket(IMGpCreatorChangePack.creatorChangePack(groupId, userId));
    }

    public void dismissGroup(String groupId) {
        sendGroupPacket(IMGroupDismissPack.createDismissPack(groupId));
    }

    public void quitGroup(String groupId) {
        sendGroupPacket(IMGroupQuitPack.createQuitPack(groupId));
    }

    private void sendGroupPacket(final MessagePack pack) {
        // Shared sender for rename, owner change, dismiss, quit and fetchAll: both outcomes log
        // the pack data and a timeout goes to handlePackTimeOut.
        sendPacket(pack, new MessagePacketListener() {
            @Override
            public void onPackTimeout() {
                Logger.d("" + pack.getData());
                handlePackTimeOut(pack);
            }

            @Override
            public void onPackSuccess() {
                Logger.d("" + pack.getData());
            }
        }, false);
    }

    private void groupPacketByOperateMember(final MessagePack mPack, MessagePacketListener mListener) {
        sendPacket(mPack, mListener, false);
    }

    /**
     * 处理Pack超时
     */
    private void handlePackTimeOut(MessagePack messagePack) {
        if (messagePack.getData() != null) {
            switch (messagePack.getCode()) {
            }
        }
    }

    /**
     * 缓存群组信息
     */
    public void setGroupToCache() {
        // Loads every stored row into the cache on groupThread, including groups with a nonzero
        // quitType; rows are cached without setToModel.
        groupThread.submit(new Runnable() {
            @Override
            public void run() {
                Logger.d("群组信息设置到缓存里.....");
                List<DBGroup> dbUsers = getDatabaseManager().getDaoSession().getDBGroupDao().loadAll();
                if (!dbUsers.isEmpty()) {
                    for (DBGroup g : dbUsers) {
                        groups.put(g.getGroupId(), g);
                    }
                }
            }
        });
    }


    /**
     * 搜索群组
     */
    public void searchGroup(final int limit, final String gKeyWord, final DMListener<List<DBGroup>> dmListener) {
        // Runs searchGroupKeyWithCount with the given limit and calls setToModel on each hit
        // before the listener; errors are dropped and the listener is not called.
        Observable.create(new Observable.OnSubscribe<List<DBGroup>>() {
            @Override
            public void call(Subscriber<? super List<DBGroup>> subscriber) {
                subscriber.onNext(searchGroupKeyWithCount(gKeyWord, limit));
            }
        }).compose(RxSchedulers.executorTransformer(groupThread)).subscribe(new Action1<List<DBGroup>>() {
            @Override
            public void call(List<DBGroup> dbGroups) {
                if (dmListener != null) {
                    for (DBGroup temp : dbGroups) {
                        temp.setToModel();
                    }
                }
                dmListener.onFinish(dbGroups);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * 搜索群组
     */
    public List<DBGroup> searchGroupKeyWithCount(String keyword, int limit) {
        List<DBGroup> result;

        // An empty or null keyword returns an empty list without querying.
        if (TextUtils.isEmpty(keyword)) {
            result = new ArrayList<>();
        } else {
            QueryBuilder<DBGroup> qb = getDatabaseManager().getDaoSession().getDBGroupDao().queryBuilder();
            String s = null;

            // Keywords accepted by UserUtil.isLetters are lowercased first. Example: AB becomes
            // %ab% and matches a stored pinyin head of abc.
            if (UserUtil.isLetters(keyword)) {
                s = "%" + keyword.toLowerCase() + "%";
            } else {
                s = "%" + keyword + "%";
            }

            // A hit on pinyin head, pinyin or name is enough; the later where on quitType 0 is
            // ANDed with this OR group by the QueryBuilder.
            qb.whereOr(DBGroupDao.Properties.GNPYHead.like(s), DBGroupDao.Properties.GNPinyin.like(s),
                    new WhereCondition[]{DBGroupDao.Properties.GName.like(s)});

            // A limit of 0 or less returns all matches.
            if (limit > 0) {
                qb.offset(0).limit(limit);
            }

            qb.where(DBGroupDao.Properties.QuitType.eq(0), new WhereCondition[0])
                    .orderDesc(new Property[]{DBGroupDao.Properties.GroupType});
            result = qb.list();
        }
        return result;
    }

}
