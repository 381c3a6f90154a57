package com.xm258.user;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.user.constant.UserLoginOptions;
import com.xm258.user.model.bean.User;

import java.util.concurrent.TimeUnit;

import stubserver.StubServers;

/**
 * Puts the user part in the state the app reaches after login: the stand-in servers run, a user
 * of the loopback environment logs in through UserDataManager, the company's organisation is
 * stored on the stand-in server and the four increments of UserManager bring it into the user
 * database.
 */
final class UserTestSupport {

    /** 研发部 and its sub-department 前端组, a 离职 and a 未分配 department. */
    static final long DEPT_RD = 11, DEPT_WEB = 12, DEPT_GONE = 13, DEPT_NONE = 14;
    /** 张三 leads 研发部 and 李四 (前端组); 王五 has left; 赵六 is not in a department. */
    static final long ZHANG = 10201, LI = 10202, WANG = 10203, ZHAO = 10204;

    private UserTestSupport() {
    }

    /** The loopback environment (the stand-in servers) as the login environment. */
    static void useLocalServer() {
        StubServers.start();
        UserManager.getInstance().saveLoginOption(UserLoginOptions.LOCAL.getCode());
    }

    /** Logs in through the data manager, as the login screen does once a company is chosen. */
    static User login(String username, String password) {
        useLocalServer();
        return JobTestSupport.login(username, password);
    }

    /** Stores a record on the stand-in server under the company host's path, as the company's admin would. */
    static void post(String path, String json) throws Exception {
        JobTestSupport.post(UserManager.getInstance().getHttpApi() + path, json);
    }

    static String user(long id, String name, String pinyin, String letters, String title, int isDelete, int isLeader) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("username", name);
        o.addProperty("pinyin", pinyin);
        o.addProperty("header_letters", letters);
        o.addProperty("first_letter", letters.substring(0, 1).toUpperCase());
        o.addProperty("title", title);
        o.addProperty("is_delete", isDelete);
        o.addProperty("is_leader", isLeader);
        o.addProperty("sex", 1 + (int) (id % 2));
        o.add("tel", new com.google.gson.JsonParser().parse("[\"1380000" + (id % 10000) + "\"]"));
        o.add("email_info", new com.google.gson.JsonParser().parse("[\"" + pinyin + "@example.com\"]"));
        return o.toString();
    }

    static String dept(long id, String name, long mainId, int systemType, int order) {
        return "{\"id\":" + id + ",\"dept_name\":\"" + name + "\",\"main_id\":" + mainId + ",\"system_type\":" + systemType
                + ",\"dept_order\":" + order + ",\"is_delete\":0,\"company_id\":1}";
    }

    static String userDept(long id, long uid, long deptId) {
        return "{\"id\":" + id + ",\"uid\":" + uid + ",\"dept_id\":" + deptId + ",\"is_delete\":0}";
    }

    static String leader(long id, long uid, long leaderUid) {
        return "{\"id\":" + id + ",\"uid\":" + uid + ",\"leader_uid\":" + leaderUid + ",\"company_id\":1,\"type\":1,\"is_delete\":0}";
    }

    /** Logs in and puts the organisation on the stand-in server, then syncs it into the user database. */
    static User loginWithOrganisation() throws Exception {
        User user = login("admin", "secret");
        post("/Department/Dept", dept(DEPT_RD, "研发部", 0, 0, 1));
        post("/Department/Dept", dept(DEPT_WEB, "前端组", DEPT_RD, 0, 1));
        post("/Department/Dept", dept(DEPT_GONE, "离职员工", 0, 2, 9));
        post("/Department/Dept", dept(DEPT_NONE, "未分配", 0, 3, 8));
        post("/Department/User", user(ZHANG, "张三", "zhangsan", "zs", "经理", 0, 1));
        post("/Department/User", user(LI, "李四", "lisi", "ls", "工程师", 0, 0));
        post("/Department/User", user(WANG, "王五", "wangwu", "ww", "工程师", 1, 0));
        post("/Department/User", user(ZHAO, "赵六", "zhaoliu", "zl", "实习生", 0, 0));
        post("/Department/UserDept", userDept(1, ZHANG, DEPT_RD));
        post("/Department/UserDept", userDept(2, LI, DEPT_WEB));
        post("/Department/UserDept", userDept(3, WANG, DEPT_GONE));
        post("/Department/UserDept", userDept(4, ZHAO, DEPT_NONE));
        post("/Department/UserLeader", leader(1, LI, ZHANG));
        sync();
        return user;
    }

    /** The four increments of the user part, as the app runs them after login. */
    static void sync() {
        JobTestSupport.syncUsers();
    }

    static void sleep(long ms) {
        try {
            TimeUnit.MILLISECONDS.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
