package com.xm258.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm258.view.dropdownmenu.ExpandTabView;
import com.xm258.view.swipemenu.SwipeItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwipeAndTabViewsTest {

    @Test
    public void swipeRowOpensOnlyWhileSwipingIsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeItemLayout row = new SwipeItemLayout(activity);
        row.addView(new TextView(activity));
        TextView menu = new TextView(activity);
        menu.setLayoutParams(new FrameLayout.LayoutParams(120, 60));
        row.addView(menu);
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 480, 60);

        row.open();
        assertTrue(row.isOpen());
        assertEquals(120, row.getScrollX());
        row.setSwipeEnable(false);
        assertFalse("switching swiping off closes the row", row.isOpen());
        row.open();
        assertFalse(row.isOpen());
    }

    @Test
    public void tabTitlesChangeAndBackClosesAnOpenPanelOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandTabView tabs = new ExpandTabView(activity);
        activity.setContentView(tabs);
        tabs.setValue(new ArrayList<>(Arrays.asList("按状态", "按类型")), null,
                new ArrayList<View>(Arrays.asList(new TextView(activity), new TextView(activity))));
        tabs.setTitle("已完成", 0);
        assertEquals("已完成", tabs.getTitle(0));
        assertEquals("按类型", tabs.getTitle(1));

        assertFalse(tabs.closePopup());
        tabs.getChildAt(1).performClick();
        assertTrue(tabs.closePopup());
        assertFalse(tabs.closePopup());
    }
}
