/*
 * Shows a chat session's collections as three tabs (messages, files, pictures), each an
 * InformationFragment given the session id under "memberId". Three labels above the tabs show the
 * counts, which are fetched again from IMChatManager on every resume. The session id also sets the
 * title: numeric ids get the personal title, all others the group title. The activity is
 * registered on EventBus from onCreate until onDestroy.
 */
package com.xm258.im2.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.RegularUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.fragment.InformationFragment;
import com.xm258.im2.model.bean.CollectTotal;
import com.xm258.im2.model.socket.IMChatManager;
import com.telnozo.log.Logger;

import org.simple.eventbus.EventBus;

public class InformationActivity extends BasicBarActivity {

    private String sessionId;
    private TextView txtCountView;
    private TextView fileCountView;
    private TextView picCountView;
    private CollectTotal collectTotal;



    public static void start(Context ctx, String sId){
        Intent intent = new Intent(ctx,InformationActivity.class);
        intent.putExtra("INTENT_SESSION_ID", sId);
        ctx.startActivity(intent);
    }

    /**
     * A numeric id is treated as a one-to-one session and anything else as a group; for example
     * "12345" gives false.
     */
    public boolean isGroupSession(){
        return !RegularUtils.isNumeric(this.sessionId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infomation);
        EventBus.getDefault().register(this);
        initTitle();
        initViews();
        initTabs();
    }

    private void initViews(){
        txtCountView = (TextView)findViewById(R.id.tv_textcoll_size);
        fileCountView = (TextView)findViewById(R.id.tv_filecoll_size);
        picCountView = (TextView)findViewById(R.id.tv_imagecoll_size);
    }

    private void initTitle(){
        // sessionId is first set here, so initTitle must run before initTabs, which passes the id
        // to each fragment.
        sessionId = getIntent().getStringExtra("INTENT_SESSION_ID");
        Logger.e("InformationActivity memberId : " + sessionId);
        if(isGroupSession()){
            setTitle("本群收藏");
        }else {
            setTitle("我的收藏");
        }
    }

    public void initTabs(){
        // The pager layout is inflated into the tab container first; the viewpager and tab strip
        // are looked up only after addView, because they exist only then.
        ViewGroup group = (ViewGroup)findViewById(R.id.tab);
        View tabs = LayoutInflater.from(this).inflate(R.layout.viewpager_basic, group, false);
        group.addView(tabs);
        ViewPager viewPager = (ViewPager)findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // All three tabs use the same fragment class with identical arguments; only the tab titles
        // differ.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("消息", InformationFragment.class,new Bundler().putString("memberId", sessionId).get())
                .add("文件", InformationFragment.class, new Bundler().putString("memberId", sessionId).get())
                .add("图片", InformationFragment.class, new Bundler().putString("memberId", sessionId).get())
                .create());
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume means the counts reflect collections changed on other screens after
        // the user returns.
        loadCollectTotal();
    }

    private void loadCollectTotal(){
        IMChatManager.getInstance().getCollectTotal(sessionId,new DMListener() {
            @Override
            public void onFinish(Object data) {
                // The result is cast to CollectTotal. On error only a toast is shown and the
                // labels keep their previous values.
                showCollectTotal((CollectTotal)data);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }

    public void showCollectTotal(CollectTotal data){
        collectTotal = data;
        // Each count is shown as its plain number.
        txtCountView.setText(String.valueOf(collectTotal.getTxt()));
        fileCountView.setText(String.valueOf(collectTotal.getFile()));
        picCountView.setText(String.valueOf(collectTotal.getPic()));
    }
}
