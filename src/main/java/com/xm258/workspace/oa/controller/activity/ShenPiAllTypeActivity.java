/*
 * Lists the approval form types a user can apply with, filtered by where the screen was opened
 * from, with a text search over form titles. onCreate registers for form-increment and
 * approval-create events, reads fromType and union_id, sets up the list and search box, and loads
 * forms; each form-increment event loads them again. Loaded forms are filtered by id into
 * allForms, then run through the current search text into the adapter, which keeps its own copy.
 * Tapping a form in use opens ApprovalCreateActivity with that form and forwarded extras, and a
 * completed approval closes this screen.
 */
package com.xm258.workspace.oa.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.db.bean.DBForm;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.dialog.DialogUtils;
import com.xm258.form.interfaces.FormIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.EmptyView;
import com.xm258.view.SearchEditText;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.impl.OnApprovalCreateCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShenPiAllTypeActivity extends BasicBarActivity implements FormIncrementListener, OnApprovalCreateCompleteListener {

    private SearchEditText searchEditText;
    private LinearLayout searchViewLayout;
    private RecyclerView recyclerView;
    private ApprovalTypeAdapter adapter;
    private EmptyView emptyView;
    /**
     * Read from "union_id", default 0, and passed unchanged to ApprovalCreateActivity.
     */
    private long unionId;
    /**
     * Read from "fromType", default 3; picks the class filter and the ids excluded in loadForms.
     */
    private int fromType;
    /**
     * Holds the forms left after id filtering; cleared and refilled on every load and used as the
     * source for searches.
     */
    private List<DBForm> allForms = new ArrayList<>();
    /**
     * Rebuilt on every search call; the adapter copies it, so the shown list is not this object.
     */
    private List<DBForm> searchResults;
    private void readIntentExtras() {
        fromType = getIntent().getIntExtra("fromType",3);
        unionId = getIntent().getLongExtra("union_id",0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_alltype);
        // Both registrations are paired with unregistrations in onDestroy.
        FormManager.getInstance().getFormDataManager().register(this);
        ApprovalManager.getInstance().getDataManager().register(this);
        setTitle("申请类型");
        // The right bar icon opens a reminder dialog whose text includes the full company name
        // string resource.
        addRightItemImageResource(R.drawable.remind_rule_normal, view -> DialogUtils.showReminderDialog(this,"温馨提示",getResources().getString(R.string.company_name_full) + "的审批表单是可以自定义的，如果审批表单内容不符合业务使用，请联系系统管理员在管理后台进行设置。"));
        // Extras must be read before loadForms, which depends on fromType.
        readIntentExtras();
        initViews();
        loadForms();
    }

    @Override
    public void onFormIncrementSuccess() {
        loadForms();
    }

    private void loadForms() {
        // fromType 3 passes classes {3,4}, 4 and 5 pass {4}; any other value leaves the filters
        // null.
        Integer[] filters = null;
        if (fromType == 3){
            filters = new Integer[]{3,4};
        }else if (fromType == 4){
            filters = new Integer[]{4};
        }else if (fromType == 5){
            filters = new Integer[]{4};
        }
        FormManager.getInstance().getFormDataManager().getFormByFormMultiClassId(new DMListener<List<DBForm>>() {
            @Override
            public void onFinish(List<DBForm> formList) {
                allForms.clear();
                for (int i = 0; i < formList.size(); i++) {
                    // Id filtering on top of the class filter: for fromType 5 forms 148 and 149
                    // are dropped, for fromType 3 only 149, and fromType 4 keeps all. E.g. with
                    // fromType 3 and ids 148, 149, 150, allForms ends as 148 and 150.
                    if (fromType == 5 && (formList.get(i).getId() == 148 || formList.get(i).getId() == 149)) {
                        continue;
                    }
                    if (fromType == 3 && formList.get(i).getId() == 149){
                        continue;
                    }
                    allForms.add(formList.get(i));
                }
                // allForms is never null here, so only the size matters; an empty result shows the
                // empty view and does not call filterForms.
                if (allForms != null && allForms.size() > 0) {
                    emptyView.hide();
                    // The adapter is refilled through any search text already entered.
                    filterForms(searchEditText.getText().toString());
                } else {
                    emptyView.showMessage("没有数据!", R.drawable.no_approval);
                }
            }
        },filters);
    }

    private void initViews() {
        emptyView = (EmptyView) findViewById(R.id.comment_emptyview);
        searchViewLayout = (LinearLayout) findViewById(R.id.search_view_ly);
        searchEditText = (SearchEditText) findViewById(R.id.set_search);
        recyclerView = (RecyclerView) findViewById(R.id.rc_approval_alltype);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ApprovalTypeAdapter(this);
        recyclerView.setAdapter(adapter);
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing before any forms have loaded does nothing; loadForms applies the text
                // once data arrives.
                if (allForms != null && allForms.size() > 0) {
                    filterForms(editable.toString());
                }
            }
        });
        emptyView.addHiddenView(recyclerView);
    }

    private void filterForms(String search) {
        // A fresh list on each call, so results never carry over between searches.
        searchResults = new ArrayList<>();
        if (!TextUtils.isEmpty(search)) {
            try {
                if (allForms != null && allForms.size() > 0) {
                    for (int i = 0; i < allForms.size(); i++) {
                        SpannableString ss = new SpannableString(allForms.get(i).getTitle());
                        // The search text is used as a regular expression, not a plain substring,
                        // so "a.c" matches "abc". An invalid pattern such as "(" throws on the
                        // first title and is logged, leaving searchResults empty, so the list is
                        // cleared.
                        Pattern p = Pattern.compile(search);
                        Matcher m = p.matcher(ss);
                        // A title can match more than once; the contains check keeps each form in
                        // the results only once.
                        while (m.find()) {
                            if (!searchResults.contains(allForms.get(i))) {
                                searchResults.add(allForms.get(i));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("OA", "不合法的字符串" + search);
            }
            // The adapter receives searchResults whether or not the search failed; empty search
            // text shows every form in allForms.
            adapter.setForms(searchResults);
        } else {
            adapter.setForms(allForms);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApprovalManager.getInstance().getDataManager().unregister(this);
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    @Override
    public void onApprovalCreateComplete() {
        finish();
    }

    public class ApprovalTypeAdapter extends RecyclerView.Adapter {

        /**
         * The adapter keeps its own list; setForms copies into it, so clearing allForms in
         * loadForms does not change the rows until setForms runs again.
         */
        private List<DBForm> forms = new ArrayList<>();
        private Context context;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            bindHolder((ApprovalTypeViewHolder) holder, position);
        }

        public ApprovalTypeAdapter(Context context) {
            this.context = context;
        }

        /**
         * Clears and refills in place, then redraws every row.
         */
        public void setForms(List<DBForm> forms) {
            this.forms.clear();
            this.forms.addAll(forms);
            notifyDataSetChanged();
        }

        public ApprovalTypeViewHolder createHolder(ViewGroup parent, int viewType) {
            ApprovalTypeViewHolder holder = new ApprovalTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_approval_type, parent, false));
            return holder;
        }

        public void bindHolder(ApprovalTypeViewHolder holder, int position) {
            holder.bindForm(position, forms.get(position));
        }

        @Override
        public int getItemCount() {
            return forms != null ? forms.size() : 0;
        }

        public class ApprovalTypeViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout approvalLayout;
            private TextView titleView;
            private TextView unuseView;
            private View moreView;

            public ApprovalTypeViewHolder(View itemView) {
                super(itemView);
                approvalLayout = (RelativeLayout) itemView.findViewById(R.id.rl_approval_1);
                titleView = (TextView) itemView.findViewById(R.id.tv_approval_name);
                moreView = itemView.findViewById(R.id.tv_approval_more);
                unuseView = (TextView) itemView.findViewById(R.id.tv_approval_unuse);
                // One listener per holder, set once; the position is read at click time with
                // getAdapterPosition, so a recycled holder acts on the form it currently shows.
                approvalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // Only forms with is_using 1 can be opened; any other value shows a
                            // toast with the form title.
                            if (forms.get(getAdapterPosition()).getIs_using() == 1) {
                            Intent intent = new Intent(ShenPiAllTypeActivity.this, ApprovalCreateActivity.class);
                            intent.putExtra("titleName", forms.get(getAdapterPosition()).getTitle());
                            intent.putExtra("form_id", forms.get(getAdapterPosition()).getId());
                            intent.putExtra("union_id", unionId);
                            // These four extras are copied from this screen's intent as they came,
                            // null included when absent.
                            intent.putExtra("makeup_attendance_type", getIntent().getSerializableExtra("makeup_attendance_type"));
                            intent.putExtra("makeup_attendance_step", getIntent().getSerializableExtra("makeup_attendance_step"));
                            intent.putExtra("makeup_attendance_date", getIntent().getSerializableExtra("makeup_attendance_date"));
                            intent.putExtra("original_status_type", getIntent().getSerializableExtra("original_status_type"));
                            startActivity(intent);
                        } else {
                            ToastUtils.show(" 不能使用 " + forms.get(getAdapterPosition()).getTitle() + "表单");
                        }
                    }
                });
            }

            public void bindForm(int index, DBForm form) {
                // is_using 1 shows the more view and hides the unused label; any other value does
                // the reverse.
                if (form.getIs_using() == 1){
                    moreView.setVisibility(View.VISIBLE);
                    unuseView.setVisibility(View.GONE);
                }else{
                    moreView.setVisibility(View.GONE);
                    unuseView.setVisibility(View.VISIBLE);
                }
                titleView.setText(form.getTitle());
            }

        }
    }
}
