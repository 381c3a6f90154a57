package com.xm258.crm2.sale.model.db.bean;

import com.xm258.crm2.sale.model.db.dao.DBSaleProcessDao;
import com.xm258.crm2.sale.model.db.dao.DBStageDao;
import com.xm258.crm2.sale.model.db.dao.DaoSession;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * greenDAO entity: a sale process (销售流程) and its stages. The server sends the stages inside the
 * process; read back from the database they are loaded from DBStage by process_id.
 */
public class DBSaleProcess implements Serializable {
    private Long id;
    private String name;
    private Boolean is_system;
    private Boolean is_using;
    private Long insert_time;
    private Long update_time;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DBSaleProcessDao myDao;

    private List<DBStage> stages;

    public DBSaleProcess() {
    }

    public DBSaleProcess(Long id) {
        this.id = id;
    }

    public DBSaleProcess(Long id, String name, Boolean is_system, Boolean is_using, Long insert_time, Long update_time) {
        this.id = id;
        this.name = name;
        this.is_system = is_system;
        this.is_using = is_using;
        this.insert_time = insert_time;
        this.update_time = update_time;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDBSaleProcessDao() : null;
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

    public Boolean getIs_system() {
        return is_system;
    }

    public void setIs_system(Boolean is_system) {
        this.is_system = is_system;
    }

    public Boolean getIs_using() {
        return is_using;
    }

    public void setIs_using(Boolean is_using) {
        this.is_using = is_using;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DBStage> getStages() {
        if (stages == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBStageDao targetDao = daoSession.getDBStageDao();
            List<DBStage> stagesNew = targetDao._queryDBSaleProcess_Stages(id);
            synchronized (this) {
                if (stages == null) {
                    stages = stagesNew;
                }
            }
        }
        return stages;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStages() {
        stages = null;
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
}
