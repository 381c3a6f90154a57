/*
 * Shows the full list of search results for one keyword in a single ListView, with the kind of
 * result chosen by an integer flag carried in the launching Intent. launch packs the keyword, the
 * flag and an optional Serializable target into extras. onCreate reads them back and calls
 * searchByType. For flags 1 to 3 it starts an asynchronous query and installs the matching adapter
 * only when the listener's onFinish arrives. For flag 4 it builds a message adapter at once from
 * the target, with no query.
 */
package com.xm258.search.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.common.bean.SearchMessageCount;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.search.controller.adapter.SearchGroupAdapter;
import com.xm258.search.controller.adapter.SearchMessageAdapter;
import com.xm258.search.controller.adapter.SearchMessageCountAdapter;
import com.xm258.search.controller.adapter.SearchUserAdapter;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.io.Serializable;
import java.util.List;

public class WatchMoreActivity extends BasicBarActivity {

    private String keyWord;

    private int fromFlag;

    /**
     * Read only for flag 4, and only used when it is a SearchMessageCount.
     */
    private Object target;

    private ListView listView;

    private SearchUserAdapter userAdapter = null;
    private SearchGroupAdapter groupAdapter = null;
    private SearchMessageCountAdapter messageCountAdapter = null;
    private SearchMessageAdapter chatMessageAdapter = null;

    /**
     * A non-null target is cast to Serializable, so passing an object that does not implement it
     * throws ClassCastException before any activity starts. A null target adds no extra, and
     * getSerializableExtra then returns null.
     */
    public static void launch(Context context, String keyWord, int fromFlag, Object target) {
        Intent intent = new Intent(context, WatchMoreActivity.class);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("fromFlag", fromFlag);
        if (target != null) {
            intent.putExtra("target", (Serializable) target);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_more);
        keyWord = getIntent().getStringExtra("keyWord");
        // The default of 0 matches no case in searchByType, so a missing flag leaves the list
        // empty.
        fromFlag = getIntent().getIntExtra("fromFlag", 0);
        target = getIntent().getSerializableExtra("target");

        setTitle("搜索结果");
        listView = (ListView) findViewById(R.id.lv_watchmore);

        searchByType();
    }

    // fromFlag: 1 users, 2 groups, 3 message counts per session, 4 messages of one session
    private void searchByType() {
        // Each branch sets at most one adapter on the same list. Any value outside 1 to 4 falls
        // through with no adapter set.
        switch (fromFlag) {
            case 1:{
                // The adapter is created inside the callback, so the list stays blank until
                // results arrive. The same 0 and keyword pattern is used by the group and
                // message-count queries below.
                UserManager.getInstance().getUserDataManager().search(0, keyWord, new DMListener<List<DBUserInfo>>() {
                    @Override
                    public void onFinish(List<DBUserInfo> data) {
                        showUsers(data);
                    }

                    public void showUsers(List<DBUserInfo> users) {
                        userAdapter = new SearchUserAdapter(WatchMoreActivity.this, users);
                        listView.setAdapter(userAdapter);
                    }
                });
                break;
            }
            case 2:{
                IMGroupManager.getInstance().searchGroup(0, keyWord, new DMListener<List<DBGroup>>() {
                    @Override
                    public void onFinish(List<DBGroup> data) {
                        showGroups(data);
                    }

                    public void showGroups(List<DBGroup> groups) {
                        groupAdapter = new SearchGroupAdapter(groups, WatchMoreActivity.this);
                        listView.setAdapter(groupAdapter);
                    }
                });
                break;
            }
            case 3:{
                IMChatManager.getInstance().searchMsgCount(0, keyWord, new DMListener<List<SearchMessageCount>>() {
                    @Override
                    public void onFinish(List<SearchMessageCount> data) {
                        showMessageCounts(data);
                    }

                    public void showMessageCounts(List<SearchMessageCount> messageCounts){

                        messageCountAdapter = new SearchMessageCountAdapter(messageCounts, WatchMoreActivity.this);
                        listView.setAdapter(messageCountAdapter);

                    }
                });
                break;
            }
            case 4:{
                // instanceof is also false for null, so flag 4 without a target shows nothing.
                if (target instanceof SearchMessageCount) {
                    // Uses the messages and session id already held by the target, so no query
                    // runs for this case.
                    chatMessageAdapter = new SearchMessageAdapter(this, ((SearchMessageCount)target).getChatMessages(), ((SearchMessageCount)target).getSessionId());
                    listView.setAdapter(chatMessageAdapter);
                }
                break;
            }
        }
    }
}
