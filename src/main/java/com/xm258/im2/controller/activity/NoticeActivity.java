/*
 * Shows notices for the group id passed to start, in two tabs both backed by NoticeFragment and
 * told apart by the mPosition argument: 0 for group notices, 1 for those the user takes part in.
 * The activity is registered with IMChatManager for its lifetime. When onGetNotices fires, it
 * writes the three counts from TopStickListResponse into the header text views.
 */
package com.xm258.im2.controller.activity;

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
import com.xm258.im2.controller.fragment.NoticeFragment;
import com.xm258.im2.model.http.response.TopStickListResponse;
import com.xm258.im2.model.interfaces.IMStick;
import com.xm258.im2.model.socket.IMChatManager;
import com.telnozo.log.Logger;

/**
 * 群内通知
 */

public class NoticeActivity extends BasicBarActivity implements IMStick.OnGetNoticeListListener {

    private String groupId;

    @BindView(R.id.tv_total_no)
    TextView tvTotalNo;

    @BindView(R.id.tv_origin_no)
    TextView tvOriginNo;

    @BindView(R.id.tv_actor_no)
    TextView tvActorNo;


    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra("INTENT_GROUP_ID", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Registered as the notice-list listener; paired with unregister in onDestroy.
        IMChatManager.getInstance().register(this);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("INTENT_GROUP_ID");
        Logger.d("group_id : " + groupId);
        setTitle("群内通知");
        initTabs();
    }

    private void initTabs() {

        ViewGroup tab = (ViewGroup) findViewById(R.id.tab);
        // viewpager_basic is inflated into the tab container before the ViewPager and
        // SmartTabLayout are looked up below.
        tab.addView(LayoutInflater.from(this).inflate(R.layout.viewpager_basic, tab, false));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Both tabs get the same groupId and differ only by mPosition, which NoticeFragment
        // receives in its arguments Bundle.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("群内通知", NoticeFragment.class, new Bundler().putString("groupId", groupId).putInt("mPosition", 0).get())
                .add("我参与的", NoticeFragment.class, new Bundler().putString("groupId", groupId).putInt("mPosition", 1).get())
                .create());
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMChatManager.getInstance().unregister(this);
    }

    @Override
    public void onGetNotices(TopStickListResponse response) {
        Logger.d(" TopStickListResponse ==>  " + response);
        // Each count is formatted with %s, so it prints in its string form, e.g. 12 becomes "12";
        // myCount goes to tvOriginNo and myRelationCount to tvActorNo.
        tvOriginNo.setText(String.format("%s", response.getMyCount()));
        tvTotalNo.setText(String.format("%s", response.getTotal()));
        tvActorNo.setText(String.format("%s", response.getMyRelationCount()));
    }
}
