/*
 * Fluent wrapper over the title bar views inside one root view: each setter looks up its child by
 * id, changes text, icon, visibility or click handler, and returns the same helper so calls can
 * chain. The bar has a left slot (back, list or count button), a center title, a search slot, a
 * right icon slot and a right text area. Several methods reuse the same slot, so the last call on
 * a slot wins. Nothing is cached, so a layout lacking an id makes findViewById return null and the
 * call throw. Some slots read mail state from the list controller to decide their visibility.
 */
package com.xm258.common.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.common.activity.ActivityNavigator;
import com.xm258.mail2.activity.Mail2UnReadListActivity;
import com.xm258.mail2.kernel.controller.MailFlagController;
import com.xm258.mail2.kernel.controller.MailListController;
import com.xm258.mail2.utils.ViewUtil;

public class TitleBarHelper {

    /** root view */
    private View rootView;
    /**
     * When set, goBack calls this handler with true instead of finishing the activity.
     */
    private rx.functions.Action1 backAction;

    /** current activity */
    public TitleBarHelper() {
        // Binds to the current activity's decor view, so a current activity must exist when this
        // runs.
        Activity activity = ActivityNavigator.getInstance().getCurrentActivity();
        rootView = activity.getWindow().getDecorView();
    }

    /** target view */
    public TitleBarHelper(View rootView) {
        // Binds to a given view, for bars that live outside the window's decor.
        this.rootView = rootView;
    }

    /** set title */
    public TitleBarHelper setTitle(String title) {
        TextView tvTitle = (TextView) rootView.findViewById(R.id.title_name);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);

        return this;
    }
    /**
     * Switches the center to a two-tab radio group and hides the text title; each tab gets its own
     * click handler.
     */
    public TitleBarHelper setTabListeners(View.OnClickListener weizhi, View.OnClickListener renyuan) {
        rootView.findViewById(R.id.rg_person_manager).setVisibility(View.VISIBLE);
        RadioButton rb_weizhi = (RadioButton) rootView.findViewById(R.id.rb_weizhi);
        RadioButton rb_renyuan = (RadioButton) rootView.findViewById(R.id.rb_renyuan);
        rootView.findViewById(R.id.title_name).setVisibility(View.GONE);

        rb_weizhi.setOnClickListener(weizhi);
        rb_renyuan.setOnClickListener(renyuan);

        return this;
    }

    /**
     * Makes the whole center area clickable; clearCenterClickListener passes null to remove the
     * handler.
     */
    public TitleBarHelper setCenterClickListener(View.OnClickListener listener) {
        LinearLayout title = (LinearLayout) rootView.findViewById(R.id.rl_center_title);
        title.setOnClickListener(listener);
        return this;
    }

    public TitleBarHelper clearCenterClickListener() {
        LinearLayout title = (LinearLayout) rootView.findViewById(R.id.rl_center_title);
        title.setOnClickListener(null);
        return this;
    }

    /** set title icon */
    public TitleBarHelper setTitleIcon(int resId) {
        TextView tvTitle = (TextView) rootView.findViewById(R.id.title_name);
        Activity activity = ActivityNavigator.getInstance().getCurrentActivity();
        Drawable drawable = activity.getResources().getDrawable(resId);
        // Bounds must be set before setCompoundDrawables, which draws nothing otherwise; they use
        // the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Places the icon to the right of the title text, with 10 px of padding between them.
        tvTitle.setCompoundDrawables(null, null, drawable, null);
        tvTitle.setCompoundDrawablePadding(10);
        return this;
    }

    /** RelativeLayout title_action_menu */
    public View getActionMenuView() {
        // Used as the anchor for popups shown under the bar.
        return rootView.findViewById(R.id.title_action_menu);
    }

    /**
     * show back icon
     * @param count message count
     */
    public TitleBarHelper showBackWithBadge(String count) {
        // Shows the count text next to a visible back arrow; tapping the slot runs goBack.
        TextView countView = (TextView) rootView.findViewById(R.id.title_bar_msg_count);
        countView.setText(count);
        RelativeLayout reBack = (RelativeLayout) rootView.findViewById(R.id.back_rl);
        ImageView imBack = (ImageView) rootView.findViewById(R.id.back_pig);
        imBack.setImageDrawable(rootView.getResources().getDrawable(R.drawable.icon_titlebar_back_normal));
        imBack.setVisibility(View.VISIBLE);
        reBack.setVisibility(View.VISIBLE);
        reBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        return this;
    }

    /**
     * Clears the count and sets a custom back handler; the arrow's visibility is left as it was,
     * so an arrow hidden by showCountButton stays hidden.
     */
    public TitleBarHelper showBack(View.OnClickListener callback) {
        TextView countView = (TextView) rootView.findViewById(R.id.title_bar_msg_count);
        countView.setText("");
        RelativeLayout reBack = (RelativeLayout) rootView.findViewById(R.id.back_rl);
        ImageView imBack = (ImageView) rootView.findViewById(R.id.back_pig);
        imBack.setImageDrawable(rootView.getResources().getDrawable(R.drawable.icon_titlebar_back_normal));
        reBack.setVisibility(View.VISIBLE);
        reBack.setOnClickListener(callback);
        return this;
    }

    /**
     * default back button
     */
    public TitleBarHelper showDefaultBack() {
        // The default handler routes through goBack, so a set backAction takes priority over
        // finishing the activity.
        showBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        return this;
    }

    /**
     * Without backAction, finishes the current activity; with it, hands control to the action.
     */
    private void goBack() {
        if (backAction == null) {
            Activity activity = ActivityNavigator.getInstance().getCurrentActivity();
            if (activity != null) {
                // An activity that is already finishing is dropped from the navigator, and goBack
                // recurses to finish the activity that is now current; finish is then still called
                // on the original.
                if(activity.isFinishing()) {
                    ActivityNavigator.getInstance().removeActivity(activity);
                    goBack();
                }
                activity.finish();
            }
        } else {
            backAction.call(true);
        }
    }

    /**
     * 设置左边图片为列表
     */
    public TitleBarHelper showListButton(View.OnClickListener listener) {
        // Reuses the back slot with a list icon and clears the count text.
        TextView countView = (TextView) rootView.findViewById(R.id.title_bar_msg_count);
        countView.setText("");
        RelativeLayout reBack = (RelativeLayout) rootView.findViewById(R.id.back_rl);
        reBack.setVisibility(View.VISIBLE);
        ImageView imBack = (ImageView) rootView.findViewById(R.id.back_pig);
        imBack.setImageDrawable(rootView.getResources().getDrawable(R.drawable.icon_list_im_normal));
        reBack.setOnClickListener(listener);
        return this;
    }

    public TitleBarHelper setCountAndBack(String count) {
        TextView countView = (TextView) rootView.findViewById(R.id.title_bar_msg_count);
        countView.setText(count);
        showDefaultBack();
        return this;
    }

    /**
     * Text-only left button: the arrow is hidden and the slot shows the given text.
     */
    public TitleBarHelper showCountButton(String title, View.OnClickListener callback) {
        RelativeLayout reBack = (RelativeLayout) rootView.findViewById(R.id.back_rl);
        reBack.setVisibility(View.VISIBLE);
        TextView countView = (TextView) rootView.findViewById(R.id.title_bar_msg_count);
        ImageView imBack = (ImageView) rootView.findViewById(R.id.back_pig);
        imBack.setVisibility(View.GONE);
        countView.setText(title);
        reBack.setOnClickListener(callback);
        return this;
    }

    /**
     * Fills the right icon slot with the given drawable and click handler, making both the slot
     * and the image visible.
     */
    private TitleBarHelper showRightIcon(int resId, View.OnClickListener listener) {
        RelativeLayout reMenu = (RelativeLayout) rootView.findViewById(R.id.rl_icon_right);
        reMenu.setVisibility(View.VISIBLE);
        ImageView imSearch = (ImageView) rootView.findViewById(R.id.menu_more);
        Drawable drawable = rootView.getResources().getDrawable(resId);
        imSearch.setImageDrawable(drawable);
        imSearch.setVisibility(View.VISIBLE);
        reMenu.setOnClickListener(listener);
        return this;
    }

    /** hide right icon */
    public TitleBarHelper hideRightIcon() {
        RelativeLayout reMenu = (RelativeLayout) rootView.findViewById(R.id.rl_icon_right);
        reMenu.setVisibility(View.GONE);
        return this;
    }

    /**
     * Delegates to hideRightIcon.
     */
    public TitleBarHelper hideRightMenu() {
        hideRightIcon();
        return this;
    }

    /** edit icon */
    public TitleBarHelper showEditButton(View.OnClickListener listener) {
        int resId = R.drawable.edit_select;
        showRightIcon(resId, listener);
        return this;
    }

    /**
     * 显示文字提示（全选/取消全选）
     */
    public TitleBarHelper showRightText(String text, View.OnClickListener listener) {
        // Shows text in the more-menu area in place of the label, and the whole area takes the
        // click.
        TextView tvRightText = (TextView) rootView.findViewById(R.id.right_text);
        tvRightText.setText(text);
        // setTextSize with one argument uses scaled pixels, so this is 14 sp.
        tvRightText.setTextSize(14);
        tvRightText.setVisibility(View.VISIBLE);
        TextView lab = (TextView) rootView.findViewById(R.id.lab);
        lab.setVisibility(View.GONE);
        RelativeLayout reMenu = (RelativeLayout) rootView.findViewById(R.id.menu_rl_more);
        reMenu.setVisibility(View.VISIBLE);
        reMenu.setOnClickListener(listener);
        return this;
    }

    /**
     * Hides only the text; the more-menu container and its click handler stay as they were set.
     */
    public TitleBarHelper hideRightText() {
        TextView tvRightText = (TextView) rootView.findViewById(R.id.right_text);
        tvRightText.setVisibility(View.GONE);

        return this;
    }

    /**
     * 搜索位显示邮箱图标
     */
    public TitleBarHelper showSearch() {
        RelativeLayout reMenu = (RelativeLayout) rootView.findViewById(R.id.rl_icon_search);
        ImageView imSearch = (ImageView) rootView.findViewById(R.id.icon_search);
        imSearch.setImageResource(R.drawable.icon_email_1_normal);
        // Auto-unboxing means a null count from the controller would throw on the comparison
        // below.
        Long mailCount = MailListController.getInstance().getMailCount();
        // The flag is inverted: a count above zero passes false, which makes the slot visible, and
        // zero hides it.
        if (mailCount > 0) {
            setSearchVisible(false);
        } else {
            setSearchVisible(true);
        }

        // Tapping opens the unread list from the current activity.
        reMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mail2UnReadListActivity.start(ActivityNavigator.getInstance().getCurrentActivity());
            }
        });
        return this;
    }

    /** true hides the search slot */
    public TitleBarHelper setSearchVisible(boolean show) {
        RelativeLayout reMenu = (RelativeLayout) rootView.findViewById(R.id.rl_icon_search);
        // true gives GONE and false gives VISIBLE; for example, setSearchVisible(unreadCount == 0)
        // with 5 unread shows the slot.
        reMenu.setVisibility(show ? View.GONE : View.VISIBLE);

        return this;
    }

    /**
     * 搜索位显示全部已读图标
     */
    public TitleBarHelper showMailOpen() {
        // Reuses the search slot for a mark-all-read action, which is visible after this call.
        RelativeLayout reMenu = (RelativeLayout) rootView.findViewById(R.id.rl_icon_search);
        ImageView imSearch = (ImageView) rootView.findViewById(R.id.icon_search);
        imSearch.setImageResource(R.drawable.email_open);
        reMenu.setVisibility(View.VISIBLE);
        reMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailFlagController.getInstance().markAllRead();
            }
        });
        return this;
    }

    /**
     * 设置未读数角标
     */
    public TitleBarHelper setUnreadBadge(Context context, Integer unreadCount) {
        TextView mUnreadCountTV = (TextView) rootView.findViewById(R.id.tv_red_circle);

        // The same view is passed as both the badge and its container.
        ViewUtil.doSetBadgeView(context, unreadCount, mUnreadCountTV, mUnreadCountTV);
        // Outside edit mode the slot shows when the unread count is nonzero (3 unread passes false
        // and shows it); in edit mode it is hidden. A null count throws on unboxing.
        if (!MailListController.getInstance().isEditMode()) {
            setSearchVisible(unreadCount == 0);
        } else {
            setSearchVisible(true);
        }

        return this;
    }

    /**
     * 设置搜索位图标为向上
     * @param isSearchEdible 是否显示
     */
    public TitleBarHelper setSearchAction(View.OnClickListener listener, final boolean isSearchEdible) {
        RelativeLayout reMenu = (RelativeLayout) rootView.findViewById(R.id.rl_icon_search);
        // The listener is set even when the slot is hidden, and it may be null.
        reMenu.setOnClickListener(listener);
        // 先判断是否可见
        if (isSearchEdible) {
            reMenu.setVisibility(View.VISIBLE);
            ImageView imSearch = (ImageView) rootView.findViewById(R.id.icon_search);
            // A null listener shows the pressed up arrow; a non-null one shows the normal arrow.
            if (listener != null) {
                imSearch.setImageResource(R.drawable.up_normal);
            } else {
                imSearch.setImageResource(R.drawable.up_pressed);
            }
        } else {
            reMenu.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * 设置右侧图片为向下
     * @param isSearchEdible    是否显示
     */
    public TitleBarHelper setRightAction(View.OnClickListener listener, boolean isSearchEdible) {
        // Mirror of setSearchAction for the right icon slot, using down arrows.
        RelativeLayout rightMore = (RelativeLayout) rootView.findViewById(R.id.rl_icon_right);
        rightMore.setOnClickListener(listener);
        // 先判断是否可见
        if (isSearchEdible) {
            rightMore.setVisibility(View.VISIBLE);
            ImageView imSearch = (ImageView) rootView.findViewById(R.id.menu_more);
            if (listener != null) {
                imSearch.setImageResource(R.drawable.down_normal);
            } else {
                imSearch.setImageResource(R.drawable.down_pressed);
            }
        } else {
            rightMore.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * 隐藏返回按钮
     */
    public TitleBarHelper hideBackButton() {
        // Hides the whole left slot, which also hides any list or count button set there.
        RelativeLayout imSearch = (RelativeLayout) rootView.findViewById(R.id.back_rl);
        imSearch.setVisibility(View.GONE);
        return this;
    }

    /** hide more menu  */
    public TitleBarHelper hideMenuMore() {
        // This container also holds the right text from showRightText, so hiding it hides that
        // text too.
        RelativeLayout menuMore = (RelativeLayout) rootView.findViewById(R.id.menu_rl_more);
        menuMore.setVisibility(View.GONE);
        return this;
    }

    /** show more menu */
    public TitleBarHelper showMenuMore() {
        RelativeLayout menuMore = (RelativeLayout) rootView.findViewById(R.id.menu_rl_more);
        menuMore.setVisibility(View.VISIBLE);
        return this;
    }

    /** transparent background */
    public TitleBarHelper setTransparentBackground() {
        // Makes the action menu background transparent so the content behind it shows through.
        RelativeLayout menu = (RelativeLayout) rootView.findViewById(R.id.title_action_menu);
        menu.setBackgroundColor(rootView.getResources().getColor(R.color.Transparent));
        return this;
    }

    /** default background color */
    public TitleBarHelper setDefaultBackground() {
        // Reads the default bar color from resources and applies it through setBackgroundColor2.
        int color = rootView.getResources().getColor(R.color.new_title_bar_bg_color);
        setBackgroundColor2(color);
        return this;
    }

    /** set background color */
    public TitleBarHelper setBackgroundColor2(int color) {
        RelativeLayout menu = (RelativeLayout) rootView.findViewById(R.id.title_action_menu);
        menu.setBackgroundColor(color);
        return this;
    }

    /** set background alpha */
    public TitleBarHelper setBackgroundAlpha(int alpha) {
        RelativeLayout menu = (RelativeLayout) rootView.findViewById(R.id.title_action_menu);
        // Alpha runs from 0 (clear) to 255 (opaque) on the current background drawable; with no
        // background set, this throws.
        menu.getBackground().setAlpha(alpha);
        return this;
    }

    /**
     * Reads 0 until the view has been laid out.
     */
    public int getActionMenuHeight() {
        return rootView.findViewById(R.id.title_action_menu).getHeight();
    }

}
