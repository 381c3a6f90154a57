/*
 * Lists business opportunities returned by a history search for the key and type passed through
 * start, and opens one after a permission check. onCreate reads the extras, requests a
 * sale-process sync, builds the list and then runs the search. The adapter and the search callback
 * share customerList, so results are appended to that list and the adapter is then notified.
 * Tapping a row requests that opportunity's permission. Success opens its detail and closes this
 * list; failure shows a toast and also closes it. When the type is 2 no tap listener is set, so
 * rows do nothing.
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
import com.xm258.crm2.sale.controller.adapter.List4SecretaryAdapter;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.bean.CustomerListModel;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class BizSecretaryListActivity extends BasicBarActivity {


    private Context context;
    /**
     * Defaults to -1 when the extra is missing; only the value 2 changes behaviour, by disabling
     * row taps in setupList.
     */
    private int fetchType;
    private RecyclerView recyclerView;
    /**
     * The adapter is built on this very list, so it must be changed in place; assigning a new list
     * would leave the adapter showing the old one.
     */
    private List<CustomerListModel> customerList = new ArrayList<>();
    private List4SecretaryAdapter adapter;
    /**
     * readExtras overwrites this with the intent value, which is null when the extra was not
     * supplied.
     */
    private String fetchKey = "";

    public static void start(Context context, String key, int type) {
        Intent intent = new Intent(context, BizSecretaryListActivity.class);
        intent.putExtra("fetch_key", key);
        intent.putExtra("fetch_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secretary_crm_list);
        context = this;
        readExtras();
        setTitle("");
        setupHeader();
        initDataManager();
        setupList();
        loadCustomers();
    }

    private void readExtras() {
        fetchKey = getIntent().getStringExtra("fetch_key");
        fetchType = getIntent().getIntExtra("fetch_type", -1);
    }

    private void initDataManager() {
        BizChanceDataManager.getInstance().fetchSaleProcessIncrement(null);
    }

    private void setupHeader() {

    }

    private void setupList() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_crm_secretary_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new List4SecretaryAdapter(context, customerList);
        recyclerView.setAdapter(adapter);
        if (fetchType != 2) {
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // position indexes customerList because the adapter renders that same list.
                    CustomerListModel customerListModel = customerList.get(position);
                    showLoading();
                    // The row's id is sent as the opportunity id for the permission request.
                    BizChanceDataManager.getInstance().getBizChancePermission(customerListModel.id, new DataCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            openChanceDetail((DBBizChance) object);
                        }

                        public void openChanceDetail(DBBizChance chance) {
                            BizChanceDetailActivity.startWithChance(BizSecretaryListActivity.this, chance);
                            // Finishing here means backing out of the detail returns to the screen
                            // that opened this list.
                            finish();
                        }

                        @Override
                        public void onFail(String message) {
                            ToastUtils.show(message);
                            // A failed permission check closes the whole list, not just the
                            // loading state.
                            finish();
                        }
                    });
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
        }
    }

    private void loadCustomers() {
        showLoading();
        BizChanceDataManager.getInstance().searchBizChanceHistory(fetchKey, fetchType, new DMListener() {
            @Override
            public void onFinish(Object object) {
                //noinspection unchecked
                applyCustomers((List<CustomerListModel>) object);
            }

            public void applyCustomers(List<CustomerListModel> customerList) {
                dismissLoading();
                if (customerList != null) {
                    // Results are appended; the search runs once from onCreate, so the list starts
                    // empty.
                    BizSecretaryListActivity.this.customerList.addAll(customerList);
                    adapter.notifyDataSetChanged();
                }
                // Reads the field, not the callback parameter of the same name, so the list is
                // hidden whenever it holds no rows, including after a null result.
                recyclerView.setVisibility(BizSecretaryListActivity.this.customerList.size() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String error) {
                // On error no rows are added and the list keeps its initial visibility.
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }
}
