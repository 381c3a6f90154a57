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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm258.R;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.utils.FileUtils;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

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

    /** Uploads the file to the object store of the login's oss config, as a chat's file or picture send does. */
    private static String upload(String path, FileUtils.FileType type) {
        // the device is on wifi (on a mobile network the file queue first asks whether to use it)
        shadowOf((android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        final AtomicReference<String> done = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();
        FileManager.getInstance().startUpload(FileManager.getInstance().createUploadTask(path, type), null,
                new FileBaseTask.UpLoadListener() {
                    @Override
                    public void onError(String reason) {
                        error.set(reason);
                    }

                    @Override
                    public void onSuccess(String key) {
                        done.set(key);
                    }
                });
        await("upload", () -> done.get() != null || error.get() != null);
        assertEquals(null, error.get());
        return done.get();
    }

    @Test
    public void aFileSentInAChatIsDownloadedFromTheStoreAndOpened() throws Exception {
        // a colleague sends me a file: uploaded to the object store, then its message over the IM
        final String colleague = com.xm258.JobTestSupport.switchUser("zhou", "zhou-pw").getId();
        File sent = new File(app().getCacheDir(), "季度报表.xlsx");
        Files.write(sent.toPath(), "一季度 100\n二季度 120\n".getBytes(StandardCharsets.UTF_8));
        String key = upload(sent.getPath(), FileUtils.FileType.FILE_TYPE_FILE);
        com.xm258.im2.model.bean.ChatMessage file = new com.xm258.im2.model.bean.ChatMessage();
        file.setType(21);
        com.xm258.im2.model.database.chat.entity.DBFileContent content = new com.xm258.im2.model.database.chat.entity.DBFileContent();
        content.setFileId(key);
        content.setFileName("季度报表.xlsx");
        content.setFileSize(sent.length());
        file.setBasicContent(content);
        final boolean[] delivered = new boolean[1];
        com.xm258.im2.model.socket.IMChatManager.getInstance().messageToOther(file, me.getId(),
                new com.xm258.im2.model.interfaces.IMChat.MessageToOtherStatusListener() {
                    @Override
                    public void onMessageToOtherSuccess() {
                        delivered[0] = true;
                    }

                    @Override
                    public void onMessageToOtherError() {
                    }
                });
        await("file sent", () -> delivered[0]);
        com.xm258.JobTestSupport.switchUser("admin", "secret");
        // on this device the file is not yet here (the upload's own copy goes)
        File here = new File(FileUtils.getOrCreateDir(key, FileUtils.FileType.FILE_TYPE_FILE));
        for (File f : here.listFiles()) {
            assertTrue(f.delete());
        }
        // the device's free space, which the download checks first
        for (File storage : new File[]{android.os.Environment.getExternalStorageDirectory(), android.os.Environment.getDataDirectory()}) {
            org.robolectric.shadows.ShadowStatFs.registerStats(storage, 1 << 20, 1 << 19, 1 << 19);
        }
        ChatMessageActivity.launch(app(), colleague, "zhou");
        final ChatMessageActivity chat = started(ChatMessageActivity.class);
        await("file row", () -> shows(chat, "季度报表.xlsx"));
        // a tap on the file's name opens it
        com.xm258.JobTestSupport.clickableWithText(chat.getWindow().getDecorView(), "季度报表.xlsx").performClick();
        final FileSeekActivity seek = next(chat, FileSeekActivity.class);
        assertTrue(shows(seek, "季度报表.xlsx"));
        click(seek, "文件下载");
        await("downloaded", () -> shows(seek, "查看文件"));
        File[] got = here.listFiles();
        assertEquals(1, got.length);
        assertTrue(Arrays.equals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(got[0].toPath())));
        // 查看文件 hands the file to a viewer app through the app's file provider
        click(seek, "查看文件");
        Intent view = shadowOf(seek).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.xm258.file.fileprovider.GenericFileProvider", view.getData().getAuthority());
    }

    @Test
    public void aMessageForwardedToTwoColleaguesReportsEachSend() {
        String zhou = com.xm258.JobTestSupport.switchUser("zhou", "zhou-pw").getId();
        String wang = com.xm258.JobTestSupport.switchUser("wang", "wang-pw").getId();
        com.xm258.JobTestSupport.switchUser("admin", "secret");
        com.xm258.im2.model.bean.ChatMessage text = com.xm258.im2.model.bean.ChatMessage.toTextChat("周会改到下午三点", null, zhou);
        int shown = org.robolectric.shadows.ShadowToast.shownToastCount();
        // one send per colleague, each with its own result
        new com.xm258.im2.utils.ForwardUtils().sendToAll(text, Arrays.asList(
                com.xm258.user.controller.bean.UserItem.createContact(zhou), com.xm258.user.controller.bean.UserItem.createContact(wang)));
        await("both sends reported", () -> org.robolectric.shadows.ShadowToast.shownToastCount() == shown + 2);
        assertEquals("转发成功!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!org.robolectric.shadows.ShadowToast.showedToast("转发失败!"));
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
    public void aBigPictureOfTheStoreOffersToBeAddedAsAnExpression() throws Exception {
        File photo = new File(app().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String key = upload(photo.getPath(), FileUtils.FileType.FILE_TYPE_IMAGE);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShowBigPictureActivity.startWithList(from, new ArrayList<>(Arrays.asList(key)), 0);
        ShowBigPictureActivity big = next(from, ShowBigPictureActivity.class);
        big.findViewById(R.id.dragPhoteview).performLongClick();
        await("operations", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加为表情"));
    }

    /** The device's pictures, as the media store lists them (newest first). */
    public static class Pictures extends ContentProvider {
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theImagePickerShowsThePicturesAndPicksOne() throws Exception {
        Pictures.PATHS.clear();
        for (String name : new String[]{"b.png", "a.png"}) {
            File picture = new File(app().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Pictures.PATHS.add(picture.getPath());
        }
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.xm258.im2.pic.MultiImageSelectorActivity.startForResult(from, 9, 1, false, "发送", 7);
        com.xm258.im2.pic.MultiImageSelectorActivity picker = next(from, com.xm258.im2.pic.MultiImageSelectorActivity.class);
        assertTrue(shows(picker, "全部图片"));
        final android.widget.GridView grid = (android.widget.GridView) picker.findViewById(R.id.grid);
        await("pictures", () -> grid.getAdapter().getCount() == 2);
        // the grid's first row, as the grid draws it
        View row = grid.getAdapter().getView(0, null, grid);
        assertTrue(row.findViewById(R.id.image) instanceof android.widget.ImageView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.checkmark).getVisibility());
        // the first (newest) picture is picked and sent back
        grid.performItemClick(row, 0, 0);
        picker.findViewById(R.id.send).performClick();
        assertTrue(picker.isFinishing());
        assertTrue(String.valueOf(shadowOf(picker).getResultIntent().getExtras()).contains("b.png"));
    }

    @Test
    public void withTheCameraCellThePickerStillShowsTheOldestPicture() throws Exception {
        Pictures.PATHS.clear();
        for (String name : new String[]{"b.png", "a.png"}) {
            File picture = new File(app().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Pictures.PATHS.add(picture.getPath());
        }
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as the mail editor opens it: the camera cell first, then the pictures
        com.xm258.im2.pic.MultiImageSelectorActivity.startForResultWithDefault(from, new java.util.ArrayList<String>(), 9, 1, true, "确认", 100);
        com.xm258.im2.pic.MultiImageSelectorActivity picker = next(from, com.xm258.im2.pic.MultiImageSelectorActivity.class);
        final android.widget.GridView grid = (android.widget.GridView) picker.findViewById(R.id.grid);
        await("pictures", () -> grid.getAdapter().getCount() == 3);
        assertTrue(String.valueOf(grid.getAdapter().getItem(2)).endsWith("a.png"));
    }
}
