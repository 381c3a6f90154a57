package com.xm258.mail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.mail.activity.MailSearchActivity;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.listener.MailFlagSilentAdapter;
import com.xm258.mail.manager.MailBatchActionHandler;
import com.xm258.mail.manager.MailSelectionHolder;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail.text.MailTextUtils;
import com.xm258.view.SearchEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * List adapter for mails. When showHeader is true, row 0 is the search header and the mail for row
 * n is mails[n - 1]; otherwise rows map straight onto mails.
 */
public class MailAdapter extends RecyclerView.Adapter implements View.OnTouchListener {


    //设置上下文
    private Context context;

    //判断是否有头
    private boolean showHeader;
    //邮件列表
    private List<DBMailInfo> mails;

    //Holder绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    //创建Holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
    /**
     *  创建Header和列表
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemHeader = null;
        // Type 0 inflates the header layout and type 1 the mail row, and both use the same
        // ViewHolder. getItemViewType only ever returns these two values.
        switch (viewType) {
            case 0: // header
                itemHeader = LayoutInflater.from(context).inflate(R.layout.item_list_msg_head, parent, false);
                break;
            case 1: // list
                itemHeader = LayoutInflater.from(context).inflate(R.layout.mail_item_list, parent, false);
                break;
        }
        ViewHolder header = new ViewHolder(itemHeader);
        return header;
    }
    //获取布局类型
    @Override
    public int getItemViewType(int position) {
        //显示头时第一项为头
        if (showHeader && position == 0) {

            // Must match case 0 in createItemHolder, and the position test must match the ones in
            // bindItem and getMail.
            return 0;
        }
        return 1;
    }

    /**
     * 绑定Header和列表
     * @param holder
     * @param position
     */
    public void bindItem(ViewHolder holder, int position) {
        //显示头时第一项为头
        if (showHeader && position == 0) {
            // The header row has no mail behind it; getMail returns null for position 0 when the
            // header is shown.
            bindHeader(holder);
        } else {
            bindMail(holder, position);
        }
    }


    /**
     * 绑定Header的布局
     *
     * @param holder
     */
    private void bindHeader(ViewHolder holder) {
        holder.searchLayout.setVisibility(View.VISIBLE);
        // Tapping the search box starts MailSearchActivity from this adapter's context; no text is
        // typed into the list itself.
        holder.searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MailSearchActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 绑定Item布局的数据
     *
     * @param holder
     * @param position
     */
    public void bindMail(ViewHolder holder, final int position) {
        final DBMailInfo mail = getMail(position);
        // Null only for the header position, in which case nothing is bound.
        if (mail != null) {
            String subjectString = mail.getSubject();

            //主题
            holder.subjectText.setText(MailTextUtils.subjectOrDefault(subjectString));
            //发送人昵称
            String from = mail.getFromAlias();
            holder.fromText.setText(from);
            //发送时间
            holder.sendTimeText.setText(formatDate(new Date(mail.getSendDate())));
            //邮件内容
            holder.summaryText.setText(mail.getSummary());
            //判断是否含有附件
            if (mail.getHasAttach() != null && mail.getHasAttach() == 1) {
                holder.attachIcon.setVisibility(View.VISIBLE);
            } else {
                holder.attachIcon.setVisibility(View.GONE);
            }
            //是否已读
            if (mail.getIsSeen() != null) {
                // Only 0 counts as unread. When isSeen is null, the unread layout is left as it
                // was.
                if (mail.getIsSeen() == 0) {
                    holder.unreadLayout.setVisibility(View.VISIBLE);
                    // The background resource is reset before the cast so the badge holds a
                    // GradientDrawable that can be rounded and tinted. This needs textview_name to
                    // be a shape drawable. A radius of 100 px makes small badges fully round.
                    holder.unreadBadge.setBackgroundResource(R.drawable.textview_name);
                    GradientDrawable myGrad = (GradientDrawable) holder.unreadBadge.getBackground();
                    //设置矩形的圆角半径
                    myGrad.setCornerRadius(100);
                    //设置矩形的背景颜色
                    myGrad.setColor(context.getResources().getColor(R.color.red_light));


                } else {
                    holder.unreadLayout.setVisibility(View.GONE);
                }
            }
            if (mail.getIsFlagged() == 1) {
                //已标星
                holder.flagIcon.setVisibility(View.VISIBLE);
            } else {
                holder.flagIcon.setVisibility(View.GONE);
            }
            //是否是编辑模式
            if (com.xm258.mail.manager.MailListManager.getInstance().isEditMode()) {
                holder.flagLayout.setVisibility(View.GONE);
                holder.choiceLayout.setVisibility(View.VISIBLE);
                if (MailSelectionHolder.getInstance().isSelected(mail.getId())) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }

            } else {
                holder.flagLayout.setVisibility(View.VISIBLE);
                holder.choiceLayout.setVisibility(View.GONE);
                // The listener keeps the position as it was at bind time, so it stays correct only
                // while every list change is followed by a rebind.
                holder.deleteButton.setOnClickListener(new ItemActionListener(position));
            }
            //会话数量
            try {
                long count = mail.getCount();
                if (count > 1) {
                    holder.countText.setText(String.valueOf(count));
                    holder.countLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.countLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                MailTaskManager.logError("会话数量error:" + e.getMessage());
            }
        }
    }

    /**
     * 时间格式转化
     *
     * @param date
     * @return
     */
    public static String formatDate(Date date) {
        // Dates after the week threshold show as: today HH:mm, one day back "昨天", otherwise the
        // full weekday name. Older dates use yy/MM/dd. The formatters use the default locale and
        // time zone.
        String sendTime;
        //中国星期第一天是周一，默认为周日
        if (isAfterWeekStart(date)) {
            switch (daysFromToday(date)) {
                case 0:
                    //今天
                    sendTime = new SimpleDateFormat("HH:mm").format(date);
                    break;
                case 1:
                    //昨天
                    sendTime = "昨天";
                    break;
                default:
                    //格式：周几
                    sendTime = new SimpleDateFormat("EEEE").format(date);
                    break;
            }
        } else {
            //上周之前，格式：年/月/日
            sendTime = new SimpleDateFormat("yy/MM/dd").format(date);
        }
        return sendTime;
    }

    /**
     * 与当前的距离天数
     *
     * @param date
     * @return
     */
    public static int daysFromToday(Date date) {
        // Subtracts DAY_OF_YEAR values and ignores the year. For example, today day 40 and input
        // day 39 gives 1. Today day 2 and an input on day 365 of the previous year gives -363,
        // which lands in the weekday branch.
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        int todayDays = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(date);
        int inputDays = calendar.get(Calendar.DAY_OF_YEAR);
        return todayDays - inputDays;
    }


    /**
     * 是否在本周
     *
     * @param date
     * @return
     */
    public static boolean isAfterWeekStart(Date date) {
        // The threshold is the Sunday of the week containing yesterday, as the CHINA locale's week
        // rules resolve it, at the current time of day. Only dates strictly after that instant
        // count as this week.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return date.after(calendar.getTime());
    }

    //获取item数量
    @Override
    public int getItemCount() {
        // The header adds one row. mails must be non-null.
        return showHeader ? mails.size() + 1 : mails.size();
    }

    //获取邮件数据
    public DBMailInfo getMail(int position) {
        if (showHeader) {
            if (position == 0) {
                return null;
            } else {
                return mails.get(position - 1);
            }
        } else {
            return mails.get(position);
        }

    }

    //刷新数据
    public void refresh() {
        // A full rebind, which also picks up changes to edit mode and to the selection.
        notifyDataSetChanged();
    }

    //邮件监听事件
    private class ItemActionListener implements View.OnClickListener {
        private int position;

        public ItemActionListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delete:
                    final DBMailInfo mail = getMail(position);
                    // The mail is dropped from the batch selection before the delete request, so
                    // it cannot stay selected either way.
                    MailSelectionHolder.getInstance().remove(mail.getId());
                    MailBatchActionHandler.getInstance().deleteMails(mail, new MailFlagSilentAdapter() {
                        @Override
                        public void onSuccess() {
                            //删除邮件列表的mail
                            mails.remove(mail);
                            refresh();
                        }

                        @Override
                        public void onFail() {
                            //清空批量邮件列表
                            MailSelectionHolder.getInstance().clear();
                        }
                    });
                    break;
                case R.id.recycle_front:
                    Log.e("DRPSalesItem 被选中", "DRPSalesItem 被选中");
                    break;
            }
        }
    }

    //触摸监听
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch event on any view this is attached to.
        return true;
    }



    /**
     * 内项
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        //邮件主题
        private TextView subjectText;
        //发件人
        private TextView fromText;
        //发件时间
        private TextView sendTimeText;
        //邮件内容概述
        private TextView summaryText;
        private ImageView attachIcon;
        //标星的布局
        private RelativeLayout flagLayout;
        //标星图标
        private ImageView flagIcon;
        //多选框布局
        private RelativeLayout choiceLayout;
        //多选框
        private CheckBox checkBox;
        //头像
        private View avatarView;
        //内容布局
        private RelativeLayout frontLayout;
        private RelativeLayout swipeContainer;
        //删除按钮
        private TextView deleteButton;
        //未读
        private TextView unreadBadge;
        //未读布局
        private RelativeLayout unreadLayout;
        private TextView sessionText;
        //搜索框
        private LinearLayout searchLayout;
        //搜索框输入
        private SearchEditText searchEdit;
        private TextView topCountText;
        //session 数量
        private TextView countText;
        //同一会话数量布局
        private LinearLayout countLayout;


        /**
         * Shared by header and mail rows. Lookups for ids absent from the inflated layout give
         * null, so header binding touches only the search views and mail binding only the row
         * views.
         */
        public ViewHolder(View header) {
            super(header);
            deleteButton = (TextView) header.findViewById(R.id.delete);
            subjectText = (TextView) header.findViewById(R.id.subject_textView);
            frontLayout = (RelativeLayout) header.findViewById(R.id.recycle_front);
            fromText = (TextView) header.findViewById(R.id.fromMail);
            sendTimeText = (TextView) header.findViewById(R.id.sendtime);
            summaryText = (TextView) header.findViewById(R.id.content);
            attachIcon = (ImageView) header.findViewById(R.id.fujian);
            flagIcon = (ImageView) header.findViewById(R.id.xingbiao);
            choiceLayout = (RelativeLayout) header.findViewById(R.id.choice_rel);
            checkBox = (CheckBox) header.findViewById(R.id.checkbox);
            avatarView = header.findViewById(R.id.circle_image_head_commen);
            swipeContainer = (RelativeLayout) header.findViewById(R.id.swipecontainer);
            unreadBadge = (TextView) header.findViewById(R.id.isread_view);
            unreadLayout = (RelativeLayout) header.findViewById(R.id.isread_relative);
            searchLayout = (LinearLayout) header.findViewById(R.id.search_view_ly);
            searchEdit = (SearchEditText) header.findViewById(R.id.session_search);
            flagLayout = (RelativeLayout) header.findViewById(R.id.flag_linearlayout);
            countLayout = (LinearLayout) header.findViewById(R.id.session_item_view);
            countText = (TextView) header.findViewById(R.id.session_item_count);
            sessionText = (TextView) header.findViewById(R.id.session_text);
            topCountText = (TextView) header.findViewById(R.id.session_top_count);


        }
    }
}
