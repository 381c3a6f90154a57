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
import com.xm258.core.utils.JSONUtils;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;
import com.xm258.workspace.card.controller.activity.CardChatPermissionActivity;
import com.xm258.workspace.card.controller.activity.CardLeaveMessageActivity;
import com.xm258.workspace.card.model.db.bean.DBSecretaryCardMessage;
import com.xm258.workspace.card.model.db.dao.DBSecretaryCardMessageDao;
import com.xm258.workspace.card.model.manager.CardDBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServers;

/**
 * The leave messages of the card secretary: the stored notices are listed with the visitor's WeChat
 * name; a tap marks the notice read and opens the chat with that visitor.
 */
@RunWith(RobolectricTestRunner.class)
public class CardLeaveMessageActivityTest {

    @Before
    public void logIn() {
        StubServers.start();
        String base = "http://127.0.0.1:" + System.getProperty(StubServers.HTTP_PORT);
        User user = JSONUtils.fromJson("{\"id\":\"7\",\"company_id\":\"3\",\"api_host\":\"" + base
                + "\",\"module_host\":{\"card\":\"" + base + "/card\"},\"other_config\":{}}", User.class);
        UserManager.getInstance().updateSpForLoginUser(user);
    }

    @After
    public void logOut() {
        JobTestSupport.logout();
        UserManager.getInstance().clearLoginUser();
    }

    @Test
    public void aTappedMessageIsReadAndOpensTheChat() throws Exception {
        DBSecretaryCardMessageDao dao = CardDBManager.getInstance().getDaoSession().getDBSecretaryCardMessageDao();
        DBSecretaryCardMessage message = new DBSecretaryCardMessage();
        message.setSecretaryId("s-1");
        message.setFromUserId(90L);
        message.setContent("想了解一下产品价格");
        message.setExtra("{\"id\":42,\"weChatName\":\"访客小张\",\"fileUrl\":\"\"}");
        message.setUpdateTime(1700000000L);
        message.setIsRead(0);
        dao.insertOrReplace(message);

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

        dao.refresh(message);
        assertEquals(1, message.getIsRead());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardChatPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42L, next.getLongExtra("idIntentKey", 0));
    }
}
