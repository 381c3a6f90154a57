/*
 * Abstract list screen that turns database user records into list items and filters them by a
 * search key. setData fills the shared id-to-item map, keeps the raw records and stores the full
 * item list. The search walks those raw records and fetches matching items from the map by record
 * id, so search results are the same item objects shown in the full list.
 */
package com.xm258.user.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class UserListActivity extends UserBaseListActivity {

    private List<DBUserInfo> mDBSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void setData(List<DBUserInfo> data) {
        List<UserItem> adapterData = new ArrayList<>();
        for (DBUserInfo dbUserInfo : data) {
            UserItem userItem = new UserItem();
            // Ids are stored as strings, so every lookup into mSourceMap uses getId().toString();
            // type 1 is the type the detail adapter binds as a user.
            userItem.setId(dbUserInfo.getId().toString());
            userItem.setType(1);
            adapterData.add(userItem);

            mSourceMap.put(userItem.getId(), userItem);
        }

        adapter.setNewData(adapterData);

        mDBSource = data;
        mDataSource = adapterData;
    }

    @Override
    protected void setupSearchResultForKey(String key) {
        // Cleared on each call so that matches from an earlier key do not carry over.
        mSearchResult.clear();

        // Matching tries the initials case-insensitively, then the pinyin case-insensitively, then
        // the username with exact case, and each record is added at most once; key "ZS" matches
        // initials "zs". An empty key, or no loaded records, shows the full list again.
        if (!TextUtils.isEmpty(key) && mDBSource != null) {
            for (DBUserInfo dbUserInfo : mDBSource) {
                if (dbUserInfo.getHeader_letters() != null
                        && dbUserInfo.getHeader_letters().toLowerCase().contains(key.toLowerCase())) {
                    mSearchResult.add(mSourceMap.get(dbUserInfo.getId().toString()));
                } else if (dbUserInfo.getPinyin().toLowerCase().contains(key.toLowerCase())) {
                    mSearchResult.add(mSourceMap.get(dbUserInfo.getId().toString()));
                } else if (dbUserInfo.getUsername().contains(key)) {
                    mSearchResult.add(mSourceMap.get(dbUserInfo.getId().toString()));
                }
            }

            adapter.setNewData(mSearchResult);
        } else {
            adapter.setNewData(mDataSource);
        }
    }
}
