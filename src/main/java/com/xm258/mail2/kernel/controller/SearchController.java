/*
 * Runs keyword searches over mail in pages on MailTaskManager's executor, using the inherited
 * pageIndex. searchMails starts again from the first page and loadMoreResults moves to the next
 * one. Both go through fetchResults, which reports each page with an empty folder id and then
 * refreshes the badge counts on MailListController. Exceptions are reported through notifyFail.
 */
package com.xm258.mail2.kernel.controller;

import android.text.TextUtils;

import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.manager.MailTaskManager;

import java.util.List;

public class SearchController extends MailListManager{

    private static SearchController instance = null;

    private SearchController() {

    }

    public static SearchController getInstance() {
        if (instance == null) {
            instance = new SearchController();
        }
        return instance;
    }

    public void searchMails(final String keyword) {
        MailTaskManager.execute(new Runnable() {
            public void run() {
                try {
                    resetPageIndex();
                    fetchResults(keyword);
                } catch (Exception e) {
                    notifyFail("error msg:" + e.getMessage());
                }
            }
        });
    }

    public void loadMoreResults(final String keyword) {
        MailTaskManager.execute(new Runnable() {
            public void run() {
                try {
                    // The index moves forward before the fetch and is rolled back if an exception
                    // is thrown, so a failed page can be asked for again.
                    pageIndex++;
                    fetchResults(keyword);
                } catch (Exception e) {
                    pageIndex--;
                    notifyFail("error msg:" + e.getMessage());
                }
            }
        });
    }

    protected void fetchResults(String keyword) {
        // An empty or null keyword does nothing: no page is reported, no count is refreshed, and
        // pageIndex stays where it is.
        if (!TextUtils.isEmpty(keyword)) {

            List<DBMailInfo> mails = com.xm258.mail2.kernel.service2.MailListManager.getInstance().getOutMailPage(pageIndex, keyword);

            // The folder id is empty because results are not tied to one folder.
            notifyPageLoaded("", pageIndex, mails);

            if (mails == null || mails.size() == 0) {
                // An empty result steps back one page, except on page 1, so the next
                // loadMoreResults requests the same page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            MailListController.getInstance().notifyCountChanged();
        }
    }
}
