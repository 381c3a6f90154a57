package com.xm258.workspace.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.workspace.card.controller.activity.CardPosterActivity;
import com.xm258.workspace.card.controller.activity.MyCardActivity;
import com.xm258.workspace.card.identity.CardUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * My card (route "card.businesscard" through PermissionMyCardActivity) and its poster: the card that the
 * stand-in server holds is what the screen shows, and the poster action hands it on to the poster screen,
 * whose download saves the poster as a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardScreensTest {

    @Before
    public void logIn() {
        JobTestSupport.login();
    }

    @After
    public void logOut() {
        JobTestSupport.logout();
    }

    private static void waitForText(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.contentEquals(view.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(text, view.getText().toString());
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myCardShowsTheStoredCardAndItsPosterDownloads() throws Exception {
        JobTestSupport.post(CardUserInfo.getCardModuleName(), "{\"name\":\"王小明\",\"position\":\"销售经理\",\"company_name\":\"示例公司\","
                + "\"mobile\":\"13800000000\",\"email\":\"wang@example.org\",\"avatar\":[],\"tags\":[]}");

        MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        waitForText((TextView) card.findViewById(R.id.tv_card_name), "王小明");
        assertEquals("示例公司", ((TextView) card.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("wang@example.org", ((TextView) card.findViewById(R.id.tv_email)).getText().toString());

        View poster = findText(card.getWindow().getDecorView(), "海报");
        assertNotNull(poster);
        poster.performClick();
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(CardPosterActivity.class.getName(), next.getComponent().getClassName());

        CardPosterActivity posterScreen = Robolectric.buildActivity(CardPosterActivity.class, next).setup().get();
        assertEquals("王小明", ((TextView) posterScreen.findViewById(R.id.tv_card_name)).getText().toString());
        assertEquals("销售经理", ((TextView) posterScreen.findViewById(R.id.tv_card_position)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        JobTestSupport.clickableWithText(posterScreen.getWindow().getDecorView(), "下载").performClick();
        JobTestSupport.await("poster saved", () -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
