package com.xm258.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.splash.controller.activity.StarDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarDialogActivityTest {

    @Test
    public void thePictureOpensTheActivityPageAndCloses() {
        RuntimeEnvironment.getApplication().getSharedPreferences("star", Context.MODE_PRIVATE).edit()
                .putString("star_content_url", "www.example.com/star").putString("star_title", "评分有礼").commit();
        StarDialogActivity star = Robolectric.buildActivity(StarDialogActivity.class).setup().get();
        star.findViewById(R.id.iv_star).performClick();
        Intent page = shadowOf(star).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.example.com/star", page.getStringExtra("url"));
        assertEquals("评分有礼", page.getStringExtra("title"));
        assertTrue(star.isFinishing());
    }
}
