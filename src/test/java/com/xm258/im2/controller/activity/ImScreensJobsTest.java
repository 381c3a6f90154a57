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
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm258.R;
import com.xm258.im2.IMModel;
import com.xm258.im2.model.bean.PioLocation;
import com.xm258.im2.model.bean.PioResult;
import com.xm258.more.util.MoreUtils;
import com.xm258.user.controller.activity.LoginActivity;
import com.xm258.user.model.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServers;

/**
 * The IM part's screens that stand beside the chats: the password screens, the report tabs, the group
 * name editors, the member lists, pictures, files and places. Each is opened as its caller opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImScreensJobsTest {

    private User me;

    @Before
    public void setUp() {
        me = login();
    }

    @After
    public void tearDown() {
        IMModel.destroy();
        logout();
    }

    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen that the app (a start method given the application) asked for last. */
    private static <T extends Activity> T started(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
    public void editingThePasswordSendsTheOldAndNewOnesAndGoesBackToLogin() throws Exception {
        Intent intent = new Intent(app(), EditPassWordActivity.class);
        final EditPassWordActivity edit = open(EditPassWordActivity.class, intent);
        ((EditText) edit.findViewById(R.id.et_old_pwd)).setText("secret");
        ((EditText) edit.findViewById(R.id.et_password1)).setText("newsecret");
        ((EditText) edit.findViewById(R.id.et_password2)).setText("newsecret");
        edit.findViewById(R.id.bt_commit).performClick();
        final String path = new URL(MoreUtils.getAccountApi() + "/account/password/edit").getPath();
        await("password edit", () -> !StubServers.http().received(path).isEmpty());
        JsonObject sent = StubServers.http().received(path).get(0);
        assertTrue(sent.has("old_pwd") && sent.has("password"));
        assertTrue(!sent.get("old_pwd").getAsString().equals(sent.get("password").getAsString()));
        await("back to login", edit::isFinishing);
        next(edit, LoginActivity.class);
    }

    @Test
    public void aNewPasswordMustBeTypedTwiceAlikeAndDifferFromTheOld() throws Exception {
        String path = new URL(MoreUtils.getAccountApi() + "/account/password/edit").getPath();
        int sent = StubServers.http().received(path).size();
        EditPassWordActivity edit = open(EditPassWordActivity.class, new Intent(app(), EditPassWordActivity.class));
        EditText old = (EditText) edit.findViewById(R.id.et_old_pwd);
        EditText first = (EditText) edit.findViewById(R.id.et_password1);
        EditText second = (EditText) edit.findViewById(R.id.et_password2);
        old.setText("secret");
        first.setText("newsecret");
        second.setText("newsecreT");
        edit.findViewById(R.id.bt_commit).performClick();
        assertEquals("新密码不一致，请重新输入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        first.setText("secret");
        second.setText("secret");
        edit.findViewById(R.id.bt_commit).performClick();
        assertEquals("新旧密码不能一样哦", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        second.setText("short");
        first.setText("short");
        edit.findViewById(R.id.bt_commit).performClick();
        assertEquals("密码长度不能小于6位", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(sent, StubServers.http().received(path).size());
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void resettingThePasswordAsksForTheCodeFirst() {
        Intent intent = new Intent(app(), ResetPassWordActivity.class);
        intent.putExtra("phone_num", "13800000000");
        ResetPassWordActivity reset = open(ResetPassWordActivity.class, intent);
        assertEquals("13800000000", ((EditText) reset.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) reset.findViewById(R.id.et_password1)).setText("newsecret");
        ((EditText) reset.findViewById(R.id.et_password2)).setText("newsecret");
        reset.findViewById(R.id.bt_commit).performClick();
        assertEquals("请输入验证码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!reset.isFinishing());
    }

    @Test
    public void registerShowsTheTrialPage() {
        RegisterActivity register = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class));
        android.webkit.WebView web = (android.webkit.WebView) register.findViewById(R.id.webView);
        assertTrue(String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/register.html"));
    }

    @Test
    public void writingAReportOffersDailyWeeklyAndMonthly() {
        AddReportActivity add = open(AddReportActivity.class, new Intent(app(), AddReportActivity.class));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) add.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("写周报", pager.getAdapter().getPageTitle(1).toString());
        assertTrue(shows(add, "写汇报"));
    }

    @Test
    public void theGroupNameEditorHandsTheNewNameBack() {
        Intent intent = new Intent(app(), ChangGroupNameActivity.class);
        intent.putExtra("change_group_id", "5001");
        intent.putExtra("change_group_name", "销售群");
        ChangGroupNameActivity change = open(ChangGroupNameActivity.class, intent);
        EditText input = (EditText) change.findViewById(R.id.input_change);
        assertEquals("销售群", input.getText().toString());
        input.setText("华东销售群");
        assertTrue(shows(change, "保存"));
        change.findViewById(R.id.menu_rl_more).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("华东销售群", shadowOf(change).getResultIntent().getStringExtra("CHANGD_NAME"));
    }

    @Test
    public void theVotersListShowsWhoVoted() {
        AcceptMessageActivity.startForVote(app(), new ArrayList<>(Arrays.asList(Integer.valueOf(me.getId()))));
        final AcceptMessageActivity voters = started(AcceptMessageActivity.class);
        await("voters", () -> shows(voters, "已投票人员: (1)"));
        assertTrue(shows(voters, "投票状态"));
    }

    @Test
    public void aFileNotYetHereOffersItsDownload() {
        FileSeekActivity.start(app(), "季度报表.xlsx", "d41d8cd98f00b204e9800998ecf8427e", 2048L);
        FileSeekActivity seek = started(FileSeekActivity.class);
        assertTrue(shows(seek, "季度报表.xlsx"));
        assertTrue(shows(seek, "文件下载"));
    }

    @Test
    public void aPlaceCanBeForwarded() {
        PioResult place = new PioResult();
        place.setName("人民广场");
        place.setAddress("上海市黄浦区人民大道");
        PioLocation point = new PioLocation();
        point.setLat(31.23);
        point.setLng(121.47);
        place.setLocation(point);
        LocationDetailActivity.start(app(), place, false);
        LocationDetailActivity detail = started(LocationDetailActivity.class);
        // forwarding the place asks whom to send it to
        click(detail, "转发");
        next(detail, com.xm258.user.controller.activity.UserCheckedActivity.class);
    }

    @Test
    public void theCollectedExpressionsAreCounted() throws Exception {
        // an expression the user collected earlier (pack -1: the user's own), fetched as the app fetches it
        com.xm258.JobTestSupport.post(com.xm258.im2.utils.UserUtils.getHttpApi() + "/Expression",
                "{\"pack_id\":-1,\"file\":\"thumb.gif\",\"title\":\"点赞\",\"width\":64,\"height\":64,\"order\":1}");
        final boolean[] fetched = new boolean[1];
        com.xm258.im2.model.socket.IMChatManager.getInstance().asyncFetchExpressionForPackId(-1L, new com.xm258.im2.model.core.IMResultListener() {
            @Override
            public void onSuccess() {
                fetched[0] = true;
            }

            @Override
            public void onError(String error) {
            }
        });
        await("expressions fetched", () -> fetched[0]);
        ChatExpressionCollectActivity.start(app());
        final ChatExpressionCollectActivity collect = started(ChatExpressionCollectActivity.class);
        await("expressions", () -> shows(collect, "共1个表情"));
    }

    @Test
    public void aBigPictureShowsEachPictureOfTheList() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> pictures = new ArrayList<>(Arrays.asList("/sdcard/a.png", "/sdcard/b.png"));
        ShowBigPictureActivity.startWithList(from, pictures, 1);
        ShowBigPictureActivity big = next(from, ShowBigPictureActivity.class);
        android.support.v4.view.ViewPager pager = findPager(big.getWindow().getDecorView());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    private static android.support.v4.view.ViewPager findPager(View view) {
        if (view instanceof android.support.v4.view.ViewPager) {
            return (android.support.v4.view.ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.support.v4.view.ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theImagePickerOpensOnAllPictures() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.xm258.im2.pic.MultiImageSelectorActivity.startForResult(from, 9, 1, false, "发送", 7);
        com.xm258.im2.pic.MultiImageSelectorActivity picker = next(from, com.xm258.im2.pic.MultiImageSelectorActivity.class);
        assertTrue(shows(picker, "全部图片"));
    }
}
