/*
 * Wires one greenDAO session around a single SQLite database. For each of 44 entity types it takes
 * the shared DaoConfig from the caller's map, works on a private copy with its own identity scope,
 * builds the matching DAO on that copy and registers the DAO under its entity class. Callers then
 * reach a table either through the typed getters or through the base class's generic entity
 * methods, which look up the DAO by the entity's class. The identity scopes inside the copied
 * configs are the state shared between the DAOs and clear(), which empties them all at once.
 * Inside the constructor the order is fixed: config first, then DAO, then registration, since each
 * step uses what the step before produced.
 */
package com.xm258.crm2.sale.model.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.crm2.sale.model.db.bean.DBActive;
import com.xm258.crm2.sale.model.db.bean.DBActiveComment;
import com.xm258.crm2.sale.model.db.bean.DBActivePraise;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceActive;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceContact;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceCooperator;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceExecution;
import com.xm258.crm2.sale.model.db.bean.DBCommonFilter;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.model.db.bean.DBCooperator;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.db.bean.DBCustomerGroup;
import com.xm258.crm2.sale.model.db.bean.DBCustomerInfoPermission;
import com.xm258.crm2.sale.model.db.bean.DBExecution;
import com.xm258.crm2.sale.model.db.bean.DBExecutionComment;
import com.xm258.crm2.sale.model.db.bean.DBExecutionPraise;
import com.xm258.crm2.sale.model.db.bean.DBFilter;
import com.xm258.crm2.sale.model.db.bean.DBOrder;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSeaBack;
import com.xm258.crm2.sale.model.db.bean.DBRuleRecycle;
import com.xm258.crm2.sale.model.db.bean.DBRuleRecycleReason;
import com.xm258.crm2.sale.model.db.bean.DBRuleWhiteList;
import com.xm258.crm2.sale.model.db.bean.DBSActive;
import com.xm258.crm2.sale.model.db.bean.DBSActiveComment;
import com.xm258.crm2.sale.model.db.bean.DBSActivePraise;
import com.xm258.crm2.sale.model.db.bean.DBSCommonFilter;
import com.xm258.crm2.sale.model.db.bean.DBSContact;
import com.xm258.crm2.sale.model.db.bean.DBSCustomer;
import com.xm258.crm2.sale.model.db.bean.DBSCustomerGroup;
import com.xm258.crm2.sale.model.db.bean.DBSExecution;
import com.xm258.crm2.sale.model.db.bean.DBSExecutionComment;
import com.xm258.crm2.sale.model.db.bean.DBSExecutionPraise;
import com.xm258.crm2.sale.model.db.bean.DBSFilter;
import com.xm258.crm2.sale.model.db.bean.DBSOrder;
import com.xm258.crm2.sale.model.db.bean.DBSRuleOpenSea;
import com.xm258.crm2.sale.model.db.bean.DBSRuleOpenSeaBack;
import com.xm258.crm2.sale.model.db.bean.DBSRuleRecycle;
import com.xm258.crm2.sale.model.db.bean.DBSRuleRecycleReason;
import com.xm258.crm2.sale.model.db.bean.DBSRuleWhiteList;
import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;
import com.xm258.crm2.sale.model.db.bean.DBStage;
import com.xm258.crm2.sale.model.db.bean.DBStageRelation;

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
     * Each config field holds this session's copy of one table's DaoConfig, with the identity
     * scope made in the constructor. Being final, the copy and its scope object stay the same for
     * the session's life, and clear() empties them in place rather than replacing them.
     */
    private final DaoConfig dBCustomerDaoConfig;
    private final DaoConfig dBCustomerGroupDaoConfig;
    private final DaoConfig dBContactDaoConfig;
    private final DaoConfig dBFilterDaoConfig;
    private final DaoConfig dBCommonFilterDaoConfig;
    private final DaoConfig dBActiveDaoConfig;
    private final DaoConfig dBExecutionDaoConfig;
    private final DaoConfig dBExecutionCommentDaoConfig;
    private final DaoConfig dBExecutionPraiseDaoConfig;
    private final DaoConfig dBRuleRecycleReasonDaoConfig;
    private final DaoConfig dBCooperatorDaoConfig;
    private final DaoConfig dBRuleOpenSeaDaoConfig;
    private final DaoConfig dBCustomerInfoPermissionDaoConfig;
    private final DaoConfig dBActiveCommentDaoConfig;
    private final DaoConfig dBActivePraiseDaoConfig;
    private final DaoConfig dBRuleRecycleDaoConfig;
    private final DaoConfig dBRuleOpenSeaBackDaoConfig;
    private final DaoConfig dBRuleWhiteListDaoConfig;
    private final DaoConfig dBOrderDaoConfig;
    private final DaoConfig dBSaleProcessDaoConfig;
    private final DaoConfig dBStageDaoConfig;
    private final DaoConfig dBBizChanceDaoConfig;
    private final DaoConfig dBStageRelationDaoConfig;
    private final DaoConfig dBBizChanceCooperatorDaoConfig;
    private final DaoConfig dBBizChanceActiveDaoConfig;
    private final DaoConfig dBBizChanceExecutionDaoConfig;
    private final DaoConfig dBBizChanceContactDaoConfig;
    /**
     * From here the fields carry the DBS prefix: a second set of configs, one per entity name that
     * also appears above, apart from the DBBizChance, DBStage, DBSaleProcess, DBCooperator and
     * DBCustomerInfoPermission entries, which have no DBS twin. Each DBS config is cloned from its
     * own map entry, so it and its scope are separate objects from the non-DBS config of the same
     * name, and loading through one fills only its own scope.
     */
    private final DaoConfig dBSCustomerDaoConfig;
    private final DaoConfig dBSCustomerGroupDaoConfig;
    private final DaoConfig dBSContactDaoConfig;
    private final DaoConfig dBSFilterDaoConfig;
    private final DaoConfig dBSCommonFilterDaoConfig;
    private final DaoConfig dBSActiveDaoConfig;
    private final DaoConfig dBSActiveCommentDaoConfig;
    private final DaoConfig dBSActivePraiseDaoConfig;
    private final DaoConfig dBSExecutionDaoConfig;
    private final DaoConfig dBSExecutionCommentDaoConfig;
    private final DaoConfig dBSExecutionPraiseDaoConfig;
    private final DaoConfig dBSRuleRecycleDaoConfig;
    private final DaoConfig dBSRuleRecycleReasonDaoConfig;
    private final DaoConfig dBSRuleOpenSeaBackDaoConfig;
    private final DaoConfig dBSRuleWhiteListDaoConfig;
    private final DaoConfig dBSRuleOpenSeaDaoConfig;
    private final DaoConfig dBSOrderDaoConfig;

    /**
     * One DAO per config above, created once in the constructor and never reassigned. The getters
     * hand out these same instances, so every caller of getDBCustomerDao(), for example, shares
     * one DBCustomerDao and, through it, one identity scope.
     */
    private final DBCustomerDao dBCustomerDao;
    private final DBCustomerGroupDao dBCustomerGroupDao;
    private final DBContactDao dBContactDao;
    private final DBFilterDao dBFilterDao;
    private final DBCommonFilterDao dBCommonFilterDao;
    private final DBActiveDao dBActiveDao;
    private final DBExecutionDao dBExecutionDao;
    private final DBExecutionCommentDao dBExecutionCommentDao;
    private final DBExecutionPraiseDao dBExecutionPraiseDao;
    private final DBRuleRecycleReasonDao dBRuleRecycleReasonDao;
    private final DBCooperatorDao dBCooperatorDao;
    private final DBRuleOpenSeaDao dBRuleOpenSeaDao;
    private final DBCustomerInfoPermissionDao dBCustomerInfoPermissionDao;
    private final DBActiveCommentDao dBActiveCommentDao;
    private final DBActivePraiseDao dBActivePraiseDao;
    private final DBRuleRecycleDao dBRuleRecycleDao;
    private final DBRuleOpenSeaBackDao dBRuleOpenSeaBackDao;
    private final DBRuleWhiteListDao dBRuleWhiteListDao;
    private final DBOrderDao dBOrderDao;
    private final DBSaleProcessDao dBSaleProcessDao;
    private final DBStageDao dBStageDao;
    private final DBBizChanceDao dBBizChanceDao;
    private final DBStageRelationDao dBStageRelationDao;
    private final DBBizChanceCooperatorDao dBBizChanceCooperatorDao;
    private final DBBizChanceActiveDao dBBizChanceActiveDao;
    private final DBBizChanceExecutionDao dBBizChanceExecutionDao;
    private final DBBizChanceContactDao dBBizChanceContactDao;
    /**
     * DBS DAOs are paired one-to-one with the DBS configs. A DBSCustomer and a DBCustomer with the
     * same key go through different DAOs and different scopes, so loading one never returns the
     * other's cached object.
     */
    private final DBSCustomerDao dBSCustomerDao;
    private final DBSCustomerGroupDao dBSCustomerGroupDao;
    private final DBSContactDao dBSContactDao;
    private final DBSFilterDao dBSFilterDao;
    private final DBSCommonFilterDao dBSCommonFilterDao;
    private final DBSActiveDao dBSActiveDao;
    private final DBSActiveCommentDao dBSActiveCommentDao;
    private final DBSActivePraiseDao dBSActivePraiseDao;
    private final DBSExecutionDao dBSExecutionDao;
    private final DBSExecutionCommentDao dBSExecutionCommentDao;
    private final DBSExecutionPraiseDao dBSExecutionPraiseDao;
    private final DBSRuleRecycleDao dBSRuleRecycleDao;
    private final DBSRuleRecycleReasonDao dBSRuleRecycleReasonDao;
    private final DBSRuleOpenSeaBackDao dBSRuleOpenSeaBackDao;
    private final DBSRuleWhiteListDao dBSRuleWhiteListDao;
    private final DBSRuleOpenSeaDao dBSRuleOpenSeaDao;
    private final DBSOrderDao dBSOrderDao;

    /**
     * daoConfigMap must hold an entry for every one of the 44 DAO classes read below. A missing
     * key makes get() return null, and the chained clone() then throws NullPointerException, so
     * the constructor fails and no session is returned. Entries the map holds beyond these 44 are
     * ignored, and the map's own configs are only read and copied here, never given a scope.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires super(db) to run first; the base session keeps db for its own
        // session-level work, while each DAO below is built from its config.
        super(db);

        // The field stores what clone() returns on the map entry, not the map entry itself, and
        // initIdentityScope(type) is then called on that stored value. The same type argument is passed to all 44
        // configs, so every table here is set up with one value.
        dBCustomerDaoConfig = daoConfigMap.get(DBCustomerDao.class).clone();
        // With one scope type for the whole session, a session-wide type lets a DBCustomer row
        // with key 5 loaded twice through dBCustomerDao come back as the same Java object until
        // clear() runs, whereas the None type gives no cache and each load makes a new object.
        // Because the config is cloned first, this scope stays off the map's entry, so a second
        // session built from the same map gets a fresh scope rather than sharing this one's cached
        // objects.
        dBCustomerDaoConfig.initIdentityScope(type);

        dBCustomerGroupDaoConfig = daoConfigMap.get(DBCustomerGroupDao.class).clone();
        dBCustomerGroupDaoConfig.initIdentityScope(type);

        dBContactDaoConfig = daoConfigMap.get(DBContactDao.class).clone();
        dBContactDaoConfig.initIdentityScope(type);

        dBFilterDaoConfig = daoConfigMap.get(DBFilterDao.class).clone();
        dBFilterDaoConfig.initIdentityScope(type);

        dBCommonFilterDaoConfig = daoConfigMap.get(DBCommonFilterDao.class).clone();
        dBCommonFilterDaoConfig.initIdentityScope(type);

        dBActiveDaoConfig = daoConfigMap.get(DBActiveDao.class).clone();
        dBActiveDaoConfig.initIdentityScope(type);

        dBExecutionDaoConfig = daoConfigMap.get(DBExecutionDao.class).clone();
        dBExecutionDaoConfig.initIdentityScope(type);

        dBExecutionCommentDaoConfig = daoConfigMap.get(DBExecutionCommentDao.class).clone();
        dBExecutionCommentDaoConfig.initIdentityScope(type);

        dBExecutionPraiseDaoConfig = daoConfigMap.get(DBExecutionPraiseDao.class).clone();
        dBExecutionPraiseDaoConfig.initIdentityScope(type);

        dBRuleRecycleReasonDaoConfig = daoConfigMap.get(DBRuleRecycleReasonDao.class).clone();
        dBRuleRecycleReasonDaoConfig.initIdentityScope(type);

        dBCooperatorDaoConfig = daoConfigMap.get(DBCooperatorDao.class).clone();
        dBCooperatorDaoConfig.initIdentityScope(type);

        dBRuleOpenSeaDaoConfig = daoConfigMap.get(DBRuleOpenSeaDao.class).clone();
        dBRuleOpenSeaDaoConfig.initIdentityScope(type);

        dBCustomerInfoPermissionDaoConfig = daoConfigMap.get(DBCustomerInfoPermissionDao.class).clone();
        dBCustomerInfoPermissionDaoConfig.initIdentityScope(type);

        dBActiveCommentDaoConfig = daoConfigMap.get(DBActiveCommentDao.class).clone();
        dBActiveCommentDaoConfig.initIdentityScope(type);

        dBActivePraiseDaoConfig = daoConfigMap.get(DBActivePraiseDao.class).clone();
        dBActivePraiseDaoConfig.initIdentityScope(type);

        dBRuleRecycleDaoConfig = daoConfigMap.get(DBRuleRecycleDao.class).clone();
        dBRuleRecycleDaoConfig.initIdentityScope(type);

        dBRuleOpenSeaBackDaoConfig = daoConfigMap.get(DBRuleOpenSeaBackDao.class).clone();
        dBRuleOpenSeaBackDaoConfig.initIdentityScope(type);

        dBRuleWhiteListDaoConfig = daoConfigMap.get(DBRuleWhiteListDao.class).clone();
        dBRuleWhiteListDaoConfig.initIdentityScope(type);

        dBOrderDaoConfig = daoConfigMap.get(DBOrderDao.class).clone();
        dBOrderDaoConfig.initIdentityScope(type);

        // From DBSaleProcess through DBBizChanceContact the entries have no DBS counterpart later
        // in the constructor, so each of these tables has exactly one config and one scope in this
        // session.
        dBSaleProcessDaoConfig = daoConfigMap.get(DBSaleProcessDao.class).clone();
        dBSaleProcessDaoConfig.initIdentityScope(type);

        dBStageDaoConfig = daoConfigMap.get(DBStageDao.class).clone();
        dBStageDaoConfig.initIdentityScope(type);

        dBBizChanceDaoConfig = daoConfigMap.get(DBBizChanceDao.class).clone();
        dBBizChanceDaoConfig.initIdentityScope(type);

        dBStageRelationDaoConfig = daoConfigMap.get(DBStageRelationDao.class).clone();
        dBStageRelationDaoConfig.initIdentityScope(type);

        dBBizChanceCooperatorDaoConfig = daoConfigMap.get(DBBizChanceCooperatorDao.class).clone();
        dBBizChanceCooperatorDaoConfig.initIdentityScope(type);

        dBBizChanceActiveDaoConfig = daoConfigMap.get(DBBizChanceActiveDao.class).clone();
        dBBizChanceActiveDaoConfig.initIdentityScope(type);

        dBBizChanceExecutionDaoConfig = daoConfigMap.get(DBBizChanceExecutionDao.class).clone();
        dBBizChanceExecutionDaoConfig.initIdentityScope(type);

        dBBizChanceContactDaoConfig = daoConfigMap.get(DBBizChanceContactDao.class).clone();
        dBBizChanceContactDaoConfig.initIdentityScope(type);

        // The DBS configs are copied and scoped exactly like the ones above, each from its own map
        // key. A map that holds only the non-DBS entries therefore fails at this line rather than
        // later.
        dBSCustomerDaoConfig = daoConfigMap.get(DBSCustomerDao.class).clone();
        dBSCustomerDaoConfig.initIdentityScope(type);

        dBSCustomerGroupDaoConfig = daoConfigMap.get(DBSCustomerGroupDao.class).clone();
        dBSCustomerGroupDaoConfig.initIdentityScope(type);

        dBSContactDaoConfig = daoConfigMap.get(DBSContactDao.class).clone();
        dBSContactDaoConfig.initIdentityScope(type);

        dBSFilterDaoConfig = daoConfigMap.get(DBSFilterDao.class).clone();
        dBSFilterDaoConfig.initIdentityScope(type);

        dBSCommonFilterDaoConfig = daoConfigMap.get(DBSCommonFilterDao.class).clone();
        dBSCommonFilterDaoConfig.initIdentityScope(type);

        dBSActiveDaoConfig = daoConfigMap.get(DBSActiveDao.class).clone();
        dBSActiveDaoConfig.initIdentityScope(type);

        dBSActiveCommentDaoConfig = daoConfigMap.get(DBSActiveCommentDao.class).clone();
        dBSActiveCommentDaoConfig.initIdentityScope(type);

        dBSActivePraiseDaoConfig = daoConfigMap.get(DBSActivePraiseDao.class).clone();
        dBSActivePraiseDaoConfig.initIdentityScope(type);

        dBSExecutionDaoConfig = daoConfigMap.get(DBSExecutionDao.class).clone();
        dBSExecutionDaoConfig.initIdentityScope(type);

        dBSExecutionCommentDaoConfig = daoConfigMap.get(DBSExecutionCommentDao.class).clone();
        dBSExecutionCommentDaoConfig.initIdentityScope(type);

        dBSExecutionPraiseDaoConfig = daoConfigMap.get(DBSExecutionPraiseDao.class).clone();
        dBSExecutionPraiseDaoConfig.initIdentityScope(type);

        dBSRuleRecycleDaoConfig = daoConfigMap.get(DBSRuleRecycleDao.class).clone();
        dBSRuleRecycleDaoConfig.initIdentityScope(type);

        dBSRuleRecycleReasonDaoConfig = daoConfigMap.get(DBSRuleRecycleReasonDao.class).clone();
        dBSRuleRecycleReasonDaoConfig.initIdentityScope(type);

        dBSRuleOpenSeaBackDaoConfig = daoConfigMap.get(DBSRuleOpenSeaBackDao.class).clone();
        dBSRuleOpenSeaBackDaoConfig.initIdentityScope(type);

        dBSRuleWhiteListDaoConfig = daoConfigMap.get(DBSRuleWhiteListDao.class).clone();
        dBSRuleWhiteListDaoConfig.initIdentityScope(type);

        dBSRuleOpenSeaDaoConfig = daoConfigMap.get(DBSRuleOpenSeaDao.class).clone();
        dBSRuleOpenSeaDaoConfig.initIdentityScope(type);

        // This is the last of the 44 configs. Every config, this one included, must be scoped
        // before the DAO block below runs, because a DAO takes its identity scope from the config
        // when it is constructed; a scope set afterwards would not reach a DAO already built.
        dBSOrderDaoConfig = daoConfigMap.get(DBSOrderDao.class).clone();
        dBSOrderDaoConfig.initIdentityScope(type);

        // Each DAO gets its own config copy plus this session. Passing this lets a DAO reach the
        // session, and through it the sibling DAOs. The DAO keeps the config object, so its scope
        // and the one clear() empties are the same instance.
        dBCustomerDao = new DBCustomerDao(dBCustomerDaoConfig, this);
        dBCustomerGroupDao = new DBCustomerGroupDao(dBCustomerGroupDaoConfig, this);
        dBContactDao = new DBContactDao(dBContactDaoConfig, this);
        dBFilterDao = new DBFilterDao(dBFilterDaoConfig, this);
        dBCommonFilterDao = new DBCommonFilterDao(dBCommonFilterDaoConfig, this);
        dBActiveDao = new DBActiveDao(dBActiveDaoConfig, this);
        dBExecutionDao = new DBExecutionDao(dBExecutionDaoConfig, this);
        dBExecutionCommentDao = new DBExecutionCommentDao(dBExecutionCommentDaoConfig, this);
        dBExecutionPraiseDao = new DBExecutionPraiseDao(dBExecutionPraiseDaoConfig, this);
        dBRuleRecycleReasonDao = new DBRuleRecycleReasonDao(dBRuleRecycleReasonDaoConfig, this);
        dBCooperatorDao = new DBCooperatorDao(dBCooperatorDaoConfig, this);
        dBRuleOpenSeaDao = new DBRuleOpenSeaDao(dBRuleOpenSeaDaoConfig, this);
        dBCustomerInfoPermissionDao = new DBCustomerInfoPermissionDao(dBCustomerInfoPermissionDaoConfig, this);
        dBActiveCommentDao = new DBActiveCommentDao(dBActiveCommentDaoConfig, this);
        dBActivePraiseDao = new DBActivePraiseDao(dBActivePraiseDaoConfig, this);
        dBRuleRecycleDao = new DBRuleRecycleDao(dBRuleRecycleDaoConfig, this);
        dBRuleOpenSeaBackDao = new DBRuleOpenSeaBackDao(dBRuleOpenSeaBackDaoConfig, this);
        dBRuleWhiteListDao = new DBRuleWhiteListDao(dBRuleWhiteListDaoConfig, this);
        dBOrderDao = new DBOrderDao(dBOrderDaoConfig, this);
        dBSaleProcessDao = new DBSaleProcessDao(dBSaleProcessDaoConfig, this);
        dBStageDao = new DBStageDao(dBStageDaoConfig, this);
        dBBizChanceDao = new DBBizChanceDao(dBBizChanceDaoConfig, this);
        dBStageRelationDao = new DBStageRelationDao(dBStageRelationDaoConfig, this);
        dBBizChanceCooperatorDao = new DBBizChanceCooperatorDao(dBBizChanceCooperatorDaoConfig, this);
        dBBizChanceActiveDao = new DBBizChanceActiveDao(dBBizChanceActiveDaoConfig, this);
        dBBizChanceExecutionDao = new DBBizChanceExecutionDao(dBBizChanceExecutionDaoConfig, this);
        dBBizChanceContactDao = new DBBizChanceContactDao(dBBizChanceContactDaoConfig, this);
        // DBS DAOs are built the same way, each on the DBS config of the same name, so none shares
        // a scope with its non-DBS counterpart.
        dBSCustomerDao = new DBSCustomerDao(dBSCustomerDaoConfig, this);
        dBSCustomerGroupDao = new DBSCustomerGroupDao(dBSCustomerGroupDaoConfig, this);
        dBSContactDao = new DBSContactDao(dBSContactDaoConfig, this);
        dBSFilterDao = new DBSFilterDao(dBSFilterDaoConfig, this);
        dBSCommonFilterDao = new DBSCommonFilterDao(dBSCommonFilterDaoConfig, this);
        dBSActiveDao = new DBSActiveDao(dBSActiveDaoConfig, this);
        dBSActiveCommentDao = new DBSActiveCommentDao(dBSActiveCommentDaoConfig, this);
        dBSActivePraiseDao = new DBSActivePraiseDao(dBSActivePraiseDaoConfig, this);
        dBSExecutionDao = new DBSExecutionDao(dBSExecutionDaoConfig, this);
        dBSExecutionCommentDao = new DBSExecutionCommentDao(dBSExecutionCommentDaoConfig, this);
        dBSExecutionPraiseDao = new DBSExecutionPraiseDao(dBSExecutionPraiseDaoConfig, this);
        dBSRuleRecycleDao = new DBSRuleRecycleDao(dBSRuleRecycleDaoConfig, this);
        dBSRuleRecycleReasonDao = new DBSRuleRecycleReasonDao(dBSRuleRecycleReasonDaoConfig, this);
        dBSRuleOpenSeaBackDao = new DBSRuleOpenSeaBackDao(dBSRuleOpenSeaBackDaoConfig, this);
        dBSRuleWhiteListDao = new DBSRuleWhiteListDao(dBSRuleWhiteListDaoConfig, this);
        dBSRuleOpenSeaDao = new DBSRuleOpenSeaDao(dBSRuleOpenSeaDaoConfig, this);
        dBSOrderDao = new DBSOrderDao(dBSOrderDaoConfig, this);

        // registerDao keys each DAO by its entity class for the base session's generic calls:
        // insert(entity) on a DBCustomer looks up DBCustomer.class and goes through dBCustomerDao,
        // while a DBSCustomer resolves to dBSCustomerDao. The lookup uses the entity's exact
        // class, so an object whose class is not registered here finds no DAO and the generic call
        // fails. Registering one class twice would keep only the later DAO. Registration comes
        // after construction because the DAO objects must already exist.
        registerDao(DBCustomer.class, dBCustomerDao);
        registerDao(DBCustomerGroup.class, dBCustomerGroupDao);
        registerDao(DBContact.class, dBContactDao);
        registerDao(DBFilter.class, dBFilterDao);
        registerDao(DBCommonFilter.class, dBCommonFilterDao);
        registerDao(DBActive.class, dBActiveDao);
        registerDao(DBExecution.class, dBExecutionDao);
        registerDao(DBExecutionComment.class, dBExecutionCommentDao);
        registerDao(DBExecutionPraise.class, dBExecutionPraiseDao);
        registerDao(DBRuleRecycleReason.class, dBRuleRecycleReasonDao);
        registerDao(DBCooperator.class, dBCooperatorDao);
        registerDao(DBRuleOpenSea.class, dBRuleOpenSeaDao);
        registerDao(DBCustomerInfoPermission.class, dBCustomerInfoPermissionDao);
        registerDao(DBActiveComment.class, dBActiveCommentDao);
        registerDao(DBActivePraise.class, dBActivePraiseDao);
        registerDao(DBRuleRecycle.class, dBRuleRecycleDao);
        registerDao(DBRuleOpenSeaBack.class, dBRuleOpenSeaBackDao);
        registerDao(DBRuleWhiteList.class, dBRuleWhiteListDao);
        registerDao(DBOrder.class, dBOrderDao);
        registerDao(DBSaleProcess.class, dBSaleProcessDao);
        registerDao(DBStage.class, dBStageDao);
        registerDao(DBBizChance.class, dBBizChanceDao);
        registerDao(DBStageRelation.class, dBStageRelationDao);
        registerDao(DBBizChanceCooperator.class, dBBizChanceCooperatorDao);
        registerDao(DBBizChanceActive.class, dBBizChanceActiveDao);
        registerDao(DBBizChanceExecution.class, dBBizChanceExecutionDao);
        registerDao(DBBizChanceContact.class, dBBizChanceContactDao);
        // The DBS entity classes get their own keys, so both sets sit side by side in the
        // session's class-to-DAO lookup. Each of the 44 entity classes appears once in this block.
        registerDao(DBSCustomer.class, dBSCustomerDao);
        registerDao(DBSCustomerGroup.class, dBSCustomerGroupDao);
        registerDao(DBSContact.class, dBSContactDao);
        registerDao(DBSFilter.class, dBSFilterDao);
        registerDao(DBSCommonFilter.class, dBSCommonFilterDao);
        registerDao(DBSActive.class, dBSActiveDao);
        registerDao(DBSActiveComment.class, dBSActiveCommentDao);
        registerDao(DBSActivePraise.class, dBSActivePraiseDao);
        registerDao(DBSExecution.class, dBSExecutionDao);
        registerDao(DBSExecutionComment.class, dBSExecutionCommentDao);
        registerDao(DBSExecutionPraise.class, dBSExecutionPraiseDao);
        registerDao(DBSRuleRecycle.class, dBSRuleRecycleDao);
        registerDao(DBSRuleRecycleReason.class, dBSRuleRecycleReasonDao);
        registerDao(DBSRuleOpenSeaBack.class, dBSRuleOpenSeaBackDao);
        registerDao(DBSRuleWhiteList.class, dBSRuleWhiteListDao);
        registerDao(DBSRuleOpenSea.class, dBSRuleOpenSeaDao);
        // Only once this line has run can the base class's generic methods find every table. The
        // typed getters, by contrast, read the fields directly and do not use this lookup.
        registerDao(DBSOrder.class, dBSOrderDao);
    }
    
    /**
     * Calls getIdentityScope().clear() on each of the 44 configs, in the same order as the constructor. It touches
     * only the configs held in these fields, so a table whose config is not listed here is left as
     * it was. It holds no lock, so a call running while other threads use the DAOs runs alongside
     * them.
     */
    public void clear() {
        // Clearing drops the cached entity objects, not rows; the database is untouched. After
        // clear(), a second load of DBCustomer key 5 reads the row again and builds a new object,
        // so references held from before no longer match what the DAO returns. This matters when
        // rows change by a path that bypasses these DAOs, since the cache would otherwise keep
        // serving the old objects.
        dBCustomerDaoConfig.getIdentityScope().clear();
        dBCustomerGroupDaoConfig.getIdentityScope().clear();
        dBContactDaoConfig.getIdentityScope().clear();
        dBFilterDaoConfig.getIdentityScope().clear();
        dBCommonFilterDaoConfig.getIdentityScope().clear();
        dBActiveDaoConfig.getIdentityScope().clear();
        dBExecutionDaoConfig.getIdentityScope().clear();
        dBExecutionCommentDaoConfig.getIdentityScope().clear();
        dBExecutionPraiseDaoConfig.getIdentityScope().clear();
        dBRuleRecycleReasonDaoConfig.getIdentityScope().clear();
        dBCooperatorDaoConfig.getIdentityScope().clear();
        dBRuleOpenSeaDaoConfig.getIdentityScope().clear();
        dBCustomerInfoPermissionDaoConfig.getIdentityScope().clear();
        dBActiveCommentDaoConfig.getIdentityScope().clear();
        dBActivePraiseDaoConfig.getIdentityScope().clear();
        dBRuleRecycleDaoConfig.getIdentityScope().clear();
        dBRuleOpenSeaBackDaoConfig.getIdentityScope().clear();
        dBRuleWhiteListDaoConfig.getIdentityScope().clear();
        dBOrderDaoConfig.getIdentityScope().clear();
        dBSaleProcessDaoConfig.getIdentityScope().clear();
        dBStageDaoConfig.getIdentityScope().clear();
        dBBizChanceDaoConfig.getIdentityScope().clear();
        dBStageRelationDaoConfig.getIdentityScope().clear();
        dBBizChanceCooperatorDaoConfig.getIdentityScope().clear();
        dBBizChanceActiveDaoConfig.getIdentityScope().clear();
        dBBizChanceExecutionDaoConfig.getIdentityScope().clear();
        dBBizChanceContactDaoConfig.getIdentityScope().clear();
        // The DBS scopes are cleared in the same call, so this method has no way to empty only one
        // of the two sets.
        dBSCustomerDaoConfig.getIdentityScope().clear();
        dBSCustomerGroupDaoConfig.getIdentityScope().clear();
        dBSContactDaoConfig.getIdentityScope().clear();
        dBSFilterDaoConfig.getIdentityScope().clear();
        dBSCommonFilterDaoConfig.getIdentityScope().clear();
        dBSActiveDaoConfig.getIdentityScope().clear();
        dBSActiveCommentDaoConfig.getIdentityScope().clear();
        dBSActivePraiseDaoConfig.getIdentityScope().clear();
        dBSExecutionDaoConfig.getIdentityScope().clear();
        dBSExecutionCommentDaoConfig.getIdentityScope().clear();
        dBSExecutionPraiseDaoConfig.getIdentityScope().clear();
        dBSRuleRecycleDaoConfig.getIdentityScope().clear();
        dBSRuleRecycleReasonDaoConfig.getIdentityScope().clear();
        dBSRuleOpenSeaBackDaoConfig.getIdentityScope().clear();
        dBSRuleWhiteListDaoConfig.getIdentityScope().clear();
        dBSRuleOpenSeaDaoConfig.getIdentityScope().clear();
        // The calls run in field order and the method stops at the first exception, so a failure
        // partway leaves the earlier scopes empty and the later ones still filled.
        dBSOrderDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO built in the constructor, the same final instance on every call,
     * and never null once the constructor has finished. Callers may therefore keep the reference
     * rather than asking again. The same holds for each getter below.
     */
    public DBCustomerDao getDBCustomerDao() {
        return dBCustomerDao;
    }

    public DBCustomerGroupDao getDBCustomerGroupDao() {
        return dBCustomerGroupDao;
    }

    public DBContactDao getDBContactDao() {
        return dBContactDao;
    }

    public DBFilterDao getDBFilterDao() {
        return dBFilterDao;
    }

    public DBCommonFilterDao getDBCommonFilterDao() {
        return dBCommonFilterDao;
    }

    public DBActiveDao getDBActiveDao() {
        return dBActiveDao;
    }

    public DBExecutionDao getDBExecutionDao() {
        return dBExecutionDao;
    }

    public DBExecutionCommentDao getDBExecutionCommentDao() {
        return dBExecutionCommentDao;
    }

    public DBExecutionPraiseDao getDBExecutionPraiseDao() {
        return dBExecutionPraiseDao;
    }

    public DBRuleRecycleReasonDao getDBRuleRecycleReasonDao() {
        return dBRuleRecycleReasonDao;
    }

    public DBCooperatorDao getDBCooperatorDao() {
        return dBCooperatorDao;
    }

    public DBRuleOpenSeaDao getDBRuleOpenSeaDao() {
        return dBRuleOpenSeaDao;
    }

    public DBCustomerInfoPermissionDao getDBCustomerInfoPermissionDao() {
        return dBCustomerInfoPermissionDao;
    }

    public DBActiveCommentDao getDBActiveCommentDao() {
        return dBActiveCommentDao;
    }

    public DBActivePraiseDao getDBActivePraiseDao() {
        return dBActivePraiseDao;
    }

    public DBRuleRecycleDao getDBRuleRecycleDao() {
        return dBRuleRecycleDao;
    }

    public DBRuleOpenSeaBackDao getDBRuleOpenSeaBackDao() {
        return dBRuleOpenSeaBackDao;
    }

    public DBRuleWhiteListDao getDBRuleWhiteListDao() {
        return dBRuleWhiteListDao;
    }

    public DBOrderDao getDBOrderDao() {
        return dBOrderDao;
    }

    public DBSaleProcessDao getDBSaleProcessDao() {
        return dBSaleProcessDao;
    }

    public DBStageDao getDBStageDao() {
        return dBStageDao;
    }

    /**
     * getDBBizChanceDao and the DBBizChance getters after it, like getDBSaleProcessDao,
     * getDBStageDao and getDBStageRelationDao, have no DBS counterpart, so there is only one DAO
     * to ask for each of these entity names.
     */
    public DBBizChanceDao getDBBizChanceDao() {
        return dBBizChanceDao;
    }

    public DBStageRelationDao getDBStageRelationDao() {
        return dBStageRelationDao;
    }

    public DBBizChanceCooperatorDao getDBBizChanceCooperatorDao() {
        return dBBizChanceCooperatorDao;
    }

    public DBBizChanceActiveDao getDBBizChanceActiveDao() {
        return dBBizChanceActiveDao;
    }

    public DBBizChanceExecutionDao getDBBizChanceExecutionDao() {
        return dBBizChanceExecutionDao;
    }

    public DBBizChanceContactDao getDBBizChanceContactDao() {
        return dBBizChanceContactDao;
    }

    /**
     * The DBS getters mirror the ones above for the second set. Choosing getDBSCustomerDao() over
     * getDBCustomerDao() picks a different DAO, config and identity scope, even though the entity
     * names match.
     */
    public DBSCustomerDao getDBSCustomerDao() {
        return dBSCustomerDao;
    }

    public DBSCustomerGroupDao getDBSCustomerGroupDao() {
        return dBSCustomerGroupDao;
    }

    public DBSContactDao getDBSContactDao() {
        return dBSContactDao;
    }

    public DBSFilterDao getDBSFilterDao() {
        return dBSFilterDao;
    }

    public DBSCommonFilterDao getDBSCommonFilterDao() {
        return dBSCommonFilterDao;
    }

    public DBSActiveDao getDBSActiveDao() {
        return dBSActiveDao;
    }

    public DBSActiveCommentDao getDBSActiveCommentDao() {
        return dBSActiveCommentDao;
    }

    public DBSActivePraiseDao getDBSActivePraiseDao() {
        return dBSActivePraiseDao;
    }

    public DBSExecutionDao getDBSExecutionDao() {
        return dBSExecutionDao;
    }

    public DBSExecutionCommentDao getDBSExecutionCommentDao() {
        return dBSExecutionCommentDao;
    }

    public DBSExecutionPraiseDao getDBSExecutionPraiseDao() {
        return dBSExecutionPraiseDao;
    }

    public DBSRuleRecycleDao getDBSRuleRecycleDao() {
        return dBSRuleRecycleDao;
    }

    public DBSRuleRecycleReasonDao getDBSRuleRecycleReasonDao() {
        return dBSRuleRecycleReasonDao;
    }

    public DBSRuleOpenSeaBackDao getDBSRuleOpenSeaBackDao() {
        return dBSRuleOpenSeaBackDao;
    }

    public DBSRuleWhiteListDao getDBSRuleWhiteListDao() {
        return dBSRuleWhiteListDao;
    }

    public DBSRuleOpenSeaDao getDBSRuleOpenSeaDao() {
        return dBSRuleOpenSeaDao;
    }

    /**
     * Every getter here pairs with a field assigned exactly once in the constructor, so the
     * getters add no state of their own and none of them triggers loading or creation.
     */
    public DBSOrderDao getDBSOrderDao() {
        return dBSOrderDao;
    }

}
