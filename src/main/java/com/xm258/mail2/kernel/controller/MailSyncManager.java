/*
 * Shared list manager for the mail detail side, built on MailListManager so it inherits the page
 * loading and the failure callback. It reads a mail, or its sender's contact record, through
 * MailInfoProvider. It can also download a mail's full content in the background, using the folder
 * id and uid from the locally stored record.
 */
package com.xm258.mail2.kernel.controller;

import android.text.TextUtils;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.bean.DBOrgInfoMail;
import com.xm258.mail.listener.MailInterface;
import com.xm258.mail.manager.MailManager;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail2.kernel.service2.MailInfoProvider;

public class MailSyncManager extends MailListManager {
	private static MailSyncManager instance = null;

	private MailSyncManager() {
	}

	public static MailSyncManager getInstance() {
		if (instance == null) {
			instance = new MailSyncManager();
		}
		return instance;
	}

	/**
	 * 获取邮件发件人信息（通讯录）
	 */
	public DBOrgInfoMail getOrgInfoMail(String mailId) {
		return MailInfoProvider.getInstance().getMailOrgInfo2(mailId);
	}

	/**
	 * 获取邮件信息
	 */
	public DBMailInfo getMailInfo(String mailId) {
		return MailInfoProvider.getInstance().getMailInfo(mailId);
	}

	/**
	 * 根据邮件mailId(详情) 下载邮件
	 */
	public void loadMailFromServer(final String mailId, final MailInterface mailInterface) {
		MailTaskManager.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (!TextUtils.isEmpty(mailId)) {
						DBMailInfo mailInfo = MailDatabaseManager.getInstance().getDBMailInfoModel().getInfo(mailId);
						MailManager.getInstance().loadMail(mailInfo.getFolderId(), mailInfo.getUid().longValue(), mailInterface);
					}
				} catch (Exception e) {
					notifyFail("error msg:" + e.getMessage());
				}
			}
		});
	}
}
