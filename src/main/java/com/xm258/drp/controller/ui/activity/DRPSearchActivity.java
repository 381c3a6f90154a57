/*
 * Base search screen for DRP lists. It inflates activity_drpsearch, binds its views, and turns
 * each edit in the search box into subclass calls that store the keyword, switch between the
 * result list and the empty view, and run the search. Subclasses supply the presenter, hint,
 * entity name, keyword, and the search, refresh, load-more and close actions. onCloseSearch runs
 * on each exit path shown here: finish button, cancel, back and swipe-back. The results layout
 * starts hidden while the empty view shows a search prompt.
 */
package com.xm258.drp.controller.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.view.EmptyView;

public abstract class DRPSearchActivity extends BasicActivity {

    @BindView(R.id.search_result)
    public TextView search_result;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.search)
    public EditText search;
    @BindView(R.id.empty_layout)
    public RelativeLayout empty_layout;
    @BindView(R.id.overscroll_layout)
    public OverScrollLayout overScrollLayout;
    @BindView(R.id.emptyView)
    public EmptyView emptyView;

    @BindView(R.id.finish)
    public View finish;
    @BindView(R.id.cancel)
    public View cancel;
    @BindView(R.id.title_layout)
    public View title_layout;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.search_btn)
    public View search_btn;
    @BindView(R.id.view_bg)
    View view_bg;
    @BindView(R.id.bar_layout)
    public LinearLayout bar_layout;
    @BindView(R.id.search_layout)
    public LinearLayout search_layout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drpsearch);
        // Views are bound before the subclass hooks below run, so those hooks can use the bound
        // fields.
        ButterKnife.bind(this);

        initExtra();
        initSearchPresenter();

        // bindSearchListeners ends by calling initSearchListeners, so subclass listeners are added
        // after the base ones.
        bindSearchListeners();

        initSearchViews();
    }

    private void initSearchViews() {
        OverScrollHelper.setup(overScrollLayout);
        // The results stay hidden until showResultList runs for a non-blank keyword.
        overScrollLayout.setVisibility(View.GONE);
        search.setHint(getSearchHint());
        // "getData" is the name of the method the empty view calls to reload
        emptyView.setRetryMethod(this, "getData");
        emptyView.showMessage(getEntityName() + "搜索", R.mipmap.search);
    }

    protected void initExtra() {

    }

    private void bindSearchListeners() {
        // Pull-to-refresh and pull-to-load on the results layout map to onRefreshData and
        // onLoadMore.
        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }

            @Override
            public void onLoading() {
                onLoadMore();
            }
        });
        // The subclass closes its search before the activity finishes.
        finish.setOnClickListener(v -> {
            onCloseSearch();
            finish();
        });
        cancel.setOnClickListener(v -> cancelSearch());
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits count only while the box has focus, so text set from code without focus
                // triggers no search, and the result count line is hidden on each counted edit.
                if (search.isFocused()) {
                    search_result.setVisibility(View.GONE);
                    // Empty and spaces-only input both clear the keyword and show the empty view;
                    // "  " becomes "" after removing spaces. Other input is passed exactly as
                    // typed, so " ab" searches for " ab" with its leading space.
                    if (TextUtils.isEmpty(s)) {
                        setSearchKeyword("");
                        showEmptyResult();

                    } else if (TextUtils.isEmpty(s.toString().replaceAll(" ", ""))) {
                        setSearchKeyword("");
                        showEmptyResult();
                    } else {
                        setSearchKeyword(s.toString());
                        showResultList();
                        onSearch(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initSearchListeners();

    }

    public void cancelSearch() {
        // The soft keyboard is hidden using the search box's window token before the screen
        // closes.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
        onCloseSearch();
        finish();

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the subclass closes its search.
        super.onBackPressed();
        onCloseSearch();

    }

    /**
     * Builds HTML with the keyword in bold #ff5656: size 3, keyword abc and name 单据 give
     * 已为您找到3个包含“abc”的单据 with abc highlighted.
     */
    public void showResultCount(int size, String keyword, String name) {
        search_result.setVisibility(View.VISIBLE);
        search_result.setText(StringUtils.fromHtml("已为您找到" + size + "个包含“<strong><font color=\"#ff5656\">" + keyword + "</font></strong>”的" + name));
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        super.onSwipeBackLayoutExecuted();
        onCloseSearch();
    }

    /**
     * Subclasses may override this to change the no-record image.
     */
    protected int getEmptyImageRes() {
        return R.mipmap.search_no_record;
    }

    public void showEmptyResult() {
        overScrollLayout.setVisibility(View.GONE);
        // An empty keyword means nothing has been searched, so the initial prompt with the search
        // icon returns; a keyword with no hits shows the no-record message with getEmptyImageRes.
        if (getKeyword().equals("") || TextUtils.isEmpty(getKeyword())) {
            emptyView.showMessage(getEntityName() + "搜索", R.mipmap.search);
        } else {
            emptyView.showMessage("暂无" + getEntityName() + "记录", getEmptyImageRes());
        }
    }

    public void hideEmptyView() {
        emptyView.hide();
    }

    /**
     * This is the reverse of showEmptyResult: the results become visible and the empty view is
     * hidden.
     */
    public void showResultList() {
        overScrollLayout.setVisibility(View.VISIBLE);
        emptyView.hide();
    }


    /**
     * Called with the raw text for each non-blank, focused edit, after setSearchKeyword and
     * showResultList.
     */
    protected abstract void onSearch(String s);

    protected abstract void initSearchPresenter();

    protected abstract void setSearchKeyword(String s);

    protected abstract void initSearchListeners();

    protected abstract void onRefreshData();

    protected abstract void onLoadMore();

    protected abstract String getSearchHint();

    protected abstract String getEntityName();

    protected abstract void onCloseSearch();

    /**
     * Must not return null, because showEmptyResult calls equals on the result.
     */
    protected abstract String getKeyword();


}
