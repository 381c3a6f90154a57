/*
 * Turns CardProductNormalActivity's product list into a multi-select picker. startForResult passes
 * in ids that are already selected, and these are handed to a ProductCheckAdapter delegate. Each
 * item tap toggles its id in that delegate's checked map. The footer's confirm button returns the
 * checked ids and finishes. The click listener, the delegate and the confirm button all share the
 * checked map owned by productDelegate.
 */
package com.xm258.workspace.card.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.controller.itemtype.ProductCheckAdapter;
import com.xm258.product.model.db.bean.DBProduct;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc: 产品选择页
 */

public class MyProductSelectActivity extends CardProductNormalActivity {

    /**
     * Result extra key for the ArrayList of chosen product ids.
     */
    public static String RESULT_IDS_EXTRA = "result_ids";
    private ProductCheckAdapter productDelegate;
    /**
     * Preselected ids read from the launching intent's "data" extra and passed to the delegate.
     */
    private List<Long> selectedIds2;

    public static void startForResult(Activity activity, int requestCode, int type_from, List<Long> ids_list) {
        Intent intent = new Intent(activity, MyProductSelectActivity.class);
        intent.putExtra("type_from", type_from);
        // Cast to Serializable, so the caller must pass a serializable List implementation such as
        // ArrayList.
        intent.putExtra("data", (Serializable) ids_list);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so it is already set if the base class builds the delegate
        // through initRecyclerView during creation.
        selectedIds2 = (List<Long>) getIntent().getSerializableExtra("data");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListeners() {
        setTitle("选择产品");

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggle the checked state of the clicked product
                Map<Long, Boolean> checkIds = productDelegate.getCheckedIds();
                // An id counts as checked when it is a key in the map. A tap removes an existing
                // key, or adds the id with true.
                long id = ((DBProduct) dataList.get(position)).getId();
                if (checkIds.containsKey(id)) {
                    checkIds.remove(id);
                } else {
                    checkIds.put(id, true);
                }
                // A full refresh, so the check state of every row is drawn again.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
    }

    @Override
    protected void setupAdapter(MultiItemTypeAdapter adapter) {
        // Kept in a field so the click listener and the confirm button work on the same checked
        // map.
        productDelegate = (ProductCheckAdapter) initRecyclerView();
        adapter.addItemViewDelegate(productDelegate);
    }

    @Override
    protected ItemViewDelegate initRecyclerView() {
        return new ProductCheckAdapter(this, true, selectedIds2);
    }

    @Override
    protected void onFootLayoutCreated(LinearLayout flBottom) {
        super.onFootLayoutCreated(flBottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(this, 54));
        flBottom.setVisibility(View.VISIBLE);
        flBottom.setLayoutParams(layoutParams);
        flBottom.setBackgroundColor(Color.parseColor("#ffffff"));

        TextView tv = new TextView(this);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        confirmParams.leftMargin = SizeUtils.dp2px(this, 10);
        confirmParams.rightMargin = SizeUtils.dp2px(this, 10);
        confirmParams.topMargin = SizeUtils.dp2px(this, 7);
        confirmParams.bottomMargin = SizeUtils.dp2px(this, 7);
        tv.setBackgroundResource(R.drawable.shape_button_blue2);
        tv.setLayoutParams(confirmParams);
        tv.setText("确定");
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<Long, Boolean> checkedIds = productDelegate.getCheckedIds();
                // At least one id is required; otherwise a toast asks for a selection and the
                // screen stays open. Ids are copied in the map's key order, which this code does
                // not control.
                if (checkedIds.size() > 0) {
                    ArrayList<Long> ids = new ArrayList<Long>();
                    for (Long id : checkedIds.keySet()) {
                        ids.add(id);
                    }
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(RESULT_IDS_EXTRA, ids);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                } else {
                    ToastUtils.show("请至少选择一个产品");
                }
            }
        });
        flBottom.addView(tv);
    }
}
