/*
 * Shows one product's inventory log: a header with the product's name, category path, first image
 * and available quantity, then a paged list of log entries grouped by day. initData reads the
 * product and inventory ids from the intent and calls loadProduct, which fills the header
 * asynchronously, attaches an adapter over logGroups and only then calls loadLogs for page 1.
 * Pull-to-refresh reloads page 1, and load-more requests the current page and appends it. Each
 * fetch adds to the flat logs list, and logGroups is rebuilt from logs in place because the
 * adapter holds that same list instance. While the activity lives it is registered with the sales
 * and purchase managers: onEvent triggers an inventory sync, and onInventoryIncreaseSuccess
 * reloads the header and the list.
 */
package com.xm258.drp.controller.ui.activity.inventory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.common.bean.FilePath;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.adapter.DRPInventoryDetailAdapter;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.DRPInventoryIncreaseListener;
import com.xm258.drp.manager.dataManager.DRPInventoryDataManager;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPInventoryLogBean;
import com.xm258.drp.model.db.bean.DBInventory;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.db.bean.DBProductCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

//库存流水
public class DRPInventoryDetailActivity extends EasyActionBarActivity implements DRPEditListener, DRPInventoryIncreaseListener {
    @BindView(R.id.overscroll_layout)
    OverScrollLayout overScrollLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.product_name)
    TextView product_name;
    @BindView(R.id.product_count)
    TextView product_count;
    @BindView(R.id.categorys)
    TextView categorys;
    @BindView(R.id.icon_count)
    TextView icon_count;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.emptyView)
    View empty_view;
    @BindView(R.id.head)
    View head;
    /**
     * Ids come from the intent extras "inventory_id" and "product_id" and default to 0 when the
     * extra is absent.
     */
    private long inventoryId;
    private long productId;
    /**
     * Next page to request: loadLogs resets it to 1 and each non-empty response adds one, so after
     * the first page load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Per-day groups backing the adapter; only ever cleared and refilled, never reassigned, so the
     * adapter keeps seeing the current data.
     */
    private List<List<DRPInventoryLogBean.DataBean>> logGroups = new ArrayList<>();
    /**
     * Every entry fetched since the last refresh, across pages, in server order; groupLogsByDate
     * reads this list.
     */
    private List<DRPInventoryLogBean.DataBean> logs = new ArrayList<>();

    @Override
    public int onCreate() {
        // Returns the layout resource the base class inflates for this screen.
        return R.layout.activity_inventory_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy so the managers stop calling back
        // after the screen is gone.
        SalesDataManager.getInstance().register(this);
        PurchaseDataManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SalesDataManager.getInstance().unregister(this);
        PurchaseDataManager.getInstance().unregister(this);
    }

    @Override
    public void onEvent() {
        // An edit reported by either manager triggers a default inventory sync rather than an
        // immediate reload here.
        DRPInventoryDataManager.getInstance().syncInventoryDefault();
    }

    @Override
    public void onInventoryIncreaseSuccess() {
        // Reloads the whole header, including the available quantity, and then restarts the log
        // list at page 1.
        loadProduct();
    }

    @Override
    public void initData() {
        // The loading indicator stays up until showLogs runs or one of the failure paths dismisses
        // it.
        showLoading();
        inventoryId = getIntent().getLongExtra("inventory_id", 0L);
        productId = getIntent().getLongExtra("product_id", 0L);
        loadProduct();
    }

    private void loadProduct() {
        // A null product skips every view update and only dismisses the loading indicator and
        // shows a toast.
        ProductDataManager.getInstance().getProductAsync(productId, dbProduct -> {
            if (dbProduct != null) {
                product_name.setText(dbProduct.getName());
                List<DBProductCategory> list = new ArrayList();
                // The category chain is collected leaf first and then reversed. Example: leaf 12
                // with parent 5, whose parent is 0, gives [12, 5], reversed to [5, 12], and is
                // shown as "name5 >name12".
                collectCategoryPath(list, dbProduct.getCategory_id());
                Collections.reverse(list);
                String cp = "";
                for (int i = 0; i < list.size(); i++) {
                    // The separator goes only between names, so a single category shows no
                    // separator.
                    if (i != 0)
                        cp += " >";
                    cp += list.get(i).getName();
                }
                categorys.setText(cp);
                String img = dbProduct.getProduct_images();
                // product_images is a JSON array of FilePath entries; only the first entry is
                // shown as the icon.
                List<FilePath> images = JSONUtils.fromJson(img, new TypeToken<List<FilePath>>() {
                }.getType());
                if (images != null && images.size() > 0) {
                    String s= FileUtils.getFileUrl(images.get(0).getMd5());
                    // The resize query, which fits the image within 512 by 512, is appended only
                    // when the URL does not already contain it, so it is never added twice.
                    if(!s.contains("?x-oss-process=image/resize,m_lfit,h_512,w_512")){
                        s=s+"?x-oss-process=image/resize,m_lfit,h_512,w_512";
                    }
                    ImageUtils.display(this, icon,
                            s,
                            R.mipmap.pic_product_default,
                            R.mipmap.pic_product_default);

                    // The image count badge appears only when there is more than one image; for
                    // example, 3 images show "3张图".
                    if (images.size() > 1) {
                        icon_count.setText(images.size() + "张图");
                        icon_count.setVisibility(View.VISIBLE);
                    } else {
                        icon_count.setVisibility(View.GONE);
                    }

                    // The viewer receives the md5 of every image and opens at index 0, the same
                    // image as the icon.
                    List<String> images2 = new ArrayList<>();
                    for (FilePath path : images) {
                        images2.add(path.getMd5());
                    }

                    icon.setOnClickListener(v ->
                            ShowBigPictureActivity.startWithList(this, images2, 0));
                } else {
                    icon_count.setVisibility(View.GONE);
                }
                // A new adapter is built on each loadProduct call but always wraps the same
                // logGroups list.
                DRPInventoryDetailAdapter adapter = new DRPInventoryDetailAdapter(this, logGroups);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
                OverScrollHelper.setup(overScrollLayout);

                DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(productId);
                // The available quantity is formatted by StringUtils.decimal and followed by the
                // product's unit.
                product_count.setText("库存数量: " + StringUtils.decimal(inventory.getAvailable()) + dbProduct.getUnit());
                // Logs are requested only after the header is filled, so refresh and reload always
                // pass through this point.
                loadLogs();
            } else {
                dismissLoading();
                ToastUtils.show("数据加载失败");
            }
        });
    }

    /**
     * Recursion adds each category and then follows parent_id until it reaches 0, which ends the
     * chain at the root.
     */
    private void collectCategoryPath(List<DBProductCategory> list, long id) {
        DBProductCategory category = ProductDataManager.getInstance().loadProductCategory(id);
        list.add(category);
        long p_id = category.getParent_id();
        if (p_id != 0) {
            collectCategoryPath(list, p_id);
        }
    }

    @Override
    public void initView() {
        setTitle("库存流水");
    }

    private void loadLogs() {
        // A fresh load always starts from page 1 whatever load-more had reached.
        page = 1;
        DRPInventoryDataManager.getInstance().getInventoryLog(inventoryId, page, new Callback<DRPInventoryLogBean>() {
            @Override
            public void onSuccess(DRPInventoryLogBean obj) {
                showLogs(obj);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // On failure the refresh and loading states are closed and the list already shown
                // stays as it was.
                overScrollLayout.finishRefresh();
                ToastUtils.show(msg);
                dismissLoading();
            }
        });
    }

    @Override
    public void initListener() {
        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLogs();
            }

            @Override
            public void onLoading() {
                // Load-more sends the current page unchanged; appendLogs advances it only when
                // data comes back.
                DRPInventoryDataManager.getInstance().getInventoryLog(inventoryId, page, new Callback<DRPInventoryLogBean>() {
                    @Override
                    public void onSuccess(DRPInventoryLogBean obj) {
                        appendLogs(obj);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        overScrollLayout.finishLoading(false);
                        ToastUtils.show(msg);
                    }
                });
            }
        });
    }

    private void appendLogs(DRPInventoryLogBean obj) {
        if (obj != null) {
            if (obj.getData() != null && obj.getData().size() > 0) {
                // Each non-empty page adds its entries to logs and regroups the whole list, so a
                // day split across two pages becomes one group.
                page++;
                logs.addAll(obj.getData());
                logGroups.clear();
                logGroups.addAll(groupLogsByDate());
                overScrollLayout.finishLoading(false);
            } else {
                // An empty page ends loading with true, marking that there are no more pages.
                overScrollLayout.finishLoading(true);
            }
        }
        if (logGroups.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    private void showLogs(DRPInventoryLogBean obj) {
        if (obj != null) {
            logGroups.clear();
            logs.clear();
            // Replaces rather than appends: page becomes 2 if data arrived and stays 1 if the
            // first page was empty.
            if (obj.getData().size() > 0) {
                page++;
                logs.addAll(obj.getData());
            }
            logGroups.addAll(groupLogsByDate());
            if (logGroups.size() == 0) {
                showEmpty();
            } else {
                hideEmpty();
            }
        } else {
            showEmpty();
        }
        overScrollLayout.finishRefresh();
        dismissLoading();
    }

    /**
     * Keys are the "yyyy.MM.dd" day of origin_time. The LinkedHashMap keeps groups in first-seen
     * order, so entries dated A, A, B become groups [2 entries] and [1 entry].
     */
    private List<List<DRPInventoryLogBean.DataBean>> groupLogsByDate() {
        HashMap<String, ArrayList<DRPInventoryLogBean.DataBean>> maps = new LinkedHashMap<>();
        for (DRPInventoryLogBean.DataBean log : logs) {
            String date = TimeUtils2.formatPickerTime(log.getOrigin_time(), "yyyy.MM.dd");
            if (maps.get(date) == null) {
                maps.put(date, new ArrayList<>());
            }
            maps.get(date).add(log);
        }
        return toGroupList(maps);
    }

    /**
     * Copies the map's values in its iteration order, which the LinkedHashMap sets to first-seen
     * date order.
     */
    private List<List<DRPInventoryLogBean.DataBean>> toGroupList(HashMap<String, ArrayList<DRPInventoryLogBean.DataBean>> maps) {
        List<List<DRPInventoryLogBean.DataBean>> groups = new ArrayList<>();
        Set<Map.Entry<String, ArrayList<DRPInventoryLogBean.DataBean>>> entry = maps.entrySet();
        for (Map.Entry<String, ArrayList<DRPInventoryLogBean.DataBean>> e : entry) {
            groups.add(e.getValue());
        }
        return groups;
    }

    private void showEmpty() {
        // Visibility changes only from GONE to VISIBLE here, and hideEmpty changes it only from
        // VISIBLE to GONE, so an INVISIBLE view is left alone by both.
        if (empty_view.getVisibility() == View.GONE)
            empty_view.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        if (empty_view.getVisibility() == View.VISIBLE)
            empty_view.setVisibility(View.GONE);
    }
}
