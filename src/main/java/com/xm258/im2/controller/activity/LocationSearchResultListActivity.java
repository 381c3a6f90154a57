/*
 * Lets the user type a keyword and pick a place from Baidu's online suggestion search, limited to
 * the city passed in as "city_name". Each change in etSearch reaches afterTextChanged, which
 * either clears the list or sends a suggestion request. Results arrive later in
 * onGetSuggestionResult, which refills the shared results list that the adapter displays. Tapping
 * an item returns it as "search_result" with RESULT_OK on the starting Intent and closes the
 * screen.
 */
package com.xm258.im2.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.xm258.R;
import com.xm258.im2.controller.adapter.LocationSearchResultListAdapter;
import com.xm258.im2.model.bean.BDSearchResult;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.SearchEditText;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地点
 */
public class LocationSearchResultListActivity extends AppCompatActivity
        implements TextWatcher, OnGetSuggestionResultListener {

    @BindView(R.id.recycler_search)
    RecyclerView rlResult;
    @BindView(R.id.location_search_et)
    SearchEditText etSearch;

    /**
     * Created in initSearch and destroyed in onDestroy; this activity is its result listener.
     */
    private SuggestionSearch suggestionSearch;
    private String cityName;
    private LocationSearchResultListAdapter adapter;
    /**
     * Handed to the adapter and never reassigned; it is cleared and refilled in place, and item
     * clicks index into it by adapter position.
     */
    private List<BDSearchResult> results = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        ButterKnife.bind(this);
        // Without city_name, afterTextChanged never sends a request, so the list stays empty.
        cityName = getIntent().getStringExtra("city_name");

        Logger.d(" currentCity --> " + cityName);
        etSearch.addTextChangedListener(this);
        initRecyclerView();
        initSearch();
    }


    /**
     * 初始化检索请求
     */
    private void initSearch() {
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);

    }

    private void initRecyclerView() {
        rlResult.setHasFixedSize(true);
        rlResult.setLayoutManager(new LinearLayoutManager(this));
        rlResult.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new LocationSearchResultListAdapter(this, results);
        rlResult.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Logger.d(" resultList position ==>  " + results.get(position));
                BDSearchResult result = results.get(position);
                if (result != null) {
                    // Reuses the Intent that started this activity as the result data, so the
                    // caller gets back its own extras plus search_result.
                    Intent intent = getIntent();
                    intent.putExtra("search_result", result);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @OnClick(R.id.loaction_search_cancel)
    void onClickCancel() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        suggestionSearch.destroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A missing city or an empty box clears the shown results instead of searching; the
        // adapter check covers text changes before initRecyclerView has run.
        if (cityName == null || TextUtils.isEmpty(s)) {
            if (adapter != null) {
                results.clear();
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // Each change sends a request with the full current text, limited to cityName; every
        // response that arrives replaces the list.
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(cityName));

    }


    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // 获取在线建议检索结果
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            // 未找到相关结果
            return;
        }
        // Suggestions without a coordinate (pt null) are dropped; for example, 5 suggestions of
        // which 2 lack pt give 3 rows.
        results.clear();
        for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
            if (info.pt != null) {
                results.add(BDSearchResult.toBDSearchResult(info));
            }
        }
        Logger.d(" 过滤后的结果 -->> " + results.size());
        adapter.notifyDataSetChanged();
    }
}
