package com.xm258.drp;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.shows;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.customstage.config.CustomStageRoutes;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.user.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import stubserver.StubServers;

/**
 * What the DRP and product job tests do on a screen beside JobTestSupport: open a stage route, click
 * the list row that shows a text, type into a DRP search box, store a record on the DRP host or a
 * form field on the forms host.
 */
final class DrpScreens {

    private DrpScreens() {
    }

    /** Stores a record on the DRP host and gives back its id. */
    static long drp(String path, String json) throws Exception {
        return idOf(JobTestSupport.post(DrpHostUrl.getDrpUrl() + path, json));
    }

    /** Stores a record on the sales CRM host (customers, contacts, products) and gives back its id. */
    static long crm(String path, String json) throws Exception {
        return idOf(JobTestSupport.post(UserManager.getInstance().getModuleHost().getSalecrm() + path, json));
    }

    /** What the app sent to this path of the DRP host. */
    static List<JsonObject> sent(String path) {
        return StubServers.http().received(Uri.parse(DrpHostUrl.getDrpUrl()).getPath() + path);
    }

    static long idOf(String answer) {
        JsonObject data = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data");
        return data.get("id").getAsLong();
    }

    /** The screen that the app asked for last (from an activity, or the application). */
    static <T extends Activity> T started(Class<T> type) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return JobTestSupport.open(type, intent);
    }

    /** A text field of a form (13 supplier, ...), as the forms host keeps it. */
    static void formField(long formId, String name, String title) throws Exception {
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getForms() + "/field",
                "{\"form_id\":" + formId + ",\"field_name\":\"" + name + "\",\"title\":\"" + title
                        + "\",\"field_type\":\"text\",\"is_display\":1,\"order\":1}");
    }

    @SuppressWarnings("unchecked")
    static Activity openRoute(String route) {
        Class<? extends Activity> screen = CustomStageRoutes.getRouteActivities().get(route);
        assertNotNull(route, screen);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The view under root that shows exactly this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a row of the screen's list shows the text (the list laid out as a tall screen). */
    static boolean listShows(Activity screen, String text) {
        return rowShowing((RecyclerView) screen.findViewById(R.id.recyclerView), text) != null;
    }

    /** Clicks the row of the screen's list that shows the text. */
    static void clickRow(Activity screen, String text) {
        await("row " + text, () -> listShows(screen, text));
        rowShowing((RecyclerView) screen.findViewById(R.id.recyclerView), text).performClick();
    }

    private static View rowShowing(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Types the text into the search box of a DRP search screen, as the user does. */
    static void search(Activity screen, String text) {
        EditText box = (EditText) screen.findViewById(R.id.search);
        box.requestFocus();
        box.setText(text);
    }

    static EditText firstEditText(View root) {
        if (root instanceof EditText && root.isShown()) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
