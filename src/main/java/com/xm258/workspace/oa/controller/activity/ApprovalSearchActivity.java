/*
 * Filters a grouped list of approvals, taken from the intent extra "data", as the user types. Each
 * text change copies every group and keeps only the items whose title or member name contains the
 * query literally. It records blue-highlighted versions of those texts in a map shared with the
 * adapter, so the list can colour the matches. Groups with no matches are still listed, just
 * empty, and clearing the query restores the original list. Tapping a group header expands or
 * collapses it with an animation.
 */
package com.xm258.workspace.oa.controller.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.view.SearchEditText;
import com.xm258.workspace.oa.controller.adapter.ApprovalListAdapter;
import com.xm258.workspace.oa.model.bean.MyApprovalListBean;
import com.xm258.workspace.oa.model.db.bean.DBApprovalList;
import com.xm258.workspace.oa.utils.ApprovalUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApprovalSearchActivity extends BasicActivity {

    private List<MyApprovalListBean> filteredGroups;
    private SearchEditText searchEdit;
    private TextView cancelView;
    private AnimatedExpandableListView resultList, emptyView;
    private int selectedIndex = -1;

    private ApprovalListAdapter searchAdapter;
    /**
     * The launching intent's flags, passed straight to the list adapter.
     */
    private int intentFlags;
    private List<MyApprovalListBean> approvalGroups= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_search);
        this.intentFlags = getIntent().getFlags();
        // Unchecked cast; when the extra is missing this is null and the list starts empty.
        this.approvalGroups = (List<MyApprovalListBean>) getIntent().getSerializableExtra("data");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initViews() {

        searchEdit = (SearchEditText) findViewById(R.id.set_search);
        cancelView = (TextView) findViewById(R.id.tv_cancel_search);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resultList = (AnimatedExpandableListView) ApprovalSearchActivity.this.findViewById(R.id.search_animatedExpand);
        resultList.setGroupIndicator(null);

        // Expanding and collapsing happen here with animation instead of through the list's
        // default handling.
        resultList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (resultList.isGroupExpanded(groupPosition)) {
                    resultList.collapseGroupWithAnimation(groupPosition);
                } else {
                    resultList.expandGroupWithAnimation(groupPosition);
                }
                // 返回true，展开和收起由上面的动画方法处理
                return true;
            }
        });

        searchAdapter = new ApprovalListAdapter(this, intentFlags, null);
        resultList.setAdapter(searchAdapter);
        if (approvalGroups != null && approvalGroups.size()>0) {
            searchAdapter.refreshData(approvalGroups, 0, emptyView);
            // On opening, every group is expanded so all passed-in items are visible.
            for (int i = 0; i < approvalGroups.size(); i++) {
                resultList.expandGroupWithAnimation(i);
            }
        }


        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-filters on every edit, including deletions that leave the box empty.
                filterApprovals(s.toString());
            }
        });


    }


    private void filterApprovals(String textStr) {
        filteredGroups = new ArrayList<>();//新数组，保存搜索到的数据
        // Working copy of the group list; it holds the same group objects as approvalGroups, whose
        // item lists are only read here, never changed.
        List<MyApprovalListBean> temptgroups = new ArrayList<>();// approvalGroups的副本
        Map<String, CharSequence> highlights = new HashMap<>();// 标色后的标题和成员名
        if (approvalGroups != null) {
            temptgroups.addAll(approvalGroups);
        }

        // The list shows the colours put in below; an empty search puts none.
        searchAdapter.setHighlights(highlights);
        if (!TextUtils.isEmpty(textStr)) {
            if (temptgroups != null && temptgroups.size() > 0) {
                for (int i = 0; i < temptgroups.size(); i++) {
                    // A new group object per source group, so setItembean below replaces the item
                    // list on the copy and leaves the original group's list untouched.
                    MyApprovalListBean bean = new MyApprovalListBean(temptgroups.get(i).getGroupname(), temptgroups.get(i).getGrouptype(), temptgroups.get(i).getItembean());
                    List<DBApprovalList> dBtempt = new ArrayList<>();

                    dBtempt.addAll(bean.getItembean());

                    List<DBApprovalList> itemData = new ArrayList<>();//保存二级数据中的搜索到的数据

                    if (dBtempt != null) {
                        for (int j = 0; j < dBtempt.size(); j++) {
                            SpannableString spannableString = new SpannableString(dBtempt.get(j).getTitle());
                            // 按字面文本匹配搜索内容
                            Pattern p = Pattern.compile(Pattern.quote(textStr));
                            Matcher m = p.matcher(spannableString);
                            // The item's uid string is parsed to a long to look up the member's
                            // display name, which is searched alongside the title.
                            SpannableString spstr = new SpannableString(ApprovalUtils.getMemberName(Long.valueOf(Long.parseLong(dBtempt.get(j).getUid()))));
                            Matcher st = p.matcher(spstr);
                            boolean found = false;
                            while (m.find()) {
                                found = true;
                                int start = m.start();
                                int end = m.end();
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            while (st.find()) {
                                found = true;
                                int start = st.start();
                                int end = st.end();
                                spstr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // Keyed by plain text, and every scanned item is stored, not just
                            // matches; two items with the same title share one entry, and the last
                            // one written wins.
                            highlights.put(spannableString.toString(), spannableString);
                            highlights.put(spstr.toString(), spstr);
                            // An item that matches in both its title and its name is still added
                            // only once.
                            if (found && !itemData.contains(dBtempt.get(j))) {
                                itemData.add(dBtempt.get(j));
                            }
                        }
                    }
                    filteredGroups.add(bean);
                    // Index i lines up because exactly one group is added on each pass, so a group
                    // with no matches still appears, with an empty list.
                    filteredGroups.get(i).setItembean(itemData);
                }
            }

            searchAdapter.refreshData(filteredGroups, 0, emptyView);

        } else {
            searchAdapter.refreshData(approvalGroups, 0, emptyView);
        }


    }


}
