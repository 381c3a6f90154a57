/*
 * greenDAO entity for a stage row, holding its columns plus a to-one link to the DBSaleProcess
 * whose id is stored in process_id. An instance works with the database only after __setDaoSession
 * has given it a session and, through that session, a DBStageDao. Until then delete, update and
 * refresh throw DaoException, and so does getDBSaleProcess whenever it needs to load. The related
 * process is loaded lazily and cached together with the key it was loaded for, so a changed
 * process_id triggers a fresh load on the next get. setDBSaleProcess updates the object,
 * process_id and the cached key together under the instance lock.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.xm258.crm2.sale.model.db.dao.DBStageDao;
import com.xm258.crm2.sale.model.db.dao.DaoSession;

import de.greenrobot.dao.DaoException;

public class DBStage {
    private Long id;
    private String name;
    private Integer order;
    private Integer status;
    private Integer percent;
    private Long form_id;
    private Boolean is_auto;
    private Boolean is_remind;
    private Integer remind_day;
    private Long process_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DBStageDao myDao;

    /**
     * Cached related process and the process_id value it was loaded for; when this key is null or
     * differs from process_id, the getter loads again.
     */
    private DBSaleProcess dBSaleProcess;
    private Long dBSaleProcess__resolvedKey;


    public DBStage() {
    }

    public DBStage(Long id) {
        this.id = id;
    }

    public DBStage(Long id, String name, Integer order, Integer status, Integer percent, Long form_id, Boolean is_auto, Boolean is_remind, Integer remind_day, Long process_id) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.status = status;
        this.percent = percent;
        this.form_id = form_id;
        this.is_auto = is_auto;
        this.is_remind = is_remind;
        this.remind_day = remind_day;
        this.process_id = process_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity, so delete, update and
        // refresh throw again.
        myDao = daoSession != null ? daoSession.getDBStageDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPercent() {
        return percent;
    }

    public void setPercent(Integer percent) {
        this.percent = percent;
    }

    public Long getForm_id() {
        return form_id;
    }

    public void setForm_id(Long form_id) {
        this.form_id = form_id;
    }

    public Boolean getIs_auto() {
        return is_auto;
    }

    public void setIs_auto(Boolean is_auto) {
        this.is_auto = is_auto;
    }

    public Boolean getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(Boolean is_remind) {
        this.is_remind = is_remind;
    }

    public Integer getRemind_day() {
        return remind_day;
    }

    public void setRemind_day(Integer remind_day) {
        this.remind_day = remind_day;
    }

    public Long getProcess_id() {
        return process_id;
    }

    /**
     * Changes only the key. The cached dBSaleProcess stays until the next getDBSaleProcess call
     * sees that the key no longer matches the resolved key and reloads.
     */
    public void setProcess_id(Long process_id) {
        this.process_id = process_id;
    }

    /** To-one relationship, resolved on first access. */
    public DBSaleProcess getDBSaleProcess() {
        Long __key = this.process_id;
        // Reloads when nothing is cached or process_id has changed since the last load; for
        // example, resolved key 5 with process_id 7 forces a load of 7. While process_id is null
        // the resolved key also stays null, so every call takes this path and needs a session.
        if (dBSaleProcess__resolvedKey == null || !dBSaleProcess__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load itself runs outside the lock; only storing the result together with its key
            // is synchronized, so those two fields are always updated as a pair.
            DBSaleProcess dBSaleProcessNew = daoSession.getDBSaleProcessDao().load(__key);
            synchronized (this) {
                dBSaleProcess = dBSaleProcessNew;
            	dBSaleProcess__resolvedKey = __key;
            }
        }
        return dBSaleProcess;
    }

    public void setDBSaleProcess(DBSaleProcess dBSaleProcess) {
        synchronized (this) {
            this.dBSaleProcess = dBSaleProcess;
            // Takes process_id from the given object's id, or null when the object is null, and
            // records that value as resolved so the getter does not reload it.
            process_id = dBSaleProcess == null ? null : dBSaleProcess.getId();
            dBSaleProcess__resolvedKey = process_id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    /**
     * Reads the relation field directly, so a process that has not been loaded yet prints as null
     * instead of triggering a load; daoSession and myDao print through their own toString.
     */
    @Override
    public String toString() {
        return "DBStage{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", order=" + order +
                ", status=" + status +
                ", percent=" + percent +
                ", form_id=" + form_id +
                ", is_auto=" + is_auto +
                ", is_remind=" + is_remind +
                ", remind_day=" + remind_day +
                ", process_id=" + process_id +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", dBSaleProcess=" + dBSaleProcess +
                ", dBSaleProcess__resolvedKey=" + dBSaleProcess__resolvedKey +
                '}';
    }
}
