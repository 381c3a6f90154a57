package com.xm258.user;

import static com.xm258.JobTestSupport.await;
import static com.xm258.user.UserTestSupport.DEPT_NONE;
import static com.xm258.user.UserTestSupport.DEPT_RD;
import static com.xm258.user.UserTestSupport.DEPT_WEB;
import static com.xm258.user.UserTestSupport.LI;
import static com.xm258.user.UserTestSupport.WANG;
import static com.xm258.user.UserTestSupport.ZHANG;
import static com.xm258.user.UserTestSupport.ZHAO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xm258.JobTestSupport;
import com.xm258.common.http.HttpCallBack;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

/**
 * The rules of the user data that the login and the pickers rest on: what the increments keep,
 * how users are searched and which departments count.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataManagerTest {

    private UserDataManager data;

    @Before
    public void setUp() throws Exception {
        UserTestSupport.loginWithOrganisation();
        data = UserManager.getInstance().getUserDataManager();
    }

    @After
    public void tearDown() {
        JobTestSupport.logout();
        UserManager.clearInstance();
    }

    private static Set<Long> userIds(List<DBUserInfo> users) {
        Set<Long> ids = new HashSet<>();
        for (DBUserInfo user : users) {
            ids.add(user.getId());
        }
        return ids;
    }

    private static Set<Long> deptIds(List<DBDepartment> departments) {
        Set<Long> ids = new HashSet<>();
        for (DBDepartment department : departments) {
            ids.add(department.getId());
        }
        return ids;
    }

    private static Set<Long> set(Long... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    @Test
    public void incrementsKeepPhonesAndMailsAndDropWhatTheServerDeletes() throws Exception {
        // read back from the database (not the cache): the lists come out of their JSON columns
        data.clearData();
        List<DBUserInfo> users = data.getUsersInfoFromDB(new ArrayList<>(Arrays.asList(LI)));
        assertEquals(1, users.size());
        assertEquals(Arrays.asList("lisi@example.com"), users.get(0).getEmail_info());
        assertEquals(1, users.get(0).getTel().size());

        // a later increment carries only the change
        UserTestSupport.post("/Department/User/delete", "{\"ids\":[" + ZHAO + "]}");
        UserTestSupport.sync();
        assertTrue(data.getUsersInfoFromDB(new ArrayList<>(Arrays.asList(ZHAO))).isEmpty());
        assertEquals(1, data.getUsersInfoFromDB(new ArrayList<>(Arrays.asList(LI))).size());
    }

    @Test
    public void searchMatchesLettersAndNamesOfStaffStillThere() {
        // header letters, pinyin or name; those who left are not found
        assertEquals(set(LI), userIds(data.searchKeyWithCount("ls", 0)));
        assertEquals(set(ZHANG), userIds(data.searchKeyWithCount("zhang san", 0)));
        assertEquals(set(ZHAO), userIds(data.searchKeyWithCount("赵", 0)));
        assertTrue(data.searchKeyWithCount("wangwu", 0).isEmpty());
        // the count limits the rows
        assertEquals(1, data.searchKeyWithCount("i", 1).size());
        assertTrue(data.searchKeyWithCount("", 0).isEmpty());
    }

    @Test
    public void searchWithMailsLeavesOutTheSpaceTypedAfterTheLetters() {
        final AtomicReference<List<DBUserInfo>> found = new AtomicReference<>();
        data.searchUserContainMail(0, "ls ", found::set);
        await("search answer", () -> found.get() != null);
        assertEquals(set(LI), userIds(found.get()));
    }

    @Test
    public void leftDepartmentsAreNotValidAndUndistributedOnlyWhenAsked() {
        assertEquals(set(DEPT_RD, DEPT_WEB, DEPT_NONE), deptIds(data.fetchAllValidDepartment()));

        final AtomicReference<List<DBDepartment>> plain = new AtomicReference<>();
        final AtomicReference<List<DBDepartment>> all = new AtomicReference<>();
        data.getUserDepartmentWithID(ZHAO, plain::set);
        data.getUserDepartmentWithID(ZHAO, true, all::set);
        await("departments of 赵六", () -> plain.get() != null && all.get() != null);
        assertTrue(plain.get().isEmpty());
        assertEquals(set(DEPT_NONE), deptIds(all.get()));

        final AtomicReference<List<DBUserInfo>> undistributed = new AtomicReference<>();
        data.unDepartUserList(undistributed::set);
        await("undistributed users", () -> undistributed.get() != null);
        assertEquals(set(ZHAO), userIds(undistributed.get()));
    }

    @Test
    public void userInfoComesFromTheServerOnceForWaitingCallers() {
        data.clearData();
        final List<DBUserInfo> answers = new ArrayList<>();
        data.getUserInfo(0, answers::add);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        answers.clear();
        data.getUserDatabaseManager().getDaoSession().getDBUserInfoDao().deleteByKey(WANG);
        data.getUserInfo(WANG, answers::add);
        data.getUserInfo(WANG, answers::add);
        await("user from the server", () -> answers.size() == 2);
        assertEquals("王五", answers.get(0).getUsername());
        assertTrue(answers.get(0) == answers.get(1));
        // and it is stored again
        assertEquals(1, data.getUsersInfoFromDB(new ArrayList<>(Arrays.asList(WANG))).size());
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessage() {
        UserTestSupport.login("13900000009", "right");
        final AtomicReference<Exception> error = new AtomicReference<>();
        data.login("13900000009", "wrong", "1", new HttpCallBack<User>() {
            @Override
            public void onError(Call call, Exception e) {
                error.set(e);
            }

            @Override
            public void onResponse(User user) {
            }
        });
        await("login answer", () -> error.get() != null);
        assertEquals("密码错误", error.get().getMessage());
    }
}
