package com.xm258.mail.db.data.model;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.bean.DBOrgInfoMail;
import com.xm258.mail.db.data.dao.DBMailInfoDao;
import com.xm258.mail2.model.MailUserUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the mails that colleagues of one department sent (folder switchers of type 3): the
 * relation id is the department id, and a mail belongs to it when its sender address is the mail
 * address of a member (MailUserUtils.getOrgList).
 */
public class OrgInfoListModel extends MailInfoListModel {

    private static final int PAGE_SIZE = 30;

    private static OrgInfoListModel orgInfoListModel;

    public static OrgInfoListModel getInstance() {
        if (orgInfoListModel == null) {
            orgInfoListModel = new OrgInfoListModel();
        }
        return orgInfoListModel;
    }

    private List<String> getAddresses(String orgId) {
        List<String> addresses = new ArrayList<>();
        for (DBOrgInfoMail orgInfoMail : MailUserUtils.getOrgList()) {
            if (orgId != null && orgId.equals(orgInfoMail.getOrgId()) && orgInfoMail.getEmail() != null
                    && !addresses.contains(orgInfoMail.getEmail())) {
                addresses.add(orgInfoMail.getEmail());
            }
        }
        return addresses;
    }

    /** Undeleted mails from the department's addresses, newest first; null when it has none. */
    private QueryBuilder<DBMailInfo> query(String orgId) {
        List<String> addresses = getAddresses(orgId);
        if (addresses.isEmpty()) {
            return null;
        }
        return MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.FromAddrs.in(addresses))
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .orderDesc(DBMailInfoDao.Properties.SendDate);
    }

    private List<DBMailInfo> withCount(List<DBMailInfo> list) {
        for (DBMailInfo info : list) {
            info.setCount(1L);
        }
        return list;
    }

    @Override
    public List<DBMailInfo> getList(String orgId, long beginDate, int type) {
        QueryBuilder<DBMailInfo> qb = query(orgId);
        if (qb == null) {
            return new ArrayList<>();
        }
        qb.where(DBMailInfoDao.Properties.SendDate.ge(beginDate));
        if (type == 2) {
            qb.where(DBMailInfoDao.Properties.IsSeen.eq(0));
        }
        return withCount(qb.list());
    }

    @Override
    public long getNextPageTime(String orgId, long time, int type) {
        QueryBuilder<DBMailInfo> qb = query(orgId);
        if (qb == null) {
            return 0;
        }
        if (time > 0) {
            qb.where(DBMailInfoDao.Properties.SendDate.lt(time));
        }
        if (type == 2) {
            qb.where(DBMailInfoDao.Properties.IsSeen.eq(0));
        }
        List<DBMailInfo> page = qb.limit(PAGE_SIZE).list();
        return page.isEmpty() ? 0 : page.get(page.size() - 1).getSendDate();
    }

    @Override
    public List<DBMailInfo> getList(String orgId, int page) {
        return getDataWithPageLimit(orgId, page);
    }

    @Override
    public long getCount(String orgId) {
        QueryBuilder<DBMailInfo> qb = query(orgId);
        return qb == null ? 0 : qb.count();
    }

    @Override
    public long getUnreadCount(String orgId) {
        QueryBuilder<DBMailInfo> qb = query(orgId);
        return qb == null ? 0 : qb.where(DBMailInfoDao.Properties.IsSeen.eq(0)).count();
    }

    @Override
    public List<DBMailInfo> getUnreadList(String orgId) {
        QueryBuilder<DBMailInfo> qb = query(orgId);
        return qb == null ? new ArrayList<DBMailInfo>() : withCount(qb.where(DBMailInfoDao.Properties.IsSeen.eq(0)).list());
    }

    @Override
    public List<DBMailInfo> getDataWithPageLimit(String orgId, int page) {
        if (page <= 0) {
            page = 1;
        }
        QueryBuilder<DBMailInfo> qb = query(orgId);
        return qb == null ? new ArrayList<DBMailInfo>() : withCount(qb.offset((page - 1) * PAGE_SIZE).limit(PAGE_SIZE).list());
    }

    @Override
    public List<DBMailInfo> getTotalDataWithPage(String orgId, int page) {
        if (page <= 0) {
            page = 1;
        }
        QueryBuilder<DBMailInfo> qb = query(orgId);
        return qb == null ? new ArrayList<DBMailInfo>() : withCount(qb.limit(page * PAGE_SIZE).list());
    }
}
