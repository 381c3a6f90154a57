/*
 * Shows a group's pinned topics in two tabs, all topics and the ones the user takes part in, with
 * three counters above them. launch puts the group id in the intent. onCreate registers the
 * activity with IMChatManager for topic-list results, binds the counters and builds the tabs;
 * onDestroy unregisters it. Both tabs are the same ConversationFragment, told apart by its
 * mPosition argument. onGetTopics copies the counts from each response into the counters.
 */
package com.xm258.im2.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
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
import com.xm258.im2.controller.fragment.ConversationFragment;
import com.xm258.im2.model.http.response.TopStickListResponse;
import com.xm258.im2.model.interfaces.IMStick;
import com.xm258.im2.model.socket.IMChatManager;
import com.telnozo.log.Logger;

public class ConversationActivity extends BasicBarActivity implements IMStick.OnGetTopicListListener {
    @BindView(R.id.topic_tv_total_no) TextView tvTotalNo;
    @BindView(R.id.topic_tv_origin_no) TextView tvOriginNo;
    @BindView(R.id.topic_tv_actor_no) TextView tvActorNo;
    private String groupId;

    /**
     * The group id travels under "INTENT_GROUP_ID", the key onCreate reads back.
     */
    public static void launch(Context context, String groupID) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("INTENT_GROUP_ID", groupID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // 注册更新获取话题数量的监听回调
        IMChatManager.getInstance().register(this);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("INTENT_GROUP_ID");
        Logger.d("group_id : " + groupId);
        setTitle("话题置顶");
        setupViewPager();
    }

    private void setupViewPager() {
        ViewGroup layoutTab = (ViewGroup) findViewById(R.id.tab);
        // The tab layout is inflated into the tab container and attached, which is what lets
        // findViewById locate viewpager and viewpagertab below.
        final View view = LayoutInflater.from(this).inflate(R.layout.viewpager_basic, layoutTab, false);
        layoutTab.addView(view);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Both pages get the same groupId. mPosition 0 marks the all-topics page and 1 the page of
        // topics the user joins.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("全部话题", ConversationFragment.class, new Bundler().putString("groupId", groupId).putInt("mPosition", 0).get())
                .add("我参与的", ConversationFragment.class, new Bundler().putString("groupId", groupId).putInt("mPosition", 1).get())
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onGetTopics(TopStickListResponse response) {
        // Each count is formatted with %d as a plain decimal number: my count goes to tvOriginNo,
        // the total to tvTotalNo and the related count to tvActorNo.
        tvOriginNo.setText(String.format("%d", response.getMyCount()));
        tvTotalNo.setText(String.format("%d", response.getTotal()));
        tvActorNo.setText(String.format("%d", response.getMyRelationCount()));
    }
}
