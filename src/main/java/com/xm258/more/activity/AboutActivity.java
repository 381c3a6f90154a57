/*
 * Shows the About screen: the logo, the version text, a list of entries and a link to the service
 * agreement. initAction fills the list titles, finds the views and wires the listeners. A list tap
 * is dispatched by position to the in-app update check or to a WebViewActivity with a title and
 * URL. Tapping the logo switches the version text between a short number and the full number plus
 * the login option name.
 */
package com.xm258.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.version.update.VersionUpdateManager;
import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.more.adapter.AboutAdapter;
import com.xm258.splash.cache.AppUrlConfig;
import com.xm258.user.UserManager;
import com.xm258.utils.AppConfig;
import com.telnozo.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BasicBarActivity {
    ListView listView;
    List<String> strList = new ArrayList<>();
    private ImageView logo_img;
    private TextView version;
    /**
     * Which form initVersionName shows next; it is flipped on every call, so the first call shows
     * the short form.
     */
    private boolean showVersionDetail = false;

    /**
     * 检查版本更新
     */
    public final int CheckUpdate = 0;
    /**
     * These values are the list positions matched in the click switch, so they must follow the
     * order in which initAction adds titles to strList.
     */
    public final int VERSION_UPDATE = 1;
    public final int STAR_SHOW = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // initAction fills strList and finds listView, so it has to run before the adapter is
        // created and attached below.
        initAction();
        AboutAdapter adapter = new AboutAdapter(strList,AboutActivity.this);
        listView.setAdapter(adapter);
    }
    private void initAction(){
        strList.add("新版本检测");
        strList.add("版本动态");
        AppUrlConfig.getStarTitle();
        AppUrlConfig.getStarContentUrl();
        setTitle("关于" + getResources().getString(R.string.company_name_simple));
        logo_img = (ImageView) findViewById(R.id.logo_img);
        version = (TextView) findViewById(R.id.app_version);
        initVersionName(showVersionDetail);
        listView = (ListView) findViewById(R.id.lv_mine_set_about);
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            switch (position) {
                case CheckUpdate:
                    VersionUpdateManager.getInstance().checkUpdate(AboutActivity.this, 1);//检查版本
                    break;
                case VERSION_UPDATE:
                    Intent intent_version = new Intent(AboutActivity.this, WebViewActivity.class);
                    intent_version.putExtra("title", "版本动态");
                    intent_version.putExtra("url", "http://www.vendor.example/version/android.html?app_type=" + AppConfig.CacheDirUtils.appType);
                    startActivity(intent_version);
                    break;
                case STAR_SHOW:
                    String url = AppUrlConfig.getStarContentUrl();
                    if(url.startsWith("www.")){
                        url = "https://" + url;
                    }
                    Intent starIntent = new Intent(AboutActivity.this, WebViewActivity.class);
                    starIntent.putExtra("title", strList.get(position));
                    starIntent.putExtra("url", url);
                    startActivity(starIntent);
                    break;
                default:
                    break;
            }
        });
        View tv_server = findViewById(R.id.tv_server);
        tv_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AboutActivity.this, ServiceActivity.class));
            }
        });

        // Each tap passes the current flag, and initVersionName inverts it, so taps alternate
        // between the short and the detailed form.
        logo_img.setOnClickListener(v -> initVersionName(showVersionDetail));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initVersionName(boolean showDetail) {
        String version_name = NetworkUtils2.getVersionName(this);
        String[] version_array = version_name.split("\\.");
        String app_channel = UserManager.getInstance().getUserLoginOption().getName();
        if (showDetail) {
            version.setText(version_name + "(" + app_channel + ")");
        } else {
            if (version_array.length >= 4) {
                version_name = version_array[0] + "." + version_array[1] + "." + version_array[2];
            }
            version.setText(version_name);
        }
        // 修改显示状态(版本详情或者版本号)
        this.showVersionDetail = !showDetail;
    }
}
