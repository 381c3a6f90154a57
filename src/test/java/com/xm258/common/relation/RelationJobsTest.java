package com.xm258.common.relation;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.user.UserManager;
import com.xm258.workspace.oa.controller.activity.ShenPiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The relation picker (a record's "关联"): each of its rows opens the module's list as a picker that
 * hands the chosen record back to it (the picker's class name goes with it).
 */
@RunWith(RobolectricTestRunner.class)
public class RelationJobsTest {

    @Before
    public void login() {
        JobTestSupport.login();
    }

    @After
    public void logout() {
        JobTestSupport.logout();
    }

    @Test
    public void theApprovalRowOpensTheApprovalsAsAPickerForIt() {
        AddRelationActivity relation = open(AddRelationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddRelationActivity.class).putExtra("isActor", false).putExtra("isShowBottom", true));
        relation.findViewById(R.id.rl_relate_approve).performClick();
        Intent started = shadowOf(relation).getNextStartedActivity();
        assertEquals(ShenPiActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(AddRelationActivity.class.getName(), started.getStringExtra("className"));
    }

    /** An approval relation that names no user is shown and committed as the current user's. */
    @Test
    public void anApprovalRelationWithoutAUserIsShownAndCommitted() {
        Relation.RelationBean approval = new Relation.RelationBean();
        approval.setTarget_type(112);
        approval.setTarget_id(7);
        approval.setTarget_title("请假申请");
        Relation had = new Relation();
        had.setRelation(new ArrayList<>(Arrays.asList(approval)));
        AddRelationActivity edit = open(AddRelationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddRelationActivity.class).putExtra("relationData", had).putExtra("isActor", true).putExtra("isShowBottom", false));
        final AtomicReference<Relation> committed = new AtomicReference<>();
        AddRelationActivity.setOnRelationCommit(committed::set);
        ((android.view.ViewGroup) edit.getCustomItemsView()).getChildAt(0).performClick();
        await("committed", () -> committed.get() != null);
        assertEquals(Long.valueOf(UserManager.getInstance().getUserId()), committed.get().getRelation().get(0).getUid());
    }

    /** A photo added to a relation that has remark images already is uploaded and kept beside them. */
    @Test
    public void aPhotoAddedToARelationsRemarkImagesKeepsTheImagesItHad() throws Exception {
        Relation had = new Relation();
        had.setRemark("现场照片");
        had.setRemark_imgs(new ArrayList<>(Arrays.asList("site-1.png")));
        AddRelationActivity edit = open(AddRelationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddRelationActivity.class).putExtra("relationData", had).putExtra("isActor", true).putExtra("isShowBottom", true));
        final AtomicReference<Relation> committed = new AtomicReference<>();
        AddRelationActivity.setOnRelationCommit(committed::set);
        // the add tile, then 从相册中选择 with storage allowed
        GridView photos = (GridView) edit.findViewById(R.id.gv_gridview);
        photos.getAdapter().getView(photos.getAdapter().getCount() - 1, null, photos).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListView sheet = JobTestSupport.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(sheet.getAdapter().getView(1, null, sheet), 1, 1);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site-2.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "[\"" + photo.getPath() + "\"]"));
        shadowOf(Looper.getMainLooper()).idle();
        ((android.view.ViewGroup) edit.getCustomItemsView()).getChildAt(0).performClick();
        await("committed", () -> committed.get() != null);
        List<String> images = committed.get().getRemark_imgs();
        assertEquals(2, images.size());
        assertTrue(images.contains("site-1.png"));
    }
}
