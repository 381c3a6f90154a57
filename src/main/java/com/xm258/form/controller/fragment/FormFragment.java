/*
 * Hosts a data-driven form in a RecyclerView. Subclasses describe the rows by overriding the item
 * count and the per-position field class and identifier, and they can override hooks for the
 * header, footer, drafts and edit prompts. This base class keeps the value state in
 * identifier-keyed maps of defaults, current values and error lists. Each row is bound by a
 * FormBaseField instance cached per field class. On view creation a stored draft is copied into
 * the current values first, and defaults then fill only identifiers that are still empty. goBack
 * may confirm discarding edits or offer to save the current values as a draft under saveDraftKey.
 */
package com.xm258.form.controller.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flyco.dialog.d.c;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.utils.SPUtils;
import com.xm258.form.controller.adapter.FormAdapter;
import com.xm258.form.interfaces.FormScrollListener;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemDecoration.FormItemDecoration;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormFooterView;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormHeaderView;
import com.xm258.foundation.controller.fragment.BasicBarFragment;
import com.xm258.im2.utils.audio.AudioPlayerManager;
import com.xm258.utils.CommonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FormFragment extends BasicBarFragment {

    // model field和view绑定
    private Map<String, FormBaseField> fieldMap = new HashMap<String, FormBaseField>();
    // 默认值
    private Map<String, Object> mDefaultValues = new HashMap<String, Object>();
    // 当前值
    private Map<String, Object> mCurrentValues = new HashMap<String, Object>();
    // 当前错误显示
    private Map<String, List<String>> mErrorValues = new HashMap<>();

    // 整体是否可编辑
    public boolean mEditable = true;

    public LinearLayout mHeaderLayout;
    public LinearLayout mFooterLayout;
    public RecyclerView mRecyclerView;

    /**
     * Outside listener; it may be set before the view exists, in which case
     * addRecycleViewStatusListener attaches it later.
     */
    private FormScrollListener mScrollerListener;
    /**
     * Single lazily built listener that forwards list scrolls to mScrollerListener; reusing one
     * instance lets setFormScrollListener remove it again.
     */
    private RecyclerView.OnScrollListener mRecyclerListener;
    // 视图树的观察者
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalListener;

    //记录当前item的高度,itemIdentifier->scolleHeight(有效高度)
    public Map<String, Integer> mItemHeight = new HashMap<>();

    // 标记所有的item全部加载完成
    public boolean mAllItemLoadedFinish = false;

    /**
     * Last height computed by formContentHeight; 0 means none has been computed yet.
     */
    public int mContainHeight = 0;
    /**
     * Set from getActivity() in initializeData and used as the context for dialogs and drawables.
     */
    public Activity mContent;

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container,
                                            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_from, container, false);
        mHeaderLayout = (LinearLayout) view.findViewById(R.id.form_header);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.form_recycler_view);
        RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.root_fragment_form);
        // The footer must exist before setupUI so setupFooterLayout receives it; if
        // needCreateFooterLayout is not overridden, mFooterLayout stays null.
        initializeUI(rootView);
        // Copies the draft into current values before setupData runs, so draft entries take
        // priority over defaults.
        initializeData();

        // The adapter is set here, before setupData, so the reload requested when defaults are
        // filled in reaches it.
        setupUI();
        setupData();
        return view;
    }


    @Override
    public void onDestroyView() {
        // Lets every cached field release what it holds for the rows before the fragment's view is
        // torn down.
        Iterator<FormBaseField> iterator = fieldMap.values().iterator();
        while (iterator.hasNext()){
            FormBaseField field = iterator.next();
            field.onDestroyView();
        }
        super.onDestroyView();
    }

    private void initializeData() {
        initializeDraftData();
        mContent=getActivity();
        // Needs mRecyclerView, so it can only run after the view is inflated in onCreateView.
        addRecycleViewStatusListener();
    }

    private void initializeUI(RelativeLayout rootView) {
        if (needCreateFooterLayout()) {
            LinearLayout footerLayout = new LinearLayout(getContext());
            footerLayout.setId(R.id.form_footer);
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            footerLayout.setLayoutParams(layoutParams);
            rootView.addView(footerLayout);
            mFooterLayout = footerLayout;

            RelativeLayout.LayoutParams layoutRecycler = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
            // Keeps the list above the bottom-aligned footer so the last rows are not hidden
            // behind it.
            layoutRecycler.addRule(RelativeLayout.ABOVE, R.id.form_footer);
            mRecyclerView.setLayoutParams(layoutRecycler);
        }
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the soft keyboard as soon as the user starts dragging the list.
                if(newState==RecyclerView.SCROLL_STATE_DRAGGING) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView().getWindowToken(), 0);
                }
            }
        });

    }

    private void initializeDraftData() {
        // Only forms that return a non-empty draft key have a draft to restore.
        if (!TextUtils.isEmpty(saveDraftKey())) {
            Map<String, Object> draft = fetchDraft();
            if (draft != null) {
                mCurrentValues.putAll(draft);
            }
        }
    }


    //根据业务判断 是否需要创建底部的layout 默认为false
    public boolean needCreateFooterLayout() {
        return false;
    }

    public void setupHeaderLayout(LinearLayout headerLayout) {

    }

    public void setupFooterLayout(LinearLayout footerLayout) {

    }

    private void setupUI() {
        setupHeaderLayout(mHeaderLayout);
        setupFooterLayout(mFooterLayout);
        setupRecyclerView(mRecyclerView);
    }

    private void setupData() {
        setupDefaultValues();
    }
    //根据标识获取对应元素的位置
    protected int getPositionForIdentifier(String identifier) {
        int itemCount = numberItemCount();
        int index = -1;
        // Linear scan over the subclass's items that returns -1 when nothing matches; each
        // position must yield a non-null identifier, because equals is called on it.
        for (int i = 0; i < itemCount; ++i) {
            if (fetchFieldIdentifierAtPosition(i).equals(identifier)) {
                index = i;
                break;
            }
        }
        return index;
    }
   //在当前可见的Item中查找对应标识的视图
    protected BaseFormFieldView getViewForIdentifier(String identifier) {

        // Only attached children are searched, so a row scrolled off screen yields null even when
        // its identifier exists in the form.
        if (mRecyclerView != null) {
            int count = mRecyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View itemView = mRecyclerView.getChildAt(i);
                if (itemView instanceof BaseFormFieldView) {
                    BaseFormFieldView baseView = (BaseFormFieldView) itemView;
                    if (baseView.mIdentifier.equals(identifier)) {
                        return baseView;
                    }
                }
            }
        }
        return null;
    }

    //设置当前的默认值
    private void setupDefaultValues() {
        // Defaults are merged first, then copied into any current value that is still missing.
        mDefaultValues.putAll(this.fetchDefaultValues());
        setupCurrentValues();
    }

    /**
     * 获取默认的值
     */
    public Map<String, Object> fetchDefaultValues() {
        Map<String, Object> defaultValues = new HashMap<>();
        // draft
        Map<String, Object> draft = fetchDraft();
        // keys is the draft map's own key view, so removing from it below also removes those
        // entries from the fetched draft map.
        Set<String> keys = null;
        if (draft != null) {
            keys = draft.keySet();
        }
        int count = this.numberItemCount();
        for (int i = 0; i < count; i++) {
            Class clazz = fetchFormFieldClassAtPosition(i);
            // The default depends only on the field class, not on the position or identifier.
            Object value = FormUtils.formFieldDefaultValue(clazz);
            String identifier = fetchFieldIdentifierAtPosition(i);
            if (value != null && identifier != null) {
                defaultValues.put(identifier, value);
            }

            if (keys != null && keys.size() > 0) {
                keys.remove(identifier);
            }
        }
        // Keys still left match no item; for example, draft {a, b, x} with items a and b leaves x,
        // and the stored draft is discarded. Those entries were already copied into mCurrentValues
        // and remain there.
        if (keys != null && count > 0 && !keys.isEmpty()) {
            discardDraft();
        }
        return defaultValues;
    }


    /**
     * 获取当前值
     */
    public Map<String, Object> fetchCurrentValues() {
        Map<String, Object> currentValues = new HashMap<>();
        int count = this.numberItemCount();
        for (int i = 0; i < count; i++) {
            Class clazz = fetchFormFieldClassAtPosition(i);
            String identifier = fetchFieldIdentifierAtPosition(i);
            // Each raw value is normalised for its field class; identifiers that belong to no item
            // are left out, and null results are dropped.
            Object value = FormUtils.netEffectiveValue(clazz, this.fetchOriginCurrentValues().get(identifier));
            if (value != null) {
                currentValues.put(identifier, value);
            }
        }
        return currentValues;
    }

    public Map<String, Object> fetchOriginCurrentValues() {
        return mCurrentValues;
    }

    /**
     * 设置当前值 如果当前值为null 就设置默认值
     */
    private void setupCurrentValues() {
        boolean needReload = false;
        // Only identifiers whose current value is null are filled, so draft values and user input
        // are kept; one reload covers every filled entry.
        for (String key : mDefaultValues.keySet()) {
            if (mCurrentValues.get(key) == null) {
                Object value = mDefaultValues.get(key);
                if (value != null) {
                    this.saveValueForIdentifier(value, key);
                    needReload = true;
                }
            }
        }
        if (needReload) {
            reloadFormView();
        }
    }

    public void setupDefaultValues(Map<String, Object> values) {
        mDefaultValues.putAll(values);
        setupCurrentValues();
    }

    /**
     * Only records the default; current values are not filled until setupCurrentValues runs again,
     * for example through setupDefaultValues(Map).
     */
    public void addDefaultValue(String identifier, Object value) {
        if (value == null)
            return;
        mDefaultValues.put(identifier, value);
    }

    public Object valueForIdentifier(String identifier) {
        return mCurrentValues.get(identifier);
    }

    public Object defaultValueForIdentifier(String identifier) {
        return mDefaultValues.get(identifier);
    }

    public void saveValueForIdentifier(final Object value, final String identifier) {
        if (identifier == null) {
            return;
        }
        // A null value removes the entry instead of storing null.
        if (value == null) {
            mCurrentValues.remove(identifier);
        } else {
            mCurrentValues.put(identifier, value);
        }

        // 如果在主线程就直接移除
        if (Looper.getMainLooper() == Looper.myLooper()) {
            removeErrorForIdentifier(identifier);
            // 否则postMain
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    removeErrorForIdentifier(identifier);
                }
            });
        }
    }

    /**
     * Unlike saveValueForIdentifier, this leaves any error stored or shown for the identifier in
     * place.
     */
    public void removeValueForIdentifier(String identifier) {
        if (identifier != null) {
            Map<String, Object> values = mCurrentValues;
            values.remove(identifier);
        }
    }

    public void removeAllValues() {
        mCurrentValues.clear();
    }


    public Map<String, List<String>> getErrorValues() {
        return mErrorValues;
    }

    public void removeErrorForIdentifier(String identifier) {
        mErrorValues.remove(identifier);
        BaseFormFieldView view = getViewForIdentifier(identifier);
        if (view != null) {
            view.setErrorString(null);
        }
    }

    /**
     * Only stores the list; no visible row is updated here.
     */
    public void addErrorWithIdentifier(List<String> errors, String identifier) {
        mErrorValues.put(identifier, errors);
    }
    //获取当前的错误信息
    public List<String> fetchErrorWithIdentifier(String identifier) {
        return mErrorValues.get(identifier);
    }


    private RecyclerView.OnScrollListener fetchRecyclerScrollListener() {
        if (mRecyclerListener == null) {
            mRecyclerListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (mScrollerListener != null) {
                        mScrollerListener.onFormDidScrollTo(dx, dy);
                        // Estimates the scroll offset by assuming every row is as tall as the
                        // first visible one: position 3, height 100 and top -40 give 300 - (-40) =
                        // 340.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int position = layoutManager.findFirstVisibleItemPosition();
                        View firstVisibleItemView = layoutManager.findViewByPosition(position);
                        int itemHeight = firstVisibleItemView.getHeight();
                        int viewY = position * itemHeight - (firstVisibleItemView.getTop());
                        mScrollerListener.onFromScrollDistanceY(viewY);
                    }
                }
            };
        }
        //每次滑动 onScrolled都会被调用一次
        return mRecyclerListener;
    }

    private void addRecycleViewStatusListener() {
        // Runs formViewDrawDidFinish on every global layout pass of the list, not only the first.
        mGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                formViewDrawDidFinish();
            }
        };
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalListener);
        // A scroll listener set before the view existed was only stored; it is attached now.
        if (mScrollerListener != null) {
            setFormScrollListener(mScrollerListener);
        }
    }

    protected void removeRecycleViewStatusListener() {
        // removeOnGlobalLayoutListener exists from API 16, so on older versions the listener stays
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (mGlobalListener != null) {
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalListener);
            }
        }
    }

    public void setFormScrollListener(FormScrollListener formScrollListener) {
        mScrollerListener = formScrollListener;
        if (mRecyclerView != null) {
            // A null listener detaches the shared scroll adapter; while there is no RecyclerView,
            // the listener is only stored.
            if (formScrollListener != null) {
                mRecyclerView.addOnScrollListener(fetchRecyclerScrollListener());
            } else {
                if (mRecyclerListener != null) {
                    mRecyclerView.removeOnScrollListener(mRecyclerListener);
                }
            }
        }
    }

    public void scrollToPosition(int position){
        mRecyclerView.scrollToPosition(position);
    }

    public int formTitleFontSize() {
        return 0;
    }

    public int formTitleTextColor() {
        return 0;
    }

    // 判断是否编辑过
    public boolean valuesHasChanged() {
        boolean valuesHasChanged = false;
        // Any difference in size counts as a change; with equal sizes, each default is compared by
        // equals with the current value under the same key. Defaults {a:1} against current {a:1,
        // b:2} counts as changed.
        if (mCurrentValues.size() == mDefaultValues.size()) {
            for (String key : mDefaultValues.keySet()) {
                Object defaultValue = mDefaultValues.get(key);
                if (!defaultValue.equals(mCurrentValues.get(key))) {
                    valuesHasChanged = true;
                    break;
                }
            }
        } else {
            valuesHasChanged = true;
        }
        return valuesHasChanged;
    }

    //是否需要校验当前的值  默认不需要校验当前的数值
    public boolean verifyCurrentValue() {
        return false;
    }

    // 编辑过后返回时是否给出提示
    public boolean alertIfEditingForBack() {
        return false;
    }

    // 草稿标识
    public String saveDraftKey() {
        return null;
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this.getFormAdapter());
        recyclerView.setLayoutManager(this.getLinerLayoutManager());
        recyclerView.setHasFixedSize(true);
        this.setViewItemDecoration(recyclerView);

        // 不裁剪子view，并倒序绘制子view
        recyclerView.setClipChildren(false);
        // Reverses the drawing order: with 3 children the sequence is child 2, 1, 0, so upper rows
        // are drawn last and, with clipping off, their overflow covers the rows below.
        recyclerView.setChildDrawingOrderCallback (new RecyclerView.ChildDrawingOrderCallback() {
            @Override
            public int onGetChildDrawingOrder(int childCount, int i) {
                return childCount > 0 ? (childCount-i - 1) : 0;
            }
        });
    }

    public Class fetchFormHeaderClass() {
        return null;
    }

    public Class fetchFormFooterClass() {
        return null;
    }

    public void setupFormViewHeaderFieldType(FormHeaderView headerView) {
    }

    public void setupFormViewFooterFieldType(FormFooterView footerView) {
    }

    public View sectionHeaderViewAtPosition(int position) {
        return null;
    }

    public long sectionBottomHeightAtPosition(int position) {
        return 0;
    }

    public LinearLayoutManager getLinerLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected void setViewItemDecoration(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new FormItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    }

    public void reloadFormView() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }
    //这里是只加载某一个Item
    public void reloadFormAtPosition(int position) {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    public Integer[] getVisibilityViewPosition() {
        FormAdapter adapter = (FormAdapter) mRecyclerView.getAdapter();
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        return adapter.getVisibilityViewPosition(manager);
    }

    public int numberItemCount() {
        return 0;
    }

    public FormAdapter getFormAdapter() {
        return new FormAdapter(this);
    }

    public Class fetchFormFieldClassAtPosition(int position) {
        return null;
    }

    public String fetchFieldIdentifierAtPosition(int position) {
        return null;
    }

    public void setupHolderViewForPosition(BaseFormFieldView holderView, int position) {
        holderView.mEditable = mEditable;
        holderView.mPosition = position;
        String identifer = fetchFieldIdentifierAtPosition(position);
        // The field comes from the per-class cache, so one FormBaseField binds every row of its
        // class.
        FormBaseField baseField = fetchFormFieldForClass(fetchFormFieldClassAtPosition(position));
        baseField.setupHolderViewForIdentifier(holderView, identifer);
    }

    public FormBaseField fetchFormFieldForClass(Class clazz) {
        // If FormUtils returns no instance, nothing is cached and creation is retried on the next
        // call.
        FormBaseField baseField = fieldMap.get(clazz.toString());
        if (baseField == null) {
            baseField = FormUtils.formFieldInstance(clazz, this);
            if (baseField != null) {
                fieldMap.put(clazz.toString(), baseField);
            }
        }
        return baseField;
    }


    //重新加载内容高度
    public void reloadContentHeight(){

    }

    public int formContentHeight() {
        int count = mRecyclerView.getChildCount();
        // 分割线总高度
        int allHeight = Math.round(ContextCompat.getDrawable(mContent,R.drawable.list_divider).getMinimumHeight() * count);
        boolean allItemHeightLoaded =  false;
        //计算所有Item的高度
        for (int i = 0; i < count; i++) {
            BaseFormFieldView baseView = (BaseFormFieldView) mRecyclerView.getChildAt(i);
            //这里调用每个Item的计算高度 以此判断是否完成
            int itemHeight = baseView.fieldItemHeight();
            mItemHeight.put(baseView.mIdentifier, itemHeight);
            //判断Item高度是否加载完成  false 表示加载未完成
            if(!baseView.mViewLoadFinish) allItemHeightLoaded = true;
        }

        // mAllItemLoadedFinish is set once every visible row has finished, and nothing in this
        // class clears it again.
        if(!allItemHeightLoaded ) mAllItemLoadedFinish = true;

        //如果之前已经计算过且Item未全部加载完成,直接返回之前的高度
        if (mContainHeight != 0 && !mAllItemLoadedFinish){
            return mContainHeight;
        }

        // Sums every height recorded so far, including rows no longer attached, and then adds the
        // header height and the footer height if a footer exists.
        for (Integer height : mItemHeight.values()) {
                allHeight = allHeight + height;
                Log.e("richWebItemHeight", allHeight+"DRPSalesItem");
        }
        allHeight = allHeight + mHeaderLayout .getHeight();
        if (mFooterLayout!=null)allHeight=allHeight+mFooterLayout.getHeight();
        mContainHeight = allHeight;
        return allHeight;
    }

    //语音停止
    public void stopAudio()
    {
        AudioPlayerManager audioManager = AudioPlayerManager.getInstance();
        if (audioManager != null){
            audioManager.stopPlaying();
        }
    }

    public void goBack() {
        // There are three outcomes: a confirm dialog when edit alerts are on, values changed and
        // there is no draft key; a draft prompt when a draft key exists and values changed;
        // otherwise the activity simply finishes.
        boolean isEditAlert = alertIfEditingForBack() && valuesHasChanged() && !draftNeedSave();
        if (isEditAlert) {
            final c dialog = CommonUtils.showTipDialog(mContent, "是否取消编辑?");
            dialog.a(false);
            dialog.c(Gravity.CENTER);
            // The first button only closes the dialog; the second also finishes the activity.
            dialog.setOnBtnClickL(new OnBtnClickL(){

                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }, new OnBtnClickL(){

                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        } else if (draftNeedSave() && valuesHasChanged()) {
            draftClearAsk();
        } else {
            finishActivity();
        }
    }

    private void finishActivity() {
        if(getActivity() != null) {
            getActivity().finish();
        }
    }

    private void draftClearAsk() {
        if (getActivity() != null) {
            final String[] stringItems = {"丢弃", "保存草稿"};
            final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringItems, null);
            dialog.title("是否保存草稿?").titleTextSize_SP(16).titleTextColor(Color.BLACK).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    // Either choice closes the screen afterwards: 0 removes the stored draft and 1
                    // saves the current values.
                    switch (position) {
                        case 0:
                            discardDraft();
                            break;
                        case 1:
                            saveDraft();
                            break;
                        default:
                            break;
                    }
                    finishActivity();
                }
            });
        }
    }

    private boolean draftNeedSave() {
        return !TextUtils.isEmpty(saveDraftKey());
    }

    private Map<String, Object> fetchDraft() {
        String key = saveDraftKey();
        if (!TextUtils.isEmpty(key)) {
            return (Map<String, Object>) fetchDraftSp().fetchObject(key);
        }
        return null;
    }

    private boolean saveDraft() {
        String key = saveDraftKey();
        boolean success = false;
        // Nothing is written when there are no current values, so any older draft stays stored.
        if (!TextUtils.isEmpty(key) && mCurrentValues.size() > 0) {
            fetchDraftSp().saveObject(key, fetchWillSaveDraft());
            success = true;
        }
        return success;
    }

    /**
     * Subclasses can override this to change what is stored as the draft; by default it is the
     * live current-values map.
     */
    protected Map<String, Object> fetchWillSaveDraft() {
        return mCurrentValues;
    }

    private SPUtils fetchDraftSp() {
        // A new SPUtils is built on each call, always on the same named store.
        return new SPUtils(AvatarIcons.getSpName("form2"));
    }

    public boolean discardDraft() {
        String key = saveDraftKey();
        boolean discard = false;
        // With no draft key, nothing is removed and false is returned.
        if (!TextUtils.isEmpty(key)) {
            fetchDraftSp().remove(key);
            discard = true;
        }
        return discard;
    }

    private void currentValuesDiscardDraftLoseEffectKeys(Set<String> keys) {
        if (keys != null && !keys.isEmpty()) {
            for (String key : keys) {
                mCurrentValues.remove(key);
            }
            // Requires the adapter to be set, since it is dereferenced without a check.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }

    }

    protected void formViewDrawDidFinish() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any audio playback when the fragment is destroyed.
        stopAudio();
    }
}
