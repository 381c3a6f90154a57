package com.xm258.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullLayoutViewTest {

    private PullLayoutView layout;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        layout = new PullLayoutView(RuntimeEnvironment.getApplication());
        layout.addView(new ListView(RuntimeEnvironment.getApplication()));
        layout.onFinishInflate();
        layout.setPullListener(new PullLayoutView.PullListener() {
            @Override
            public void onRefresh(PullLayoutView view) {
                refreshes++;
            }

            @Override
            public void onLoadMore(PullLayoutView view) {
                loads++;
            }
        });
    }

    @Test
    public void loadMoreRunsOnceAtATimeAndStopsAtTheEndUntilARefresh() {
        layout.startLoadMore();
        layout.startLoadMore();
        assertEquals(1, loads);
        layout.setLoadMoreComplete();
        layout.startLoadMore();
        assertEquals(2, loads);
        layout.setLoadMoreEnd();
        layout.startLoadMore();
        assertEquals(2, loads);
        assertTrue(layout.isLoadMoreEnd());

        layout.startRefresh();
        assertEquals(1, refreshes);
        assertFalse(layout.isLoadMoreEnd());
        layout.startLoadMore();
        assertEquals("no load-more while refreshing", 2, loads);
        layout.setRefreshComplete();
        layout.startLoadMore();
        assertEquals(3, loads);
    }

    @Test
    public void switchedOffPartsDoNotStart() {
        layout.setPullLayoutRefreshEnable(false);
        layout.setPullLayoutLoadMoreEnable(false);
        layout.startRefresh();
        layout.startLoadMore();
        assertEquals(0, refreshes);
        assertEquals(0, loads);
    }
}
