/*
 * Binds mail rows for the mail list and keeps the list's rows grouped by page. A row shows
 * recipients for sent, draft and outbox folders and the sender otherwise, plus an optional folder
 * name, a relative send date, summary, attachment, unread and flag markers, an edit-mode selection
 * view and a conversation count. MailListManager options decide the folder kind, edit mode and
 * selection. setPageData records each page's rows in pageMap so a refreshed page can replace
 * exactly its old rows at the same position, while a loaded-more page is appended.
 */
package com.xm258.mail2.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.model.DBMailFolderModel;
import com.xm258.mail.text.MailTextUtils;
import com.xm258.mail2.common.basic.adapter.base.CommonAdapter;
import com.xm258.mail2.common.basic.adapter.base.ViewHolder;
import com.xm258.mail2.kernel.controller.MailListManager;
import com.xm258.mail2.model.MailUserUtils;
import com.xm258.mail2.utils.DateUtil;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.AvatarBinder;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MailListAdapter extends CommonAdapter<DBMailInfo> {

    /**
     * Maps zero-based page number (pageIndex - 1) to the rows last set for that page; cleared
     * together with items.
     */
    private HashMap<Integer, List<DBMailInfo>> pageMap = new HashMap<Integer, List<DBMailInfo>>();

    /**
     * May be null; then every row shows the sender, no edit view and no folder name unless
     * showFolderName is set.
     */
    private MailListManager options;

    private boolean showFolderName;

    private boolean editMode;

    public void setOptions(MailListManager options) {
        this.options = options;
    }

    public void setShowFolderName(boolean showFolderName) {
        this.showFolderName = showFolderName;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public List<DBMailInfo> getItems() {
        return items;
    }

    public MailListAdapter(List<DBMailInfo> list, Activity activity) {
        super(list, activity, R.layout.item_mail2_maillist);

    }

    @Override
    public void bindItem(ViewHolder holder, int position, DBMailInfo item) {
        bindMail(holder, item);
    }

    /**
     * Display name is the matched user's username when one is found, else the address's alias,
     * else the bare address; the avatar is bound from the address either way.
     */
    private void loadSender(DBMailInfo dbMail, final TextView textView, final UserIconImageView userIconImageView) {
        final MailAddress address = new MailAddress(dbMail.getFromAlias(), dbMail.getFromAddrs());
        MailUserUtils.getUserFromMailAddress(address.getAddress(), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo data) {
                String defaultName = address.getName();
                if (TextUtils.isEmpty(defaultName)) {
                    defaultName = address.getAddress();
                }
                String name = data != null ? data.getUsername() : defaultName;
                textView.setText(name);
                AvatarBinder.bind(userIconImageView, address);
            }
        });
    }

    private String formatAddress(String oldAddress) {
        return oldAddress;
    }

    /**
     * Joins recipient addresses with commas and drops the trailing comma, e.g. two recipients a@x
     * and b@y give "a@x,b@y," then "a@x,b@y"; no parsed recipients gives "无收件人".
     */
    private String getRecipientsText(DBMailInfo mailInfo) {
        String recipientsText = "";
        if (mailInfo != null) {
            List<MailAddress> addressList = MailTextUtils.parseAddressList(mailInfo.getTo());
            if (addressList != null && addressList.size() > 0) {
                for (MailAddress address : addressList) {
                    String newAddress = formatAddress(address.getAddress());
                    recipientsText = recipientsText + newAddress + ",";
                }
            }
        }
        if (TextUtils.isEmpty(recipientsText)) {
            recipientsText = "无收件人";
        } else {
            if (recipientsText.lastIndexOf(",") > 0) {
                recipientsText = recipientsText.substring(0, recipientsText.length() - 1);
            }
        }
        return recipientsText;
    }

    /**
     * Null when the To field parses to no address; the avatar is then bound with null.
     */
    private MailAddress getFirstRecipient(DBMailInfo mailInfo) {
        MailAddress firstRecipient = null;
        if(mailInfo != null) {
            List<MailAddress> addressList = MailTextUtils.parseAddressList(mailInfo.getTo());
            if (addressList != null && addressList.size() > 0) {
                firstRecipient = addressList.get(0);
            }
        }
        return firstRecipient;
    }

    /**
     * 邮件绑定数据
     *
     * @param holderView 视图持有者
     * @param item       邮件信息
     */
    public void bindMail(ViewHolder holderView, final DBMailInfo item) {
        if (item != null) {
            //邮件主题
            holderView.setText(R.id.subject_textView, MailTextUtils.subjectOrDefault(item.getSubject()));

            final UserIconImageView avatarView = (UserIconImageView) holderView.getView(R.id.circle_image_head_commen);
            // For outgoing folders the row shows who the mail went to rather than who sent it.
            if (options != null && (options.isSentFolder() || options.isDraftFolder() || options.isOutboxFolder())) {
                //显示收件人
                holderView.setText(R.id.fromMail, getRecipientsText(item));
                AvatarBinder.bind(avatarView, getFirstRecipient(item));
            } else {
                //显示发件人
                loadSender(item, (TextView) holderView.getView(R.id.fromMail), avatarView);
            }
            final TextView folderNameView = (TextView) holderView.getView(R.id.foldername);
            // Folder name is looked up by the mail's folder id and left blank when no folder is
            // found.
            if (showFolderName || (options != null && options.shouldShowFolderName())) {
                //从邮件文件夹信息中获取文件夹名称
                String folderName = "";
                DBMailFolder folder = DBMailFolderModel.getInstance().getInfo(item.getFolderId());
                folderName = folder != null ? folder.getLocalName() : folderName;
                folderNameView.setText(folderName);
                folderNameView.setVisibility(View.VISIBLE);
            } else {
                folderNameView.setVisibility(View.GONE);
            }
            //邮件发送时间
            if (item.getSendDate() != null) {
                // The send date is treated as epoch milliseconds.
                Date date = new Date(item.getSendDate());
                String dateString = formatSendDate(date);
                //邮件发送时间
                holderView.setText(R.id.sendtime, dateString);
            } else {
                holderView.setText(R.id.sendtime, "");
            }

            //邮件摘要
            holderView.setText(R.id.content, item.getSummary());

            ImageView fujianImageView = (ImageView) holderView.getView(R.id.fujian);
            //判断邮件是否有附件
            if (item.getHasAttach() != null && item.getHasAttach() == 1) {
                //显示附件
                fujianImageView.setVisibility(View.VISIBLE);
            } else {
                fujianImageView.setVisibility(View.GONE);
            }
            //  判断邮件是否已读
            if (item.getIsSeen() != null) {
                if (item.getIsSeen() == 0) {
                    //未读
                    holderView.getView(R.id.isread_view).setVisibility(View.VISIBLE);
                } else {
                    //已读
                    holderView.getView(R.id.isread_view).setVisibility(View.GONE);
                }
            }
            //邮件是否有星标
            if (item.getIsFlagged() != null && item.getIsFlagged() == 1) {
                holderView.getView(R.id.xingbiao).setVisibility(View.VISIBLE);
            } else {
                holderView.getView(R.id.xingbiao).setVisibility(View.GONE);
            }
            View optionView = holderView.getView(R.id.option_view);
            View headView = holderView.getView(R.id.circle_image_head_commen);
            // In edit mode the selection view takes the avatar's place and reflects whether
            // options has this mail selected.
            if (options != null && options.isEditMode()) {
                headView.setVisibility(View.GONE);
                optionView.setVisibility(View.VISIBLE);
                //设置选中状态
                optionView.setSelected(options.isSelected(item));
            } else {
                headView.setVisibility(View.VISIBLE);
                optionView.setVisibility(View.GONE);
            }
            //会话中的邮件数量
            long mailCount = item.getCount();
            TextView countTextView = (TextView) holderView.getView(R.id.session_item_count);
            countTextView.setText(String.valueOf(mailCount));
            if (mailCount > 1) {
                countTextView.setVisibility(View.VISIBLE);
            } else {
                countTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the label by age: within the week, a day interval of 0 gives hours and minutes, 1
     * gives "昨天" and anything else the weekday's Chinese name; older dates in the current year use
     * the month-day style, and other years the full date.
     */
    public static String formatSendDate(Date dateValue) {

        //判断是否在一周之内
        boolean isWeekDate = DateUtil.isWeekDate(dateValue);
        //判断是否在今年
        boolean isYearDate = DateUtil.isYearDate(dateValue);

        String dateString;
        //一周内显示时间、昨天或周几,一周外显示日期
        if (isWeekDate) {
            switch (DateUtil.getIntervalDays(dateValue, new Date())) {
                case 0:
                    dateString = DateUtil.DateToString(dateValue, DateUtil.DateStyle.HH_MM);
                    break;
                case 1:
                    dateString = "昨天";
                    break;
                default:
                    dateString = DateUtil.getWeek(dateValue).getChineseName();
                    break;
            }
        } else {
            if (isYearDate) {
                //同一年份显示月份号
                dateString = DateUtil.DateToString(dateValue, DateUtil.DateStyle.MM_DD_CN);
            } else {
                //非同一年份显示日期
                dateString = DateUtil.DateToString(dateValue, DateUtil.DateStyle.YYYY_MM_DD_EN);
            }
        }
        return dateString;
    }

    public List<DBMailInfo> getDataList() {
        return items;
    }

    /**
     * pageMap is cleared with the rows so a later refresh does not look for rows that are gone.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            pageMap.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 按页设置邮件数据
     * append 为 true 时追加该页,否则替换该页原有的数据
     */
    public void setPageData(boolean append, int pageIndex, List<DBMailInfo> dataList) {
        if (pageMap == null) {
            pageMap = new HashMap<>();
        }
        // Null or empty data leaves rows and pages unchanged but still notifies the view.
        if (dataList != null && dataList.size() > 0) {
            int page = pageIndex - 1;
            if (append) {
                //加载更多
                pageMap.put(page, dataList);
                items.addAll(items.size(), dataList);
            } else {
                //刷新
                int startIndex = indexOfPage(items, pageMap.get(page));
                if (startIndex > items.size()) {
                    startIndex = items.size();
                }
                // Old rows are removed by object equality and the new rows inserted at the saved
                // position; the page's map entry is replaced with the new rows.
                if (pageMap.get(page) != null) {
                    items.removeAll(pageMap.get(page));
                }
                pageMap.put(page, dataList);
                items.addAll(startIndex, dataList);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the position of the first row in originList whose uid equals the uid of pageList's
     * first row; 0 when either list is null or empty, and originList's size when no row matches.
     */
    private int indexOfPage(List<DBMailInfo> originList, List<DBMailInfo> pageList) {
        int index = 0;
        if (originList != null && originList.size() > 0) {
            if ((pageList != null && pageList.size() > 0)) {
                DBMailInfo fileMail = pageList.get(0);
                for (DBMailInfo mail : originList) {
                    if (mail.getUid().equals(fileMail.getUid())) {
                        break;
                    }
                    index++;
                }
            }
        }
        return index;
    }
}
