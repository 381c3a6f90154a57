/*
 * Base for full-width search dialogs. onCreateView inflates one fixed layout, binds its views to
 * protected fields, and then wires the back and cancel buttons, the search box and the
 * pull-to-refresh list. Each project-specific part is handed to a subclass hook. Subclasses supply
 * the back and cancel handlers, the pull listener and a layout resource that is inflated into the
 * search panel. Text edits flow through a TextWatcher into searchText and then into
 * searchTextChange.
 */
package com.xm258.core.utils.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;
import com.xm258.view.SearchEditText;
import com.telnozo.utils.NetworkUtils2;

/**
 * 搜索样式基类
 */
public abstract class BaseSearchDialogFragment extends BaseDialogFragment {
    protected ImageView ivSearchBack;//搜索的返回按钮
    protected SearchEditText viewSearchText;//搜索输入框
    protected LinearLayout llySearch;//搜索容器
    protected TextView ivSearchCancel;//搜索中的取消按钮
    protected TextView tvSearchResultCount;//搜索到的结果总数
    protected EmptyView emptyView;//空白布局
    protected RecyclerView layoutRecyclerView;//列表
    protected PullLayoutView plView;//带有上拉下拉加载的view
    protected LinearLayout layoutContent;//内容viewgroup
    protected LinearLayout searchViewLy;//搜索输入框容器
    protected RelativeLayout layoutSearchPanel;//搜索类型布局的容器
    /**
     * Holds the trimmed text from the last edit. Only the default watcher writes it, so a subclass
     * that replaces searchTextWatcher must set it itself if it relies on it.
     */
    protected String searchText;//上次输入的搜索文字

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getDialog() is non-null only when the fragment is shown as a dialog. In that case the
        // window is stretched to full width with zero decor padding, and its height follows the
        // content.
        final Window window = getDialog().getWindow();
        if (window != null){
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null container, inflate returns the inflated layout itself. With a non-null
        // container it attaches the layout to it and returns the container instead.
        View view = inflater.inflate(R.layout.fragment_base_dialog_search, container);
        // Order matters here: every later configure step dereferences the fields this lookup
        // fills, so moving it down would leave those steps working on null views.
        findViewById(view);
        setListener();
        configViewSearch();
        configSearchTypeLayout();
        configContentLayout();
        return view;
    }

    private void findViewById(View view) {
        ivSearchBack = (ImageView) view.findViewById(R.id.iv_search_back);
        viewSearchText = (SearchEditText) view.findViewById(R.id.view_search_text);
        llySearch = (LinearLayout) view.findViewById(R.id.lly_search);
        ivSearchCancel = (TextView) view.findViewById(R.id.iv_search_cancel);
        searchViewLy = (LinearLayout) view.findViewById(R.id.search_view_ly);
        layoutSearchPanel = (RelativeLayout) view.findViewById(R.id.layout_search_panel);
        tvSearchResultCount = (TextView) view.findViewById(R.id.tv_search_result_count);
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        layoutRecyclerView = (RecyclerView) view.findViewById(R.id.layout_recycler_view);
        plView = (PullLayoutView) view.findViewById(R.id.pl_view);
        layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
    }

    /**
     * 点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routes by view id to the two abstract hooks. Any other id is ignored, so attaching
            // this listener to other views has no effect.
            switch (v.getId()) {
                case R.id.iv_search_back:
                    searchBackClickListener();
                    break;
                case R.id.iv_search_cancel:
                    searchCancelClickListener();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置顶部搜索框的监听
     */
    private void setListener() {
        ivSearchBack.setOnClickListener(clickListener);
        ivSearchCancel.setOnClickListener(clickListener);
    }

    /**
     * 设置顶部搜索栏样式
     */
    protected void configViewSearch() {
        // Focuses the box and opens the soft keyboard as soon as the view is built, then attaches
        // the watcher returned by searchTextWatcher(), which subclasses can override.
        viewSearchText.setFocusable(true);
        viewSearchText.requestFocus();
        NetworkUtils2.showSoftInput(viewSearchText, false);
        viewSearchText.addTextChangedListener(searchTextWatcher());
    }

    /**
     * 设置下拉布局，设置刷新，加载等基本内容
     */
    protected void configContentLayout() {
        // Refresh and load-more gestures are both enabled, but automatic load-more is off, so
        // loading more waits for the user's pull; the callbacks come from the subclass.
        plView.setPullListener(getPullListener());
        plView.setPullLayoutLoadMoreEnable(true);
        plView.setPullLayoutRefreshEnable(true);
        plView.setAutoLoadMore(false);
    }

    /**
     * 搜索的监听
     */
    protected TextWatcher searchTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims before storing and notifying, e.g. "  abc " becomes "abc". Whitespace-only
                // input yields "" and still triggers searchTextChange.
                searchText = s.toString().trim();
                searchTextChange(searchText);
            }
        };
    }

    /**
     * 设置搜索类型布局
     */
    protected void configSearchTypeLayout() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Because a root is passed, inflate attaches the subclass layout to layoutSearchPanel and
        // returns that panel. wrapSearchTypeLayout therefore receives the panel itself, not the
        // inflated child.
        View layoutView = inflater.inflate(getSearchTypeLayout(), layoutSearchPanel);
        wrapSearchTypeLayout(layoutView);
    }

    /**
     * 对layoutview 的相关操作
     *
     * @param layoutView 搜索类型布局view
     */
    protected void wrapSearchTypeLayout(View layoutView) {

    }

    /**
     * 文字变化的时候执行的操作，可根据不同的项目进行不同的操作
     *
     * @param searchText
     */
    protected void searchTextChange(String searchText) {


    }

    /**
     * 返回键点击事件
     */
    protected abstract void searchBackClickListener();


    /**
     * 取消按钮点击事件
     */
    protected abstract void searchCancelClickListener();


    /**
     * 返回下拉加载之类的Listener
     *
     * @return PullListener
     */
    protected abstract PullLayoutView.PullListener getPullListener();

    /**
     * 返回自定义的布局文件
     *
     * @return resLayoutid
     */
    protected abstract int getSearchTypeLayout();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
