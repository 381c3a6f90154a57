package com.xm258.common.industry.controller;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.open;
import static com.xm258.JobTestSupport.post;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.JobTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.common.activity.other.doubleListActivity.DoubleRecyclerActivity;
import com.xm258.common.bean.FilePath;
import com.xm258.common.industry.IndustryManager;
import com.xm258.common.db.bean.DBIndustry;
import com.xm258.common.richText.activity.RichTextActivity;
import com.xm258.file.controller.activity.ExFilePickerActivity;
import com.xm258.file.controller.activity.FileListActivity;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.user.UserManager;
import com.xm258.workspace.oa.controller.activity.ApprovalCreateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Screens of the common part that forms open: the industry picker (industries synced from the
 * server), the two-level picker it builds on, the rich text editor (from a form's field) and the
 * attachment list.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {

    @Before
    public void login() {
        IndustryManager.clearInstance();
        FormDataManager.clearInstance();
        JobTestSupport.login();
    }

    @After
    public void logout() {
        IndustryManager.clearInstance();
        FormDataManager.clearInstance();
        JobTestSupport.logout();
    }

    @Test
    public void theIndustryPickerOffersTheServersIndustriesAndWantsAChoice() throws Exception {
        String host = UserManager.getInstance().getModuleHost().getIndustry();
        post(host + "/category", "{\"category_id\":\"93401\",\"parent_id\":\"0\",\"name\":\"制造业\",\"level\":1,"
                + "\"category_id_long\":93401,\"parent_id_long\":0}");
        IndustryManager.getInstance().syncFromServer();
        await("the industries synced", () -> !IndustryManager.getInstance().getRootIndustries().isEmpty());
        IndustrySelectActivity picker = open(IndustrySelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndustrySelectActivity.class));
        await("the industry", () -> shows(picker, "制造业"));
        withText(picker.getWindow().getDecorView(), "确认").performClick();
        assertFalse(picker.isFinishing());
    }

    @Test
    public void theTwoLevelPickerShowsTheItemsItIsGiven() {
        DBIndustry item = new DBIndustry();
        item.setId(93402);
        item.setCategory_id("93402");
        item.setName("批发零售");
        item.setParent_id("0");
        ArrayList<DBIndustry> main = new ArrayList<>();
        main.add(item);
        DoubleRecyclerActivity picker = open(DoubleRecyclerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DoubleRecyclerActivity.class).putExtra(DoubleRecyclerActivity.mainDataKey, main));
        await("the item", () -> shows(picker, "批发零售"));
    }

    /**
     * A form's rich-text field, as the company's forms host holds it, opens the editor under its title;
     * the editor's 确定 hands the page's text back to the form.
     */
    @Test
    public void aFormsRichTextFieldOpensTheEditorAndTakesBackItsText() throws Exception {
        String forms = UserManager.getInstance().getModuleHost().getForms();
        post(forms + "/", "{\"id\":93003,\"title\":\"新品申请\",\"is_using\":1,\"is_cloud\":0,\"form_class_id\":3,\"order\":1}");
        post(forms + "/field", "{\"id\":93004,\"form_id\":93003,\"title\":\"产品介绍\",\"field_name\":\"intro\","
                + "\"field_type\":\"rich_text\",\"is_display\":1,\"is_must\":0,\"is_readonly\":0,\"order\":1}");
        FormDataManager.getInstance().getFormIncrement();
        await("the form synced", () -> FormDataManager.getInstance().getFormByFormId(93003L) != null);
        ApprovalCreateActivity create = open(ApprovalCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApprovalCreateActivity.class).putExtra("form_id", 93003L));
        await("the field", () -> shows(create, "产品介绍"));
        JobTestSupport.clickableWithText(create.getWindow().getDecorView(), "产品介绍").performClick();
        RichTextActivity editor = JobTestSupport.next(create, RichTextActivity.class);
        assertTrue(shows(editor, "产品介绍"));

        withText(editor.getWindow().getDecorView(), "确定").performClick();
        // the editor's page answers its getContent()
        WebView page = JobTestSupport.first(editor.getWindow().getDecorView(), WebView.class);
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<p>新品</p>\"");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals("<p>新品</p>", create.getFormFragment().valueForIdentifier("intro"));
    }

    @Test
    public void theAttachmentListShowsTheFilesItIsGiven() {
        FilePath file = new FilePath();
        file.setFile_name("报价单.pdf");
        file.setFile_type("pdf");
        file.setFile_size(2048);
        file.setMd5("d41d8cd98f00b204e9800998ecf8427e");
        ArrayList<FilePath> files = new ArrayList<>();
        files.add(file);
        FileListActivity list = open(FileListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FileListActivity.class).putExtra("files", files).putExtra("fileCanEdit", false));
        await("the file", () -> shows(list, "报价单.pdf"));
    }

    /** A file picked from the phone's files whose upload fails (an empty file) shows as failed, so that it can be tried again. */
    @Test
    @SuppressWarnings("unchecked")
    public void aPickedFileWhoseUploadFailsShowsAsFailed() throws Exception {
        File empty = new File(Environment.getExternalStorageDirectory(), "空白.txt");
        empty.getParentFile().mkdirs();
        new FileOutputStream(empty).close();
        // the device is on wifi (on a mobile network the file queue first asks whether to use it)
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FileListActivity list = open(FileListActivity.class, new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class));
        Intent pick = pickFromFiles(list);
        ExFilePickerActivity picker = open(ExFilePickerActivity.class, pick);
        ListView files = (ListView) picker.findViewById(R.id.lv_files);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if ("空白.txt".equals(files.getAdapter().getItem(i))) {
                shadowOf(files).performItemClick(i);
            }
        }
        picker.getCustomItemsView().getChildAt(0).performClick();
        shadowOf(list).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await("the file listed", () -> shows(list, "空白.txt"));
        FilePath added = ((List<FilePath>) ReflectionHelpers.getField(list, "filePaths")).get(0);
        await("its upload failed", () -> list.isFailed(added.getMd5()));
    }

    /** Backing out of the file picker with nothing picked leaves the attachment list as it was. */
    @Test
    public void backingOutOfTheFilePickerKeepsTheList() {
        FileListActivity list = open(FileListActivity.class, new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class));
        Intent pick = pickFromFiles(list);
        ExFilePickerActivity picker = open(ExFilePickerActivity.class, pick);
        picker.onBackPressed();
        shadowOf(list).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertFalse(list.isFinishing());
    }

    /** Taps the list's add button and the sheet's third row (the phone's files), storage allowed; gives the picker's intent. */
    private static Intent pickFromFiles(FileListActivity list) {
        list.findViewById(R.id.bt_attachment_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListView sheet = JobTestSupport.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(sheet.getAdapter().getView(2, null, sheet), 2, 2);
        return shadowOf(list).getNextStartedActivityForResult().intent;
    }
}
