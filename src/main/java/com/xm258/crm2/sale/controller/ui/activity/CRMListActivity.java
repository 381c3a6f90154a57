/*
 * Abstract base for list screens built on one shared layout: a RecyclerView of mixed item types
 * inside a pull-to-refresh container, with optional head, condition and footer panels and an
 * empty/loading placeholder. onCreate fixes the order: onPreCreate, the content view,
 * onPrepareView, onPrepare, recycler setup, pull setup, then the panels, ButterKnife binding, and
 * the subclass's bindExtraViews and bindExtraData. Subclasses register item delegates, supply
 * layout resources (returning 0 omits a panel), and feed results through setData, replaceData or
 * appendData, which rewrite the dataList the adapter reads. The refresh and load-more callbacks
 * are empty here; subclasses override them and report completion through finishRefresh.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.view.PullLayoutView;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.vo.TabBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class CRMListActivity extends CRMBaseActivity implements PullLayoutView.PullListener {

    protected Context context;

    /**
     * The adapter is built around this very list, so the data methods change it in place and never
     * replace the reference.
     */
    protected List<Object> dataList = new ArrayList<>();
    protected PageInfoModel pageInfo = new PageInfoModel();
    protected MultiItemTypeAdapter<Object> adapter;
    protected LinearLayoutManager layoutManager;

    /**
     * Holds the value last passed to setRefreshEnabled. It starts true to match setupPullLayout.
     */
    protected boolean refreshEnabled = true;

    protected Toolbar toolbar;
    protected RecyclerView recyclerView;
    protected PullLayoutView pullLayout;

    // head section
    protected LinearLayout headPanel;
    // footer section
    protected LinearLayout footerPanel;
    // condition
    protected LinearLayout conditionPanel;
    /**
     * Looked up inside the inflated condition layout. It is only set when getConditionLayoutRes is
     * non-zero and stays null otherwise.
     */
    protected ConditionView conditionView;

    // empty data
    protected LinearLayout emptyDataPanel;
    protected ImageView emptyImage;
    protected TextView emptyText;

    protected RelativeLayout contentPanel;

    /**
     * 在setContentView之前调用
     * <p>
     * see {@link #onCreate(Bundle)}
     */
    protected void onPreCreate() {

    }

    /**
     * Called after the head, condition and footer panels are inflated and ButterKnife has bound,
     * so views from those layouts can be found here.
     */
    protected abstract void bindExtraViews();

    /**
     * Runs right after bindExtraViews and is the last step of onCreate, so the adapter and the
     * pull layout already exist when it loads data.
     */
    protected abstract void bindExtraData();

    /**
     * Returning 0 skips the head panel entirely and leaves headPanel null.
     */
    protected abstract int getHeadLayoutRes();

    protected abstract int getFooterLayoutRes();

    protected abstract int getConditionLayoutRes();

    protected void onFooterInflated(View footView) {
    }

    protected void onHeadInflated(View headView) {
    }

    protected void onRelease() {
    }

    /**
     * Sub menu panel
     *
     * @param conditionView
     */
    protected void setupConditionTabs(ConditionView conditionView) {
        // The tabs come from SaleTabUtils and are passed to setTabs together with a list holding
        // the menu panel and then the sub-menu panel. Subclasses change these panels by overriding
        // the two factory methods below.
        List<TabBean> tabs = SaleTabUtils.getConditionTabs();

        ArrayList<View> subMenuPanelList = new ArrayList<>();

        MenuPanel menuPanel = createMenuPanel();
        SubMenuPanel subMenuPanel = createSubMenuPanel();

        subMenuPanelList.add(menuPanel);
        subMenuPanelList.add(subMenuPanel);

        conditionView.setTabs(tabs, subMenuPanelList);
    }

    protected MenuPanel createMenuPanel(){
        return new MenuPanel(this);
    }

    protected SubMenuPanel createSubMenuPanel(){
        return new SubMenuPanel(this);
    }

    // ****************************** Override Methods ******************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is the last point where a subclass can act before the base layout exists.
        onPreCreate();

        setContentView(R.layout.activity_crm2_base);

        contentPanel = (RelativeLayout) findViewById(R.id.rl_list_content_panel);

        // Assigned before onPrepareView and onPrepare, so those hooks can use it.
        context = this;

        onPrepareView();

        onPrepare();

        // initRecyclerView looks up pullLayout, so it must run before setupPullLayout. setupViews
        // comes last because bindExtraData may call the data methods, which need the adapter.
        initRecyclerView();
        setupPullLayout();

        setupViews();
    }

    protected void onPrepareView() {

    }

    protected void onPrepare() {

    }

    private void setupViews() {
        setupHeadPanel();
        setupConditionPanel();
        setupFooterPanel();
        findEmptyViews();
        // Binding happens after the panels are inflated, so @BindView targets inside them resolve.
        ButterKnife.bind(this);
        bindExtraViews();
        bindExtraData();
    }

    private void setupHeadPanel() {
        if (getHeadLayoutRes() != 0) {
            headPanel = (LinearLayout) findViewById(R.id.ll_list_head_panel);
            // Because headPanel is passed as the root, the layout is attached to it, and the
            // returned view is headPanel itself rather than the inflated layout's root.
            View headView = LayoutInflater.from(this).inflate(getHeadLayoutRes(), headPanel);
            onHeadInflated(headView);
        }
    }

    private void setupFooterPanel() {
        if (getFooterLayoutRes() != 0) {
            footerPanel = (LinearLayout) findViewById(R.id.ll_list_footer_panel);
            View footerView = LayoutInflater.from(this).inflate(getFooterLayoutRes(), footerPanel);
            onFooterInflated(footerView);
        }
    }

    private void setupConditionPanel() {
        if (getConditionLayoutRes() != 0) {
            conditionPanel = (LinearLayout) findViewById(R.id.ll_condition_panel);
            LayoutInflater.from(this).inflate(getConditionLayoutRes(), conditionPanel);
            // The pp_tabs id is looked up across the whole activity, so the condition layout has
            // to contain a ConditionView with that id.
            conditionView = (ConditionView) findViewById(R.id.pp_tabs);
            setupConditionTabs(conditionView);
        }
    }

    protected int getEmptyImageRes() {
        return R.drawable.search_no_record;
    }

    protected int getLoadingImageRes() {
        return R.drawable.empty_loading;
    }

    private void findEmptyViews() {
        emptyDataPanel = (LinearLayout) findViewById(R.id.ll_empty_data);
        emptyImage = (ImageView) findViewById(R.id.img_empty_data);
        emptyText = (TextView) findViewById(R.id.text_empty_data);
    }

    /**
     * If a subclass returns 0 from getEmptyImageRes, the placeholder is left as it is and is
     * neither shown nor hidden here.
     */
    protected void showEmptyView(boolean isShow) {
        if (getEmptyImageRes() != 0) {
            emptyImage.setImageResource(getEmptyImageRes());
            emptyDataPanel.setVisibility(isShow ? View.VISIBLE : View.GONE);
            emptyText.setText(R.string.element_empty_hint);
        }
    }

    /**
     * Always makes the panel visible. It stays visible until showEmptyView(false) hides it, for
     * example when setData receives a non-empty list.
     */
    protected void showLoadingView(){
        if(getLoadingImageRes() != 0){
            emptyImage.setImageResource(getLoadingImageRes());
            emptyDataPanel.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.loading_element_hint);
        }
    }

    // ******************* RecyclerView *****************

    protected void initRecyclerView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.rv_crm_list);
        pullLayout = (PullLayoutView) findViewById(R.id.chat_recycler_view_frame);

        adapter = new MultiItemTypeAdapter<Object>(this, dataList);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    protected void addItemDelegate(ItemViewDelegate<Object> itemViewDelegate) {
        adapter.addItemViewDelegate(itemViewDelegate);
    }

    /**
     * Replaces the adapter on the view only. The adapter field keeps its binding to dataList, so
     * setData and appendData still notify that original adapter.
     */
    protected void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * The loading view appears only while nothing has been loaded yet.
     */
    protected void showLoadingIfEmpty(){
        if(dataList.size() == 0){
            showLoadingView();
        }
    }
    protected void setData(List<?> dataList) {
        replaceData(dataList, true);
    }

    /**
     * When showEmptyView is false, the placeholder keeps whatever state it had; for example, a
     * loading view stays visible even for an empty result.
     */
    protected void replaceData(List<?> dataList, boolean showEmptyView) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        adapter.notifyDataSetChanged();
        if(showEmptyView) {
            showEmptyView(this.dataList.size() == 0);
        }
    }

    /**
     * For example, 10 existing items plus an empty page keep 10 items and hide the placeholder;
     * only a total of zero shows it.
     */
    protected void appendData(List<?> dataList) {
        this.dataList.addAll(dataList);
        adapter.notifyDataSetChanged();
        showEmptyView(this.dataList.size() == 0);
    }

    protected void setDataAndScroll(List<?> dataList, int scrollPosition) {
        setData(dataList);
        recyclerView.scrollToPosition(scrollPosition);
    }

    // ***************** PullLayout *******************
    private void setupPullLayout() {
        pullLayout.setPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        // Load-more is enabled but fires only on an explicit pull, since automatic load-more is
        // off.
        pullLayout.setAutoLoadMore(false);
    }

    protected void setRefreshEnabled(boolean enable) {
        this.refreshEnabled = enable;
        pullLayout.setPullLayoutRefreshEnable(enable);
    }

    /**
     * The work is posted to the UI thread, so this can be called from a background callback. When
     * haveMoreData is false, load-more is marked as ended instead of complete.
     */
    protected void finishRefresh(final boolean haveMoreData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pullLayout.setRefreshComplete();
                if (haveMoreData) {
                    pullLayout.setLoadMoreComplete();
                } else {
                    pullLayout.setLoadMoreEnd();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // onRelease runs after super.onDestroy, so subclasses release their resources in it
        // instead of overriding onDestroy.
        onRelease();
    }

    @Override
    public void onRefresh(PullLayoutView layout) {
    }

    @Override
    public void onLoadMore(PullLayoutView layout) {
    }

}
