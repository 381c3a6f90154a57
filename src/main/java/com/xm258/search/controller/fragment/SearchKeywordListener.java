/*
 * Keeps the keyword a search was started with, so that every reply reaches onSearchResult paired
 * with the text of its own request.
 */
package com.xm258.search.controller.fragment;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.List;

// Hands the search result for a keyword back to the fragment
final class SearchKeywordListener implements DMListener<List<DBUserInfo>> {
    private final SearchMemberDialogFragment fragment;
    private final String keyword;

    SearchKeywordListener(SearchMemberDialogFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onFinish(List<DBUserInfo> data) {
        this.fragment.onSearchResult(this.keyword, data);
    }
}
