/*
 * Shows a group's votes in two tabs, each a VoteFragment given the group id and its tab position,
 * and fills three count labels from vote data. The activity registers with IMChatManager as an
 * OnGetVotesListener in onCreate and unregisters in onDestroy, and onGetVotes writes the counts
 * into the views bound by ButterKnife.
 */
package com.xm258.im2.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.fragment.VoteFragment;
import com.xm258.im2.model.http.response.TopStickListResponse;
import com.xm258.im2.model.interfaces.IMStick;
import com.xm258.im2.model.socket.IMChatManager;
import com.telnozo.log.Logger;

public class VoteActivity extends BasicBarActivity implements IMStick.OnGetVotesListener {

    private String groupId;
    @BindView(R.id.vote_tv_total_no)
    TextView tvTotalNo;
    @BindView(R.id.vote_tv_origin_no)
    TextView tvOriginNo;
    @BindView(R.id.vote_tv_actor_no)
    TextView tvActorNo;

    /**
     * The group id travels in the INTENT_GROUP_ID extra, which onCreate reads back.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, VoteActivity.class);
        intent.putExtra("INTENT_GROUP_ID", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        IMChatManager.getInstance().register(this);
        // Binding must follow setContentView, because the bound count labels are looked up in the
        // content view.
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("INTENT_GROUP_ID");
        Logger.d("group_id : " + groupId);
        setTitle("群内投票");
        setupViewPager();
    }

    public void setupViewPager() {

        // Attaches the viewpager_basic layout to the tab container before the viewpager and
        // viewpagertab lookups below, so those searches include the newly added views.
        ViewGroup actionBar = (ViewGroup) findViewById(R.id.tab);
        actionBar.addView(LayoutInflater.from(this).inflate(R.layout.viewpager_basic, actionBar, false));
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout tab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Both tabs use VoteFragment with the same groupId; only mPosition differs, 0 for the
        // group's votes and 1 for the ones the user joined.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("群内投票", VoteFragment.class, new Bundler()
                        .putString("groupId", groupId)
                        .putInt("mPosition", 0)
                        .get())
                .add("我参与的", VoteFragment.class, new Bundler()
                        .putString("groupId", groupId)
                        .putInt("mPosition", 1)
                        .get())
                .create());
        pager.setAdapter(adapter);
        // The tab strip is linked after the pager has its adapter, so it can read the two page
        // titles.
        tab.setViewPager(pager);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMChatManager.getInstance().unregister(this);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onGetVotes(TopStickListResponse response) {
        // Each count is formatted with %d under the default locale, which the lint suppression
        // above accepts; response must not be null here.
        tvOriginNo.setText(String.format("%d", response.getMyCount()));
        tvTotalNo.setText(String.format("%d", response.getTotal()));
        tvActorNo.setText(String.format("%d", response.getMyRelationCount()));
    }
}
