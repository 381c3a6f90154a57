/*
 * Lists secretary notifications and shows the total unread count on a custom back button. onCreate
 * registers with IMSecretaryManager for list refreshes and with BadgeManager for badge changes;
 * onDestroy removes both. The messages list is shared with SecretaryBoxAdapter and is refilled in
 * place on each load. Any refresh notification reloads the whole list, and both the first badge
 * load and later updates go through updateBadgeText.
 */
package com.xm258.im2.controller.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.adapter.SecretaryBoxAdapter;
import com.xm258.im2.model.bean.NotifyAgency;
import com.xm258.im2.model.database.secretary.entity.DBMessageTotal;
import com.xm258.im2.model.interfaces.IMSession;
import com.xm258.im2.model.socket.IMSecretaryManager;
import com.xm258.im2.utils.badge.BadgeManager;
import com.xm258.im2.utils.badge.IMBadge;
import com.xm258.view.DividerItemDecoration;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SecretaryBoxActivity extends BasicBarActivity implements IMSession.OnSecretaryOrTodoRefreshListener, IMBadge.OnBadgeChangeListener
{

    /**
     * Owned here but read by the adapter, so it must be changed in place rather than replaced.
     */
    private List<DBMessageTotal> messages = new ArrayList<>();
    private TextView badgeView;
    private SecretaryBoxAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secretary_box);
        // Both registrations are undone in onDestroy.
        IMSecretaryManager.getInstance().register(this);
        BadgeManager.getInstance().register(this);
        initRecyclerView();
        loadNotifyList();
    }

    private void initRecyclerView()
    {

        setTitle("小秘书");
        // Called after setTitle, so the custom back view is installed as part of the same toolbar
        // setup.
        initBackButton();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_secertary_box);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(SecretaryBoxActivity.this));
        recyclerView.addItemDecoration(new DividerItemDecoration(SecretaryBoxActivity.this, 1));
        // The adapter keeps this same list instance; loadNotifyList fills it and then calls
        // notifyDataSetChanged.
        adapter = new SecretaryBoxAdapter(SecretaryBoxActivity.this, messages);
        recyclerView.setAdapter(adapter);
    }

    private void initBackButton()
    {
        View view = View.inflate(this, R.layout.view_bar_custom_back, null);
        badgeView = (TextView) view.findViewById(R.id.toolbar_msg_count);
        // A click anywhere on the custom back view closes the screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecretaryBoxActivity.this.finish();
            }
        });
        setupBackCustomView(view);
        // Loads the current total once at startup; later totals arrive through updateTotalBadge. A
        // null result leaves the default label unchanged.
        BadgeManager.getInstance().loadTotalBadge(new DMListener() {
            @Override
            public void onFinish(Object data)
            {
                onBadgeCountChanged((Integer) data);
            }

            private void onBadgeCountChanged(Integer badgeCount)
            {
                if (badgeCount != null)
                {
                    updateBadgeText(badgeView, badgeCount);
                }
            }
        });
    }

    private void loadNotifyList()
    {
        IMSecretaryManager.getInstance().getNotifyList(new DMListener()
        {
            @Override
            public void onFinish(Object data)
            {
                onMessagesLoaded((List<DBMessageTotal>) data);
            }

            private void onMessagesLoaded(List<DBMessageTotal> data)
            {
                Logger.d(" DBMessageTotal data ==>  " + data);
                // Clears before adding so repeated refreshes replace the rows rather than append
                // duplicates.
                messages.clear();
                messages.addAll( data );
                Logger.d(" new list >>>>>> " + messages);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        IMSecretaryManager.getInstance().unregister(this);
        BadgeManager.getInstance().unregister(this);
    }

    @SuppressLint("SetTextI18n")
    private void updateBadgeText(TextView badgeView, Integer badgeCount) {
        // A null or zero count gives "返回". A count of 5 gives "返回(5)". Anything above 99, for
        // example 120, is capped as "返回(99+)".
        if (badgeCount != null && badgeCount > 0)
        {
            int count = badgeCount.intValue();
            if ( count > 99 )
            {
                badgeView.setText("返回(99+)");
            }
            else
            {
                badgeView.setText("返回(" + count + ")");
            }
        }
        else
        {
            badgeView.setText("返回");
        }
    }

    @Override
    public void onSecretaryOrTodoRefresh(NotifyAgency msg)
    {
        // The message passed in is not used; every refresh reloads the full list from
        // IMSecretaryManager.
        loadNotifyList();
    }

    @Override
    public void updateTotalBadge(Integer count, Integer secretaryBadgeCount)
    {
        // Only the total count is shown; secretaryBadgeCount is ignored here.
        updateBadgeText(badgeView, count);
    }
}
