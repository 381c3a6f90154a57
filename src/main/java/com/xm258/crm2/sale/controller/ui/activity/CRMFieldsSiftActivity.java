/*
 * Lets the user split a list of SiftField items into a selected and an unselected group and
 * reorder the selected group. start passes the full list as a serializable extra. onCreate first
 * partitions that list by isSelect into two lists, and those two lists back the two RecyclerView
 * adapters. Tapping a row moves its field to the end of the other list, and dragging reorders the
 * selected list. The save action hands the selected list, in its current order, to the static
 * finishListener when one is set, and otherwise just closes the screen.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.xm258.R;
import com.xm258.common.callback.ItemDragAndSwipeCallBack;
import com.xm258.core.model.database.callback.CMListener;
import com.xm258.crm2.sale.controller.adapter.CRMFieldsSiftSelectedAdapter;
import com.xm258.crm2.sale.controller.adapter.CRMFieldsSiftUnSelectedAdapter;
import com.xm258.crm2.sale.model.bean.SiftField;
import com.xm258.foundation.controller.activity.BasicBarActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 筛选字段选择
 */
public class CRMFieldsSiftActivity extends BasicBarActivity {

    /**
     * Static, so every instance of this screen shares it. If it is set before the save tap, it
     * receives the chosen fields; if it is null, saving only finishes the activity.
     */
    public static CMListener<List<SiftField>> finishListener;

    private RecyclerView selectedRecycler;
    private RecyclerView unselectedRecycler;

    private CRMFieldsSiftSelectedAdapter selectedAdapter;
    private CRMFieldsSiftUnSelectedAdapter unselectedAdapter;

    /**
     * Both lists are handed directly to the adapters, so every add, remove and swap here is what
     * the two recyclers display. Between them they always hold the fields that came in through the
     * intent.
     */
    private List<SiftField> selectedFields = new ArrayList<>();
    private List<SiftField> unselectedFields = new ArrayList<>();

    public static void start(Context context, ArrayList<SiftField> allField) {
        Intent starter = new Intent(context, CRMFieldsSiftActivity.class);
        // Stored under the "allField" key, which loadFields reads back with the same key.
        starter.putExtra("allField", allField);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_sift_fields);

        // Must run before initSelectedList and initUnselectedList, which wrap these lists in
        // adapters. findViews must also run before those two calls, because they use the recyclers
        // it looks up.
        loadFields();
        findViews();
        initActionBar();
        initSelectedList();
        initUnselectedList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initActionBar(){
        setTitle("字段筛选");
        addRightItemText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(finishListener != null){
                    // The listener receives this activity, so closing the screen is left to the
                    // listener. The list passed is the live selectedFields in the order left by
                    // any drags.
                    finishListener.onFinish(CRMFieldsSiftActivity.this,selectedFields);
                }else{
                    finish();
                }
            }
        });
    }

    private void findViews(){
        selectedRecycler = (RecyclerView) findViewById(R.id.rv_selected_view);
        unselectedRecycler = (RecyclerView) findViewById(R.id.rv_unselected_view);
    }

    private void loadFields(){
        // A missing extra leaves both lists empty, which gives two empty recyclers rather than a
        // crash.
        List<SiftField> allField = (List<SiftField>) getIntent().getSerializableExtra("allField");
        if(allField != null){
            for (SiftField field : allField) {
                // For example, fields A (selected), B and C (selected) give selected [A, C] and
                // unselected [B]; each group keeps the input order.
                if (field.isSelect()){
                    selectedFields.add(field);
                }else{
                    unselectedFields.add(field);
                }
            }
        }
    }

    private void initSelectedList(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        selectedRecycler.setLayoutManager(manager);

        selectedAdapter = new CRMFieldsSiftSelectedAdapter(selectedFields);
        selectedAdapter.setItemClickListener(selectedClickListener);

        selectedRecycler.setAdapter(selectedAdapter);

        ItemDragAndSwipeCallBack callBack = new ItemDragAndSwipeCallBack(touchCallbackListener);
        ItemTouchHelper touchHelper = callBack.attachTo(true, false, selectedRecycler);

        selectedAdapter.setTouchHelper(touchHelper);
    }

    private void initUnselectedList(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        unselectedRecycler.setLayoutManager(manager);

        unselectedAdapter = new CRMFieldsSiftUnSelectedAdapter(unselectedFields);
        unselectedAdapter.setItemClickListener(unselectedClickListener);

        unselectedRecycler.setAdapter(unselectedAdapter);
    }

    private ItemDragAndSwipeCallBack.OnItemTouchCallbackListener touchCallbackListener = new ItemDragAndSwipeCallBack.OnItemTouchCallbackListener() {

        @Override
        public void onSwiped(int adapterPosition) {
        }
        @Override
        public boolean onMove(int srcPosition, int targetPosition) {
            // Each call swaps the two entries in the backing list and then tells the adapter, so
            // the data order follows the rows during a drag. For example, swap(0, 1) on [A, B, C]
            // gives [B, A, C].
            if (selectedFields != null) {
                // 更换数据源中的数据Item的位置
                Collections.swap(selectedFields, srcPosition, targetPosition);
                // 更新UI中的Item的位置，主要是给用户看到交互效果
                selectedAdapter.notifyItemMoved(srcPosition, targetPosition);
                return true;
            }
            return false;
        }
    };

    private CRMFieldsSiftSelectedAdapter.OnItemClickListener selectedClickListener = new CRMFieldsSiftSelectedAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The tapped field is appended to the unselected list before it is removed here. For
            // example, tapping position 1 with selected [A, B, C] and unselected [D] gives [A, C]
            // and [D, B].
            unselectedFields.add(selectedFields.get(position));
            selectedFields.remove(position);

            // Both adapters are refreshed because both lists changed.
            selectedAdapter.setSiftFields(selectedFields);
            unselectedAdapter.setSiftFields(unselectedFields);
        }
    };

    private CRMFieldsSiftUnSelectedAdapter.OnItemClickListener unselectedClickListener = new CRMFieldsSiftUnSelectedAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The newly chosen field goes to the end of the selected list, where it can then be
            // dragged into place.
            selectedFields.add(unselectedFields.get(position));
            unselectedFields.remove(position);

            selectedAdapter.setSiftFields(selectedFields);
            unselectedAdapter.setSiftFields(unselectedFields);
        }
    };

}
