package com.xm258.im2.controller.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.login;
import static com.xm258.JobTestSupport.logout;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.open;
import static com.xm258.JobTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.IMModel;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.user.model.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServers;

/**
 * The group screens of the IM part: a group made through the app's own group manager over the IM
 * stand-in, then its list, members, settings and name editor as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ImGroupJobsTest {

    private User me;
    private DBGroup group;

    @Before
    public void setUp() {
        me = login();
        // as the main screen does once logged in
        IMModel.getInstance().refreshConnection();
        await("IM login", () -> StubServers.im().onlineUsers().contains(me.getId()));
        final String name = "销售群" + System.nanoTime();
        IMGroupManager.getInstance().createGroup(Collections.singletonList(me.getId()), name);
        final AtomicReference<DBGroup> made = new AtomicReference<>();
        await("group", () -> {
            IMGroupManager.getInstance().getGroupList(new DMListener<List<DBGroup>>() {
                @Override
                public void onFinish(List<DBGroup> groups) {
                    for (DBGroup g : groups) {
                        if (name.equals(g.getGName())) {
                            made.set(g);
                        }
                    }
                }
            });
            return made.get() != null;
        });
        group = made.get();
    }

    @After
    public void tearDown() {
        IMModel.destroy();
        logout();
    }

    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T started(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text, view != null);
        view.performClick();
    }

    @Test
    public void myGroupsListTheGroupAndOpenItsChat() {
        // as the contacts tab's group row opens it
        final MyGroupActivity groups = open(MyGroupActivity.class, new Intent(app(), MyGroupActivity.class));
        await("my groups", () -> shows(groups, group.getGName()));
        com.xm258.JobTestSupport.clickableWithText(groups.getWindow().getDecorView(), group.getGName()).performClick();
        final ChatMessageActivity chat = next(groups, ChatMessageActivity.class);
        assertTrue(chat.getIntent().getExtras().toString().contains(group.getGroupId()));
    }

    @Test
    public void theMembersListShowsTheMembers() {
        GroupMembersActivity.start(app(), group.getGroupId(), 0);
        final GroupMembersActivity members = started(GroupMembersActivity.class);
        await("members", () -> shows(members, "admin"));
    }

    @Test
    public void theAtPickersAllRowIsPicked() {
        // as typing @ in the group chat opens it: the row for everyone first, then the others
        GroupMembersActivity.start(app(), group.getGroupId(), 3);
        final GroupMembersActivity members = started(GroupMembersActivity.class);
        final android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) members.findViewById(R.id.list_members);
        await("rows", () -> {
            com.xm258.JobTestSupport.layout(rows);
            return rows.getChildCount() == 1;
        });
        rows.getChildAt(0).performClick();
        assertTrue(members.isFinishing());
    }

    @Test
    public void theAtPickersRowOfAMemberTheCompanyNoLongerListsIsTappedWithoutACrash() {
        // a member whose user the user server does not know (no longer in the company)
        IMGroupManager.getInstance().addMember(group.getGroupId(), Collections.singletonList("990001"));
        await("member", () -> StubServers.im().groupMembers(group.getGroupId()).size() == 2);
        GroupMembersActivity.start(app(), group.getGroupId(), 3);
        final GroupMembersActivity members = started(GroupMembersActivity.class);
        final android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) members.findViewById(R.id.list_members);
        await("rows", () -> {
            com.xm258.JobTestSupport.layout(rows);
            return rows.getChildCount() == 2;
        });
        rows.getChildAt(1).performClick();
        com.xm258.JobTestSupport.settle();
        assertTrue(!members.isFinishing());
    }

    @Test
    public void theGroupSettingsCountTheMembers() {
        Intent intent = new Intent(app(), ChatSettingActivity.class);
        intent.putExtra(ChatSettingActivity.class.getSimpleName(), group.getGroupId());
        final ChatSettingActivity settings = open(ChatSettingActivity.class, intent);
        await("settings", () -> shows(settings, "群设置(1)"));
    }

    @Test
    public void theChatConfigShowsTheGroupAndOpensItsTopics() {
        ChatConfigActivity.launch(app(), group.getGroupId());
        final ChatConfigActivity config = started(ChatConfigActivity.class);
        await("config", () -> shows(config, group.getGName()));
        config.findViewById(R.id.group_topic).performClick();
        next(config, ConversationActivity.class);
    }

    @Test
    public void renamingTheGroupReachesTheServer() {
        TextAreaEditorActivity.startEditor(app(), group.getGName(), group.getGroupId());
        final TextAreaEditorActivity editor = started(TextAreaEditorActivity.class);
        EditText text = (EditText) find(editor.getWindow().getDecorView(), group.getGName());
        text.setText("华东销售群");
        click(editor, "保存");
        await("renamed", editor::isFinishing);
        final AtomicReference<DBGroup> renamed = new AtomicReference<>();
        await("new name", () -> {
            IMGroupManager.getInstance().getGroupInfo(group.getGroupId(), new DMListener<DBGroup>() {
                @Override
                public void onFinish(DBGroup g) {
                    renamed.set(g);
                }
            });
            return renamed.get() != null && "华东销售群".equals(renamed.get().getGName());
        });
    }

    /** Clicks the row of a list view that shows the text, as a tap on it would. */
    private static void clickItem(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no row " + text, view != null);
        while (!(view.getParent() instanceof android.widget.AbsListView)) {
            view = (View) view.getParent();
        }
        android.widget.AbsListView list = (android.widget.AbsListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    private String postStick(String what, String json) throws Exception {
        return com.xm258.JobTestSupport.post(com.xm258.im2.utils.UserUtils.getHttpApi() + "/Stick/" + what, json);
    }

    @Test
    public void aNoticeIsPublishedListedAndRead() {
        // two colleagues, each logged in once, join the group
        String zhou = com.xm258.JobTestSupport.switchUser("zhou", "zhou-pw").getId();
        String li = com.xm258.JobTestSupport.switchUser("li", "li-pw").getId();
        com.xm258.JobTestSupport.switchUser("admin", "secret");
        IMGroupManager.getInstance().addMember(group.getGroupId(), java.util.Arrays.asList(zhou, li));
        await("members", () -> StubServers.im().groupMembers(group.getGroupId()).size() == 3);
        NoticeCreateActivity.start(app(), group.getGroupId(), false);
        final NoticeCreateActivity create = started(NoticeCreateActivity.class);
        ((EditText) create.findViewById(R.id.et_notice_content)).setText("周五下午三点开会");
        click(create, "发布");
        await("published", create::isFinishing);

        NoticeActivity.start(app(), group.getGroupId());
        final NoticeActivity notices = started(NoticeActivity.class);
        await("notice list", () -> shows(notices, "周五下午三点开会"));
        assertTrue("the notice's date", shows(notices, today()));
        clickItem(notices, "周五下午三点开会");
        final NoticeDetailActivity detail = next(notices, NoticeDetailActivity.class);
        await("notice detail", () -> shows(detail, "周五下午三点开会"));
        // I confirm it: one of the three members
        click(detail, "确认知晓");
        await("confirmed", () -> shows(detail, "1/3"));
        detail.findViewById(R.id.rl_actor_person_notice).performClick();
        final AcceptMessageActivity readers = next(detail, AcceptMessageActivity.class);
        await("unconfirmed", () -> shows(readers, "通知未确认人数: (2)"));
    }

    @Test
    public void aNoticeListRefreshedAfterANewNoticeKeepsTheOlderNotices() throws Exception {
        for (int i = 1; i <= 11; i++) {
            postStick("AddNotice", "{\"group_id\":\"" + group.getGroupId() + "\",\"content\":\"通知" + i + "号\"}");
            Thread.sleep(2);
        }
        NoticeActivity.start(app(), group.getGroupId());
        org.robolectric.android.controller.ActivityController<NoticeActivity> screen = org.robolectric.Robolectric
                .buildActivity(NoticeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        com.xm258.im2.controller.fragment.NoticeFragment all = null;
        for (android.support.v4.app.Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.xm258.im2.controller.fragment.NoticeFragment && fragment.getArguments().getInt("mPosition") == 0) {
                all = (com.xm258.im2.controller.fragment.NoticeFragment) fragment;
            }
        }
        final android.widget.ListView list = (android.widget.ListView) all.getView().findViewById(R.id.notices_recycler_view);
        await("first page", () -> list.getAdapter().getCount() == 10);
        // the list's end reached: the next page, the oldest notice
        all.loadMore();
        await("next page", () -> list.getAdapter().getCount() == 11);
        postStick("AddNotice", "{\"group_id\":\"" + group.getGroupId() + "\",\"content\":\"通知12号\"}");
        // back on the screen, the list is refreshed: the new notice above, none of the others lost
        screen.pause().resume();
        await("refreshed", () -> list.getAdapter().getCount() == 12);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(String.valueOf(((com.xm258.im2.model.http.response.CommonStickResponse) list.getAdapter().getItem(i)).getContent()));
        }
        assertEquals("通知12号", shown.get(0));
        assertTrue(shown.toString(), shown.contains("通知2号") && shown.contains("通知1号"));
    }

    /** Today as the boards show a date (month.day). */
    private static String today() {
        return new java.text.SimpleDateFormat("MM.dd").format(new java.util.Date());
    }

    @Test
    public void aTopicIsListedFoundAndShown() throws Exception {
        String added = postStick("AddTopic", "{\"group_id\":\"" + group.getGroupId() + "\",\"title\":\"年会节目\",\"content\":\"大家报名年会节目\",\"photos\":\"\"}");
        String id = new com.google.gson.JsonParser().parse(added).getAsJsonObject().getAsJsonObject("data").get("stick_id").getAsString();
        postStick("AddComment", "{\"stick_id\":\"" + id + "\",\"content\":\"我报名唱歌\"}");
        ConversationActivity.launch(app(), group.getGroupId());
        final ConversationActivity topics = started(ConversationActivity.class);
        await("topic list", () -> shows(topics, "年会节目"));
        assertTrue("the topic's date", shows(topics, today()));
        clickItem(topics, "年会节目");
        final ConversationDetailActivity detail = next(topics, ConversationDetailActivity.class);
        await("topic detail", () -> {
            com.xm258.JobTestSupport.layout(detail.getWindow().getDecorView());
            return shows(detail, "年会节目") && shows(detail, "我报名唱歌");
        });
        com.xm258.JobTestSupport.layout(detail.getWindow().getDecorView());
        View comment = find(detail.getWindow().getDecorView(), "我报名唱歌");
        while (!(comment.getParent() instanceof android.widget.AbsListView)) {
            comment = (View) comment.getParent();
        }
        assertTrue("the comment's date", shows(comment, today()));

        TopicActivity.start(app(), group.getGroupId(), false);
        final TopicActivity search = started(TopicActivity.class);
        ((EditText) search.findViewById(R.id.editTopic)).setText("年会");
        await("found topic", () -> shows(search, "年会节目"));
    }

    @Test
    public void aNewTopicIsStartedFromTheTopicSearchAndSent() {
        TopicActivity.start(app(), group.getGroupId(), false);
        final TopicActivity search = started(TopicActivity.class);
        ((EditText) search.findViewById(R.id.editTopic)).setText("春游");
        await("create row", () -> search.findViewById(R.id.rl_create_topic).getVisibility() == View.VISIBLE);
        search.findViewById(R.id.rl_create_topic).performClick();
        final ConversationCreateActivity create = next(search, ConversationCreateActivity.class);
        ((EditText) create.findViewById(R.id.et_conversation_content)).append("周六去西湖");
        // the title bar's "发布" sits in the menu row that holds the listener
        create.findViewById(R.id.menu_rl_more).performClick();
        await("published", create::isFinishing);
        List<com.google.gson.JsonObject> topics = StubServers.http().received("/Stick/AddTopic");
        com.google.gson.JsonObject sent = topics.get(topics.size() - 1);
        assertEquals(group.getGroupId(), sent.get("group_id").getAsString());
        assertEquals("春游", sent.get("title").getAsString());
        assertEquals("周六去西湖", sent.get("content").getAsString());
    }

    @Test
    public void clearingANewTopicsTextKeepsItsTitleAndSendsTheBodyTypedAfter() {
        TopicActivity.start(app(), group.getGroupId(), false);
        final TopicActivity search = started(TopicActivity.class);
        ((EditText) search.findViewById(R.id.editTopic)).setText("春游");
        await("create row", () -> search.findViewById(R.id.rl_create_topic).getVisibility() == View.VISIBLE);
        search.findViewById(R.id.rl_create_topic).performClick();
        final ConversationCreateActivity create = next(search, ConversationCreateActivity.class);
        EditText content = (EditText) create.findViewById(R.id.et_conversation_content);
        // the whole text selected and deleted, as a soft keyboard does
        content.getText().clear();
        assertEquals("#春游#", content.getText().toString());
        content.append("周六去西湖");
        create.findViewById(R.id.menu_rl_more).performClick();
        await("published", create::isFinishing);
        List<com.google.gson.JsonObject> topics = StubServers.http().received("/Stick/AddTopic");
        assertEquals("周六去西湖", topics.get(topics.size() - 1).get("content").getAsString());
    }

    @Test
    public void aVoteIsCreatedListedAndShown() {
        VoteCreateActivity.start(app(), group.getGroupId(), false);
        final VoteCreateActivity create = started(VoteCreateActivity.class);
        ((EditText) create.findViewById(R.id.et_vote_title)).setText("团建去哪里");
        ViewGroup options = (ViewGroup) create.findViewById(R.id.ll_vote_content_item);
        ((EditText) options.getChildAt(0).findViewById(R.id.et_vote_item)).setText("爬山");
        ((EditText) options.getChildAt(1).findViewById(R.id.et_vote_item)).setText("露营");
        create.findViewById(R.id.rl_vote_type).performClick();
        final VoteItemSelectActivity type = next(create, VoteItemSelectActivity.class);
        assertTrue(shows(type, "投票类型"));
        com.xm258.JobTestSupport.layout(type.getWindow().getDecorView());
        com.xm258.JobTestSupport.clickableWithText(type.getWindow().getDecorView(), "多选，最多选择2项").performClick();
        com.xm258.JobTestSupport.clickableWithText(type.getWindow().getDecorView(), "确定").performClick();
        assertTrue(type.isFinishing());
        assertTrue("the chosen type", shows(create, "多选，最多选择2项"));
        click(create, "发布");
        await("vote created", create::isFinishing);
        List<com.google.gson.JsonObject> added = StubServers.http().received("/Stick/AddVote");
        assertTrue(added.get(added.size() - 1).get("content").toString().replace("\\", "").contains("\"max_selected\":2"));

        VoteActivity.start(app(), group.getGroupId());
        final VoteActivity votes = started(VoteActivity.class);
        await("vote list", () -> shows(votes, "团建去哪里"));
        clickItem(votes, "团建去哪里");
        final VoteDetailActivity detail = next(votes, VoteDetailActivity.class);
        await("vote detail", () -> shows(detail, "团建去哪里") && shows(detail, "露营"));

        // voting: the chosen option reaches the server and the detail then shows the result
        View option = find(detail.getWindow().getDecorView(), "露营");
        ((ViewGroup) option.getParent()).findViewById(R.id.img_check).performClick();
        final int voted = StubServers.http().received("/Stick/Vote").size();
        detail.findViewById(R.id.btn_vote_ok).performClick();
        await("voted", () -> StubServers.http().received("/Stick/Vote").size() > voted);
        List<com.google.gson.JsonObject> sent = StubServers.http().received("/Stick/Vote");
        assertEquals("[2]", sent.get(sent.size() - 1).getAsJsonObject("vote_option").get("options").toString());
        await("result shown", () -> detail.findViewById(R.id.btn_vote_ok).getVisibility() == View.GONE);
    }

    @Test
    public void theGroupsCollectedMessagesAreCountedListedAndShown() throws Exception {
        com.xm258.JobTestSupport.post(com.xm258.im2.utils.UserUtils.getHttpApi() + "/Collect/Add", "{\"data\":{\"msg_id\":\"m9\","
                + "\"collect_type\":1,\"source\":2,\"source_id\":\"" + group.getGroupId() + "\",\"from_uid\":" + me.getId()
                + ",\"msg_send_time\":" + System.currentTimeMillis() / 1000 + ",\"content\":[{\"text\":\"下周一交周报\"}]}}");
        InformationActivity.start(app(), group.getGroupId());
        final InformationActivity collected = started(InformationActivity.class);
        await("collected", () -> shows(collected, "下周一交周报"));
        assertTrue(shows(collected, "本群收藏"));
        clickItem(collected, "下周一交周报");
        final InformationDetailActivity detail = next(collected, InformationDetailActivity.class);
        await("collected detail", () -> shows(detail, "下周一交周报") && shows(detail, "消息详情"));
    }

    @Test
    public void aTextSentInTheGroupChatShowsInTheChatAndItsConversation() {
        ChatMessageActivity.launch(app(), group.getGroupId(), group.getGName());
        final ChatMessageActivity chat = started(ChatMessageActivity.class);
        ((EditText) chat.findViewById(R.id.chat_et_send)).setText("大家好，我是新来的");
        chat.findViewById(R.id.chat_btn_send).performClick();
        await("sent message", () -> shows(chat, "大家好，我是新来的"));
        await("conversation", () -> {
            com.xm258.im2.model.database.chat.entity.DBSession session =
                    com.xm258.im2.model.socket.IMChatManager.getInstance().getSessionManager().getConversation(group.getGroupId());
            return session != null && String.valueOf(session.getDescribe()).contains("大家好，我是新来的");
        });
    }

    @Test
    public void aTextWithAWordEndingInAnAtSignIsSentInTheGroupChat() {
        ChatMessageActivity.launch(app(), group.getGroupId(), group.getGName());
        final ChatMessageActivity chat = started(ChatMessageActivity.class);
        ((EditText) chat.findViewById(R.id.chat_et_send)).setText("收到@ 马上处理");
        chat.findViewById(R.id.chat_btn_send).performClick();
        await("sent message", () -> shows(chat, "收到@ 马上处理"));
    }

    @Test
    public void aCameraPhotoIsSentOnceThoughThePickerIsCancelledAfter() throws Exception {
        // the user has let the app use the camera and the storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatMessageActivity.launch(app(), group.getGroupId(), group.getGName());
        final ChatMessageActivity chat = started(ChatMessageActivity.class);
        // the phone's camera app
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // the file provider's folders are this run's, not those of a test before
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        await("picture panel", () -> chat.findViewById(R.id.takepic).hasOnClickListeners());
        chat.findViewById(R.id.takepic).performClick();
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        while (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        }
        await("photo path", () -> org.robolectric.util.ReflectionHelpers.getField(chat, "cameraPath") != null);
        // the camera writes the photo where it was asked to and answers without data
        java.io.File photo = new java.io.File((String) org.robolectric.util.ReflectionHelpers.getField(chat, "cameraPath"));
        photo.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        final List<com.xm258.im2.model.bean.ChatMessage> messages = org.robolectric.util.ReflectionHelpers.getField(chat, "messages");
        final java.util.function.Supplier<Long> photos = () -> messages.stream().filter(m -> Integer.valueOf(36).equals(m.getType())).count();
        await("photo sent", () -> photos.get() == 1);
        // then the picture picker is opened and left with back
        chat.findViewById(R.id.mediacenter).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_CANCELED, null);
        com.xm258.JobTestSupport.settle();
        assertEquals(1L, (long) photos.get());
    }

    @Test
    public void aBroadcastIsSentFromTheCompanyBroadcasts() throws Exception {
        // the workspace permission 1000 (sending broadcasts) of the logged-in user, as the company gave it
        com.xm258.JobTestSupport.post(com.xm258.permission.util.PermissionHelper.getPermissionApi() + "/User/" + me.getId() + "/version",
                "{\"version\":7,\"permissions\":[1000]}");
        com.xm258.permission.data.PermissionDataManager.clearInstance();
        try {
            final com.xm258.workspace.broadcast.activity.CompanyBroadCastActivity broadcasts =
                    open(com.xm258.workspace.broadcast.activity.CompanyBroadCastActivity.class,
                            new Intent(app(), com.xm258.workspace.broadcast.activity.CompanyBroadCastActivity.class));
            await("publish button", () -> find(broadcasts.getWindow().getDecorView(), "发广播").getVisibility() == View.VISIBLE);
            click(broadcasts, "发广播");
            final ReleaseBoardCastActivity release = next(broadcasts, ReleaseBoardCastActivity.class);
            ((EditText) release.findViewById(R.id.boardcast_content_et)).setText("明天全员放假");
            click(release, "发布");
            await("broadcast sent", release::isFinishing);
        } finally {
            com.xm258.permission.data.PermissionDataManager.clearInstance();
        }
    }
}
