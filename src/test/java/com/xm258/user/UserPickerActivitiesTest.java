package com.xm258.user;

import static com.xm258.JobTestSupport.await;
import static com.xm258.user.UserTestSupport.DEPT_RD;
import static com.xm258.user.UserTestSupport.DEPT_WEB;
import static com.xm258.user.UserTestSupport.LI;
import static com.xm258.user.UserTestSupport.WANG;
import static com.xm258.user.UserTestSupport.ZHANG;
import static com.xm258.user.UserTestSupport.ZHAO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xm258.R;
import com.xm258.user.controller.activity.SubordinateActivity;
import com.xm258.user.controller.activity.SubordinateChildrenActivity;
import com.xm258.user.controller.activity.UserCheckedActivity;
import com.xm258.user.controller.activity.UserCheckedDetailActivity;
import com.xm258.user.controller.activity.UserChildrenActivity;
import com.xm258.user.controller.activity.UserChildrenCheckedActivity;
import com.xm258.user.controller.activity.UserCustomActivity;
import com.xm258.user.controller.activity.UserDepartmentCustomActivity;
import com.xm258.user.controller.activity.UserDismissionActivity;
import com.xm258.user.controller.activity.UserLeaderActivity;
import com.xm258.user.controller.activity.UserPermissionActivity;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user and department pickers, opened the way the app opens them (UserManager's intentTo...,
 * the screens' own starters and the rows of the lists) over an organisation that the stand-in
 * server holds and the user increments bring in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPickerActivitiesTest {

    private Activity host;
    private final List<List<UserItem>> picked = new ArrayList<>();
    private final UserCheckedListener listener = new UserCheckedListener() {
        @Override
        public void onChecked(List<UserItem> checkedList, Context ctx) {
            picked.add(new ArrayList<>(checkedList));
        }
    };

    @Before
    public void setUp() throws Exception {
        UserTestSupport.loginWithOrganisation();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        UserManager.clearInstance();
    }

    /** Builds the activity that the host (or the given activity) was last asked to start. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Set<String> ids(List<UserItem> items) {
        Set<String> ids = new HashSet<>();
        for (UserItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    private static Set<String> ids(long... values) {
        Set<String> ids = new HashSet<>();
        for (long v : values) {
            ids.add(String.valueOf(v));
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    private static List<UserItem> listOf(Activity activity, int recyclerId) {
        RecyclerView list = (RecyclerView) activity.findViewById(recyclerId);
        return ((BaseQuickAdapter<UserItem, ?>) list.getAdapter()).getData();
    }

    private static UserOptions options() {
        UserOptions options = new UserOptions();
        options.setCheckUser(true);
        return options;
    }

    @Test
    public void checkedPickerShowsOrganisationAndHandsOnThePick() {
        UserManager.getInstance().intentToChecked(host, options(), listener);
        UserCheckedActivity activity = next(host, UserCheckedActivity.class);
        // the fragment fills in half a second after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // the organisation's users and the logged-in one, whom the stand-in numbers as a server does
        await("contacts", () -> listOf(activity, R.id.rv_list).size() == 5);
        assertEquals(ids(ZHANG, LI, WANG, ZHAO, UserManager.getInstance().getUserId()), ids(listOf(activity, R.id.rv_list)));

        LinearLayout departments = (LinearLayout) activity.findViewById(R.id.rl_layout_depart);
        await("root departments", () -> departments.getChildCount() == 3);
        TextView first = (TextView) departments.getChildAt(0).findViewById(R.id.tv_depart_name);
        assertEquals("研发部", first.getText().toString());

        UserManager.getInstance().getUserDataManager().addChecked(UserItem.createContact(String.valueOf(LI)));
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(1, picked.size());
        assertEquals(ids(LI), ids(picked.get(0)));
    }

    @Test
    public void departmentRowOfThePickerOpensItsMembersToCheck() {
        UserManager.getInstance().intentToChecked(host, options(), listener);
        UserCheckedActivity picker = next(host, UserCheckedActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        LinearLayout departments = (LinearLayout) picker.findViewById(R.id.rl_layout_depart);
        await("root departments", () -> departments.getChildCount() == 3);
        departments.getChildAt(0).performClick();

        UserChildrenCheckedActivity activity = next(picker, UserChildrenCheckedActivity.class);
        await("members of 研发部", () -> listOf(activity, R.id.listview_deptusers).size() == 2);
        assertEquals(ids(DEPT_WEB, ZHANG), ids(listOf(activity, R.id.listview_deptusers)));

        // check all: every row of the department goes into the selection
        activity.findViewById(R.id.rl_check_all).performClick();
        await("all checked", () -> UserManager.getInstance().getUserDataManager().isChecked(String.valueOf(ZHANG)));
        assertTrue(UserManager.getInstance().getUserDataManager().isChecked(String.valueOf(DEPT_WEB)));
    }

    @Test
    public void childrenScreenShowsSubDepartmentsAndMembers() {
        UserChildrenActivity.intent(host, DEPT_RD);
        UserChildrenActivity activity = next(host, UserChildrenActivity.class);
        await("members of 研发部", () -> listOf(activity, R.id.listview_deptusers).size() == 2);
        assertEquals(ids(DEPT_WEB, ZHANG), ids(listOf(activity, R.id.listview_deptusers)));
        assertEquals(View.GONE, activity.findViewById(R.id.user_checked_view).getVisibility());
    }

    @Test
    public void checkedDetailDropsRemovedRowsOnConfirm() {
        UserOptions options = options();
        UserManager.getInstance().getUserDataManager().setCheckedOptions(options);
        UserManager.getInstance().getUserDataManager().addChecked(UserItem.createContact(String.valueOf(ZHANG)));
        UserManager.getInstance().getUserDataManager().addChecked(UserItem.createContact(String.valueOf(LI)));
        UserManager.getInstance().intentToCustomUser(host, new ArrayList<>(Arrays.asList(ZHANG, LI)), options, listener);
        UserCustomActivity custom = next(host, UserCustomActivity.class);
        await("checked bar", () -> ((TextView) custom.findViewById(R.id.tv_content)).getText().toString().contains("2"));

        // the checked bar opens the list of what is checked
        custom.findViewById(R.id.rl_user_checked).performClick();
        UserCheckedDetailActivity detail = next(custom, UserCheckedDetailActivity.class);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.tv_user_checked_detail);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_user_delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(UserManager.getInstance().getUserDataManager().isChecked(String.valueOf(ZHANG)));
    }

    @Test
    public void customUserListShowsTheGivenUsersAndSearchesThem() {
        UserManager.getInstance().intentToCustomUser(host, new ArrayList<>(Arrays.asList(ZHANG, LI)), options(), listener);
        UserCustomActivity activity = next(host, UserCustomActivity.class);
        await("given users", () -> listOf(activity, R.id.user_list).size() == 2);
        assertEquals(ids(ZHANG, LI), ids(listOf(activity, R.id.user_list)));

        ((TextView) activity.findViewById(R.id.search_edit)).setText("ls");
        assertEquals(ids(LI), ids(listOf(activity, R.id.user_list)));
    }

    @Test
    public void customDepartmentListShowsTheGivenDepartments() {
        UserManager.getInstance().intentToCustomDepartment(host, new ArrayList<>(Arrays.asList(DEPT_RD, DEPT_WEB)), options(), listener);
        UserDepartmentCustomActivity activity = next(host, UserDepartmentCustomActivity.class);
        await("given departments", () -> listOf(activity, R.id.user_list).size() == 2);
        assertEquals(ids(DEPT_RD, DEPT_WEB), ids(listOf(activity, R.id.user_list)));

        ((TextView) activity.findViewById(R.id.search_edit)).setText("前端");
        assertEquals(ids(DEPT_WEB), ids(listOf(activity, R.id.user_list)));
    }

    @Test
    public void dismissionListShowsThoseWhoLeft() {
        UserManager.getInstance().intentToDismission(host, options(), listener);
        UserDismissionActivity activity = next(host, UserDismissionActivity.class);
        await("users who left", () -> listOf(activity, R.id.user_list).size() == 1);
        assertEquals(ids(WANG), ids(listOf(activity, R.id.user_list)));
    }

    @Test
    public void leaderListShowsTheLeaders() {
        UserManager.getInstance().intentToLeader(host, options(), listener);
        UserLeaderActivity activity = next(host, UserLeaderActivity.class);
        await("leaders", () -> listOf(activity, R.id.user_list).size() == 1);
        assertEquals(ids(ZHANG), ids(listOf(activity, R.id.user_list)));
    }

    @Test
    public void subordinateListShowsTheLeadersStaff() {
        UserManager.getInstance().intentToSubordinate(host, ZHANG, options(), listener);
        SubordinateActivity activity = next(host, SubordinateActivity.class);
        await("subordinates", () -> listOf(activity, R.id.list_user).size() == 1);
        assertEquals(ids(LI), ids(listOf(activity, R.id.list_user)));
    }

    @Test
    public void subordinateChildrenShowsTheStaffOfTheGivenLeader() {
        UserManager.getInstance().getUserDataManager().setCheckedOptions(options());
        SubordinateChildrenActivity.intent(host, ZHANG);
        SubordinateChildrenActivity activity = next(host, SubordinateChildrenActivity.class);
        await("subordinates", () -> listOf(activity, R.id.list_user).size() == 1);
        assertEquals(ids(LI), ids(listOf(activity, R.id.list_user)));
    }

    @Test
    public void permissionOfAllOpensTheFullPicker() {
        UserPermissionActivity.intent2Check(host, 0L, UserPermissionActivity.sDataSourceTypeUser, options(), listener);
        UserPermissionActivity activity = next(host, UserPermissionActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCheckedActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
