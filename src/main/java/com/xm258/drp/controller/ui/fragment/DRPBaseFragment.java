/*
 * Abstract base for list screens that inflates one layout holding a RecyclerView inside an
 * OverScrollLayout, binds both views, then runs the subclass hooks once per fragment instance. The
 * hooks run in this order: initViews, initAdapter, the refresh listener wiring, then
 * configureOverScroll. Pull-to-refresh calls loadFirstPage and pull-up loading calls loadNextPage,
 * so subclasses page only through those two hooks.
 */
package com.xm258.drp.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;

public abstract class DRPBaseFragment extends Fragment {

    /**
     * Cached root view; while it is non-null, later onCreateView calls skip inflation and the
     * hooks.
     */
    private View rootView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.overscroll_layout)
    OverScrollLayout overScrollLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the view is created once and reused afterwards
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_fund,container,false);
            // Binding must come before the hooks, since they all use recyclerView and
            // overScrollLayout.
            ButterKnife.bind(this,rootView);
            OverScrollHelper.setup(overScrollLayout);

            initViews();
            initAdapter();
            setupRefreshListener();
            // Runs last so a subclass can switch off refresh or load-more after the listener is
            // already in place.
            configureOverScroll();

        }
        return rootView;

    }


    /**
     * Links the over-scroll gestures to the paging hooks: a refresh calls loadFirstPage and a
     * load-more calls loadNextPage.
     */
    private void setupRefreshListener() {
        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }

            @Override
            public void onLoading() {
                loadNextPage();
            }
        });
    }

    /**
     * The hooks are package-private, so only subclasses in this package can implement them.
     */
    abstract void initViews();
    abstract void initAdapter();
    abstract void configureOverScroll();
    abstract void loadFirstPage();
    abstract void loadNextPage();
}
