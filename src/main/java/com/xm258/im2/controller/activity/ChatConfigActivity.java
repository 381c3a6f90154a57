/*
 * Shows and edits the settings of one chat, either a one-to-one chat or a group, depending on
 * whether the chat id passed through launch is numeric. After onCreate binds the views and
 * registers with IMGroupManager, initData runs on a posted message. For a group it fetches the
 * group, and bindGroup fills the header, member grid and action buttons; otherwise it builds a
 * one-cell grid for the other user. One-to-one chats and normal groups then load the session that
 * drives the top and disturb switches. Group results come back through the listener methods, and
 * each one is ignored unless its group id equals chatId.
 */
package com.xm258.im2.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.xm258.Main2Activity;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ConvertUtils;
import com.xm258.core.utils.EventUtils;
import com.xm258.core.utils.RegularUtils;
import com.xm258.core.utils.dialog.BasicDialog;
import com.xm258.foundation.common.activity.ActivityNavigator;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.adapter.ChatConfigAdapter;
import com.xm258.im2.controller.interfaces.IMChatConfig;
import com.xm258.im2.model.database.chat.entity.DBSession;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.interfaces.IMConfig;
import com.xm258.im2.model.interfaces.IMGroup;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMConfigManager;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.utils.FullyGridLayoutManager;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.view.GroupAvaterView;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.view.SildeButton;

import java.util.ArrayList;
import java.util.List;

public class ChatConfigActivity extends BasicBarActivity implements IMChatConfig.GroupOperateListener, IMConfig.SessionDisturbUpdateListener, IMGroup.IMGroupCreateInConfigActivityListener, IMGroup.IMGroupCreatorResultListener, IMGroup.IMGroupDismissResultListener, IMGroup.IMGroupOnKickOutListener, IMGroup.IMGroupOptionsListener, IMGroup.IMGroupQuitResultListener, IMGroup.IMGroupSetNameResultListener {
    @BindView(R.id.overScrollLayout)
    OverScrollLayout overScrollLayout;
    @BindView(R.id.group_headview)
    View group_headview;
    @BindView(R.id.group_topic)
    View group_topic;
    @BindView(R.id.group_notification)
    View group_notification;
    @BindView(R.id.group_vote)
    View group_vote;
    @BindView(R.id.group_collection)
    View group_collection;
    @BindView(R.id.chat_collection)
    View chat_collection;
    @BindView(R.id.custom_gv)
    RecyclerView customGv;
    @BindView(R.id.tv_more_member)
    TextView tv_more_member;
    @BindView(R.id.tv_member_count)
    TextView tv_member_count;
    @BindView(R.id.iv_group)
    GroupAvaterView iv_group;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.iv_group_name_edit)
    ImageView iv_group_name_edit;
    @BindView(R.id.rlLeader)
    RelativeLayout rlLeader;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.s_top)
    SildeButton sTop;
    @BindView(R.id.rlDisturb)
    RelativeLayout rlDisturb;
    @BindView(R.id.s_disturb)
    SildeButton sDisturb;
    @BindView(R.id.tvLeader)
    TextView tvLeader;
    @BindView(R.id.llyBtnAdmin)
    LinearLayout llyBtnAdmin;
    @BindView(R.id.btnTransfer)
    Button btnTransfer;
    @BindView(R.id.btnDismiss)
    Button btnDismiss;
    @BindView(R.id.llyBtnNormal)
    LinearLayout llyBtnNormal;
    @BindView(R.id.btnQuite)
    Button btnQuite;
    @BindView(R.id.nestedScroView)
    NestedScrollView nestedScroView;
    /**
     * Copy of the group name added straight onto the window decor view, outside the scrolling
     * content, so the scroll listeners can pin it just under the toolbar.
     */
    private TextView floatingTitle;

    /**
     * True when chatId is not numeric; decides whether the group or the one-to-one branch runs,
     * and later whether addMember adds to a group or creates one.
     */
    private boolean isGroupChat;
    private ChatConfigAdapter adapter;
    private String chatId;
    /**
     * Backing list handed to ChatConfigAdapter; in single chats it holds only chatId, and
     * bindGroup clears it before the group grid is built.
     */
    private List<String> adapterItems = new ArrayList<>();
    /**
     * Full member id list copied by buildDisplayMembers, used by addMember as the disabled set so
     * current members cannot be picked again.
     */
    private List<String> groupMemberNames = new ArrayList<>();
    /**
     * Last session passed to bindSession; disturbSlideListener reads it, so that listener is
     * attached only after this is set.
     */
    private DBSession session;
    private DBGroup group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_config);
        ButterKnife.bind(this);
        // Registration is needed for the IMGroup listener methods below to be called, and it is
        // undone in onDestroy.
        IMGroupManager.getInstance().register(this);
        // Posting defers initData to a later main-thread message, after onCreate has returned and
        // the decor view can take the floating title.
        new Handler().post(this::initData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMGroupManager.getInstance().unregister(this);
    }

    private void initData() {
        floatingTitle = new TextView(this);
        // Fixed 30dp height with 80dp side margins; text longer than the remaining width is cut
        // with an ellipsis.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(this, 30));
        marginLayoutParams.leftMargin = SizeUtils.dp2px(this, 80);
        marginLayoutParams.rightMargin = SizeUtils.dp2px(this, 80);
        floatingTitle.setLayoutParams(marginLayoutParams);
        floatingTitle.setSingleLine(true);
        floatingTitle.setEllipsize(TextUtils.TruncateAt.END);
        floatingTitle.setTextSize(18);
        floatingTitle.setTextColor(ContextCompat.getColor(this, R.color.text_dark_color));
        ((ViewGroup)this.getWindow().getDecorView()).addView(floatingTitle);
        floatingTitle.setVisibility(View.GONE);
        //判断是单人还是群组
        chatId = getIntent().getStringExtra(ChatConfigActivity.class.getSimpleName());
        // Numeric ids are user ids for a one-to-one chat; anything else is taken as a group id.
        isGroupChat = !RegularUtils.isNumeric(chatId);
        if (isGroupChat) {
            initListeners();
            IMGroupManager.getInstance().getGroupInfo(chatId, new ChatConfigGroupCallback(this));
        } else {
            initSingleChat();
            loadConversation();
        }

        onInitComplete();
    }

    /**
     * Takes the result of getGroupInfo. A null group still loads the session, so the switches work
     * as for a normal group; a group that is not normal hides the top and disturb rows and never
     * loads a session, so their switches get no listeners.
     */
    final void handleGroupInfo(DBGroup group){
        if (group != null) {
            bindGroup(group);
        }
       if(group == null || group.isNormalGroup()){
           loadConversation();
       }else {
           rlTop.setVisibility(View.GONE);
           rlDisturb.setVisibility(View.GONE);
       }
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
        // The floating title sits on the decor view and does not slide with the page, so it shows
        // only while the swipe-back offset is exactly zero.
        if(slideOffset == 0){
            floatingTitle.setVisibility(View.VISIBLE);
        }else{
            floatingTitle.setVisibility(View.GONE);
        }
        super.onSwipeBackLayoutSlide(slideOffset);
    }

    private void initListeners() {
        // Group pages start with a fully clear toolbar (value 0), which the scroll listener raises
        // toward 255 as the header scrolls away.
        setAutoAdjustTopInsideToVisible(false);
        this.setToolBarBackgroundValue(0);
        overScrollLayout.setOnScrollerScrollChangeListener(scrollY -> {
            int[] selfLocation = new int[2];
            this.getToolBarView().getLocationInWindow(selfLocation);
            // Lowest Y the floating title may reach: the toolbar top plus 14dp. Above that the
            // title is clamped, so it appears to stick under the toolbar.
            int top = selfLocation[1]+ SizeUtils.dp2px(this,14);

            int[] location = new int[2];
            tv_group_name.getLocationInWindow(location);
            floatingTitle.setX(location[0]);
            if (location[1]>=top){
                floatingTitle.setY(location[1]);
            }else{
                floatingTitle.setY(top);
            }
            // Non-negative scrollY is normal scrolling with a white background; a negative value
            // is over-scroll, which shows the background color instead.
            if (scrollY >= 0) {
                overScrollLayout.setBackground(new ColorDrawable(Color.WHITE));
                if (scrollY<SizeUtils.dp2px(this,200)){
                    ViewGroup.LayoutParams layoutParams = iv_group.getLayoutParams();
                    // Avatar size grows linearly from 90dp at scrollY 0 toward 160dp at 200dp of
                    // scroll; e.g. scrollY equal to 100dp in px gives 90 + 0.5 * 70 = 125dp. Past
                    // 200dp the last size set is kept.
                    layoutParams.height = SizeUtils.dp2px(this,90+scrollY/(float)SizeUtils.dp2px(this,200)*70);
                    layoutParams.width = SizeUtils.dp2px(this,90+scrollY/(float)SizeUtils.dp2px(this,200)*70);
                    iv_group.setLayoutParams(layoutParams);
                }
            }else{
                overScrollLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.background));
            }
        });
        nestedScroView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            int[] selfLocation = new int[2];
            this.getToolBarView().getLocationInWindow(selfLocation);
            int top = selfLocation[1]+ SizeUtils.dp2px(this,14);

            int[] location = new int[2];
            tv_group_name.getLocationInWindow(location);
            floatingTitle.setX(location[0]);
            if (location[1]>=top){
                floatingTitle.setY(location[1]);
            }else{
                floatingTitle.setY(top);
            }

            // The title copy is shown only once the content has scrolled, so at rest only the
            // in-page name is visible.
            if (scrollY>0){
                floatingTitle.setVisibility(View.VISIBLE);
            }else {
                floatingTitle.setVisibility(View.GONE);
            }
            // Toolbar value ramps from 0 to 255 over the header height minus 82dp; e.g. a 400px
            // span at scrollY 100 gives (int)(255 * 0.25) = 63, and any scroll past the span sets
            // 255.
            if (scrollY<(findViewById(R.id.head).getHeight()-SizeUtils.dp2px(this,82)) ){
                setToolBarBackgroundValue((int)(255*((float)scrollY/(findViewById(R.id.head).getHeight()-SizeUtils.dp2px(this,82)))));
            }else {
                setToolBarBackgroundValue(255);
           }
        });

        // The group header and its topic, notice, vote and collection entries are only wired up on
        // the group path; each opens its screen for chatId.
        group_headview.setVisibility(View.VISIBLE);
        group_topic.setOnClickListener(v->ConversationActivity.launch(this, chatId));
        group_notification.setOnClickListener(v->{
            NoticeActivity.start(this, chatId);
        });
        group_vote.setOnClickListener(v->{
            VoteActivity.start(this, chatId);
        });
        group_collection.setOnClickListener(v->{
            InformationActivity.start(this,chatId);
        });
    }

    private void loadConversation() {
        // The callback's result reaches bindSession; this is also re-run by onConfigUpdate to
        // refresh the switch states.
        IMChatManager.getInstance().getSessionManager().getConversationSingle(chatId, new ChatConfigSessionCallback(this));
    }

    /**
     * A null session leaves both switches untouched and without listeners. Listeners are attached
     * after setState, and again on every reload, replacing the previous ones.
     */
    final void bindSession(DBSession session) {
        if (session != null) {
            this.session = session;
            if (session.isTop()) {
                sTop.setState(true);
            } else {
                sTop.setState(false);
            }
            if(session.isIntruding()){
                sDisturb.setState(true);
            } else {
                sDisturb.setState(false);
            }
            sTop.setSlideListener(topSlideListener);
            sDisturb.setSlideListener(disturbSlideListener);
        }
    }

    private void initSingleChat() {
        // One-to-one chats get a plain title and a fully opaque toolbar, with no scroll-driven
        // fading.
        this.setTitle("聊天设置");
        setToolBarBackgroundValue(255);
        setAutoAdjustTopInsideToVisible(true);
        overScrollLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.background));
        // The grid shows only the other user here; the adapter is built without a group.
        adapterItems.add(chatId);
        adapter = new ChatConfigAdapter(this, adapterItems);
        setupRecycler();
    }

    /**
     * Builds the adapter only once. Later calls from bindGroup reuse it and only refresh its
     * member list and the count.
     */
    private void loadGroupData(DBGroup group) {
        if (group != null) {
            showMemberCount(group);
            if (adapter == null) {
                adapter = new ChatConfigAdapter(this, adapterItems, group);
                setupRecycler();
            }
            refreshMemberGrid(group);
        }
    }

    private void setupRecycler() {
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 5);
        customGv.setLayoutManager(fullyGridLayoutManager);
        // Nested scrolling is turned off so the grid scrolls with the outer NestedScrollView
        // instead of on its own.
        customGv.setHasFixedSize(true);
        customGv.setNestedScrollingEnabled(false);
        customGv.setAdapter(adapter);
        adapter.setGroupOperateListener(this);
    }

    private void showMemberCount(DBGroup group) {
        // True when the group has more than 10 members, for system and non-system groups alike;
        // only then is the "more members" link shown.
        boolean hide = group.isSystem() && group.getMembers().size() > 10 || (!group.isSystem()) && group.getMembers().size() > 10;
        tv_member_count.setVisibility(View.VISIBLE);
        tv_member_count.setText("群成员（" + group.getMembers().size() + "）");
        if (hide) {
            tv_more_member.setVisibility(View.VISIBLE);
        } else {
            tv_more_member.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at most 10 ids, with the creator first unless the creator id is "25". For example,
     * members [a, b, c] with creator b become [b, a, c]. It also refreshes groupMemberNames with
     * the full list, which addMember relies on.
     */
    private List<String> buildDisplayMembers(DBGroup group) {
        groupMemberNames.clear();
        groupMemberNames.addAll(group.getMembers());
        List<String> members = group.getMembers();
        List<String> displayMembers = new ArrayList<>();
        displayMembers.clear();
        // 先移除群创建者
        members.remove(group.getCreator());
        // 群创建者显示在第一位
        if(!group.getCreator().equals("25")) {
            members.add(0, group.getCreator());
        }
        if (group.isSystem() && members.size() > 10)
            displayMembers.addAll(members.subList(0, 10));
        else if ((!group.isSystem()) && members.size() > 10)
            displayMembers.addAll(members.subList(0, 10));
        else
            displayMembers.addAll(members);
        return displayMembers;
    }

    /**
     * Puts the display members at the front of the adapter list and, for non-system groups,
     * appends action cells while keeping the total at 10. An admin with 10 ids loses indices 8 and
     * 9, then gets "+" and "-" (8 + 2 = 10). With 9 ids it loses index 8. A non-admin with 10 ids
     * loses index 9 and gets only "+".
     */
    private void refreshMemberGrid(DBGroup group) {
        this.adapter.getMembers().addAll(0, buildDisplayMembers(group));
        List<String> adapterList2 = this.adapter.getMembers();

        if (!group.isSystem()) {
            if (group.isAdmin()) {
                if (adapterList2.size() == 10) {
                    adapterList2.remove(8);
                    adapterList2.remove(8);
                } else if (adapterList2.size() == 9) {
                    adapterList2.remove(8);
                }
                adapterList2.add("+");
                adapterList2.add("-");
            } else {
                if (adapterList2.size() == 10) {
                    adapterList2.remove(9);
                }
                adapterList2.add("+");
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The extra key is the class simple name, the same key initData reads chatId from.
     */
    public static void launch(Context context, String chatId) {
        Intent intent = new Intent(context, ChatConfigActivity.class);
        intent.putExtra(ChatConfigActivity.class.getSimpleName(), chatId);
        context.startActivity(intent);
    }

    private void onInitComplete() {
    }

    private SildeButton.SlideListener topSlideListener = new SildeButton.SlideListener() {
        @Override
        public void open() {
             // The result callback is null, so the outcome is not reported back here; the switch
             // keeps whatever position the user chose.
             IMChatManager.getInstance().setConversationTop(chatId, true,null);
        }

        @Override
        public void close() {
             IMChatManager.getInstance().setConversationTop(chatId, false,null);
        }
    };

    private SildeButton.SlideListener disturbSlideListener = new SildeButton.SlideListener() {
        @Override
        public void open() {
            // The check against the cached session avoids adding a disturb config that already
            // exists; close() likewise deletes only when one is set.
            if(!session.isIntruding()) IMConfigManager.getInstance().addQuiteConfig(chatId);
        }

        @Override
        public void close() {
            if(session.isIntruding()) IMConfigManager.getInstance().delQuiteConfig(chatId);
        }
    };

    /**
     * Fills the group header. System groups get an icon before the name on both title views.
     * Non-system admins get the rename button, and everyone else has it hidden and its click
     * cleared.
     */
    private void bindGroupHeader(DBGroup group) {
        rlLeader.setVisibility(View.VISIBLE);
        rlDisturb.setVisibility(View.VISIBLE);
        tv_group_name.setText(group.getGName());
        floatingTitle.setText(group.getGName());
        tv_more_member.setOnClickListener(view -> {
            GroupMembersActivity.start(ChatConfigActivity.this, chatId, 0);
        });
        if (group.isSystem()) {
            if(group.getGroupType() == DBGroup.GROUP_TYPE_COMPANY) {
                Drawable drawable = ContextCompat.getDrawable(ChatConfigActivity.this, R.drawable.enterprise);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tv_group_name.setCompoundDrawables(drawable, null, null, null);
                floatingTitle.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(ChatConfigActivity.this, R.drawable.enterprise);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tv_group_name.setCompoundDrawables(drawable, null, null, null);
                floatingTitle.setCompoundDrawables(drawable, null, null, null);
            }
        } else if (group.isAdmin()) {
            iv_group_name_edit.setVisibility(View.VISIBLE);
            iv_group_name_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the current name and chatId to the editor; the new name comes back
                    // through onSetNameResult.
                    TextAreaEditorActivity.startEditor(ChatConfigActivity.this, tv_group_name.getText().toString(), chatId);
                }
            });
        } else {
            iv_group_name_edit.setVisibility(View.GONE);
            iv_group_name_edit.setOnClickListener(null);
        }

        // The creator id must parse as a long, or parseLong throws NumberFormatException. The
        // leader name is filled in asynchronously when the user info arrives.
        UserUtils.getUserInfo(Long.parseLong(group.getCreator()), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo entity) {
                tvLeader.setText(entity.getUsername());
            }
        });
    }

    private void bindGroupButtons(DBGroup group) {
        // System groups and groups that are not normal get no action buttons. Otherwise admins see
        // transfer and dismiss, and other members see quit.
        if (group.isSystem() || ! group.isNormalGroup()) {
            llyBtnAdmin.setVisibility(View.GONE);
            llyBtnNormal.setVisibility(View.GONE);
        } else {
            if (group.isAdmin()) {
                llyBtnAdmin.setVisibility(View.VISIBLE);
                llyBtnNormal.setVisibility(View.GONE);
            } else {
                llyBtnAdmin.setVisibility(View.GONE);
                llyBtnNormal.setVisibility(View.VISIBLE);
            }
        }

        btnTransfer.setOnClickListener(v -> openTransfer());
        btnDismiss.setOnClickListener(v -> showDismissDialog());
        btnQuite.setOnClickListener(v -> showQuitDialog());
    }

    private void openTransfer() {
        // Mode 1 of GroupMembersActivity is used for transfer; mode 0 lists all members and mode 2
        // is used for deletion.
        GroupMembersActivity.start(ChatConfigActivity.this, chatId, 1);
    }

    private void showDismissDialog() {
        BasicDialog dialog = new BasicDialog(this);
        dialog.setContent("确定解散该群吗?");
        dialog.setOnBtnClickListener(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The loading indicator stays up until onDismissResult reports this group; only
                // the second button sends the request, while the first just closes the dialog.
                showLoading();
                IMGroupManager.getInstance().dismissGroup(chatId);
                dialog.dismiss();
            }
        }).show();
    }

    private void showQuitDialog() {
        BasicDialog dialog = new BasicDialog(this);
        dialog.setContent("确定退出该群吗?");
        dialog.setOnBtnClickListener(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // As with dismissing, loading is cleared in onQuitResult when the server reports
                // the quit for this group.
                showLoading();
                IMGroupManager.getInstance().quitGroup(chatId);
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void addMember(List<String> members) {
        if (isGroupChat) {
            if (group.isNormalGroup()) {
                addMembersToGroup(groupMemberNames);
            } else {
                if(group.getQuitType() == 1 ){
                    ToastUtils.show("您已离开当前群组");
                }
            }
        } else {
            selectMembers();
        }
    }

    private UserItem createUserItem(String userId) {
        UserItem item = new UserItem();
        item.setId(userId);
        // Type 1 marks the item as a user; onChecked in selectMembers keeps only items of this
        // type.
        item.setType(1);
        return item;
    }

    protected void selectMembers() {
        UserOptions userOptions = new UserOptions();
        userOptions.setSingle(false);
        userOptions.setCheckUser(true);

        List<UserItem> disablesList = new ArrayList<>();
        // The current user and the other party are disabled in the picker because both are always
        // put into the new group's id list.
        disablesList.add(createUserItem(String.valueOf(UserManager.getInstance().getUserId())));
        disablesList.add(createUserItem(chatId));
        userOptions.setDisabled(disablesList);

        UserManager.getInstance().intentToChecked(this, userOptions, new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> data, Context context) {
                // An empty selection shows a toast and creates nothing. Otherwise the ids start
                // with self and the peer, followed by every picked user.
                if (data.size() <= 0) {
                    ToastUtils.show("请选择2个以上人员");
                } else {
                    List<String> ids = new ArrayList<>();
                    ids.add(String.valueOf(UserManager.getInstance().getUserId()));
                    ids.add(chatId);
                    for (UserItem item : data) {
                        if (item.getType() == 1) {
                            ids.add(item.getId());
                        }
                    }
                    createGroupWithMembers(ids);
                }
            }
        });
    }

    /**
     * Only the first 5 ids are used to build the group name, but the full list is sent to
     * createGroup. For example, 7 ids give a name from the first 5 usernames. Each id must parse
     * as a long.
     */
    private void createGroupWithMembers(List<String> ids) {
        List<Long> realIds = new ArrayList<>();

        if (ids.size() > 5) {
            List<String> temps = ids.subList(0, 5);
            for (String id : temps) {
                realIds.add(Long.valueOf(id));
            }
        }else {
            for (String id : ids) {
                realIds.add(Long.valueOf(id));
            }
        }

        UserUtils.currentUserManager().getUserDataManager().getUserList(realIds, new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(List<DBUserInfo> o) {
                List<String> names = new ArrayList<>();
                for (DBUserInfo info : o) {
                    names.add(info.getUsername());
                }
                // The result arrives in onCreateSuccessInConfig or onCreateTimeoutInConfig.
                String groupName = ConvertUtils.listToString(names);
                IMGroupManager.getInstance().createGroup(ids, groupName);
            }
        });
    }

    @Override
    public void delMember(boolean isDelete) {
        GroupMembersActivity.start(this, chatId, 2);
    }

    private void addMembersToGroup(List<String> groupMemberNames) {
        UserOptions userOptions = new UserOptions();
        userOptions.setCanCheckAll(true);
        List<UserItem> userItems = new ArrayList<>();
        for (String memberId : groupMemberNames) {

            // Skips the "+" and "-" action cells in case they appear in the list, so they are
            // never turned into disabled users.
            if(memberId.equals("+") || memberId.equals("-")){
                continue;
            }else {
                UserItem item = new UserItem();
                item.setType(1);
                item.setId(memberId);
                userItems.add(item);
            }
        }

        userOptions.setDisabled(userItems);

        UserManager.getInstance().intentToChecked(this, userOptions, new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> data, Context mContext) {
                List<String> ids = new ArrayList<>();
                for (UserItem item : data) {
                    ids.add(item.getId());
                }
                // Every picked id is sent, with no type filter, unlike selectMembers.
                IMGroupManager.getInstance().addMember(chatId, ids);
            }
        });
    }

    /**
     * Stores the group before loadGroupData and the button setup read it, and clears adapterItems
     * before the grid is refilled. It runs on first load and again on creator change and kick-out.
     */
    private void bindGroup(DBGroup group) {
        this.iv_group.setGroupUsers(group.getCreator(), group.getMembers());
        this.group = group;
        this.adapterItems.clear();
        loadGroupData(group);
        bindGroupHeader(group);
        bindGroupButtons(group);
    }

    @Override
    public void onOptionSuccess(DBGroup group) {
        // Also filters out a null group; the grid is cleared and rebuilt from scratch. Applying
        // the 10-cell rule in this order gives the same result as refreshMemberGrid: size 9 drops
        // to 8, and size 10 loses indices 8 and 9.
        if (group == null || !group.getGroupId().equals(chatId)) return;
        showMemberCount(group);
        adapter.getMembers().clear();
        adapter.getMembers().addAll(buildDisplayMembers(group));
        List<String> adapterList2 = adapter.getMembers();
        if (!group.isSystem()) {
            if (group.isAdmin()) {
                if (adapterList2.size() == 9) {
                    adapterList2.remove(8);
                }
                if (adapterList2.size() == 10) {
                    adapterList2.remove(8);
                    adapterList2.remove(8);
                }
                adapterList2.add("+");
                adapterList2.add("-");
            } else {
                if(adapterList2.size() == 10){
                    adapterList2.remove(9);
                }
                adapterList2.add("+");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSetNameResult(String name, String groupId) {
        if (groupId.equals(chatId)) {
            tv_group_name.setText(name);
            floatingTitle.setText(name);
            // Moves the floating title to the in-page name's current window position without the
            // toolbar clamp used by the scroll listeners.
            int[] location = new int[2];
            tv_group_name.getLocationInWindow(location);
            floatingTitle.setX(location[0]);
            floatingTitle.setY(location[1]);
        }
    }

    @Override
    public void onChangeCreatorResult(DBGroup group) {
        if (group.getGroupId().equals(chatId)) {
            // A creator change can switch who is admin, so the whole page is re-bound, including
            // the buttons and the action cells.
            bindGroup(group);
        }
    }

    @Override
    public void onDismissResult(String groupId) {
        if (groupId.equals(chatId)) {
            dismissLoading();
            BasicDialog dialog = new BasicDialog(ChatConfigActivity.this);
            dialog.setBtnNum(1);
            dialog.setBtnText("确定");
            dialog.setContent("群组已解散");
            dialog.setOnBtnClickListener(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    // The posted event carries groupId; the page then navigates back to
                    // Main2Activity.
                    EventUtils.post("remove_conversation",groupId);
                    dialog.dismiss();
                    ActivityNavigator.getInstance().backTo(ChatConfigActivity.this, Main2Activity.class);
                }
            }).show();
        }
    }

    @Override
    public void onQuitResult(String groupId) {
        if (groupId.equals(chatId)) {
            dismissLoading();
            BasicDialog dialog = new BasicDialog(ChatConfigActivity.this);
            dialog.setBtnNum(1);
            dialog.setBtnText("确定");
            dialog.setContent("您已退出群组");
            dialog.setOnBtnClickListener(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    EventUtils.post("remove_conversation",groupId);
                    dialog.dismiss();
                    ActivityNavigator.getInstance().backTo(ChatConfigActivity.this, Main2Activity.class);
                }
            }).show();
        }
    }

    @Override
    public void onKickOut(DBGroup group) {
        if (group.getGroupId().equals(chatId)) {
            ToastUtils.show("您已离开当前群组");
            // The group is re-bound so buttons and cells follow its new state; the top and disturb
            // rows are then hidden, as handleGroupInfo does for non-normal groups.
            this.bindGroup(group);
            this.rlTop.setVisibility(View.GONE);
            this.rlDisturb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateSuccessInConfig(String chatId, String msg) {
        // Posts a finish event, ends the user picker flow, and opens the new group's chat with the
        // returned message before closing this page.
        EventUtils.post("event.on.finish.chat.message");
        UserManager.getInstance().checkedComplete();
        ChatMessageActivity.launch(ChatConfigActivity.this, chatId, msg);
        finish();
    }

    @Override
    public void onCreateTimeoutInConfig() {
        ToastUtils.show("连接异常,请重试");
    }

    @Override
    public void onConfigUpdate(DBSession session) {
        // Ignores the session argument and reloads chatId's session through loadConversation,
        // which rebinds both switches.
        loadConversation();
    }
}
