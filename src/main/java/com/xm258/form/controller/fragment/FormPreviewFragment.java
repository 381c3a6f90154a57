/*
 * Shows a read-only form from a list of field models and a map of values keyed by field name. The
 * constructor and the factory set mEditable to false before the parent's onCreateView builds its
 * type-to-class map, so "text" fields use the multi-line class. The view first gets a rough height
 * from the model count. Once the content has been drawn, and only if mLoadAllContent is set, the
 * height is replaced by the measured form height. reloadData swaps in new models and values, drops
 * the position cache and rebuilds the form.
 */
package com.xm258.form.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.R;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.FormMultiLineTextField;
import com.xm258.form.view.itemView.FormTxtFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*This Fragment is used to preview form data.
* Fields are not editable, it is just used to display formData.
* */
public class FormPreviewFragment extends FormTypeFragment{
    public int module;
    public List<FormFieldModel> mModels;

    /**
     * Values looked up by field identifier; valueForIdentifier reads it directly, so it must be
     * set before any field asks for a value.
     */
    public  HashMap<String,Object> mValues;

    private Map<String,String> mPreviewValues = new HashMap<>();

    /**
     * When true, each finished draw resizes this fragment to the full content height instead of
     * keeping the rough estimate.
     */
    public boolean mLoadAllContent;

    private FormTxtFieldView mTextFieldView;

    /**
     * Only stored and returned here.
     */
    private Long customerId;

    public FormPreviewFragment() {
        super();
        // Must be false before onCreateView runs, because the parent reads it while filling its
        // class map.
        mEditable = false;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Rough starting height of 150 dp per field: for example, 3 models give 450 dp,
            // converted to pixels for the current screen density.
            lp.height = SizeUtils.dp2px(getContext(), numberItemCount() * 150);
            view.setLayoutParams(lp);
            // Runs after the parent has built its map, so "text" resolves to the multi-line field
            // whatever the parent chose.
            addFieldClassForIdentifier(FormMultiLineTextField.class,"text");
        }
        return view;
    }

    public static FormPreviewFragment instancePreviewFragment(List<FormFieldModel> models,HashMap<String,Object> values){
        FormPreviewFragment previewFormLayoutFragment = new FormPreviewFragment();
        previewFormLayoutFragment.mEditable = false;
        previewFormLayoutFragment.mModels = models;
        previewFormLayoutFragment.mValues = values;
        return previewFormLayoutFragment;
    }

    public void reloadData(List<FormFieldModel> models,HashMap<String,Object> values){
        mModels = models;
        mValues = values;
        // The parent caches models by position, so without clearing it the old models would be
        // reused for the same positions.
        clearCache();
        reloadFormView();
    }

    @Override
    public void reloadContentHeight(){
        View contentView = getView();

        if (contentView != null) {
            int height = previewHeight();
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            // Layout params are only reassigned when the height really changed, which avoids a
            // needless relayout.
            if (height != lp.height) {
                lp.height = height;
                contentView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public int formTitleTextColor() {
        return R.color.text_gray;
    }

    @Override
    protected void formViewDrawDidFinish(){
        if (mLoadAllContent && getView() != null) {
            reloadContentHeight();
            // Once the parent reports every item as loaded, the listener is removed, so later
            // draws no longer resize the view.
            if (mAllItemLoadedFinish) {
                removeRecycleViewStatusListener();
                mLoadFinish = true;
            }
        }
    }

    public  boolean mLoadFinish;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int numberItemCount() {
        // A null model list counts as an empty form.
        return mModels == null ? 0 : mModels.size();
    }

    @Override
    public Class fetchFormFieldClassAtPosition(int position) {
        return fetchPreviewFieldClass(fetchFieldModelAtPosition(position));
    }

    @Override
    protected FormFieldModel formFieldModelAtPosition(int position){
        // The position must be within 0 to size minus 1; callers reach this through the parent's
        // position cache.
        return mModels.get(position);
    }

    @Override
    public void setupHolderViewForPosition(BaseFormFieldView baseFormFieldView, int pos) {
        super.setupHolderViewForPosition(baseFormFieldView, pos);
    }

    @Override
    public Object valueForIdentifier(String identifier) {
        return mValues.get(identifier);
    }

    /**
     * Returns null for any identifier that has no entry in the preview map.
     */
    public String previewShowValueForIdentifier(String identifier){
        return mPreviewValues.get(identifier);
    }


    private Class fetchPreviewFieldClass(FormFieldModel fieldModel){
        return formClassWithFieldModel(fieldModel);
    }


    public int previewHeight() {
        return formContentHeight();
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }
}
