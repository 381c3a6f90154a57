/*
 * Shows a form field whose options appear as a horizontal row of checkboxes, and keeps the ids of
 * the checked options in selectList. setupBottomLayout creates the RecyclerView and its adapter,
 * so setSelectData, getSelectData and setOptionData must come after it, because they all go
 * through the adapter. A checkbox click adds or removes that option's id in selectList and then
 * forwards the click to selectDidChange. getSelectData returns selectList itself, so callers see
 * later clicks in the list they were given.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormRadioFieldModel;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FormMultiSelectFieldView extends BaseFormFieldView {

    public RecyclerView recyclerView;

    /**
     * Optional listener. It runs after each checkbox click, once selectList already holds the new
     * state, and receives the clicked checkbox view.
     */
    public View.OnClickListener selectDidChange;

    private MultiSelectAdapter adapter;

    /**
     * 选择数据
     */
    private List<String> selectList = new ArrayList<>();

    public FormMultiSelectFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }

    @Override
    public void setupBottomLayout(LinearLayout mBottomView) {
        super.setupBottomLayout(mBottomView);

        RecyclerView listView = new RecyclerView(mContext);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 选项水平排列
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        listView.setLayoutManager(manager2);

        // The adapter starts with no options. setOptionData fills them in later.
        adapter = new MultiSelectAdapter(mContext, new ArrayList<>());
        listView.setAdapter(adapter);
        mBottomView.addView(listView);

        recyclerView = listView;
    }

    public void setSelectData(List<String> array) {
        adapter.setSelectData(array);
    }

    public List<String> getSelectData() {
        return adapter.getSelectData();
    }

    public void setOptionData(List<FormRadioFieldModel> array) {
        adapter.setOptionData(array);
    }

    private class MultiSelectAdapter extends CommonAdapter<FormRadioFieldModel> {

        private MultiSelectAdapter(Context mContext, List<FormRadioFieldModel> mData) {
            super(mContext, R.layout.item_multiselect_field, mData);
        }

        @Override
        protected void convert(final ViewHolder holder, final FormRadioFieldModel value, int position) {
            final FormRadioFieldModel data = value;
            holder.setText(R.id.cb_sort, data.mTitle);
            // The checked state is worked out again from selectList on every bind, so a recycled
            // row never keeps the previous option's check. Ids are compared as strings with
            // equals.
            holder.setChecked(R.id.cb_sort, selectList != null && selectList.size() > 0 && selectList.contains(data.mItemId) ? true : false);
            // When the form is not editable, the checkboxes are shown but cannot be toggled.
            holder.getView(R.id.cb_sort).setEnabled(mActionEditable);
            holder.setOnClickListener(R.id.cb_sort, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles itself before its click listener runs, so isChecked
                    // already gives the new state. Unchecked removes the id and checked adds it.
                    if (!((CheckBox) holder.getView(R.id.cb_sort)).isChecked()) {

                        selectList.remove(data.mItemId);
                    } else {
                        selectList.add(data.mItemId);
                    }

                    if (selectDidChange != null) {
                        selectDidChange.onClick(v);
                    }
                }
            });
        }

        /**
         * The contents are replaced in place, so a list obtained earlier from getSelectData stays
         * the live one. The array must not be null, because addAll would throw.
         */
        private void setSelectData(List<String> array) {
            selectList.clear();
            selectList.addAll(array);
            this.notifyDataSetChanged();
        }

        private List<String> getSelectData() {
            return selectList;
        }

        /**
         * Passing null clears all options instead of throwing.
         */
        private void setOptionData(List<FormRadioFieldModel> array) {
            mDatas.clear();
            if (array != null) {
                mDatas.addAll(array);
            }
            this.notifyDataSetChanged();
        }
    }

}
