/*
 * Lists contacts that match a search key, sorted alphabetically with a letter side bar, so that
 * mail recipients can be picked. search delegates to searchUsers, which asks UserManager for
 * matching users and drops those whose search email is already in the given list. The rest are
 * sorted with PinyinComparator and loaded into a SortAdapter created on the first result. A
 * MailSendVisOrGon callback is told whether any users remain. Tapping a row posts the DBUserInfo
 * on EventBus under "MailBadgeEventBus.Notice_SelectPerson". setScrollView has to be called before
 * the view is created, because initViews hands that scroll view to the list.
 */
package com.xm258.mail.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.fragment.BaseFragment;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.view.CustomerListView;
import com.xm258.view.sortListView.PinyinComparator;
import com.xm258.view.sortListView.SideBar;
import com.xm258.view.sortListView.SortAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SearchItemPerson extends BaseFragment {

    private SortAdapter userAdapter;
    private CustomerListView customerList;
    private SideBar sideBar;
    private TextView dialogText;
    private PinyinComparator pinyinComparator;
    private ScrollView scrollView;
    ArrayList<String> selectedEmails = new ArrayList<>();
    /**
     * mode is passed to SortAdapter when the adapter is first created; it defaults to 0.
     */
    int mode = 0;

    public SearchItemPerson(){
        super();
    }

    /**
     * A fragment the system re-creates goes through the no-argument constructor, so mode falls
     * back to 0 in that case.
     */
    @SuppressLint("ValidFragment")
    public SearchItemPerson(int mode){
        super();
        this.mode = mode;
    }

    /**
     * Must be called before onCreateView; otherwise the list receives a null scroll view.
     */
    public void setScrollView(ScrollView scrollView){
        this.scrollView = scrollView;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View layout = inflater.inflate(R.layout.activity_select_person_fragment, null);

        initViews(layout);

        return layout;
    }

    private void initViews(View _allContacts) {
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) _allContacts.findViewById(R.id.sidrbar);
        dialogText = (TextView) _allContacts.findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = userAdapter.getPositionForSection(s.charAt(0));
                // A position of -1 means no entry starts with the touched letter, and the list
                // stays where it is.
                if (position != -1) {
                    customerList.setSelection(position);
                }
            }
        });

        customerList = (CustomerListView) _allContacts.findViewById(R.id.country_lvcountry);
        customerList.setScrollview(scrollView);

        customerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                DBUserInfo curr = (DBUserInfo) parent.getAdapter().getItem(position);
                // The selected user is broadcast under this tag rather than returned to a caller.
                EventBus.getDefault().post(curr, "MailBadgeEventBus.Notice_SelectPerson");
            }
        });
    }

    public interface MailSendVisOrGon{
        void show(boolean tag);
    }
    private void searchUsers(final String key, final List<String> selectedEmails, final MailSendVisOrGon mailSendVisOrGon) {
        // A null or empty key hides the send area and skips the query, leaving the current list
        // unchanged.
        if (key==null||key.equals("")) {
            if (mailSendVisOrGon != null) {
                mailSendVisOrGon.show(false);
            }
            return;
        }
        UserManager.getInstance().getUserDataManager().searchUserContainMail(0, key, new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(final List<DBUserInfo> list) {
                loadUsers(list);
            }

            public void loadUsers(final List<DBUserInfo> list) {
                final Activity activity = getActivity();
                // If the fragment is detached when the query finishes, the results are dropped.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            List<DBUserInfo> userInfos  = new ArrayList<DBUserInfo>();
                            for(DBUserInfo dbMailAccount : list){
                                // Users already chosen are filtered out by their search email:
                                // with "a@x" selected and results "a@x" and "b@x", only "b@x" is
                                // kept.
                                if(!selectedEmails.contains(dbMailAccount.getEmailForSearchCascade())){
                                    userInfos.add(dbMailAccount);
                                }
                            }
                            if (customerList == null) return;
                            // The adapter is created once, on the first result, and later searches
                            // only replace its users with the sorted list.
                            if (userAdapter == null) {
                                userAdapter = new SortAdapter(getActivity(), userInfos,mode);
                                customerList.setAdapter(userAdapter);
                            }
                            Collections.sort(userInfos, pinyinComparator);
                            userAdapter.setUsers(userInfos, 1);

                            if(mailSendVisOrGon!=null){
                                // The callback gets true only when at least one user survives the
                                // filtering.
                                if(list != null && userInfos.size() > 0) {
                                    mailSendVisOrGon.show(true);
                                }else{
                                    mailSendVisOrGon.show(false);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Log.e("搜索页面出现异常","搜索页面出现异常");
                        }
                    }
                });
            }

        });
    }

    /**
     * This is the public entry point; the key, the already-selected emails and the callback go
     * straight to searchUsers.
     */
    public void search(String key, List<String> selectedEmails, MailSendVisOrGon mailSendVisOrGon){
        searchUsers(key,selectedEmails,mailSendVisOrGon);
    }
}
