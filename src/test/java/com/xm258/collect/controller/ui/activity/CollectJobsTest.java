package com.xm258.collect.controller.ui.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.layout;
import static com.xm258.JobTestSupport.open;
import static com.xm258.JobTestSupport.rowShows;
import static com.xm258.JobTestSupport.shows;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.collect.manager.CollectManager;
import com.xm258.collect.model.bean.CollectIMBean;
import com.xm258.collect.model.bean.CollectTypeBean;
import com.xm258.collect.model.db.bean.DBCollection;
import com.xm258.core.utils.JSONUtils;
import com.xm258.drp.common.Callback;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Favourites: a chat text that the user collected (through the collect manager, as the chat's
 * "收藏" does) is synced into the favourites list, its detail and the favourites search.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectJobsTest {

    @Before
    public void login() {
        CollectManager.releaseInstance();
        JobTestSupport.login();
    }

    @After
    public void logout() {
        JobTestSupport.logout();
        CollectManager.releaseInstance();
    }

    /** A text message of a chat collected by the user; the synced collection. */
    private static DBCollection collect(String text) {
        CollectTypeBean.TextContent content = new CollectTypeBean.TextContent();
        content.setText(text);
        CollectIMBean.ContentBean.MessagesBean message = new CollectIMBean.ContentBean.MessagesBean();
        message.setMessage_id("m" + System.nanoTime());
        message.setMessage_time(System.currentTimeMillis());
        message.setFrom(String.valueOf(UserManager.getInstance().getUserId()));
        message.setMessage_type(1);
        message.setContent(JSONUtils.toJson(content));
        CollectIMBean.ContentBean chat = new CollectIMBean.ContentBean();
        chat.setChat_type(0);
        chat.setChat_id(String.valueOf(UserManager.getInstance().getUserId()));
        chat.setMessages(new ArrayList<>(Collections.singletonList(message)));
        final AtomicReference<Object> done = new AtomicReference<>();
        CollectManager.getInstance().addCollect(message.getMessage_id(), 1, JSONUtils.toJson(chat), new Callback() {
            @Override
            public void onSuccess(Object o) {
                done.set(o);
            }

            @Override
            public void onFailure(String err) {
                done.set(err == null ? "failed" : err);
            }
        });
        await("collected", () -> done.get() != null);
        assertTrue("not collected: " + done.get(), !(done.get() instanceof String));
        final AtomicReference<DBCollection> synced = new AtomicReference<>();
        await("the collection synced", () -> {
            CollectManager.getInstance().queryAllCollects(list -> {
                for (DBCollection c : list) {
                    if (c.getContent() != null && c.getContent().contains(text)) {
                        synced.set(c);
                    }
                }
            });
            return synced.get() != null;
        });
        return synced.get();
    }

    @Test
    public void theFavouritesListShowsACollectedText() {
        collect("明天九点开会");
        CollectActivity list = open(CollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        await("the collected text", () -> rowShows(rows, "明天九点开会"));
    }

    /** A long press on a favourite opens its menu, and the tap that ends it opens no detail as well. */
    @Test
    public void aLongPressOnAFavouriteOpensNoDetail() {
        collect("周五交周报");
        CollectActivity list = open(CollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        await("the collected text", () -> {
            // the row under the search header
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            layout(list.getWindow().getDecorView());
            return JobTestSupport.withText(rows, "周五交周报") != null;
        });
        View row = JobTestSupport.withText(rows, "周五交周报");
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void theDetailShowsTheCollectedText() {
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        DBCollection collection = collect("合同已寄出");
        String after = new SimpleDateFormat("HH:mm").format(new Date());
        CollectionDetailActivity detail = open(CollectionDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CollectionDetailActivity.class).putExtra("collect_id", collection.getId().longValue()));
        await("the text", () -> shows(detail, "合同已寄出"));
        // when the server stamped it, in the milliseconds that the detail formats
        assertTrue(shows(detail, "收藏于 " + before) || shows(detail, "收藏于 " + after));
    }

    @Test
    public void theSearchFindsTheCollectedText() {
        collect("发票抬头");
        CollectSearchActivity search = open(CollectSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CollectSearchActivity.class).putExtra("x", 0F).putExtra("y", 0F));
        search.search.setText("发票");
        search.search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView rows = search.recyclerView;
        await("the found text", () -> {
            layout(rows);
            return shows(rows, "发票抬头");
        });
    }
}
