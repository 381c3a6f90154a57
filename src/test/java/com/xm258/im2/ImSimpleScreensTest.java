package com.xm258.im2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.xm258.R;
import com.xm258.im2.controller.activity.CropImageActivity;
import com.xm258.im2.controller.activity.FeedBackActivity;
import com.xm258.im2.controller.activity.FileInfoActivity;
import com.xm258.im2.controller.activity.IMNotifyDialogActivity;
import com.xm258.im2.controller.activity.LocationSearchResultListActivity;
import com.xm258.im2.controller.activity.ScanResultActivity;
import com.xm258.im2.controller.activity.UserDescriptionActivity;
import com.xm258.im2.model.bean.BDSearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The IM screens that stand on their own (no socket or server): each opens as the app opens it and does
 * its one thing.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSimpleScreensTest {

    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void scanResultShowsTheScannedText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class);
        intent.putExtra("result_scan", "https://example.org/qr");
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
        assertEquals("https://example.org/qr", ((TextView) activity.findViewById(R.id.tv_scan_result)).getText().toString());
    }

    @Test
    public void userDescriptionEditsAndHandsTheTextBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDescriptionActivity.class);
        intent.putExtra("description", "old words");
        UserDescriptionActivity activity = Robolectric.buildActivity(UserDescriptionActivity.class, intent).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.text);
        assertEquals("old words", text.getText().toString());
        text.setText("new words");
        TextView ok = findText(activity.getWindow().getDecorView(), "确定");
        assertNotNull(ok);
        ok.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(0xc8, shadow.getResultCode());
        assertEquals("new words", shadow.getResultIntent().getStringExtra("text"));
    }

    @Test
    public void feedBackOffersCommentsAndLikes() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("评论", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("点赞", pager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void fileInfoOffersTheGroupsAndTheSharedFiles() {
        FileInfoActivity activity = Robolectric.buildActivity(FileInfoActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals("群内文件", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("我分享的", pager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void notifyDialogShowsOverTheLockScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMNotifyDialogActivity.class);
        intent.putExtra("INTENT_MSG", "m1");
        IMNotifyDialogActivity activity = Robolectric.buildActivity(IMNotifyDialogActivity.class, intent).setup().get();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON) != 0);
    }

    @Test
    public void locationSearchListsSuggestionsWithAPointAndReturnsTheChosenOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationSearchResultListActivity.class);
        intent.putExtra("city_name", "上海");
        LocationSearchResultListActivity activity = Robolectric.buildActivity(LocationSearchResultListActivity.class, intent).setup().get();
        SuggestionResult result = new SuggestionResult();
        SuggestionResult.SuggestionInfo withPoint = new SuggestionResult.SuggestionInfo();
        withPoint.key = "人民广场";
        withPoint.city = "上海";
        withPoint.district = "黄浦区";
        withPoint.pt = new LatLng(31.23, 121.47);
        SuggestionResult.SuggestionInfo noPoint = new SuggestionResult.SuggestionInfo();
        noPoint.key = "没有坐标";
        result.getAllSuggestions().add(withPoint);
        result.getAllSuggestions().add(noPoint);
        activity.onGetSuggestionResult(result);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_search);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        BDSearchResult chosen = shadow.getResultIntent().getParcelableExtra("search_result");
        assertEquals("人民广场", chosen.getKey());
        assertEquals(31.23, chosen.getLatLng().latitude, 1e-6);
    }

    @Test
    public void cropKeepsTheMiddleSquareAndHandsItsPathBack() throws Exception {
        java.io.File source = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        Bitmap wide = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(source)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class);
        intent.putExtra("path", source.getPath());
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        findText(activity.getWindow().getDecorView(), "完成").performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("path");
        assertTrue(new java.io.File(path).exists());
        Bitmap square = BitmapFactory.decodeFile(path);
        assertEquals(20, square.getWidth());
        assertEquals(20, square.getHeight());
    }
}
