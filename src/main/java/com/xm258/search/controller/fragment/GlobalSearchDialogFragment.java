/*
 * A full-screen dialog that searches contacts, groups and chat messages as the user types, and
 * shows a few hits for each category. When it opens, it waits for the real search bar to be laid
 * out, then animates a floating copy from the caller's originY (taken from the arguments) up to
 * that bar's window position; hideWithAnimation plays the same motion in reverse and then
 * dismisses. Each text change cancels the pending task and queries the managers for resultLimit +
 * 1 rows on a single-thread executor. It then posts to the main thread, where the three show
 * methods reuse row views and updateEmptyState chooses between the results scroll view, the
 * no-result layout and the transparent overlay. searchType is set by the category entries and
 * reset by the back arrow; it decides which categories are queried and whether each shows 3 or 8
 * rows.
 */
package com.xm258.search.controller.fragment;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.common.bean.SearchMessageCount;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.core.utils.RegularUtils;
import com.xm258.core.utils.dialog.BaseDialogFragment;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.foundation.utils.ViewUtils;
import com.xm258.im2.controller.activity.ChatMessageActivity;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.utils.AnimatorUtils;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.view.GroupAvatorView;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail2.activity.Mail2LoginThirdActivity;
import com.xm258.search.helper.AvatarHelper;
import com.xm258.search.controller.activity.WatchMoreActivity;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.UserInfoActivity;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.view.SearchEditText;
import com.telnozo.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Acts as the click listener for the three category entries and the back arrow, which onClick
 * tells apart by view id.
 */
public class GlobalSearchDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private View baseView;
    private View animatorLayout;
    private View animatorSearchLayout;
    private View animatorSearchHint;
    private View animatorFinishView;
    private View searchViewLayout;
    private View searchLayout;
    /**
     * Start Y of the floating bar in the open and close animations: the "originY" argument minus
     * one, or 0 when no arguments were given.
     */
    private int originY;
    /**
     * Y of the real search layout in the window, measured once in the first layout pass; the
     * floating bar ends its opening animation here.
     */
    private int windowTop;
    /**
     * Natural width of the finish view, captured before its width is forced to 0, so the
     * animations can grow it back from 0 to this value.
     */
    private int closeWidth;
    /**
     * Left offsets of the hint and of the search box; their difference is how far the hint slides
     * during the animations.
     */
    private int hintLeft, animatorLeft;
    /**
     * A single thread, so searches run one at a time in the order they were submitted; it is shut
     * down in onDestroy.
     */
    private ExecutorService searchExecutor = Executors.newSingleThreadExecutor();
    private SearchEditText searchEditText;
    private ScrollView scrollView;
    private View labelLayout;
    private View contactEntryLayout;
    private View groupEntryLayout;
    private View messageEntryLayout;
    private ImageView backImage;
    private Boolean enabled = false;
    private LinearLayout searchMemberLayout;
    private LinearLayout searchGroupLayout;
    private LinearLayout searchMessageLayout;
    private LinearLayout memberLayout;
    private LinearLayout groupLayout;
    private LinearLayout messageLayout;
    private TextView contactMoreView;
    private TextView groupMoreView;
    private TextView messageMoreView;
    private View transferView;

    private RelativeLayout searchResultLayout;

    /**
     * Rows shown per category: 3 when all categories are searched together, 8 when only one is.
     * search sets it before every query.
     */
    private int resultLimit = 0;
    /**
     * 0 searches all categories; 1, 2 and 3 search only contacts, groups or messages. The same
     * numbers are passed to WatchMoreActivity by the matching "more" links.
     */
    private int searchType = 0;

    /**
     * Handle on the latest submitted search, so the next keystroke can cancel it before queuing a
     * new one.
     */
    private Future searchTask;

    private DialogDissOrShowListener dismissListener = null;

    /**
     * Callbacks for the host: show2 calls Show before the fragment is shown, and onDismiss calls
     * Dismiss.
     */
    public interface DialogDissOrShowListener {
        void Show();

        void Dismiss();

        void FrameDiss();
    }

    /**
     * Notifies the listener first and then shows the dialog with a null tag; the listener must
     * already be set through setDismissListener to receive Show.
     */
    public void show2(FragmentManager manager) {
        if (dismissListener != null) {
            dismissListener.Show();
        }
        show(manager, null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.Dismiss();
        }
        ((BasicActivity) getActivity()).hintKbOne();
        super.onDismiss(dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        ViewUtils.setStatusBarColor(window, Color.TRANSPARENT, 0.2f, true);
        window.setWindowAnimations(R.style.search_dialog);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.search_dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchExecutor.shutdown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.dialog_search_global, container);
        bindViews(convertView);
        bindAnimatorViews(convertView);
        return convertView;
    }

    /**
     * Finds the views, wires every click, text and key listener, then focuses the search box and
     * opens the keyboard. It calls getDialog(), so it relies on the dialog already existing when
     * onCreateView runs.
     */
    private void bindViews(final View convertView) {
        this.labelLayout = convertView.findViewById(R.id.search_label_layout);
        this.contactEntryLayout = convertView.findViewById(R.id.search_contact_layout);
        this.contactEntryLayout.setOnClickListener(this);
        this.groupEntryLayout = convertView.findViewById(R.id.search_group_layout);
        this.groupEntryLayout.setOnClickListener(this);
        this.messageEntryLayout = convertView.findViewById(R.id.search_message_layout);
        this.messageEntryLayout.setOnClickListener(this);
        this.backImage = (ImageView) convertView.findViewById(R.id.back_img);
        this.backImage.setOnClickListener(this);
        // The back arrow stays hidden until a category entry is chosen, and then animateSearchIcon
        // slides it in.
        this.backImage.setVisibility(View.GONE);

        this.labelLayout = convertView.findViewById(R.id.search_label_layout);
        this.contactEntryLayout = convertView.findViewById(R.id.search_contact_layout);
        this.contactEntryLayout.setOnClickListener(this);
        this.groupEntryLayout = convertView.findViewById(R.id.search_group_layout);
        this.groupEntryLayout.setOnClickListener(this);
        this.messageEntryLayout = convertView.findViewById(R.id.search_message_layout);
        this.messageEntryLayout.setOnClickListener(this);

        this.searchEditText = (SearchEditText) convertView.findViewById(R.id.session_search);
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    scrollView.setVisibility(View.GONE);
                    transferView.setVisibility(View.VISIBLE);
                    searchResultLayout.setVisibility(View.GONE);
                }
                // Empty text still runs a search, with null keywords. The result callbacks then
                // hide the rows, and updateEmptyState(null) keeps the overlay showing.
                if (s.length() == 0) {
                    search(null);
                } else {
                    search(s.toString());
                    scrollView.setVisibility(View.VISIBLE);
                    transferView.setVisibility(View.GONE);
                }
            }
        });
        // 透明层
        transferView = convertView.findViewById(R.id.tranfer);

        scrollView = (ScrollView) convertView.findViewById(R.id.sv_content);
        transferView.setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(getActivity(), searchEditText);
            hideWithAnimation();
        });
        searchGroupLayout = (LinearLayout) convertView.findViewById(R.id.ll_search_group);
        searchMemberLayout = (LinearLayout) convertView.findViewById(R.id.ll_search_member);
        searchMessageLayout = (LinearLayout) convertView.findViewById(R.id.ll_search_message);

        memberLayout = (LinearLayout) convertView.findViewById(R.id.ll_member);
        groupLayout = (LinearLayout) convertView.findViewById(R.id.ll_group);
        messageLayout = (LinearLayout) convertView.findViewById(R.id.ll_message);
        searchResultLayout = (RelativeLayout) convertView.findViewById(R.id.rl_search);
        scrollView.setVisibility(View.GONE);
        transferView.setVisibility(View.VISIBLE);
        // The three "more" links open WatchMoreActivity with the current text and category 1, 2 or
        // 3, which match the searchType values.
        contactMoreView = (TextView) convertView.findViewById(R.id.tv_chakanlianxiren);
        contactMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WatchMoreActivity.launch(getActivity(), searchEditText.getText().toString(), 1, null);
            }
        });
        groupMoreView = (TextView) convertView.findViewById(R.id.tv_chakanqunzu);
        groupMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WatchMoreActivity.launch(getActivity(), searchEditText.getText().toString(), 2, null);
            }
        });
        // The cancel button hides the keyboard and plays the closing animation; dismiss happens
        // only when that animation ends.
        convertView.findViewById(R.id.tv_search_quxiao).setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(getActivity(), searchEditText);
            hideWithAnimation();
        });
        messageMoreView = (TextView) convertView.findViewById(R.id.tv_chakanxiaoxi);
        messageMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WatchMoreActivity.launch(getActivity(), searchEditText.getText().toString(), 3, null);
            }
        });
        // Focuses the box and opens the keyboard at once, so the user can type while the opening
        // animation runs.
        this.searchEditText.setFocusable(true);
        this.searchEditText.requestFocus();
        NetworkUtils2.showSoftInput(searchEditText, this.searchEditText.isFocused());
        // Back is consumed on both press and release, so the dialog's default cancel never runs.
        // The close starts only on ACTION_DOWN, so the closing animation starts once per press and
        // always plays before dismiss.
        this.getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            boolean isKeyBack = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardUtils.hideSoftInput(getActivity(), searchEditText);
                    hideWithAnimation();
                }
                isKeyBack = true;
            }
            return isKeyBack;
        });
        // Enter only hides the keyboard; returning false leaves the key to the edit text's own
        // handling.
        searchEditText.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEvent.KEYCODE_ENTER == keyCode) {
                // 当键盘回车键被点击时，隐藏键盘
                KeyboardUtils.hideSoftInput(getActivity(), searchEditText);
            }
            return false;
        });
    }

    /**
     * Finds the views used by the opening and closing animations and reads originY. It then waits
     * for the first layout pass in which the search layout has a width, measures the start and end
     * positions, and starts the opening animation.
     */
    private void bindAnimatorViews(View convertView) {
        baseView = convertView.findViewById(R.id.base_view);
        searchLayout = convertView.findViewById(R.id.search_layout);
        animatorLayout = convertView.findViewById(R.id.animator_layout);
        animatorSearchLayout = convertView.findViewById(R.id.animator_search_layout);
        animatorSearchHint = convertView.findViewById(R.id.animator_search_hint);
        animatorFinishView = convertView.findViewById(R.id.animator_finishView);
        searchViewLayout = convertView.findViewById(R.id.search_view_ly);
        Bundle bundle = getArguments();
        if (bundle != null) {
            originY = bundle.getInt("originY") - 1;
        }
        searchLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // A layout pass can arrive before a width is assigned. The listener is removed
                // only once the width is non-zero, so the setup below runs exactly once.
                if (searchLayout.getWidth() != 0) {
                    searchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] location = new int[2];
                    searchLayout.getLocationInWindow(location);
                    windowTop = location[1];
                    // Each measurement is taken before the view it measures is changed: closeWidth
                    // before the finish view is zeroed, and both left offsets before any
                    // translation is applied.
                    animatorLayout.setY(originY);
                    ViewGroup.LayoutParams params = backImage.getLayoutParams();
                    params.width = 0;
                    backImage.setLayoutParams(params);
                    backImage.setVisibility(View.GONE);
                    closeWidth = animatorFinishView.getWidth();
                    ViewGroup.LayoutParams layoutParams = animatorFinishView.getLayoutParams();
                    layoutParams.width = 0;
                    animatorFinishView.setLayoutParams(layoutParams);
                    hintLeft = animatorSearchHint.getLeft();
                    animatorLeft = animatorSearchLayout.getLeft();
                    // The real search layout stays hidden while the floating copy animates, and
                    // onEnd swaps them back.
                    searchLayout.setVisibility(View.GONE);
                    // The value goes from 0 to 1 over 500 ms and drives position, fade, width,
                    // slide and elevation together. For example, an argument of 300 gives originY
                    // 299; with windowTop 75, the value 0.5 puts the bar at 0.5 * (75 - 299) + 299
                    // = 187.
                    AnimatorUtils.animateFloat(new AnimatorUtils.AnimatorCallback() {
                        @Override
                        public void onUpdate(ValueAnimator animation) {
                            super.onUpdate(animation);
                            float alpha = (float) animation.getAnimatedValue();
                            animatorLayout.setY(alpha * (windowTop - originY) + originY);
                            baseView.setAlpha(alpha);
                            ViewGroup.LayoutParams layoutParams = animatorFinishView.getLayoutParams();
                            layoutParams.width = (int) (alpha * closeWidth);
                            animatorFinishView.setLayoutParams(layoutParams);
                            animatorSearchHint.setTranslationX(alpha * (animatorLeft - hintLeft));
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                // Elevation grows up to 3 dp; setElevation exists only from
                                // Lollipop on.
                                searchViewLayout.setElevation(alpha * SizeUtils.dp2px(getContext(), 3.0f));
                            }
                        }

                        @Override
                        public void onEnd() {
                            // Shows the real layout in place of the floating copy, then reapplies
                            // the 1 dp top margin to any rows that already exist.
                            super.onEnd();
                            animatorLayout.setVisibility(View.GONE);
                            searchLayout.setVisibility(View.VISIBLE);
                            resetResultItems();
                        }
                    }, 500, 0.0f, 1.0f).start();
                }
            }
        });
    }

    /**
     * Reverses the opening animation: the value runs from 1 to 0 over 500 ms with the same
     * formulas, so the bar returns to originY, and the dialog is dismissed at the end. It relies
     * on windowTop, closeWidth, hintLeft and animatorLeft captured in the opening layout pass.
     */
    public void hideWithAnimation() {
        searchLayout.setVisibility(View.GONE);
        animatorLayout.setVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInput(getActivity(), searchEditText);
        AnimatorUtils.animateFloat(new AnimatorUtils.AnimatorCallback() {
            @Override
            public void onUpdate(ValueAnimator animation) {
                // Frames that arrive after the fragment has been detached are skipped, because
                // dp2px below needs a context.
                if (getContext() == null) {
                    return;
                }
                super.onUpdate(animation);
                float alpha = (float) animation.getAnimatedValue();
                animatorLayout.setY(alpha * (windowTop - originY) + originY);
                baseView.setAlpha(alpha);
                ViewGroup.LayoutParams layoutParams = animatorFinishView.getLayoutParams();
                layoutParams.width = (int) (alpha * closeWidth);
                animatorFinishView.setLayoutParams(layoutParams);
                animatorSearchHint.setTranslationX(alpha * (animatorLeft - hintLeft));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    searchViewLayout.setElevation(alpha * SizeUtils.dp2px(getContext(), 3.0f));
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                dismiss();
            }
        }, 500, 1.0f, 0.0f).start();
    }

    private void resetResultItems() {
        applyItemMargins(memberLayout);
        applyItemMargins(groupLayout);
        applyItemMargins(messageLayout);
    }

    /**
     * Gives every existing row in the list new layout params through setItemMargin.
     */
    private void applyItemMargins(ViewGroup list) {
        int count = list.getChildCount();
        for (int index = 0; index < count; index++) {
            View view = list.getChildAt(index);
            setItemMargin(view);
        }
    }

    /**
     * Replaces the view's params with full width, wrapped height and a 1 dp top margin, which
     * leaves a thin gap between rows.
     */
    private void setItemMargin(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, com.xm258.foundation.utils.SizeUtils.dp2px(getActivity(), 1f), 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * Hides all three sections at once, so results for older keywords vanish while the new query
     * runs. It then queues the query on the executor and posts its results back to the main
     * thread.
     */
    private void search(String keywords) {
        searchMemberLayout.setVisibility(View.GONE);
        searchGroupLayout.setVisibility(View.GONE);
        searchMessageLayout.setVisibility(View.GONE);
        // For example, searchType 0 gives a limit of 3, and any single category gives 8.
        if (searchType == 0) {
            resultLimit = 3;
        } else {
            resultLimit = 8;
        }
        // A cancelled task that has not started never runs; one already running gets an interrupt.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        searchTask = searchExecutor.submit(() -> {
            List<DBUserInfo> userInfos = null;
            List<DBGroup> groups = null;
            List<SearchMessageCount> messageCounts = null;
            // 多取一条，用于判断是否显示“查看更多”
            if (searchType == 0 || searchType == 1) {

                // Asks for one row more than it shows. With a limit of 3 it asks for 4; if 4 come
                // back, 3 are shown and the "more" link appears.
                userInfos = UserManager.getInstance().getUserDataManager().searchKeyWithCount(keywords, resultLimit + 1);
            }
            if (searchType == 0 || searchType == 2) {

                groups = IMGroupManager.getInstance().searchGroupKeyWithCount(keywords, resultLimit + 1);
            }
            if (searchType == 0 || searchType == 3) {
                messageCounts = IMChatManager.getInstance().searchMsgKeyWithCount(keywords, resultLimit + 1);
            }
            // Copies into effectively final locals so the posted lambda can capture them.
            List<DBUserInfo> userInfosF = userInfos;
            List<DBGroup> groupsF = groups;
            List<SearchMessageCount> messageCountsF = messageCounts;
            // Views may only be changed on the main thread. All three categories are applied in a
            // single message, so the screen never shows a mix of old and new categories.
            new Handler(Looper.getMainLooper()).post(() -> {
                showUserResults(keywords, userInfosF);
                showGroupResults(keywords, groupsF);
                showMessageResults(keywords, messageCountsF);
            });
        });
    }

    /**
     * Hides every existing row, then rebinds the first min(size, resultLimit) rows, reusing
     * children where they exist and adding new ones after them. For example, with 5 children and 2
     * results, rows 0 and 1 are rebound and rows 2 to 4 stay hidden.
     */
    private void showUserResults(String keywords, List<DBUserInfo> userInfos) {
        int childCount = hideAllChildren(memberLayout);
        if (userInfos != null && userInfos.size() > 0) {
            searchMemberLayout.setVisibility(View.VISIBLE);
        } else {
            searchMemberLayout.setVisibility(View.GONE);
        }
        if (userInfos != null && userInfos.size() > 0) {
            for (int index = 0; index < userInfos.size() && index < resultLimit; index++) {
                View usedView = index < childCount ? memberLayout.getChildAt(index) : null;
                DBUserInfo userInfo = userInfos.get(index);
                if (usedView == null) {
                    View newView = bindUserItem(userInfo, null);
                    memberLayout.addView(newView);
                } else {
                    bindUserItem(userInfo, usedView);
                }
            }
            // Shows the link only when more rows came back than are displayed. It is checked only
            // when there are results; otherwise the whole section is hidden anyway.
            if (userInfos.size() > resultLimit && resultLimit != 0) {
                contactMoreView.setVisibility(View.VISIBLE);
            } else {
                contactMoreView.setVisibility(View.GONE);
            }
        }
        // Each of the three show methods calls updateEmptyState. Only the call from
        // showMessageResults, the last in the posted message, sees the final visibility of all
        // three sections.
        updateEmptyState(keywords);
    }

    /**
     * Does for groups what showUserResults does for contacts: it reuses hidden rows, binds up to
     * resultLimit groups and shows the "more" link when the extra row arrived.
     */
    private void showGroupResults(String keywords, List<DBGroup> groups) {
        int childCount = hideAllChildren(groupLayout);
        if (groups != null && groups.size() > 0) {
            searchGroupLayout.setVisibility(View.VISIBLE);
        } else {
            searchGroupLayout.setVisibility(View.GONE);
        }
        if (groups != null && groups.size() > 0) {
            for (int index = 0; index < groups.size() && index < resultLimit; index++) {
                View usedView = index < childCount ? groupLayout.getChildAt(index) : null;
                DBGroup group = groups.get(index);
                if (usedView == null) {
                    View newView = bindGroupItem(group, null);
                    groupLayout.addView(newView);
                } else {
                    bindGroupItem(group, usedView);
                }
            }

            if (groups.size() > resultLimit && resultLimit != 0) {
                groupMoreView.setVisibility(View.VISIBLE);
            } else {
                groupMoreView.setVisibility(View.GONE);
            }
        }
        updateEmptyState(keywords);
    }

    /**
     * Does the same for sessions that have matching messages, with one row per session.
     */
    private void showMessageResults(String keywords, List<SearchMessageCount> messageCounts) {
        int childCount = hideAllChildren(messageLayout);
        if (messageCounts != null && messageCounts.size() > 0) {
            searchMessageLayout.setVisibility(View.VISIBLE);
        } else {
            searchMessageLayout.setVisibility(View.GONE);
        }
        if (messageCounts != null && messageCounts.size() > 0) {
            for (int index = 0; index < messageCounts.size() && index < resultLimit; index++) {
                View usedView = index < childCount ? messageLayout.getChildAt(index) : null;
                SearchMessageCount messageCount = messageCounts.get(index);
                if (usedView == null) {
                    View newView = bindMessageItem(messageCount, null);
                    messageLayout.addView(newView);
                } else {
                    bindMessageItem(messageCount, usedView);
                }
            }

            if (messageCounts.size() > resultLimit && resultLimit != 0) {
                messageMoreView.setVisibility(View.VISIBLE);
            } else {
                messageMoreView.setVisibility(View.GONE);
            }
        }
        updateEmptyState(keywords);
    }

    /**
     * Returns the child count so the caller knows how many rows it can reuse before it must
     * inflate new ones.
     */
    private int hideAllChildren(ViewGroup list) {
        int count = list.getChildCount();
        for (int index = 0; index < count; index++) {
            View view = list.getChildAt(index);
            view.setVisibility(View.GONE);
        }
        return count;
    }

    /**
     * Binds a group to a reused or new row. The click listener is replaced on every bind, so a
     * reused row opens the chat of the group bound to it now. The dial icon and single avatar are
     * hidden in favour of the group avatar, and the member count is added after the name when a
     * member list exists.
     */
    private View bindGroupItem(DBGroup group, View convertView) {
        if (convertView == null) {
            convertView = createGroupItemView();
        }
        convertView.setVisibility(View.VISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatMessageActivity.launch(getActivity(), group.getGroupId(), group.getGName());
            }
        });
        convertView.findViewById(R.id.img_dial).setVisibility(View.GONE);
        TextView textView = (TextView) convertView.findViewById(R.id.title);

        UserIconImageView image = (UserIconImageView) convertView.findViewById(R.id.circle_image_head_commen);
        image.setVisibility(View.GONE);
        GroupAvatorView imageHead = (GroupAvatorView) convertView.findViewById(R.id.rl_image_head);
        imageHead.setVisibility(View.VISIBLE);
        imageHead.setUsers(group.getMembers());
        String name = group.getGName();
        if (group.getMembers() != null) {
            textView.setText(name + "(" + group.getMembers().size() + "人)");
        } else {
            textView.setText(name);
        }
        return convertView;
    }

    /**
     * Group rows share the item_search layout with contact rows and get the same 1 dp top margin.
     */
    private View createGroupItemView() {
        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search, null);
        setItemMargin(convertView);
        return convertView;
    }

    /**
     * Binds a contact row. Tapping the row opens the user's profile. The email button offers the
     * user's addresses in an action sheet; a choice opens Mail2LoginThirdActivity only if the
     * address is non-empty and passes CommonUtils.matchesRegex, using the address as the name when
     * the username is empty. The dial button lists the user's numbers the same way. Either button
     * shows a toast when the list is null or empty.
     */
    private View bindUserItem(final DBUserInfo user, View convertView) {
        if (convertView == null) {
            convertView = createUserItemView();
        }
        convertView.setVisibility(View.VISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserManager.getInstance().getLoginUser().getUid();
                UserInfoActivity.doStartActivity(getActivity(), String.valueOf(user.getId()));
            }
        });


        convertView.findViewById(R.id.iv_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user.getEmail_info() != null && user.getEmail_info().size() > 0) {
                    final String[] email = user.getEmail_info().toArray(new String[user.getEmail_info().size()]);
                    ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), email, null);
                    dialog.title("请选择邮箱").titleTextSize_SP(16).titleTextColor(Color.BLACK).show();
                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (!TextUtils.isEmpty(email[position]) && CommonUtils.matchesRegex(email[position])) {
                                String name = TextUtils.isEmpty(user.getUsername()) ? email[position] : user.getUsername();
                                MailAddress address = new MailAddress(name, email[position]);
                                Mail2LoginThirdActivity.launch(getActivity(), address);
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    ToastUtils.show("此用户没有设置邮箱信息");
                }
            }
        });
        // The item_search layout is also used for groups, where this icon is hidden, so contact
        // rows set it visible explicitly.
        convertView.findViewById(R.id.img_dial).setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.img_dial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user.getTel() != null && user.getTel().size() > 0) {
                    final String[] phones = user.getTel().toArray(new String[user.getTel().size()]);

                    ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), phones, null);
                    dialog.title("请选择").titleTextSize_SP(16).titleTextColor(Color.BLACK).show();
                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialPhone(phones[position]);
                            dialog.dismiss();
                        }
                    });
                } else {
                    ToastUtils.show("该用户暂时没有联系方式");
                }
            }
        });
        TextView textView = (TextView) convertView.findViewById(R.id.title);
        textView.setText(user.getUsername());

        AvatarHelper.displayAvatar((UserIconImageView) convertView.findViewById(R.id.circle_image_head_commen), user.getId());
        return convertView;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call itself.
     */
    private void dialPhone(String phones) {
        Intent call = new Intent(Intent.ACTION_DIAL);
        call.setData(Uri.parse("tel:"+phones));
        startActivity(call);

    }

    /**
     * Contact rows make the ll_lianxi container visible; group rows leave it as inflated.
     */
    private View createUserItemView() {
        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search, null);
        convertView.findViewById(R.id.ll_lianxi).setVisibility(View.VISIBLE);
        setItemMargin(convertView);
        return convertView;
    }

    /**
     * Binds a session with matching messages and shows how many records matched. A numeric session
     * id is treated as a user id; any other id is looked up as a group. The title and avatar are
     * filled in asynchronously by the lookup callbacks, and the title is also stored as the
     * TextView's tag.
     */
    private View bindMessageItem(SearchMessageCount item, View convertView) {
        if (convertView == null) {
            convertView = createMessageItemView();
        }
        convertView.setVisibility(View.VISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Category 4, together with the item, opens the matched records of this session.
                WatchMoreActivity.launch(getActivity(), searchEditText.getText().toString(), 4, item);
            }
        });
        TextView textView = (TextView) convertView.findViewById(R.id.title);
        TextView contentView = (TextView) convertView.findViewById(R.id.tv_search_content);
        GroupAvatorView imageHead = (GroupAvatorView) convertView.findViewById(R.id.group_headview);
        UserIconImageView circleHead = (UserIconImageView) convertView.findViewById(R.id.person_headview);

        String content = "包含" + item.getNumber() + "条相关聊天记录";
        contentView.setText(content);

        // For example, the id "12345" goes to the single-user branch and is parsed as a long; an
        // id with letters goes through getGroupInfo.
        if (!RegularUtils.isNumeric(item.getSessionId())) {
            IMGroupManager.getInstance().getGroupInfo(item.getSessionId(), new DMListener<DBGroup>() {
                @Override
                public void onFinish(DBGroup group) {
                    if (group != null) {
                        textView.setText(group.getGName());
                        textView.setTag(group.getGName());
                        // A dismissed group and a group that cannot be found both show the single
                        // default avatar instead of the member collage.
                        if (group.isDismiss()) {
                            //隐藏群组头像，显示单个默认头像
                            imageHead.setVisibility(View.GONE);
                            circleHead.setVisibility(View.VISIBLE);
                            circleHead.setImageResource(R.drawable.head_default);
                            circleHead.setLeader(false);
                        } else {
                            //显示群组头像
                            circleHead.setVisibility(View.GONE);
                            imageHead.setVisibility(View.VISIBLE);
                            // Copies the members into a new list, so a null member list reaches
                            // setUsers as an empty list.
                            List<String> users = new ArrayList<>();
                            if (group.getMembers() != null) {
                                users.addAll(group.getMembers());
                            }
                            imageHead.setUsers(users);
                        }
                    } else {
                        //隐藏群组头像，显示单个默认头像
                        textView.setText("未知的群组");
                        textView.setTag("未知的群组");
                        imageHead.setVisibility(View.GONE);
                        circleHead.setVisibility(View.VISIBLE);
                        circleHead.setImageResource(R.drawable.head_default);
                        circleHead.setLeader(false);
                    }
                }
            });
        } else {
            //显示单个头像
            circleHead.setVisibility(View.VISIBLE);
            imageHead.setVisibility(View.GONE);
            UserUtils.displayUserAvatar(circleHead, Long.parseLong(item.getSessionId()));
            //更改名字显示
            UserUtils.getUserInfo(Long.parseLong(item.getSessionId()), new DMListener<DBUserInfo>() {
                @Override
                public void onFinish(DBUserInfo dbUserInfo) {
                    // When the user cannot be found, the title is set to an empty string rather
                    // than keeping a name from an earlier bind.
                    String userName = "";
                    if (dbUserInfo != null) {
                        userName = dbUserInfo.getUsername();
                    }
                    textView.setText(userName);
                    textView.setTag(userName);
                }
            });
        }
        return convertView;
    }

    private View createMessageItemView() {
        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_message, null);
        setItemMargin(convertView);
        return convertView;
    }

    /**
     * There are three outcomes. Without keywords, only the overlay shows. With keywords and all
     * three sections hidden, the no-result layout shows. Otherwise the results scroll view shows.
     */
    private void updateEmptyState(String keywords) {
        if (TextUtils.isEmpty(keywords)) {
            transferView.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        } else {
            transferView.setVisibility(View.GONE);
            if (searchMemberLayout.getVisibility() == View.GONE && searchGroupLayout.getVisibility() == View.GONE && searchMessageLayout.getVisibility() == View.GONE) {
                searchResultLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else {
                searchResultLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_contact_layout: {
                animateSearchIcon(true);
                searchType = 1;
                searchEditText.setHint("搜索联系人");
                labelLayout.setVisibility(View.GONE);
                break;
            }

            case R.id.search_group_layout: {
                animateSearchIcon(true);
                searchType = 2;
                searchEditText.setHint("搜索群组");
                labelLayout.setVisibility(View.GONE);
                break;
            }

            case R.id.search_message_layout: {
                animateSearchIcon(true);
                searchType = 3;
                searchEditText.setHint("搜索聊天记录");
                labelLayout.setVisibility(View.GONE);
                break;
            }

            case R.id.back_img: {
                animateSearchIcon(false);
                searchType = 0;
                searchEditText.setHint("搜索");
                labelLayout.setVisibility(View.VISIBLE);
                searchEditText.setText("");
                break;
            }

            default:
                break;
        }
    }

    /**
     * Measures the arrow with no constraints, because its layout width may already have been
     * forced to 0, and then animates its width over 200 ms. For example, with a measured width of
     * 48 px, the value 0.5 gives a width of 24. When hiding, the arrow is set to GONE only after
     * its width reaches 0.
     */
    private void animateSearchIcon(boolean show) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        backImage.measure(width, height);
        int measuredWidth = backImage.getMeasuredWidth();
        if (show) {
            backImage.setVisibility(View.VISIBLE);
            AnimatorUtils.animateFloat(new AnimatorUtils.AnimatorCallback() {
                @Override
                public void onUpdate(ValueAnimator animation) {
                    super.onUpdate(animation);
                    ViewGroup.LayoutParams params = backImage.getLayoutParams();
                    params.width = (int) ((float) animation.getAnimatedValue() * measuredWidth);
                    backImage.setLayoutParams(params);
                }
            }, 200, 0f, 1f).start();
        } else {
            AnimatorUtils.animateFloat(new AnimatorUtils.AnimatorCallback() {
                @Override
                public void onUpdate(ValueAnimator animation) {
                    super.onUpdate(animation);
                    ViewGroup.LayoutParams params = backImage.getLayoutParams();
                    params.width = (int) ((float) animation.getAnimatedValue() * measuredWidth);
                    backImage.setLayoutParams(params);
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    backImage.setVisibility(View.GONE);
                }
            }, 200, 1f, 0f).start();
        }
    }

    /**
     * Set this before calling show2, or the Show callback is missed.
     */
    public void setDismissListener(DialogDissOrShowListener listener) {
        dismissListener = listener;
    }
}
