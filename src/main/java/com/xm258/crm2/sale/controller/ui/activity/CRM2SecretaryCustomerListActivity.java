/*
 * Shows customers found by a history search for a key and type. For each customer it opens the
 * detail screen matching the customer's current pool, in either the sales or the service CRM
 * module. The module code passed to start decides which permission call a tap makes and which
 * group of detail screens opens. onCreate reads the extras, starts a set of syncs for rules,
 * lists, permissions and forms, wires the list, and then runs the search. Search results are
 * appended to the list the adapter displays. Unlike the opportunity list, opening a customer does
 * not close this screen.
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
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CustomerListModel;
import com.xm258.crm2.service.controller.activity.ServiceNormalCustomerDetailActivity;
import com.xm258.crm2.service.controller.activity.ServiceRecycleCustomerDetailActivity;
import com.xm258.crm2.service.controller.activity.ServiceSeaCustomerDetailActivity;
import com.xm258.crm2.service.controller.activity.ServiceWhiteCustomerDetailActivity;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.form.manager.FormManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CRM2SecretaryCustomerListActivity extends BasicBarActivity {

    private Context context;
    /**
     * Defaults to -1 when the extra is missing and is passed unchanged to the customer search.
     */
    private int fetchType;
    /**
     * Defaults to -1 when missing; each tap compares it against 9000 and 9500, and any other value
     * sends no request.
     */
    private int fetchModule;
    private RecyclerView recyclerView;
    /**
     * The adapter displays this exact list, so results must be added to it in place.
     */
    private List<CustomerListModel> customerList = new ArrayList<>();
    private List4SecretaryAdapter adapter;

    /**
     * readExtras replaces this with the intent value, which is null when the extra is absent.
     */
    private String fetchKey = "";

    public static void start(Context context, String key, int type, int module) {
        Intent intent = new Intent(context, CRM2SecretaryCustomerListActivity.class);
        intent.putExtra("fetch_key", key);
        intent.putExtra("fetch_type", type);
        intent.putExtra("fetch_module", module);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secretary_crm_list);
        context = this;
        readExtras();
        setTitle("");
        loadData();
        setupList();
        loadCustomers();
    }

    private void readExtras() {
        fetchKey = getIntent().getStringExtra("fetch_key");
        fetchType = getIntent().getIntExtra("fetch_type", -1);
        fetchModule = getIntent().getIntExtra("fetch_module", -1);
        // Logs the module so you can see which detail family taps will use.
        Logger.d(" module ==> " + fetchModule);
    }

    /**
     * Each call takes no callback and returns nothing used here, so none of them holds back
     * setupList or the search that follows.
     */
    private void loadData() {
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        CustomerDataManager.getInstance().syncCustomerInfoPermission();
        FormManager.getInstance().getFormDataManager().getFormIncrement();
        FormDataManager.getInstance().getFormIconIncrement(11L);
        OpenSeaManager.getInstance().syncOpenSeaRuleIncrement();
        OpenSeaManager.getInstance().syncOpenSeaIncrement();

        ServiceSeaDataManager.getInstance().getBackToOpenSeaRuleIncrement();
        ServiceSeaDataManager.getInstance().getOpenSeaListIncrement();
        BizChanceDataManager.getInstance().fetchSaleProcessIncrement(null);
    }

    private void setupList() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_crm_secretary_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new List4SecretaryAdapter(context, customerList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Declared final so the anonymous callbacks can read it. Every detail screen gets
                // this row's id, not an id from the returned model.
                final CustomerListModel cus = customerList.get(position);
                showLoading();
                // 9000: sales CRM module
                if (fetchModule == 9000) {
                    CustomerDataManager.getInstance().getCustomerSalePermission(cus.id, new DMListener() {
                        @Override
                        public void onFinish(Object object) {
                            showCustomerDetail((CustomerListModel) object);
                        }

                        public void showCustomerDetail(CustomerListModel customerListModel) {
                            dismissLoading();
                            Logger.d(" customerListModel ->" + customerListModel);
                            // The checks run in a fixed order: recycle, then white list, then open
                            // sea, with the normal detail as the fallback. For example, a customer
                            // for which both inRecycle and inOpenSea are true opens the recycle
                            // detail.
                            if (customerListModel.inRecycle()) {
                                RecycleCustomerDetailActivity.start(context, cus.id);
                            } else if (customerListModel.inWhite()) {
                                WhiteCustomerDetailActivity.start(context, cus.id);
                            } else if (customerListModel.inOpenSea()) {
                                SeaCustomerDetailActivity.start(context, cus.id);
                            } else {
                                NormalCustomerDetailActivity.launch(context, cus.id);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // Errors only show a toast and leave the list open for another tap.
                            ToastUtils.show(error);
                            dismissLoading();
                        }
                    });
                }
                // 9500: service CRM module
                if (fetchModule == 9500) {
                    ServiceCustomerDataManager.getInstance().fetchCustomerOperatePermission(cus.id, new DMListener() {
                        @Override
                        public void onFinish(Object object) {
                            showServiceCustomerDetail((CustomerListModel) object);
                        }

                        public void showServiceCustomerDetail(CustomerListModel customerListModel) {
                            dismissLoading();
                            Logger.d(" customerListModel ->" + customerListModel);
                            // Uses the same order as the sales branch, mapped onto the service
                            // detail screens; the white-list screen is started by customer id.
                            if (customerListModel.inRecycle()) {
                                ServiceRecycleCustomerDetailActivity.start(context, cus.id);
                            } else if (customerListModel.inWhite()) {
                                ServiceWhiteCustomerDetailActivity.startByCustomerId(context, cus.id);
                            } else if (customerListModel.inOpenSea()) {
                                ServiceSeaCustomerDetailActivity.start(context, cus.id);
                            } else {
                                ServiceNormalCustomerDetailActivity.launch2(context,cus.id);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtils.show(error);
                            dismissLoading();
                        }
                    });
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void loadCustomers() {
        showLoading();
        // Searches customers rather than opportunities, with the key and type passed through
        // unchanged.
        CustomerDataManager.getInstance().searchCustomerHistory(fetchKey, fetchType, new DMListener() {
            @Override
            public void onFinish(Object object) {
                //noinspection unchecked
                applyCustomers((List<CustomerListModel>) object);
            }

            public void applyCustomers(List<CustomerListModel> customerList) {
                dismissLoading();
                if (customerList != null) {
                    // Appends to the shared field that backs the adapter, not to the callback
                    // parameter of the same name.
                    CRM2SecretaryCustomerListActivity.this.customerList.addAll(customerList);
                    adapter.notifyDataSetChanged();
                }
                // Hides the list whenever it holds no rows, including after a null result.
                recyclerView.setVisibility(CRM2SecretaryCustomerListActivity.this.customerList.size() > 0 ? View.VISIBLE : View.GONE);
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
