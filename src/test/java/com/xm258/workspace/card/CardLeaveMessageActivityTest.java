package com.xm258.workspace.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.workspace.card.controller.activity.CardChatPermissionActivity;
import com.xm258.workspace.card.controller.activity.CardLeaveMessageActivity;
import com.xm258.workspace.card.identity.CardUserInfo;
import com.xm258.workspace.card.model.manager.CardDBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The leave messages of the card secretary: the notices that the server holds come through the
 * secretary increment and are listed with the visitor's WeChat name; a tap marks the notice read and
 * opens the chat with that visitor.
 */
@RunWith(RobolectricTestRunner.class)
public class CardLeaveMessageActivityTest {

    @Before
    public void logIn() {
        JobTestSupport.login();
    }

    @After
    public void logOut() {
        JobTestSupport.logout();
    }

    @Test
    public void aTappedMessageIsReadAndOpensTheChat() throws Exception {
        // a visitor's leave message, which the server keeps as a notice of the card secretary
        String notice = String.valueOf(JobTestSupport.postForId(CardUserInfo.getCardModuleName() + "/secretary",
                "{\"fromUserId\":90,\"moduleType\":34000,\"content\":\"想了解一下产品价格\","
                + "\"extra\":\"{\\\"id\\\":42,\\\"weChatName\\\":\\\"访客小张\\\",\\\"fileUrl\\\":\\\"\\\"}\","
                + "\"isRead\":0,\"updateTime\":1700000000000,\"insertTime\":1700000000000}"));

        CardLeaveMessageActivity activity = Robolectric.buildActivity(CardLeaveMessageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_content);
        RecyclerView.ViewHolder row = null;
        // until then the list shows its empty view
        for (int i = 0; i < 200 && (row == null || row.itemView.findViewById(R.id.tv_name) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            row = list.findViewHolderForAdapterPosition(0);
        }
        assertNotNull(row);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("访客小张", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("想了解一下产品价格", ((TextView) row.itemView.findViewById(R.id.tv_content)).getText().toString());

        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, CardDBManager.getInstance().getDaoSession().getDBSecretaryCardMessageDao().load(notice).getIsRead());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardChatPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42L, next.getLongExtra("idIntentKey", 0));
    }
}
