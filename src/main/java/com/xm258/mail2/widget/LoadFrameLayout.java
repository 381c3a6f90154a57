/*
 * Switches a frame layout between content, empty, loading and error views by showing exactly one
 * child. Placeholder layouts may be given as styled attributes; after inflation the first XML
 * child becomes the content view, and each placeholder is inflated, added and hidden. The show
 * methods then make the chosen child visible and set every other child to GONE.
 */
package com.xm258.mail2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm258.R;

public class LoadFrameLayout extends FrameLayout {

    private View emptyView;
    private View loadingView;
    private View errorView;
    private View contentView;
    /**
     * Each id stays -1 when its attribute is not set, and then onFinishInflate adds no view for
     * it.
     */
    @LayoutRes private int emptyViewResId;
    @LayoutRes private int errorViewResId;
    @LayoutRes private int loadingViewResId;

    public LoadFrameLayout(Context context) {
        this(context, null);
    }

    public LoadFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadFrameLayout, defStyleAttr, 0);
        try {
            // 属性顺序：空视图、错误视图、加载视图
            emptyViewResId = array.getResourceId(0, -1);
            errorViewResId = array.getResourceId(1, -1);
            loadingViewResId = array.getResourceId(2, -1);
        } finally {
            array.recycle();
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This must run before the placeholders are added, because they are appended after the XML
        // children and would otherwise shift index 0.
        contentView = getChildAt(0);
        if (emptyViewResId != -1) {
            setEmptyView(emptyViewResId);}
        if (errorViewResId != -1) {
            setErrorView(errorViewResId);
        }
        if (loadingViewResId != -1) {
            setLoadingView(loadingViewResId);
        }
    }

    public void setEmptyView(View view){
        // Like the error and loading views, the empty view is hidden when added and stays hidden
        // until a show method runs.
        if(emptyView != view){
            if(emptyView != null){
                removeView(emptyView);
            }
            emptyView = view;
            // Appended as a new last child, so it is drawn above the content view when visible.
            addView(emptyView);
            emptyView.setVisibility(GONE);
        }
    }

    public void setErrorView(View view){
        if(errorView != null) {
            removeView(errorView);
        }
        if(errorView != view) {
            errorView = view;
            addView(errorView);
            errorView.setVisibility(GONE);
        }
    }

    public void setLoadingView(View view){
        if(loadingView != null) {
            removeView(loadingView);
        }
        if(loadingView != view) {
            loadingView = view;
            addView(loadingView);
            loadingView.setVisibility(GONE);
        }
    }

    public void setContentView(View view){
        if(contentView != null) {
            removeView(contentView);
        }
        if(contentView != view) {
            contentView = view;
            addView(contentView);
        }
    }

    public void setEmptyView(@LayoutRes int emptyResId){
        // Inflated with this layout as parent but not attached, so the layout's params apply while
        // addView in the View overload does the adding.
        View view = LayoutInflater.from(getContext()).inflate(emptyResId, this, false);
        setEmptyView(view);
    }

    public void setErrorView(@LayoutRes int errorResId){
        View view = LayoutInflater.from(getContext()).inflate(errorResId, this, false);
        setErrorView(view);
    }

    public void setLoadingView(@LayoutRes int loadingResId){
        View view = LayoutInflater.from(getContext()).inflate(loadingResId, this, false);
        setLoadingView(view);
    }

    public void setContentView(@LayoutRes int contentResId){
        View view = LayoutInflater.from(getContext()).inflate(contentResId, this, false);
        setContentView(view);
    }

    public void showEmptyView(){
        showOnlyChild(emptyView);
    }

    public void setEmptyPromptTxt(String emptyPrompt) {
        // The empty layout needs a view with id empty_prompt; if it has none, nothing is changed.
        TextView emptyPromptView = (TextView) this.emptyView.findViewById(R.id.empty_prompt);
        if (emptyPromptView != null) {
            emptyPromptView.setText(emptyPrompt);
        }
    }
    public void showLoadingView(){
        showOnlyChild(loadingView);
    }

    public void showContentView(){
        showOnlyChild(contentView);
    }

    private void showOnlyChild(View child){
        // Hides every other child, including any extra children from XML; passing null (a view
        // never set) leaves all children hidden.
        for(int i = 0; i < getChildCount(); i++){
            View v = getChildAt(i);
            if(v == child){
                v.setVisibility(VISIBLE);
            }else{
                v.setVisibility(GONE);
            }
        }
    }
}
