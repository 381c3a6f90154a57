/*
 * Shows mail search results for a keyword delivered over EventBus. getSearchData stores the
 * keyword, shows the loading view and queries DBMailInfo records by trimmed keyword and by the tab
 * position taken from the arguments. The callback refills the shared results list on the UI thread
 * and sends an empty message to handler, whose callback swaps in the content or empty view and
 * notifies the adapter. Read and star events update the same list through MailTabController, and a
 * delete event reruns the query. Registration happens in onCreateView and is undone in onDestroy.
 */
package com.xm258.mail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.dialog.BaseDialogFragment;
import com.xm258.mail.activity.MailDetailActivity;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail2.adapter.MailListAdapter;
import com.xm258.mail2.kernel.controller.MailTabController;
import com.xm258.mail2.widget.LoadFrameLayout;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MailSearchFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private MailListAdapter adapter;
    private LoadFrameLayout loadLayout;
    private String keyword;
    /**
     * The adapter and the detail screen receive this same list object, so it is cleared and
     * refilled rather than replaced.
     */
    private ArrayList<DBMailInfo> results = new ArrayList<>();//搜索结果
    /**
     * The message content is ignored; only the size of results decides between the content view
     * and the empty prompt.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (results != null && results.size() > 0) {
                loadLayout.showContentView();//显示搜索结果
            } else {
                loadLayout.setEmptyPromptTxt("没有满足条件的邮件！");
                loadLayout.showEmptyView();//显示搜索结果为空
            }

            adapter.notifyDataSetChanged();
            return true;
        }
    };
    /**
     * A Handler built with only a callback binds to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler(messageCallback);

    public MailSearchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        View rootView = inflater.inflate(R.layout.fragment_search_mail, null);
        initViews(rootView);
        trackSearch();
        return rootView;
    }

    private void trackSearch() {
        // Sends an empty string under the "mail_search" tag through CommonUtils each time the view
        // is created.
        CommonUtils.postEventTagged("","mail_search");
    }

    private void initViews(View rootView) {
        loadLayout = (LoadFrameLayout) rootView.findViewById(R.id.parent_framelayout);
        listView = ((ListView) rootView.findViewById(R.id.search_listview));
        adapter = new MailListAdapter(results, getActivity());
        // Results can come from more than one folder, so each row shows its folder name.
        adapter.setShowFolderName(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DBMailInfo mailInfo = (DBMailInfo) parent.getAdapter().getItem(position);
        // Opens the detail screen with the clicked mail's id and the full results list.
        MailDetailActivity.start(getActivity(), mailInfo.getId(),false, results,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "mail_search")
    public void getSearchData(String str) {
        keyword = str;
        loadLayout.showLoadingView();//订阅成功显示加载数据
        searchMails();
    }

    private void searchMails() {
        // A null or empty keyword skips the query and clears the results, which leads to the empty
        // prompt; a whitespace-only keyword passes this check and is queried trimmed.
        if (!TextUtils.isEmpty(keyword)) {
            Bundle bundle = getArguments();
            // The folder id is the pager position stored in the arguments by FragmentPagerItem, so
            // each tab searches with its own index.
            int folderId = com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem.getPosition(bundle);
            MailTaskManager.getDatabaseManager().getDBMailInfoModel().getAll(keyword.trim(), folderId, new DMListener<List<DBMailInfo>>() {
                @Override
                public void onFinish(final List<DBMailInfo> dataList) {
                    loadResults(dataList);
                }

                public void loadResults(final List<DBMailInfo> dataList) {
                    final Activity activity = getActivity();
                    // If the fragment is detached when the query finishes, the results are
                    // dropped.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            results.clear();
                            results.addAll(dataList);
                            // The update is routed through the handler, so the view switch happens
                            // on a later turn of the message loop.
                            handler.sendEmptyMessage(0);
                        }
                    });
                }
            });
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    results.clear();
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailRead")
    public void noticeMailRead(DBMailInfo dbMailInfo) {
        // Marks the mail as read inside results and lets the adapter redraw, without querying
        // again.
        MailTabController.getInstance().updateSeen(dbMailInfo,results,adapter,false,1);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailRead_All")
    public void noticeMailReadAll(Object dataObj) {
        MailTabController.getInstance().updateSeen(null,results,adapter,false,1);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailStar")
    public void noticeMailStar(DBMailInfo dbMailInfo) {
        MailTabController.getInstance().updateFlagged(dbMailInfo,results,adapter,false);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailDelete")
    public void noticeMailDelete(Object dataObj) {
        // A deletion reruns the whole query with the last keyword instead of removing a single
        // row.
        searchMails();
    }

}
