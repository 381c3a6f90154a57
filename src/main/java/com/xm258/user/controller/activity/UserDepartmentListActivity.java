/*
 * Base for screens that list departments. setData converts department records into type-2 list
 * items keyed by their id string and remembers both forms. A name search then filters the records
 * and shows the matching cached items, and an empty key restores the full list.
 */
package com.xm258.user.controller.activity;

import android.text.TextUtils;

import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.model.database.entity.DBDepartment;

import java.util.ArrayList;
import java.util.List;

public abstract class UserDepartmentListActivity extends UserBaseListActivity {

    private List<DBDepartment> mDBSource;

    /**
     * Each item is also put into the shared mSourceMap by id, which the search uses to reuse the
     * same item objects. Children are made unselectable.
     */
    protected  void setData(List<DBDepartment> dbSources) {
        List<UserItem> userItems = new ArrayList<>();
        for (DBDepartment item : dbSources) {
            UserItem userItem = new UserItem();
            userItem.setId(item.getId().toString());
            userItem.setType(2);
            userItems.add(userItem);
            mSourceMap.put(userItem.getId(), userItem);
        }
        adapter.setCanSelectChild(false);
        adapter.setNewData(userItems);
        mDBSource = dbSources;
        mDataSource = userItems;
    }

    @Override
    protected void setupSearchResultForKey(String key) {
        mSearchResult.clear();
        // An empty key, or no data loaded yet, shows the full list again.
        if (TextUtils.isEmpty(key) || mDBSource == null) {
            adapter.setNewData(mDataSource);
            return;
        }
        for (DBDepartment item : mDBSource) {
            // A plain substring match, case-sensitive, so a key of "研发" matches a department named
            // "研发一部".
            if (item.getDept_name().contains(key)) {
                mSearchResult.add(mSourceMap.get(item.getId().toString()));
            }
        }
        adapter.setNewData(mSearchResult);
    }

}
