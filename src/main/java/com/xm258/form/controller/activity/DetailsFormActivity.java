/*
 * Shows one or more detail sub-forms in a vertical list and can hand the edited values back to a
 * caller's listener. Each sub-form is a DetailsFormFragment seeded from a JSON list of value maps.
 * The static launchers put fields, title, values and flags in the Intent and park the listener in
 * a static field. onCreate copies the listener, reads the extras, builds one fragment per form and
 * derives an all-null template map. Save validates every fragment, passes one map per fragment to
 * the listener and finishes. The add button appends a fragment seeded with the template.
 */
package com.xm258.form.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.core.utils.JSONUtils;
import com.xm258.form.controller.adapter.DetailsFormAdapter;
import com.xm258.form.controller.fragment.DetailsFormFragment;
import com.xm258.form.interfaces.FormDetailResultListener;
import com.xm258.form.model.FormFieldModel;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 表单内部可增加的
 */
public class DetailsFormActivity extends FormResultCallActivity {

    protected static final String DETAIL_KEY = "details";
    protected static final String DETAIL_TITLE = "title";
    protected static final String DETAIL_VALUES = "values";
    protected static final String DETAIL_FIX = "fix";
    protected static final String DETAIL_ENABLE = "enable";
    protected static final String DETAIL_SUB_TITLE = "subTitle";
    protected static final String DETAIL_SECTION_HEAD = "sectionHead";

    /**
     * Static so a launcher can hand the listener to the instance created later; each launch
     * overwrites it.
     */
    private static FormDetailResultListener result;
    /**
     * Snapshot of result taken in onCreate, so onDestroy clears the static only if no later launch
     * has replaced it.
     */
    private FormDetailResultListener copyResult;

    @BindView(R.id.tv_add_detail_title) TextView tvAdd;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.ly_btn) LinearLayout addBackLayout;

    private DetailsFormAdapter detailsFormAdapter;

    /**
     * One field list per sub-form position; the launchers in this class store exactly one list,
     * which getModelsForPosition falls back to for later positions.
     */
    protected ArrayList<List<FormFieldModel>> fields = new ArrayList<>();
    /**
     * One value map per sub-form, replaced in initData by the parsed values JSON; its size sets
     * the form count here.
     */
    protected List<Map<String, Object>> fValues = new ArrayList<>();
    /**
     * Same keys as the first value map, each mapped to null; used as the starting values of an
     * added sub-form.
     */
    private Map<String, Object> templetMap = new HashMap<>();

    protected List<DetailsFormFragment> fragments = new ArrayList<>();
    protected List<String> mSubTitles;

    private boolean mShowSectionHead = true;
    private String title = "";
    private String valueJson = "";
    private boolean mEnable = true;
    private boolean mFix = false;

    /**
     * 明细表单结果回传
     * @param context
     * @param title
     * @param fields
     * @param valueJson
     * @param enable
     * @param isFixedForm 表明是不是多明细控件
     * @param subTitles
     * @param listener
     */
    public static void intentForDetail(Context context, String title, ArrayList<FormFieldModel> fields, String valueJson, boolean enable, boolean isFixedForm, ArrayList<String> subTitles, FormDetailResultListener listener) {
        // Wraps the single field list so the extra has the same list-of-lists shape the
        // multi-detail launcher sends.
        ArrayList<List<FormFieldModel>> fieldModels = new ArrayList<>();
        fieldModels.add(fields);
        Intent intent = new Intent(context, DetailsFormActivity.class);
        intent.putExtra(DETAIL_KEY , fieldModels);
        intent.putExtra(DETAIL_TITLE , title);
        intent.putExtra(DETAIL_VALUES , valueJson);
        intent.putExtra(DETAIL_ENABLE , enable);
        intent.putExtra(DETAIL_FIX , isFixedForm);
        intent.putExtra(DETAIL_SUB_TITLE , subTitles);
        context.startActivity(intent);
        result = listener;
    }

    /**
     * 点击明细控件直接展示
     * @param context
     * @param fields
     * @param valueJson
     */
    public static void intentForItemDetail(Context context, String detailTitle, ArrayList<FormFieldModel> fields, String valueJson, boolean showSectionHead) {
        ArrayList<List<FormFieldModel>> fieldModels = new ArrayList<>();
        fieldModels.add(fields);
        Intent intent = new Intent(context, DetailsFormActivity.class);
        intent.putExtra(DETAIL_KEY , fieldModels);
        intent.putExtra(DETAIL_TITLE , detailTitle);
        intent.putExtra(DETAIL_VALUES , valueJson);
        intent.putExtra(DETAIL_ENABLE , false);
        intent.putExtra(DETAIL_SECTION_HEAD , showSectionHead);
        context.startActivity(intent);
        // Read-only view: this clears any listener left by an earlier launch so this screen cannot
        // report to it.
        result = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_detail);
        ButterKnife.bind(this);
        // Taken before any other launch can overwrite the static field; onDestroy compares against
        // this copy.
        copyResult = result;
        // initData must come first: initTitle reads mEnable and mFix, initForm needs fValues and
        // the title set by initTitle, and initTemp reads the first value map.
        initData();
        initTitle();
        initForm();
        initTemp();
    }

    private void initForm() {
        // The count comes from fetchFormCount, so subclasses can show more or fewer forms than
        // there are value maps.
        for (int i = 0; i < fetchFormCount(); i++) {
            DetailsFormFragment fragment;
            if (mShowSectionHead) {
                // 控件配置的明细控件
                if (mFix) {
                    // 固定的明细窗口
                    fragment = fetchDetailFragment(true , false , i);
                } else {
                    // With section heads on and not fixed, the first form, or every form when
                    // read-only, gets no section head and no delete; later editable forms get
                    // both. Example: three values, editable gives form 0 (false, false) and forms
                    // 1 and 2 (true, true).
                    if (i == 0 || !mEnable) {
                        // 明细控件不可编辑/可编辑第一个表单不可删除
                        fragment = fetchDetailFragment(false , false , i);
                    } else {
                        // 除了第一个明细控件可删除
                        fragment = fetchDetailFragment(true , true , i);
                    }
                }
            } else {
                // 点击明细控件的情况
                fragment = fetchDetailFragment(false , false , i);
            }
            // Every fragment follows the screen's enable flag, whatever section-head choice was
            // made above.
            fragment.mEditable = mEnable;
            // Positions past the end of the value list, or with a null map, keep the fragment's
            // own defaults.
            if (fValues != null && fValues.size() > i) {
                if (fValues.get(i) != null) {
                    fragment.setupDefaultValues(fValues.get(i));
                }
            }
            fragments.add(fragment);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false));
        // The adapter gets the same fragments and fValues lists, so items appended later by
        // inflaterFragment are in the lists it holds.
        detailsFormAdapter = new DetailsFormAdapter(this ,  fragments , fValues , title);
        recyclerView.setAdapter(detailsFormAdapter);
    }

    protected int fetchFormCount() {
        return fValues.size();
    }

    /**
     * Hook for subclasses; this version ignores index.
     */
    protected DetailsFormFragment fetchDetailFragment(boolean showSectionHead , boolean editeable, int index) {
        return new DetailsFormFragment(showSectionHead , editeable);
    }

    /**
     * 获取一个空明细表单值
     */
    private void initTemp() {
        // An empty value list leaves the template empty. Example: first map {a:1, b:2} gives
        // template {a:null, b:null}.
        if (fValues.size() > 0) {
            Map<String, Object> defaulMap = fValues.get(0);
            if (defaulMap != null) {
                for (Map.Entry<String , Object> entry:defaulMap.entrySet()) {
                    templetMap.put(entry.getKey() , null);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared listener only while it is still the one this instance captured; a
        // listener set by a newer launch stays.
        if (result != null) {
            if (copyResult != null) {
                if (copyResult == result) {
                    result = null;
                }
            }
            if (copyResult != null) {
                copyResult = null;
            }
        }
    }

    /**
     * 动态添加一个fragment
     * @param fragment
     */
    private void inflaterFragment(DetailsFormFragment fragment, Map<String, Object> data) {
        // Fragment and data are appended together so the two lists stay index-aligned for the
        // adapter.
        fragments.add(fragment);
        fValues.add(data);
        detailsFormAdapter.notifyItemChanged(fragments.size() - 1);
    }

    protected void initData() {
        // The cast relies on the extra having been put as the list of lists built by a launcher.
        fields = (ArrayList<List<FormFieldModel>>) getIntent().getSerializableExtra(DETAIL_KEY);
        valueJson = getIntent().getStringExtra(DETAIL_VALUES);
        fValues = JSONUtils.fromJson(valueJson , new TypeToken<List<Map<String , Object>>>(){}.getType());
        mEnable = getIntent().getBooleanExtra(DETAIL_ENABLE , true);
        // Extras a launcher did not set fall back to these defaults: intentForDetail gets section
        // heads on, intentForItemDetail gets fix off and null subtitles.
        mShowSectionHead = getIntent().getBooleanExtra(DETAIL_SECTION_HEAD , true);
        mSubTitles = getIntent().getStringArrayListExtra(DETAIL_SUB_TITLE);
        mFix = getIntent().getBooleanExtra(DETAIL_FIX , false);

        Logger.d(" fields    ==> " + fields);
        Logger.d(" valueJson ==> " + valueJson);
        Logger.d(" fValues ==> " + fValues);
    }

    /**
     * Falls back to the first field list when position is past the end, so fields must hold at
     * least one list.
     */
    public List<FormFieldModel> getModelsForPosition(int position) {
        if (fields.size() > position) {
            return fields.get(position);
        }
        return fields.get(0);
    }

    /**
     * Uses the given subtitle when present, else the title plus the 1-based position; e.g. title
     * "Item" at position 2 gives "Item3".
     */
    public String getSubtitleForPosition(int position) {
        if (mSubTitles != null && mSubTitles.size() > position) {
            return mSubTitles.get(position);
        } else {
            return title + (position + 1);
        }
    }

    private void initTitle() {
        title = getIntent().getStringExtra(DETAIL_TITLE);
        setTitle(title);
        // Editable screens get a save item that validates first and reports and finishes only when
        // no fragment fails; fixed forms hide the add bar, and read-only screens hide it too.
        if (mEnable) {
            addRightItemText("保存" , new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!resultErrorCheck()) {
                        // The listener may be null, as after intentForItemDetail; the screen still
                        // finishes.
                        if (result != null) {
                            result.getResult(fetchResult());
                        }
                        finish();
                    }
                }
            });
            tvAdd.setText(String.format("增加%s" , title));
            if (mFix) {
                addBackLayout.setVisibility(View.GONE);
            }
        } else {
            addBackLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_add_detail_title)
    void addDetailsForm() {
        Logger.d(" 点击新增.......");
        // Added forms use the single-argument fragment constructor and the template map as their
        // values.
        inflaterFragment(new DetailsFormFragment(true) , templetMap);
    }

    /**
     * One map per fragment, in fragment order, including fragments added by the user.
     */
    private List<Map<String, Object>> fetchResult() {
        List<Map<String, Object>> resultValues = new ArrayList<>();
        for (DetailsFormFragment fragment:fragments) {
            Map<String, Object> objectMap = fragment.fetchAllValues();
            resultValues.add(objectMap);
        }
        return resultValues;
    }

    /**
     * Returns true as soon as one fragment's verifyCurrentValue reports true; later fragments are
     * not checked.
     */
    private boolean resultErrorCheck() {
        boolean hasError = false;
        int formWrongFragment = 0;
        for (DetailsFormFragment fragment:fragments) {
            if (fragment.verifyCurrentValue()) {
                hasError = true;
                break;
            }
            formWrongFragment ++;
        }
        return hasError;
    }

    private void scrollIfNeedToPositionForIndex(int position, int row) {

    }

}
