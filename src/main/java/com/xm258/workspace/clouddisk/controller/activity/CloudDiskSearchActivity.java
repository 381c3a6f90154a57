package com.xm258.workspace.clouddisk.controller.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.view.SearchEditText;
import com.xm258.workspace.clouddisk.controller.fragment.CloudDiskListFragment;
import com.xm258.workspace.clouddisk.model.response.FileTransportModel;

import java.util.List;

/**
 * Search of the cloud disk by name: one tab searches the folder it was opened from (list tab 6),
 * the other the whole disk (tab 7). The lists stay empty until a word is searched.
 */
public class CloudDiskSearchActivity extends BasicBarActivity implements CloudDiskListFragment.OnFragmentInteractionListener {

    @BindView(R.id.cloud_disk_search)
    SearchEditText cloudDiskSearch;
    @BindView(R.id.tv_cloud_disk_search_cancel)
    TextView tvCloudDiskSearchCancel;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentPagerItemAdapter pagerAdapter;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_disk_search);
        ButterKnife.bind(this);
        setTitle(getString(R.string.cloud_disk_search_title));

        long folderId = getIntent().getLongExtra("", 0);
        FragmentPagerItems pagerItems = new FragmentPagerItems(this);
        pagerItems.add(FragmentPagerItem.of(getString(R.string.cloud_disk_search_folder), CloudDiskListFragment.class,
                new Bundler().putInt("fragment_tab", 6).putLong("", folderId).putBoolean("isFirst", true).get()));
        pagerItems.add(FragmentPagerItem.of(getString(R.string.cloud_disk_search_all), CloudDiskListFragment.class,
                new Bundler().putInt("fragment_tab", 7).putLong("", 0).putBoolean("isFirst", true).get()));
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewpager.setOffscreenPageLimit(pagerItems.size());
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);
        // a tab whose list is made after the word was searched searches it then
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (keyword != null && f instanceof CloudDiskListFragment) {
                    ((CloudDiskListFragment) f).searchObjects(keyword, false);
                }
            }
        }, false);

        cloudDiskSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Searches the word in every tab whose list is made; the others search it when theirs is made.
     */
    void search(String keyword) {
        if (keyword.isEmpty()) {
            return;
        }
        this.keyword = keyword;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment page = pagerAdapter.getPage(i);
            if (page instanceof CloudDiskListFragment && ((CloudDiskListFragment) page).isViewReady()) {
                ((CloudDiskListFragment) page).searchObjects(keyword, false);
            }
        }
    }

    @OnClick(R.id.tv_cloud_disk_search_cancel)
    void onClick() {
        finish();
    }

    @Override
    public void onFragmentInteraction(List<FileTransportModel> downloadModels) {
    }
}
