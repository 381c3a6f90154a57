/*
 * Shows the entries of one customer-import log in a list. The start method passes the log id as
 * "extra_id". onCreate reads that id, builds the RecyclerView around the activity's own logs list,
 * and then requests the entries from CustomerDataManager. Results are appended to that same list,
 * and the view is hidden when the list ends up empty.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.adapter.List4ImportLogAdapter;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.ImportLog;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerImportActivity extends BasicBarActivity {
    private long logId;

    private RecyclerView recyclerView;
    private List4ImportLogAdapter adapter;

    /**
     * The adapter wraps this exact list instance. Entries must be added to it, not assigned as a
     * new list, or the adapter would keep showing the old one.
     */
    private List<ImportLog> logs = new ArrayList<>();

    public static void start(Context context, long logId) {
        Intent intent = new Intent(context, CustomerImportActivity.class);
        intent.putExtra("extra_id", logId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm2_import);
        setTitle("导入客户详情");

        readIntentExtras();
        setupRecyclerView();
        loadImportLogs();
    }

    private void readIntentExtras() {
        // Defaults to 0 when the extra is missing.
        logId = getIntent().getLongExtra("extra_id", 0);
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_crm_import_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, before loading starts, so the result handler can notify it.
        recyclerView.setAdapter(adapter = new List4ImportLogAdapter(this, logs));
    }

    private void loadImportLogs() {
        showLoading();
        CustomerDataManager.getInstance().getImportLogs(logId, new DMListener() {
            @Override
            public void onFinish(Object o) {
                handleImportLogs((List<ImportLog>) o);
            }

            @Override
            public void onError(String s) {
                dismissLoading();
                ToastUtils.show(s);
            }

            private void handleImportLogs(List<ImportLog> logs) {
                dismissLoading();
                // A null result adds nothing, but visibility is still recomputed below.
                if (logs != null) {
                    CustomerImportActivity.this.logs.addAll(logs);
                    adapter.notifyDataSetChanged();
                }

                // With zero entries the list is hidden. An error leaves the visibility as it was.
                recyclerView.setVisibility(CustomerImportActivity.this.logs.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
