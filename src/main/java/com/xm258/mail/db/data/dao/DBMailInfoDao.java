package com.xm258.mail.db.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.mail.db.data.bean.DBMailInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBMailInfo".
 */
public class DBMailInfoDao extends AbstractDao<DBMailInfo, String> {

    public static final String TABLENAME = "DBMailInfo";

    /**
     * Properties of entity DBMailInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property FolderId = new Property(1, String.class, "folderId", false, "FOLDER_ID");
        public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Uid = new Property(3, Long.class, "uid", false, "UID");
        public final static Property MessageID = new Property(4, String.class, "messageID", false, "MESSAGE_ID");
        public final static Property Subject = new Property(5, String.class, "subject", false, "SUBJECT");
        public final static Property Summary = new Property(6, String.class, "summary", false, "SUMMARY");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(8, Integer.class, "type", false, "TYPE");
        public final static Property FromAddrs = new Property(9, String.class, "fromAddrs", false, "FROM_ADDRS");
        public final static Property FromAlias = new Property(10, String.class, "fromAlias", false, "FROM_ALIAS");
        public final static Property To = new Property(11, String.class, "to", false, "TO");
        public final static Property Cc = new Property(12, String.class, "cc", false, "CC");
        public final static Property Bcc = new Property(13, String.class, "bcc", false, "BCC");
        public final static Property SendDate = new Property(14, Long.class, "sendDate", false, "SEND_DATE");
        public final static Property RecvDate = new Property(15, Long.class, "recvDate", false, "RECV_DATE");
        public final static Property HasAttach = new Property(16, Integer.class, "hasAttach", false, "HAS_ATTACH");
        public final static Property IsAnswered = new Property(17, Integer.class, "isAnswered", false, "IS_ANSWERED");
        public final static Property IsDeleted = new Property(18, Integer.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsDraff = new Property(19, Integer.class, "isDraff", false, "IS_DRAFF");
        public final static Property IsFlagged = new Property(20, Integer.class, "isFlagged", false, "IS_FLAGGED");
        public final static Property IsRecent = new Property(21, Integer.class, "isRecent", false, "IS_RECENT");
        public final static Property IsSeen = new Property(22, Integer.class, "isSeen", false, "IS_SEEN");
        public final static Property IsFetch = new Property(23, Integer.class, "isFetch", false, "IS_FETCH");
    };


    public DBMailInfoDao(DaoConfig config) {
        super(config);
    }

    public DBMailInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBMailInfo' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL," + // 0: id
                "'FOLDER_ID' TEXT," + // 1: folderId
                "'SESSION_ID' TEXT," + // 2: sessionId
                "'UID' INTEGER," + // 3: uid
                "'MESSAGE_ID' TEXT," + // 4: messageID
                "'SUBJECT' TEXT," + // 5: subject
                "'SUMMARY' TEXT," + // 6: summary
                "'CONTENT' TEXT," + // 7: content
                "'TYPE' INTEGER," + // 8: type
                "'FROM_ADDRS' TEXT," + // 9: fromAddrs
                "'FROM_ALIAS' TEXT," + // 10: fromAlias
                "'TO' TEXT," + // 11: to
                "'CC' TEXT," + // 12: cc
                "'BCC' TEXT," + // 13: bcc
                "'SEND_DATE' INTEGER," + // 14: sendDate
                "'RECV_DATE' INTEGER," + // 15: recvDate
                "'HAS_ATTACH' INTEGER," + // 16: hasAttach
                "'IS_ANSWERED' INTEGER," + // 17: isAnswered
                "'IS_DELETED' INTEGER," + // 18: isDeleted
                "'IS_DRAFF' INTEGER," + // 19: isDraff
                "'IS_FLAGGED' INTEGER," + // 20: isFlagged
                "'IS_RECENT' INTEGER," + // 21: isRecent
                "'IS_SEEN' INTEGER," + // 22: isSeen
                "'IS_FETCH' INTEGER);"); // 23: isFetch
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBMailInfo_FOLDER_ID ON DBMailInfo" +
                " (FOLDER_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBMailInfo_SESSION_ID ON DBMailInfo" +
                " (SESSION_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBMailInfo_UID ON DBMailInfo" +
                " (UID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBMailInfo'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBMailInfo entity) {
        stmt.clearBindings();

 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindString(2, folderId);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(4, uid);
        }
 
        String messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindString(5, messageID);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(6, subject);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(7, summary);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
 
        String fromAddrs = entity.getFromAddrs();
        if (fromAddrs != null) {
            stmt.bindString(10, fromAddrs);
        }
 
        String fromAlias = entity.getFromAlias();
        if (fromAlias != null) {
            stmt.bindString(11, fromAlias);
        }
 
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(12, to);
        }
 
        String cc = entity.getCc();
        if (cc != null) {
            stmt.bindString(13, cc);
        }
 
        String bcc = entity.getBcc();
        if (bcc != null) {
            stmt.bindString(14, bcc);
        }
 
        Long sendDate = entity.getSendDate();
        if (sendDate != null) {
            stmt.bindLong(15, sendDate);
        }
 
        Long recvDate = entity.getRecvDate();
        if (recvDate != null) {
            stmt.bindLong(16, recvDate);
        }
 
        Integer hasAttach = entity.getHasAttach();
        if (hasAttach != null) {
            stmt.bindLong(17, hasAttach);
        }
 
        Integer isAnswered = entity.getIsAnswered();
        if (isAnswered != null) {
            stmt.bindLong(18, isAnswered);
        }
 
        Integer isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindLong(19, isDeleted);
        }
 
        Integer isDraff = entity.getIsDraff();
        if (isDraff != null) {
            stmt.bindLong(20, isDraff);
        }
 
        Integer isFlagged = entity.getIsFlagged();
        if (isFlagged != null) {
            stmt.bindLong(21, isFlagged);
        }
 
        Integer isRecent = entity.getIsRecent();
        if (isRecent != null) {
            stmt.bindLong(22, isRecent);
        }
 
        Integer isSeen = entity.getIsSeen();
        if (isSeen != null) {
            stmt.bindLong(23, isSeen);
        }
 
        Integer isFetch = entity.getIsFetch();
        if (isFetch != null) {
            stmt.bindLong(24, isFetch);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBMailInfo readEntity(Cursor cursor, int offset) {
        DBMailInfo entity = new DBMailInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // folderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // messageID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subject
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // summary
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fromAddrs
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fromAlias
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // to
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cc
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // bcc
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // sendDate
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // recvDate
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // hasAttach
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // isAnswered
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // isDeleted
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // isDraff
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // isFlagged
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // isRecent
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // isSeen
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23) // isFetch
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBMailInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFolderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMessageID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubject(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSummary(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setFromAddrs(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFromAlias(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBcc(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSendDate(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setRecvDate(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setHasAttach(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setIsAnswered(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setIsDeleted(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setIsDraff(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setIsFlagged(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setIsRecent(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setIsSeen(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setIsFetch(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DBMailInfo entity, long rowId) {
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DBMailInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
