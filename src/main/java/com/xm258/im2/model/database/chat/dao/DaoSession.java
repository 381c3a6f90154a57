/*
 * Builds and holds one greenDAO data-access object for each of thirty chat entity types, over the
 * SQLiteDatabase handed to the base session. The constructor runs three passes in a fixed order.
 * First it copies each DaoConfig from the supplied map and sets up that copy's identity scope with
 * the given type. Then it builds each DAO from its copy and this session. Last it registers each
 * DAO under its entity class, so the base session's entity-generic calls can find it. Callers
 * reach a specific DAO through the typed getters, and clear() empties the identity scopes that
 * those DAOs use.
 */
package com.xm258.im2.model.database.chat.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.im2.model.database.chat.entity.DBAudioContent;
import com.xm258.im2.model.database.chat.entity.DBDepInContent;
import com.xm258.im2.model.database.chat.entity.DBDepOutContent;
import com.xm258.im2.model.database.chat.entity.DBEmotionContent;
import com.xm258.im2.model.database.chat.entity.DBEnpInContent;
import com.xm258.im2.model.database.chat.entity.DBEnpOutContent;
import com.xm258.im2.model.database.chat.entity.DBExpression;
import com.xm258.im2.model.database.chat.entity.DBExpressionPack;
import com.xm258.im2.model.database.chat.entity.DBFileContent;
import com.xm258.im2.model.database.chat.entity.DBGpChangerContent;
import com.xm258.im2.model.database.chat.entity.DBGpCreatedContent;
import com.xm258.im2.model.database.chat.entity.DBGpDismissContent;
import com.xm258.im2.model.database.chat.entity.DBGpOperContent;
import com.xm258.im2.model.database.chat.entity.DBGpQuitContent;
import com.xm258.im2.model.database.chat.entity.DBGpSetNameContent;
import com.xm258.im2.model.database.chat.entity.DBImageContent;
import com.xm258.im2.model.database.chat.entity.DBLocationContent;
import com.xm258.im2.model.database.chat.entity.DBMessage;
import com.xm258.im2.model.database.chat.entity.DBNoticeContent;
import com.xm258.im2.model.database.chat.entity.DBReceipt;
import com.xm258.im2.model.database.chat.entity.DBRedPacketContent;
import com.xm258.im2.model.database.chat.entity.DBSession;
import com.xm258.im2.model.database.chat.entity.DBShakeContent;
import com.xm258.im2.model.database.chat.entity.DBTextContent;
import com.xm258.im2.model.database.chat.entity.DBTextImageContent;
import com.xm258.im2.model.database.chat.entity.DBTopicContent;
import com.xm258.im2.model.database.chat.entity.DBVoteContent;
import com.xm258.im2.model.database.chat.entity.DBVoteResultContent;
import com.xm258.im2.model.database.chat.entity.DBVoteResultDetail;
import com.xm258.im2.model.database.chat.entity.DBWebContent;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each a copy taken from the constructor's map and given an identity scope
     * of the requested type. The DAOs below are built on these copies, not on the map's entries,
     * and clear() empties these copies' scopes. Being final, each is assigned exactly once, inside
     * the constructor.
     */
    private final DaoConfig dBAudioContentDaoConfig;
    private final DaoConfig dBDepInContentDaoConfig;
    private final DaoConfig dBDepOutContentDaoConfig;
    private final DaoConfig dBEmotionContentDaoConfig;
    private final DaoConfig dBEnpInContentDaoConfig;
    private final DaoConfig dBEnpOutContentDaoConfig;
    private final DaoConfig dBExpressionDaoConfig;
    private final DaoConfig dBExpressionPackDaoConfig;
    private final DaoConfig dBFileContentDaoConfig;
    private final DaoConfig dBGpChangerContentDaoConfig;
    private final DaoConfig dBGpCreatedContentDaoConfig;
    private final DaoConfig dBGpDismissContentDaoConfig;
    private final DaoConfig dBGpOperContentDaoConfig;
    private final DaoConfig dBGpQuitContentDaoConfig;
    private final DaoConfig dBGpSetNameContentDaoConfig;
    private final DaoConfig dBImageContentDaoConfig;
    private final DaoConfig dBLocationContentDaoConfig;
    private final DaoConfig dBMessageDaoConfig;
    private final DaoConfig dBNoticeContentDaoConfig;
    private final DaoConfig dBReceiptDaoConfig;
    private final DaoConfig dBRedPacketContentDaoConfig;
    private final DaoConfig dBSessionDaoConfig;
    private final DaoConfig dBShakeContentDaoConfig;
    private final DaoConfig dBTextContentDaoConfig;
    private final DaoConfig dBTextImageContentDaoConfig;
    private final DaoConfig dBTopicContentDaoConfig;
    private final DaoConfig dBVoteContentDaoConfig;
    private final DaoConfig dBVoteResultContentDaoConfig;
    private final DaoConfig dBVoteResultDetailDaoConfig;
    private final DaoConfig dBWebContentDaoConfig;

    /**
     * One DAO per entity class, created once in the constructor and handed out unchanged by the
     * getters below. Every caller of a given getter therefore shares the same instance for the
     * life of this session.
     */
    private final DBAudioContentDao dBAudioContentDao;
    private final DBDepInContentDao dBDepInContentDao;
    private final DBDepOutContentDao dBDepOutContentDao;
    private final DBEmotionContentDao dBEmotionContentDao;
    private final DBEnpInContentDao dBEnpInContentDao;
    private final DBEnpOutContentDao dBEnpOutContentDao;
    private final DBExpressionDao dBExpressionDao;
    private final DBExpressionPackDao dBExpressionPackDao;
    private final DBFileContentDao dBFileContentDao;
    private final DBGpChangerContentDao dBGpChangerContentDao;
    private final DBGpCreatedContentDao dBGpCreatedContentDao;
    private final DBGpDismissContentDao dBGpDismissContentDao;
    private final DBGpOperContentDao dBGpOperContentDao;
    private final DBGpQuitContentDao dBGpQuitContentDao;
    private final DBGpSetNameContentDao dBGpSetNameContentDao;
    private final DBImageContentDao dBImageContentDao;
    private final DBLocationContentDao dBLocationContentDao;
    private final DBMessageDao dBMessageDao;
    private final DBNoticeContentDao dBNoticeContentDao;
    private final DBReceiptDao dBReceiptDao;
    private final DBRedPacketContentDao dBRedPacketContentDao;
    private final DBSessionDao dBSessionDao;
    private final DBShakeContentDao dBShakeContentDao;
    private final DBTextContentDao dBTextContentDao;
    private final DBTextImageContentDao dBTextImageContentDao;
    private final DBTopicContentDao dBTopicContentDao;
    private final DBVoteContentDao dBVoteContentDao;
    private final DBVoteResultContentDao dBVoteResultContentDao;
    private final DBVoteResultDetailDao dBVoteResultDetailDao;
    private final DBWebContentDao dBWebContentDao;

    /**
     * daoConfigMap must hold an entry keyed by each of the thirty DAO classes. If a key is
     * missing, get returns null and the clone() call on it throws NullPointerException before any
     * DAO is created. Map entries keyed by other classes are never read.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session gets the database before any field is assigned, since Java requires the
        // super call first. The DAOs constructed below therefore receive a session whose base part
        // is already initialised.
        super(db);

        // The field holds the value returned by clone() rather than the map's entry, and initIdentityScope(type) is
        // applied to that value. Every block below follows the same two steps in the same order.
        dBAudioContentDaoConfig = daoConfigMap.get(DBAudioContentDao.class).clone();
        // The constructor's type argument is passed unchanged here and to every other
        // initIdentityScope call, so all thirty configs are set up with the same scope type.
        dBAudioContentDaoConfig.initIdentityScope(type);

        // Each block reads a different key and writes a different field, so swapping blocks among
        // themselves changes nothing. A NullPointerException in any one block ends the constructor
        // with the earlier configs already cloned and no DAO yet built.
        dBDepInContentDaoConfig = daoConfigMap.get(DBDepInContentDao.class).clone();
        dBDepInContentDaoConfig.initIdentityScope(type);

        dBDepOutContentDaoConfig = daoConfigMap.get(DBDepOutContentDao.class).clone();
        dBDepOutContentDaoConfig.initIdentityScope(type);

        dBEmotionContentDaoConfig = daoConfigMap.get(DBEmotionContentDao.class).clone();
        dBEmotionContentDaoConfig.initIdentityScope(type);

        dBEnpInContentDaoConfig = daoConfigMap.get(DBEnpInContentDao.class).clone();
        dBEnpInContentDaoConfig.initIdentityScope(type);

        dBEnpOutContentDaoConfig = daoConfigMap.get(DBEnpOutContentDao.class).clone();
        dBEnpOutContentDaoConfig.initIdentityScope(type);

        dBExpressionDaoConfig = daoConfigMap.get(DBExpressionDao.class).clone();
        dBExpressionDaoConfig.initIdentityScope(type);

        dBExpressionPackDaoConfig = daoConfigMap.get(DBExpressionPackDao.class).clone();
        dBExpressionPackDaoConfig.initIdentityScope(type);

        dBFileContentDaoConfig = daoConfigMap.get(DBFileContentDao.class).clone();
        dBFileContentDaoConfig.initIdentityScope(type);

        dBGpChangerContentDaoConfig = daoConfigMap.get(DBGpChangerContentDao.class).clone();
        dBGpChangerContentDaoConfig.initIdentityScope(type);

        dBGpCreatedContentDaoConfig = daoConfigMap.get(DBGpCreatedContentDao.class).clone();
        dBGpCreatedContentDaoConfig.initIdentityScope(type);

        dBGpDismissContentDaoConfig = daoConfigMap.get(DBGpDismissContentDao.class).clone();
        dBGpDismissContentDaoConfig.initIdentityScope(type);

        dBGpOperContentDaoConfig = daoConfigMap.get(DBGpOperContentDao.class).clone();
        dBGpOperContentDaoConfig.initIdentityScope(type);

        dBGpQuitContentDaoConfig = daoConfigMap.get(DBGpQuitContentDao.class).clone();
        dBGpQuitContentDaoConfig.initIdentityScope(type);

        dBGpSetNameContentDaoConfig = daoConfigMap.get(DBGpSetNameContentDao.class).clone();
        dBGpSetNameContentDaoConfig.initIdentityScope(type);

        dBImageContentDaoConfig = daoConfigMap.get(DBImageContentDao.class).clone();
        dBImageContentDaoConfig.initIdentityScope(type);

        dBLocationContentDaoConfig = daoConfigMap.get(DBLocationContentDao.class).clone();
        dBLocationContentDaoConfig.initIdentityScope(type);

        dBMessageDaoConfig = daoConfigMap.get(DBMessageDao.class).clone();
        dBMessageDaoConfig.initIdentityScope(type);

        dBNoticeContentDaoConfig = daoConfigMap.get(DBNoticeContentDao.class).clone();
        dBNoticeContentDaoConfig.initIdentityScope(type);

        dBReceiptDaoConfig = daoConfigMap.get(DBReceiptDao.class).clone();
        dBReceiptDaoConfig.initIdentityScope(type);

        dBRedPacketContentDaoConfig = daoConfigMap.get(DBRedPacketContentDao.class).clone();
        dBRedPacketContentDaoConfig.initIdentityScope(type);

        dBSessionDaoConfig = daoConfigMap.get(DBSessionDao.class).clone();
        dBSessionDaoConfig.initIdentityScope(type);

        dBShakeContentDaoConfig = daoConfigMap.get(DBShakeContentDao.class).clone();
        dBShakeContentDaoConfig.initIdentityScope(type);

        dBTextContentDaoConfig = daoConfigMap.get(DBTextContentDao.class).clone();
        dBTextContentDaoConfig.initIdentityScope(type);

        dBTextImageContentDaoConfig = daoConfigMap.get(DBTextImageContentDao.class).clone();
        dBTextImageContentDaoConfig.initIdentityScope(type);

        dBTopicContentDaoConfig = daoConfigMap.get(DBTopicContentDao.class).clone();
        dBTopicContentDaoConfig.initIdentityScope(type);

        dBVoteContentDaoConfig = daoConfigMap.get(DBVoteContentDao.class).clone();
        dBVoteContentDaoConfig.initIdentityScope(type);

        dBVoteResultContentDaoConfig = daoConfigMap.get(DBVoteResultContentDao.class).clone();
        dBVoteResultContentDaoConfig.initIdentityScope(type);

        dBVoteResultDetailDaoConfig = daoConfigMap.get(DBVoteResultDetailDao.class).clone();
        dBVoteResultDetailDaoConfig.initIdentityScope(type);

        dBWebContentDaoConfig = daoConfigMap.get(DBWebContentDao.class).clone();
        dBWebContentDaoConfig.initIdentityScope(type);

        // All configs are prepared above before any DAO is built, so each DAO receives a config on
        // which initIdentityScope(type) has already been called. Each DAO also receives this session while the
        // constructor is still running. Fields assigned later in this list are still null at that
        // point, so a DAO constructor must not reach other DAOs through the session.
        dBAudioContentDao = new DBAudioContentDao(dBAudioContentDaoConfig, this);
        dBDepInContentDao = new DBDepInContentDao(dBDepInContentDaoConfig, this);
        dBDepOutContentDao = new DBDepOutContentDao(dBDepOutContentDaoConfig, this);
        dBEmotionContentDao = new DBEmotionContentDao(dBEmotionContentDaoConfig, this);
        dBEnpInContentDao = new DBEnpInContentDao(dBEnpInContentDaoConfig, this);
        dBEnpOutContentDao = new DBEnpOutContentDao(dBEnpOutContentDaoConfig, this);
        dBExpressionDao = new DBExpressionDao(dBExpressionDaoConfig, this);
        dBExpressionPackDao = new DBExpressionPackDao(dBExpressionPackDaoConfig, this);
        dBFileContentDao = new DBFileContentDao(dBFileContentDaoConfig, this);
        dBGpChangerContentDao = new DBGpChangerContentDao(dBGpChangerContentDaoConfig, this);
        dBGpCreatedContentDao = new DBGpCreatedContentDao(dBGpCreatedContentDaoConfig, this);
        dBGpDismissContentDao = new DBGpDismissContentDao(dBGpDismissContentDaoConfig, this);
        dBGpOperContentDao = new DBGpOperContentDao(dBGpOperContentDaoConfig, this);
        dBGpQuitContentDao = new DBGpQuitContentDao(dBGpQuitContentDaoConfig, this);
        dBGpSetNameContentDao = new DBGpSetNameContentDao(dBGpSetNameContentDaoConfig, this);
        dBImageContentDao = new DBImageContentDao(dBImageContentDaoConfig, this);
        dBLocationContentDao = new DBLocationContentDao(dBLocationContentDaoConfig, this);
        // A worked case of the ordering rule above. When DBMessageDao is constructed, the
        // seventeen DAO fields before it are already set. The twelve from dBNoticeContentDao
        // through dBWebContentDao are still null.
        dBMessageDao = new DBMessageDao(dBMessageDaoConfig, this);
        dBNoticeContentDao = new DBNoticeContentDao(dBNoticeContentDaoConfig, this);
        dBReceiptDao = new DBReceiptDao(dBReceiptDaoConfig, this);
        dBRedPacketContentDao = new DBRedPacketContentDao(dBRedPacketContentDaoConfig, this);
        dBSessionDao = new DBSessionDao(dBSessionDaoConfig, this);
        dBShakeContentDao = new DBShakeContentDao(dBShakeContentDaoConfig, this);
        dBTextContentDao = new DBTextContentDao(dBTextContentDaoConfig, this);
        dBTextImageContentDao = new DBTextImageContentDao(dBTextImageContentDaoConfig, this);
        dBTopicContentDao = new DBTopicContentDao(dBTopicContentDaoConfig, this);
        dBVoteContentDao = new DBVoteContentDao(dBVoteContentDaoConfig, this);
        dBVoteResultContentDao = new DBVoteResultContentDao(dBVoteResultContentDaoConfig, this);
        dBVoteResultDetailDao = new DBVoteResultDetailDao(dBVoteResultDetailDaoConfig, this);
        // After this line all thirty DAO fields are non-null, which the registration pass below
        // depends on.
        dBWebContentDao = new DBWebContentDao(dBWebContentDaoConfig, this);

        // Registration starts only after every DAO exists, so no null DAO is ever registered. Each
        // entity class must be paired with the DAO built from the config cloned under the matching
        // key. Pairing a class with the wrong DAO here would send the base session's generic
        // calls, which are keyed by entity class, to that wrong DAO.
        registerDao(DBAudioContent.class, dBAudioContentDao);
        registerDao(DBDepInContent.class, dBDepInContentDao);
        registerDao(DBDepOutContent.class, dBDepOutContentDao);
        registerDao(DBEmotionContent.class, dBEmotionContentDao);
        registerDao(DBEnpInContent.class, dBEnpInContentDao);
        registerDao(DBEnpOutContent.class, dBEnpOutContentDao);
        registerDao(DBExpression.class, dBExpressionDao);
        registerDao(DBExpressionPack.class, dBExpressionPackDao);
        registerDao(DBFileContent.class, dBFileContentDao);
        registerDao(DBGpChangerContent.class, dBGpChangerContentDao);
        registerDao(DBGpCreatedContent.class, dBGpCreatedContentDao);
        registerDao(DBGpDismissContent.class, dBGpDismissContentDao);
        registerDao(DBGpOperContent.class, dBGpOperContentDao);
        registerDao(DBGpQuitContent.class, dBGpQuitContentDao);
        registerDao(DBGpSetNameContent.class, dBGpSetNameContentDao);
        registerDao(DBImageContent.class, dBImageContentDao);
        registerDao(DBLocationContent.class, dBLocationContentDao);
        registerDao(DBMessage.class, dBMessageDao);
        registerDao(DBNoticeContent.class, dBNoticeContentDao);
        registerDao(DBReceipt.class, dBReceiptDao);
        registerDao(DBRedPacketContent.class, dBRedPacketContentDao);
        registerDao(DBSession.class, dBSessionDao);
        registerDao(DBShakeContent.class, dBShakeContentDao);
        registerDao(DBTextContent.class, dBTextContentDao);
        registerDao(DBTextImageContent.class, dBTextImageContentDao);
        registerDao(DBTopicContent.class, dBTopicContentDao);
        registerDao(DBVoteContent.class, dBVoteContentDao);
        registerDao(DBVoteResultContent.class, dBVoteResultContentDao);
        registerDao(DBVoteResultDetail.class, dBVoteResultDetailDao);
        // This is the last registration. Once the constructor returns, the class-to-DAO lookup in
        // the base session holds the thirty pairs registered here.
        registerDao(DBWebContent.class, dBWebContentDao);
    }
    
    /**
     * Calls getIdentityScope().clear() on each of the thirty configs built in the constructor, and on nothing else.
     * The DAOs, their fields and their registrations are left as they are. All config fields are
     * final and set by the constructor, so none is null here.
     */
    public void clear() {
        // Clearing an identity scope discards the entity objects it has cached by key, not the
        // stored rows. After clear(), loads through these DAOs build new objects instead of
        // returning ones cached before the call.
        dBAudioContentDaoConfig.getIdentityScope().clear();
        dBDepInContentDaoConfig.getIdentityScope().clear();
        dBDepOutContentDaoConfig.getIdentityScope().clear();
        dBEmotionContentDaoConfig.getIdentityScope().clear();
        dBEnpInContentDaoConfig.getIdentityScope().clear();
        dBEnpOutContentDaoConfig.getIdentityScope().clear();
        dBExpressionDaoConfig.getIdentityScope().clear();
        dBExpressionPackDaoConfig.getIdentityScope().clear();
        dBFileContentDaoConfig.getIdentityScope().clear();
        dBGpChangerContentDaoConfig.getIdentityScope().clear();
        dBGpCreatedContentDaoConfig.getIdentityScope().clear();
        dBGpDismissContentDaoConfig.getIdentityScope().clear();
        dBGpOperContentDaoConfig.getIdentityScope().clear();
        dBGpQuitContentDaoConfig.getIdentityScope().clear();
        dBGpSetNameContentDaoConfig.getIdentityScope().clear();
        dBImageContentDaoConfig.getIdentityScope().clear();
        dBLocationContentDaoConfig.getIdentityScope().clear();
        dBMessageDaoConfig.getIdentityScope().clear();
        dBNoticeContentDaoConfig.getIdentityScope().clear();
        dBReceiptDaoConfig.getIdentityScope().clear();
        dBRedPacketContentDaoConfig.getIdentityScope().clear();
        dBSessionDaoConfig.getIdentityScope().clear();
        dBShakeContentDaoConfig.getIdentityScope().clear();
        dBTextContentDaoConfig.getIdentityScope().clear();
        dBTextImageContentDaoConfig.getIdentityScope().clear();
        dBTopicContentDaoConfig.getIdentityScope().clear();
        dBVoteContentDaoConfig.getIdentityScope().clear();
        dBVoteResultContentDaoConfig.getIdentityScope().clear();
        dBVoteResultDetailDaoConfig.getIdentityScope().clear();
        // This is the last of the thirty. A config left out of this list would keep its cached
        // entities across clear() calls while all the others are emptied.
        dBWebContentDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter below returns the field set once in the constructor and never creates a new DAO,
     * so repeated calls return the same object. That object's config is the copy whose identity
     * scope clear() empties.
     */
    public DBAudioContentDao getDBAudioContentDao() {
        return dBAudioContentDao;
    }

    public DBDepInContentDao getDBDepInContentDao() {
        return dBDepInContentDao;
    }

    public DBDepOutContentDao getDBDepOutContentDao() {
        return dBDepOutContentDao;
    }

    public DBEmotionContentDao getDBEmotionContentDao() {
        return dBEmotionContentDao;
    }

    public DBEnpInContentDao getDBEnpInContentDao() {
        return dBEnpInContentDao;
    }

    public DBEnpOutContentDao getDBEnpOutContentDao() {
        return dBEnpOutContentDao;
    }

    public DBExpressionDao getDBExpressionDao() {
        return dBExpressionDao;
    }

    public DBExpressionPackDao getDBExpressionPackDao() {
        return dBExpressionPackDao;
    }

    /**
     * Like every getter here, this reads the field directly and does no lookup in the base
     * session's class-to-DAO registry. It still returns the same object that the registry holds
     * for DBFileContent.
     */
    public DBFileContentDao getDBFileContentDao() {
        return dBFileContentDao;
    }

    public DBGpChangerContentDao getDBGpChangerContentDao() {
        return dBGpChangerContentDao;
    }

    public DBGpCreatedContentDao getDBGpCreatedContentDao() {
        return dBGpCreatedContentDao;
    }

    public DBGpDismissContentDao getDBGpDismissContentDao() {
        return dBGpDismissContentDao;
    }

    public DBGpOperContentDao getDBGpOperContentDao() {
        return dBGpOperContentDao;
    }

    public DBGpQuitContentDao getDBGpQuitContentDao() {
        return dBGpQuitContentDao;
    }

    public DBGpSetNameContentDao getDBGpSetNameContentDao() {
        return dBGpSetNameContentDao;
    }

    public DBImageContentDao getDBImageContentDao() {
        return dBImageContentDao;
    }

    public DBLocationContentDao getDBLocationContentDao() {
        return dBLocationContentDao;
    }

    /**
     * The DAO returned here is the one registered for DBMessage. Generic calls on the base session
     * given a DBMessage entity therefore reach this same instance.
     */
    public DBMessageDao getDBMessageDao() {
        return dBMessageDao;
    }

    public DBNoticeContentDao getDBNoticeContentDao() {
        return dBNoticeContentDao;
    }

    public DBReceiptDao getDBReceiptDao() {
        return dBReceiptDao;
    }

    public DBRedPacketContentDao getDBRedPacketContentDao() {
        return dBRedPacketContentDao;
    }

    /**
     * The instance returned here and the one the base session looks up for DBSession entities are
     * one object, built on the dBSessionDaoConfig copy.
     */
    public DBSessionDao getDBSessionDao() {
        return dBSessionDao;
    }

    public DBShakeContentDao getDBShakeContentDao() {
        return dBShakeContentDao;
    }

    public DBTextContentDao getDBTextContentDao() {
        return dBTextContentDao;
    }

    public DBTextImageContentDao getDBTextImageContentDao() {
        return dBTextImageContentDao;
    }

    public DBTopicContentDao getDBTopicContentDao() {
        return dBTopicContentDao;
    }

    public DBVoteContentDao getDBVoteContentDao() {
        return dBVoteContentDao;
    }

    public DBVoteResultContentDao getDBVoteResultContentDao() {
        return dBVoteResultContentDao;
    }

    public DBVoteResultDetailDao getDBVoteResultDetailDao() {
        return dBVoteResultDetailDao;
    }

    /**
     * This is the last accessor. Supporting another entity type takes seven matching pieces: a
     * config field, a DAO field, the clone-and-initIdentityScope block, the DAO construction, the
     * registerDao call, a clear() line and a getter like this one. The constructor's three passes
     * must stay in their current order.
     */
    public DBWebContentDao getDBWebContentDao() {
        return dBWebContentDao;
    }

}
