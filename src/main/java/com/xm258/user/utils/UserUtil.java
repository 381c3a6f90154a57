/*
 * Helpers over the leader relation held by UserDataManager, where a user's first leader record
 * names the next user up the chain. It also offers a letters-only check and exposes UserManager's
 * HTTP api.
 */
package com.xm258.user.utils;

import com.xm258.core.utils.ListUtils;
import com.xm258.user.UserManager;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserLeader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class UserUtil {

    public static boolean isLetters(String string){
        // The pattern uses `*` and matches() checks the whole string, so an empty string returns
        // true.
        return Pattern.compile("[a-zA-Z]*").matcher(string).matches();

    }

    public static String getHttpApi(){
        return UserManager.getInstance().getHttpApi();
    }



    //是否是直接上级
    public static boolean isImmediateLeader(long uid, long targetUid){
        List<DBUserLeader> leaders = UserDataManager.getInstance().getUserLeader(uid);
        // Only the first leader record counts as the direct leader; any other records are ignored.
        if (!ListUtils.isEmpty(leaders))
            return leaders.get(0).getLeader_uid() == targetUid;
        return false;
    }

    /**
     * Walks up the chain one leader at a time and returns true if targetUid appears at any level
     * above uid. The loop stops only on a match or at a user with no leader records.
     */
    public static boolean isLeader(long uid, long targetUid){
        while (true) {
            List<DBUserLeader> leaders = UserDataManager.getInstance().getUserLeader(uid);
            if (!ListUtils.isEmpty(leaders)){
                uid = leaders.get(0).getLeader_uid();
                if (uid == targetUid)
                    return true;
            }else{
                return false;
            }
        }
    }

    /**
     * Collects leader ids from the direct leader upward, nearest first. A user without a leader
     * gives an empty list.
     */
    public static List<Long> getAllLeadersWithId(long uid){
        List<Long> ids = new ArrayList<>();
        while (true) {
            List<DBUserLeader> leaders = UserDataManager.getInstance().getUserLeader(uid);
            if (!ListUtils.isEmpty(leaders)){
                uid = leaders.get(0).getLeader_uid();
                ids.add(uid);
            }else{
                return ids;
            }
        }
    }
}
