/*
 * Shows a paged list of items supplied by an injected SecretaryFetcher inside a pull-to-refresh
 * frame, with an empty-state panel when nothing is loaded. On view creation it restores the
 * fetcher from saved state if needed, registers with the fetcher's data manager, builds the
 * RecyclerView adapter and loads the first page. Each load tries local data first and falls back
 * to the fetcher's load-more source when the local page is empty, appending results to the shared
 * dataList. Data manager callbacks either mark loaded items read or rebuild the list from its
 * first page.
 */
package com.xm258.im2.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.fragment.BasicBarFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.interfaces.IMSystemNotificationListener;
import com.xm258.im2.controller.load.dataFetcher.SecretaryFetcher;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.interfaces.IMSecretary;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:   简报页面
 */
public class SecretaryFragment extends BasicBarFragment implements OnLoadMoreListener, IMSecretary.SecretaryDataChangeListener, IMSecretary.SecretaryUpIncrementListener {

    /**
     * Shown in place of the list whenever dataList is empty; updateEmptyView switches between the
     * two.
     */
    @BindView(R.id.empty_notice)
    LinearLayout emptyView;
    @BindView(R.id.tv_empty_info)
    TextView tvEmpty;

    /**
     * Supplies the adapter, both data sources, ids, insert times and read-state changes. It must
     * be set by the constructor or restored from saved state before setupData runs, since every
     * loading path dereferences it.
     */
    private SecretaryFetcher fetcher;
    /**
     * The same list instance is handed to the adapter in createAdapter, so it is only mutated in
     * place and each change is followed by a notify on the wrapper adapter.
     */
    private List dataList = new ArrayList<>();

    @BindView(R.id.notify_data_recycler_view_frame)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.notify_data_recycler_view)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    /**
     * Wraps the fetcher's adapter so the frame can attach its load-more footer; all change
     * notifications go to this wrapper, not to the inner adapter.
     */
    private RecyclerAdapterWithHF headerFooterAdapter;

    /**
     * Taken from the host context in onAttach only when the context implements the interface;
     * otherwise it stays null and only a log line is written.
     */
    private IMSystemNotificationListener notificationListener;

    public SecretaryFragment() {
    }

    /**
     * onSaveInstanceState stores this fetcher, so a fragment recreated through the empty
     * constructor can get it back in onCreateView.
     */
    public SecretaryFragment(SecretaryFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IMSystemNotificationListener) {
            notificationListener = (IMSystemNotificationListener) context;
        } else {
            Logger.d(" must implements " + " IMSystemNotificationListener ");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_im_notify_data, null);
        ButterKnife.bind(this, rootView);
        // The saved fetcher is read only when none was passed in, so an injected fetcher takes
        // precedence over the saved one.
        if (savedInstanceState != null && fetcher == null) {
            fetcher = (SecretaryFetcher) savedInstanceState.getSerializable("dataFetchSaveKey");
        }
        this.setupData();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreateView reads back.
        outState.putSerializable("dataFetchSaveKey", fetcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register call in setupData, so the data manager stops calling back into this
        // fragment once its views are gone.
        fetcher.getDataManager().unregister(this);

    }

    /**
     * Registers this fragment for data-change and increment callbacks, then builds the list and
     * starts the first load.
     */
    private void setupData() {
        this.fetcher.getDataManager().register(this);
        this.initViews();
    }

    private void initViews() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        CommonAdapter adapter = createAdapter();
        headerFooterAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(headerFooterAdapter);
        // Load-more starts disabled; appendData turns it on once the list holds items.
        ptrClassicFrameLayout.setLoadMoreEnable(false);
        ptrClassicFrameLayout.setPullToRefresh(false);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false means a pull never starts a refresh, which is why onRefreshBegin
                // is empty; fresh data instead arrives through onUpIncrementComplete.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

        });
        ptrClassicFrameLayout.setOnLoadMoreListener(this);

        this.loadFirstPage();
    }

    protected CommonAdapter createAdapter() {
        return fetcher.createDataAdapter(getActivity(), this.dataList);
    }

    /**
     * Shows the loading indicator and asks the fetcher to mark every item of its module type read.
     * Both outcomes dismiss the indicator, and an error also shows its reason as a toast; dataList
     * itself is not changed here.
     */
    public void markAllRead() {
        this.showLoading();
        this.fetcher.setDataAllRead(fetcher.mModuleType, new IMResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
            }

            @Override
            public void onError(String reason) {
                dismissLoading();
                ToastUtils.show(reason);
            }
        });
    }

    public void loadFirstPage() {
        // An insert time of 0 means "start from the top", and appendData clears the list for that
        // value.
        loadLocalData(0);
    }

    /**
     * A non-empty local page is appended and ends the loading state. An empty one leaves the
     * indicator showing and passes the same insertTime to loadMoreData, which dismisses it when
     * done.
     */
    private void loadLocalData(final long insertTime) {
        this.showLoading();
        this.fetcher.localDataFetch(insertTime, new DMListener<List>() {

            @Override
            public void onFinish(List list) {
                this.onDataLoaded(list);
            }

            public void onDataLoaded(List data) {
                if (ptrClassicFrameLayout.h()) {
                    ptrClassicFrameLayout.loadMoreComplete(true);
                }
                if (!data.isEmpty()) {
                    appendData(insertTime, data);
                    dismissLoading();
                    updateEmptyView();
                } else {
                    loadMoreData(insertTime);
                }
            }
        });
    }

    /**
     * Second stage after an empty local page. A non-empty result is appended; an empty one is
     * logged and marks the footer as having no more data. Either way the empty panel is updated
     * and the loading indicator started in loadLocalData is dismissed.
     */
    private void loadMoreData(final long insertTime) {
        this.fetcher.loadMoreDataFetch(insertTime, new DMListener<List>() {

            @Override
            public void onFinish(List list) {
                this.onDataLoaded(list);
            }

            public void onDataLoaded(List data) {
                if (!data.isEmpty()) {
                    appendData(insertTime, data);
                } else {
                    Logger.d("\u6ca1\u6709\u66f4\u591a\u4e86.....");
                    if (ptrClassicFrameLayout.h()) {
                        ptrClassicFrameLayout.loadMoreComplete(true);
                        ptrClassicFrameLayout.setNoMoreData();
                    }
                }
                updateEmptyView();
                dismissLoading();
            }
        });
    }

    /**
     * insertTime 0 replaces the content, any other value appends. Load-more stays enabled only
     * while the list holds items.
     */
    private void appendData(long insertTime, List list) {
        if (insertTime == 0) dataList.clear();
        dataList.addAll(list);
        this.headerFooterAdapter.notifyDataSetChanged();
        if (dataList.size() > 0) {
            ptrClassicFrameLayout.setLoadMoreEnable(true);
        } else {
            layoutManager.scrollToPosition(0);
            ptrClassicFrameLayout.setLoadMoreEnable(false);
        }
    }

    /**
     * Empties the list and refreshes the adapter but leaves the empty panel and the load-more
     * state as they are.
     */
    public void clearData() {
        dataList.clear();
        this.headerFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpIncrementComplete() {
        Logger.d("\u6700\u65b0\u7684\u589e\u91cf\u5b8c\u6210...");
        this.loadLocalData(0);
    }

    /**
     * The isShown checks avoid calling setVisibility on the frame when it is already in the wanted
     * state.
     */
    private void updateEmptyView() {
        if (dataList.size() > 0) {
            if (!ptrClassicFrameLayout.isShown()) {
                ptrClassicFrameLayout.setVisibility(View.VISIBLE);
            }
            emptyView.setVisibility(View.GONE);

        } else {
            if (ptrClassicFrameLayout.isShown()) {
                ptrClassicFrameLayout.setVisibility(View.GONE);
            }
            emptyView.setVisibility(View.VISIBLE);
            tvEmpty.setText("\u6682\u65e0\u7b80\u62a5\u5185\u5bb9");
        }
    }

    @Override
    public void loadMore() {
        if (!dataList.isEmpty()) {
            Object lastObject = this.dataList.get(dataList.size() - 1);
            loadLocalData(Long.valueOf(this.fetcher.getDataInsertTime(lastObject)));
        }
    }

    @Override
    public void onSecretaryDataChange(String dataId) {
        for (Object object : dataList) {
            if (TextUtils.isEmpty(dataId)) {
                this.fetcher.setDataRead(object);
            } else {
                String objectId = this.fetcher.getDataId(object);
                if (objectId.equals(dataId)) {
                    this.fetcher.setDataRead(object);
                    break;
                }
            }
        }
        this.headerFooterAdapter.notifyDataSetChanged();
    }
}
