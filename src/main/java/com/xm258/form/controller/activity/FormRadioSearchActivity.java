/*
 * Single-choice picker with a live text filter. It receives a serialized list of radio options and
 * a selected id, lists them, and narrows the list by title as the user types. Tapping an item
 * returns it under RESULT_MODEL with RESULT_OK and closes with an upward animation. The adapter
 * holds resultList, which the filter clears and refills from originList in place.
 */
package com.xm258.form.controller.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.form.controller.adapter.FormRadioAdapter;
import com.xm258.form.model.FormRadioFieldModel;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.controller.activity.BasicBarScrollHelper;
import com.xm258.view.SearchEditText;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.telnozo.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

public class FormRadioSearchActivity extends BasicBarActivity implements MultiItemTypeAdapter.OnItemClickListener{
    public static final String ORIGIN_LIST = "origin_list";
    public static final String SELECTED_ID = "selected_id";
    public static final String RESULT_MODEL = "result_model";

    @BindView(R.id.view_search)
    SearchEditText viewSearch;
    @BindView(R.id.recycle_view_radio)
    RecyclerView recycleViewRadio;

    public BasicBarScrollHelper mScrollHelper;
    private List<FormRadioFieldModel> originList = new ArrayList<>();
    /**
     * The list the adapter shows; it is changed in place so the adapter's reference stays valid.
     */
    private List<FormRadioFieldModel> resultList = new ArrayList<>();
    private FormRadioAdapter adapter;
    /**
     * Stays 0 when the caller sends no selected id.
     */
    private int selectedId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so getActivityContentViewId has a helper to ask whenever
        // it is called.
        mScrollHelper = new BasicBarScrollHelper(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_radio_search);
        ButterKnife.bind(this);
        initIntent();
        initTitle();
        initView();
        mScrollHelper.setup();
        mScrollHelper.setTwinkEnable(false);
    }

    @Override
    protected int getActivityContentViewId() {
        return mScrollHelper.getLayoutId();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the helper's exit animation runs, every touch is consumed so nothing reacts during
        // the close.
        if (mScrollHelper.exiting) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back closes with the upward animation instead of the default finish.
        mScrollHelper.finishWithAnimationUp();
    }

    private void initIntent() {
        originList = (List<FormRadioFieldModel>) getIntent().getSerializableExtra(ORIGIN_LIST);
        selectedId = getIntent().getIntExtra(SELECTED_ID, 0);
        resultList.clear();
        // Copies rather than shares, so filtering never shrinks originList; the ORIGIN_LIST extra
        // must be present or addAll fails on null.
        resultList.addAll(originList);
    }

    private void initTitle() {
        setTitle("请选择");
        View view = View.inflate(this, R.layout.view_button_cancel, null);
        this.setupBackCustomView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before the closing animation starts.
                KeyboardUtils.hideSoftInput(FormRadioSearchActivity.this, viewSearch);
                mScrollHelper.finishWithAnimationUp();
            }
        });
    }

    @SuppressLint("NewApi")
    private void initView() {
        viewSearch.setFocusable(true);
        viewSearch.requestFocus();
        NetworkUtils2.showSoftInput(viewSearch, false);

        viewSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            public void afterTextChanged(Editable editable) {

                // Trimmed text: empty text restores the full list, otherwise titles are kept by
                // case-sensitive substring match; e.g. typing " ab " keeps titles containing "ab".
                String condition = editable.toString().trim();
                resultList.clear();
                if (condition.isEmpty()) {
                    resultList.addAll(originList);
                } else {
                    for (FormRadioFieldModel model : originList) {
                        if (model.mTitle.contains(condition)) {
                            resultList.add(model);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        adapter = new FormRadioAdapter(this, R.layout.item_form_radio, resultList);
        recycleViewRadio.setLayoutManager(new LinearLayoutManager(this));
        recycleViewRadio.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Marks the caller's preselected id in the list.
        adapter.setSelectId(selectedId);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes the filtered resultList, not originList, because that is what the
        // adapter shows.
        FormRadioFieldModel model = resultList.get(position);
        // mItemId must be numeric text, since parseInt throws otherwise.
        adapter.setSelectId(Integer.parseInt(model.mItemId));
        Intent intent = new Intent();
        intent.putExtra(RESULT_MODEL, model);
        setResult(Activity.RESULT_OK, intent);
        mScrollHelper.finishWithAnimationUp();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
