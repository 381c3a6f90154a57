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
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.customstage.config.CustomStageRoutes;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.util.PermissionHelper;
import com.xm258.user.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServers;

/**
 * What the DRP and product job tests do on a screen beside JobTestSupport: open a stage route, click
 * the list row that shows a text, type into a DRP search box, store a record on the DRP host or a
 * form field on the forms host.
 */
public final class DrpScreens {

    private DrpScreens() {
    }

    /** Stores a record on the DRP host and gives back its id. */
    public static long drp(String path, String json) throws Exception {
        return idOf(JobTestSupport.post(DrpHostUrl.getDrpUrl() + path, json));
    }

    /** Stores a record on the sales CRM host (customers, contacts, products) and gives back its id. */
    public static long crm(String path, String json) throws Exception {
        return idOf(JobTestSupport.post(UserManager.getInstance().getModuleHost().getSalecrm() + path, json));
    }

    private static int version = 5000;

    /** Grants the logged-in user these operations, as the company's admin would. */
    public static void grant(long... operations) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (long id : operations) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        // the permission fetch that the login started answers first (with the grants before this one)
        JobTestSupport.settle();
        JobTestSupport.post(PermissionHelper.getPermissionApi() + "/User/" + UserManager.getInstance().getUserId()
                + "/version", "{\"version\":" + (++version) + ",\"permissions\":[" + ids + "]}");
        AtomicBoolean fetched = new AtomicBoolean();
        PermissionDataManager.getInstance().asyncFetchWorkspacePermissionFromHttp(new HttpInterface<List<Long>>() {
            @Override
            public void onSuccess(List<Long> permissions) {
                fetched.set(true);
            }

            @Override
            public void onFail(String message) {
                fetched.set(true);
            }
        });
        await("permissions", fetched::get);
    }

    /** What the app sent to this path of the DRP host. */
    public static List<JsonObject> sent(String path) {
        return StubServers.http().received(Uri.parse(DrpHostUrl.getDrpUrl()).getPath() + path);
    }

    public static long idOf(String answer) {
        JsonObject data = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data");
        return data.get("id").getAsLong();
    }

    /** The screen that the app asked for last (from an activity, or the application). */
    public static <T extends Activity> T started(Class<T> type) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return JobTestSupport.open(type, intent);
    }

    /**
     * A system text field of a form (13 supplier, 4 product, ...), as the forms host keeps it; the id
     * keeps it one field however many tests store it.
     */
    public static void formField(long id, long formId, String name, String title) throws Exception {
        formField(id, formId, name, title, "text");
    }

    /** A system field of a form of this type (text, product_category, ...). */
    public static void formField(long id, long formId, String name, String title, String type) throws Exception {
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getForms() + "/field",
                "{\"id\":" + id + ",\"form_id\":" + formId + ",\"field_name\":\"" + name + "\",\"title\":\"" + title
                        + "\",\"field_type\":\"" + type + "\",\"is_system\":1,\"is_display\":1,\"order\":" + (id % 1000) + "}");
    }

    @SuppressWarnings("unchecked")
    public static Activity openRoute(String route) {
        Class<? extends Activity> screen = CustomStageRoutes.getRouteActivities().get(route);
        assertNotNull(route, screen);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The view under root that shows exactly this text. */
    public static View withText(View root, String text) {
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

    /** Whether a row of a list of the screen shows the text (each list laid out as a tall screen). */
    public static boolean listShows(Activity screen, String text) {
        return rowShowing(screen.getWindow().getDecorView(), text) != null;
    }

    /** The text view under root whose text contains this text. */
    public static View containing(View root, String text) {
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = containing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row of a list of the screen that shows the text. */
    public static void clickRow(Activity screen, String text) {
        await("row " + text, () -> listShows(screen, text));
        rowShowing(screen.getWindow().getDecorView(), text).performClick();
    }

    /** The row of a list under root (each list laid out as a tall screen) that shows the text, or null. */
    public static View rowShowing(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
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
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowShowing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the clickable view around the text that the list of the screen shows. */
    public static void clickText(Activity screen, String text) {
        await("row " + text, () -> listShows(screen, text));
        View view = containing(rowShowing(screen.getWindow().getDecorView(), text), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull("nothing to click around " + text, view);
        view.performClick();
    }

    /** Types the text into the search box of a DRP search screen, as the user does. */
    public static void search(Activity screen, String text) {
        EditText box = (EditText) screen.findViewById(R.id.search);
        box.requestFocus();
        box.setText(text);
    }

    /** The first shown edit box under root (a form's first field). */
    public static EditText firstEditText(View root) {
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
