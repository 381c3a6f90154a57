/*
 * Hosts the favorites list: a RecyclerView whose items are a "search" header string, DBCollection
 * rows, or a lone "empty" marker, each drawn by its own delegate. On start it syncs collections
 * through CollectManager and registers for increment callbacks; each increment reruns
 * queryAllCollects, and onDataLoaded rebuilds the item list. When scrolling stops it snaps the
 * header fully in or out, and it shows a menu search button while the header is off screen. It
 * unregisters in finish.
 */
package com.xm258.collect.controller.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.collect.controller.adapter.CollectAdapter;
import com.xm258.collect.controller.adapter.EmptyCollectDelegate;
import com.xm258.collect.controller.adapter.SearchItemDelegate;
import com.xm258.collect.convert.CollectConverter;
import com.xm258.collect.manager.CollectManager;
import com.xm258.collect.model.db.CollectIncrementInterface;
import com.xm258.collect.model.db.bean.DBCollection;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.im2.utils.audio.AudioPlayerManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectActivity extends EasyActionBarActivity implements CollectOptionInterface, CollectIncrementInterface {

    @BindView(R.id.overscroll_layout)
    OverScrollLayout overScrollLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter reads this same list object, so changes here appear only after a notify call.
     */
    private List items = new ArrayList();
    private CollectAdapter collectDelegate;

    /**
     * 全部的米5
     */
    private Map<String, Integer> positionMap = new HashMap<>();

    @Override
    public int onCreate() {
        return R.layout.activity_collection;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("收藏");
        barInflateMenu(R.menu.menu_search);
        // Hidden at first because the header row is visible at the top; onScrolled toggles it.
        getMenu().findItem(R.id.crm_search).setVisible(false);
        initAdapter();
        //同步数据
        CollectManager.getInstance().syncCollects();

        CollectManager.getInstance().register(this);
    }

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    @Override
    public void initListener() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when the list has come to rest with the header as the first visible
                // row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    View firstView = recyclerView.getChildAt(0);
                    int height = firstView.getHeight();
                    // Shows the whole header if more than half of it is visible, otherwise scrolls
                    // row 1 to the top; with a 100px header, a visible bottom of 60 snaps it in
                    // and 40 snaps it out.
                    if (firstView.getBottom() - recyclerView.getTop() > height / 2) {
                        recyclerView.getLayoutManager().scrollToPosition(0);
                    } else {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(1, 0);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //列表头部的搜索项滚出屏幕时显示菜单中的搜索按钮，回到顶部时隐藏
                int topRowVerticalPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                if (topRowVerticalPosition > 0 && !getMenu().findItem(R.id.crm_search).isVisible()) {
                    getMenu().findItem(R.id.crm_search).setVisible(true);
                }else if( topRowVerticalPosition == 0 && getMenu().findItem(R.id.crm_search).isVisible()) {
                    getMenu().findItem(R.id.crm_search).setVisible(false);
                }
            }
        });

        //右上角菜单点击监听
        barSetOnMenuItemClickListener(item ->{return  onSearchMenuClick(item);});

    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is built on the same list object that onDataLoaded later clears and refills.
        MultiItemTypeAdapter rootAdapter = new MultiItemTypeAdapter(this, items);

        rootAdapter.addItemViewDelegate(new SearchItemDelegate());

        collectDelegate = new CollectAdapter(this, true);
        rootAdapter.addItemViewDelegate(collectDelegate);

        rootAdapter.addItemViewDelegate(new EmptyCollectDelegate());

        recyclerView.setAdapter(rootAdapter);
        recyclerView.getAdapter().notifyDataSetChanged();

        // Runs the first full query so the list fills without waiting for an increment callback.
        onCollecItncrementSuccess();
    }

    @Override
    public void removeItem(DBCollection collection) {
        // The position is read before the removal, because removing shifts the indices of later
        // items.
        recyclerView.getAdapter().notifyItemRemoved(items.indexOf(collection));
        items.remove(collection);
    }

    @Override
    public List<String> getAllImage() {
        //获取所有的 米5
        List<String> md5s = new ArrayList<>();
        // Clearing first drops positions from an earlier call; the map is then refilled for every
        // DBCollection in list order.
        positionMap.clear();
        List list = items;
        for (Object obj : list) {
            if (obj instanceof DBCollection) {
                CollectConverter.indexMd5s((DBCollection) obj, md5s, positionMap);
            }
        }
        return md5s;
    }

    @Override
    public Integer getPosition(String md5) {
        return positionMap.get(md5);
    }

    private List resetWithSearchHeader(){
        items.clear();
        items.add("search");
        return items;
    }

    private boolean onSearchMenuClick(MenuItem menuItem){
        // Starts the search screen with zero coordinates instead of a row position; returning
        // false leaves the menu event unconsumed.
        CollectSearchActivity.start2(this, 0.0F, 0.0F);
        return  false;
    }

    @Override
    public void onCollecItncrementSuccess() {
        // 增量更新数据
        CollectManager.getInstance().queryAllCollects(new CollectListCallback(this));
    }

    final void onDataLoaded(List list){
        // An empty result replaces everything, the search header included, with the single "empty"
        // marker; otherwise the header is put back first and the rows follow from position 1.
        if (list.size() == 0) {
            items.clear();
            items.add("empty");
        } else {
            resetWithSearchHeader().addAll(list);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // Unregistering stops increment callbacks from reaching this activity; the shared audio
        // player is destroyed as well.
        CollectManager.getInstance().unregister(this);
        AudioPlayerManager.destroy();
        super.finish();
    }
}
