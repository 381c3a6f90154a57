package com.xm258.mail.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.mail.fragment.MailSearchFragment;
import com.xm258.view.SearchEditText;

import org.simple.eventbus.EventBus;

/**
 * 搜索邮件: a keyword typed here goes (tag "mail_search") to the result pages, one per field that
 * it is looked for in: sender or subject, recipients, subject (MailSearchFragment by its page
 * position).
 */
public class MailSearchActivity extends BasicActivity {

    private SearchEditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_search);
        searchEdit = (SearchEditText) findViewById(R.id.et_mail_search);
        findViewById(R.id.tv_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupTabs();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                EventBus.getDefault().post(s.toString(), "mail_search");
            }
        });
    }

    private void setupTabs() {
        ViewGroup tabContainer = (ViewGroup) findViewById(R.id.tab);
        tabContainer.addView(LayoutInflater.from(this).inflate(R.layout.viewpager_basic, tabContainer, false));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        FragmentPagerItems items = FragmentPagerItems.with(this)
                .add("发件人/主题", MailSearchFragment.class)
                .add("收件人", MailSearchFragment.class)
                .add("主题", MailSearchFragment.class)
                .create();
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), items));
        viewPagerTab.setViewPager(viewPager);
    }
}
