/*
 * Abstract base for user-picking lists with a search box and a strip of checked users. onCreate
 * sets the layout, then calls initToolbar, initView, initUserCheckedView and initData in that
 * order. Subclasses supply the toolbar, the data and the filtering done by
 * setupSearchResultForKey, which runs after every text change. The checked strip is hidden in
 * single-selection mode and is filled asynchronously with the currently checked users.
 */
package com.xm258.user.controller.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.UserManager;
import com.xm258.user.controller.adapter.UserItemAdapter;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.view.userchecked.UserCheckedView;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.SearchEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract public class UserBaseListActivity extends UserBasicActivity {
    protected RecyclerView listView;
    protected UserItemAdapter adapter;
    protected SearchEditText mSearchText;
    protected UserCheckedView userCheckedView;
    protected List<UserItem> mDataSource;
    /**
     * Lookup map and search-result list start empty; mDataSource stays null until a subclass
     * assigns it.
     */
    protected Map<String, UserItem> mSourceMap = new HashMap<>();
    protected List<UserItem> mSearchResult = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        initToolbar();
        initView();
        initUserCheckedView();
        initData();
    }

    private void initView() {
        listView = (RecyclerView) getView(R.id.user_list);
        adapter = new UserItemAdapter(new ArrayList<>());
        // Rows in this list can be checked, unlike browse-only screens.
        adapter.setCanChecked(true);
        setRecyclerViewItemDecoration(listView);
        listView.setAdapter(adapter);

        mSearchText = (SearchEditText)getView(R.id.search_edit);
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is passed on each change, including an empty string once
                // the field is cleared.
                String key = s.toString();
                setupSearchResultForKey(key);
            }
        });

    }

    protected void initUserCheckedView() {
        userCheckedView = (UserCheckedView)findViewById(R.id.user_checked_view);
        UserOptions options = UserManager.getInstance().getUserDataManager()
                .getOptions();
        // A null options object is treated like multiple selection, so the strip stays visible.
        if(options != null && options.isSingle())
        {
            userCheckedView.setVisibility(View.GONE);
        }else{
            userCheckedView.setVisibility(View.VISIBLE);
        }

        // The strip is filled whenever the checked list arrives; it may still be empty while
        // initData runs.
        UserManager.getInstance().getUserDataManager().getChecked(new DMListener<List<UserItem>>() {
            @Override
            public void onFinish(List<UserItem> t) {
                userCheckedView.setData(t);
            }
        });

    }


    abstract protected void initToolbar();

    private void setRecyclerViewItemDecoration(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    abstract protected void initData();
    abstract protected void setupSearchResultForKey(String key);
}
