package com.xm258.crm2.sale.model.db.bean;

import com.xm258.crm2.sale.model.db.dao.DBStageRelationDao;
import com.xm258.crm2.sale.model.db.dao.DaoSession;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * greenDAO entity: how long a business chance stayed in one stage of its sale process
 * (start_time/end_time), and the form record filled in for that stage (relation_id).
 */
public class DBStageRelation implements Serializable {
    private Long id;
    private Long stage_id;
    private Long flow_id;
    private Long relation_id;
    private Long start_time;
    private Long end_time;
    private Long business_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DBStageRelationDao myDao;

    private DBBizChance dBBizChance;
    private Long dBBizChance__resolvedKey;

    public DBStageRelation() {
    }

    public DBStageRelation(Long id) {
        this.id = id;
    }

    public DBStageRelation(Long id, Long stage_id, Long flow_id, Long relation_id, Long start_time, Long end_time, Long business_id) {
        this.id = id;
        this.stage_id = stage_id;
        this.flow_id = flow_id;
        this.relation_id = relation_id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.business_id = business_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDBStageRelationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStage_id() {
        return stage_id;
    }

    public void setStage_id(Long stage_id) {
        this.stage_id = stage_id;
    }

    public Long getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(Long flow_id) {
        this.flow_id = flow_id;
    }

    public Long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(Long relation_id) {
        this.relation_id = relation_id;
    }

    public Long getStart_time() {
        return start_time;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public Long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(Long business_id) {
        this.business_id = business_id;
    }

    /** To-one relationship, resolved on first access. */
    public DBBizChance getDBBizChance() {
        Long __key = this.business_id;
        if (dBBizChance__resolvedKey == null || !dBBizChance__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBBizChance dBBizChanceNew = daoSession.getDBBizChanceDao().load(__key);
            synchronized (this) {
                dBBizChance = dBBizChanceNew;
                dBBizChance__resolvedKey = __key;
            }
        }
        return dBBizChance;
    }

    public void setDBBizChance(DBBizChance dBBizChance) {
        synchronized (this) {
            this.dBBizChance = dBBizChance;
            business_id = dBBizChance == null ? null : dBBizChance.getId();
            dBBizChance__resolvedKey = business_id;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        return "DBStageRelation{" +
                "id=" + id +
                ", stage_id=" + stage_id +
                ", flow_id=" + flow_id +
                ", relation_id=" + relation_id +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", business_id=" + business_id +
                '}';
    }
}
