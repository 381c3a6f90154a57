/*
 * Narrows the member search to subordinates of one job. loadSubordinates fetches subordinate ids
 * asynchronously into a set. The overridden buildUserItems keeps only search results whose id is
 * in that set. The overridden searchUsers judges the empty state from this filtered list rather
 * than from the raw results. The three bus subscriber methods are declared again with the same
 * bodies and tags.
 */
package com.xm258.search.controller.fragment;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchSubordinateDialogFragment extends SearchMemberDialogFragment {

    /**
     * Empty until a loadSubordinates reply arrives, so searches run before then list nobody.
     */
    private Set<Long> subordinateIds = new HashSet<>();

    /**
     * Stores the new fragment in the shared static field, which is what showDialog displays.
     */
    public static SearchMemberDialogFragment newSubordinateInstance() {
        instance = new SearchSubordinateDialogFragment();
        return instance;
    }

    /**
     * A new set replaces the old one first so switching jobs drops the old ids. A jobId of 0 or
     * less leaves the set empty, and a null jobId throws on unboxing.
     */
    public void loadSubordinates(Long jobId) {
        final Set<Long> targetIds = new HashSet<>();
        subordinateIds = targetIds;
        if (jobId > 0) {
            UserManager.getInstance().getUserDataManager().getAllSubordinate(jobId, new DMListener<List<Long>>() {
                @Override
                public void onFinish(List<Long> data) {
                    addSubordinateIds(data);
                }

                public void addSubordinateIds(List<Long> ids) {
                    // Fills the set captured at call time, not the field. A late reply for an
                    // earlier job therefore lands in a set that is no longer used.
                    targetIds.addAll(ids);
                }
            });
        }
    }

    @Override
    protected void searchUsers(final String keyword) {
        // Keeps its own keyword through the final parameter instead of using
        // SearchKeywordListener, so the reply skips onSearchResult and its raw-result check.
        UserManager.getInstance().getUserDataManager().search(0, keyword, new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(List<DBUserInfo> data) {
                showSearchResults(data);
            }

            public void showSearchResults(List<DBUserInfo> items) {
                List<UserItem> userItems = buildUserItems(items);
                // Example: the search returns 5 users and none of them is a subordinate. userItems
                // is then empty and the empty notice shows, whereas the base class would test the
                // 5 raw results and show the list.
                if (userItems != null && userItems.size() > 0) {
                    updateEmptyState(keyword, false);
                } else {
                    updateEmptyState(keyword, true);
                }
            }
        });
    }

    // Only users that are subordinates are listed
    @Override
    protected List<UserItem> buildUserItems(List<DBUserInfo> items) {
        List<UserItem> userItems = new ArrayList<>();
        if (items != null) {
            UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
            for (DBUserInfo item : items) {
                // Users missing from the subordinate set are skipped entirely. The rest go through
                // the same disabled, existing or new-contact choice as the base class.
                if (subordinateIds.contains(item.getId())) {
                    UserItem userItem = options.disabledUserItemForId(String.valueOf(item.getId()));
                    if (userItem == null) {
                        userItem = options.userItemForId(String.valueOf(item.getId()));
                        if (userItem == null) {
                            userItem = UserItem.createContact(item.getId() + "");
                        }
                        if (userItem != null) {
                            userItem.setItem(item);
                        }
                    }
                    userItems.add(userItem);
                }
            }
        }
        userAdapter.setNewData(userItems);
        return userItems;
    }

    /**
     * Same body and tag as the base method.
     */
    @Override
    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_COMPLETE")})
    public void onComplete(Object object) {
        dissOrShowListener.Dismiss();
    }

    @Override
    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_VIEW_ADD")})
    public void onAddedItem(UserItem item) {
        userAdapter.addChecked(item);
        userCheckedView.addData(item);
    }

    @Override
    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_VIEW_REMOVE")})
    public void onRemovedItem(UserItem item) {
        userAdapter.removeChecked(item);
        userCheckedView.removeData(item);
    }
}
