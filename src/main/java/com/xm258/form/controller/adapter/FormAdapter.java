/*
 * RecyclerView adapter that lays out a FormFragment's fields as rows, with an optional header at
 * position 0 and an optional footer at the end. Each appears only when the fragment returns a
 * class for it. Field rows shift by one when there is a header, and outPosition and
 * viewPositionForOut convert between adapter positions and field indexes. getItemViewType numbers
 * view types from a string key, and onCreateViewHolder looks up that key's class to build the view
 * through FormUtils. Binding then lets the fragment fill the header, footer or field view.
 */
package com.xm258.form.controller.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormFooterView;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormHeaderView;

import java.util.HashMap;
import java.util.Set;

public class FormAdapter extends RecyclerView.Adapter {

    private FormFragment mContext;

    private FormAdapter() {
    }

    public FormAdapter(FormFragment fragment) {
        mContext = fragment;
    }

    /**
     * View types are assigned per identifier and view class in first-seen order (a field whose
     * class changes, e.g. a hidden one shown, gets a view of its new class). mItemTypes maps the
     * same key to its view class.
     */
    private HashMap<String, Class> mItemTypes = new HashMap<>();
    /**
     * Its size is the next free type number, so types run 0, 1, 2 in first-seen order and are
     * never reused.
     */
    private HashMap<String, Integer> mIdentifiers = new HashMap<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class cls = fetchViewClassForType(viewType);
        View view = FormUtils.formFieldItemViewInstance(cls, mContext.getActivity(), mContext);
        return new FieldHoldView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (isHeaderViewPosition(position)) {
            FormHeaderView view = (FormHeaderView) holder.itemView;
            mContext.setupFormViewHeaderFieldType(view);
        } else if (isFooterViewPosition(position)) {
            FormFooterView view = (FormFooterView) holder.itemView;
            mContext.setupFormViewFooterFieldType(view);
        } else {
            // Converts to a field index, e.g. with a header, adapter position 3 is field 2.
            position = outPosition(position);
            String identifier = mContext.fetchFieldIdentifierAtPosition(position);

            BaseFormFieldView fieldView = (BaseFormFieldView) holder.itemView;
            // A recycled view may have shown another field, so these values are rewritten on every
            // bind.
            fieldView.mEditable = mContext.mEditable;
            fieldView.mIdentifier = identifier;
            mContext.setupHolderViewForPosition(fieldView, position);

            fieldView.setupSectionBottomHeight(mContext.sectionBottomHeightAtPosition(position));
            fieldView.addSectionHeaderView(mContext.sectionHeaderViewAtPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        return fetchAllCount();
    }

    @Override
    public int getItemViewType(int pos) {
        int type = 0;
        Class cls;

        if (isHeaderViewPosition(pos)) {
            cls = mContext.fetchFormHeaderClass();
            type = fetchItemViewTypeForFieldClass(cls, "form_header");
        } else if (isFooterViewPosition(pos)) {
            cls = mContext.fetchFormFooterClass();
            type = fetchItemViewTypeForFieldClass(cls, "form_footer");
        } else {
            pos = outPosition(pos);
            cls = mContext.fetchFormFieldClassAtPosition(pos);
            // The fragment's field class is mapped to its item view class; a null result leaves
            // the type at 0.
            cls = FormUtils.formFieldItemViewClass(cls);
            String identifier = mContext.fetchFieldIdentifierAtPosition(pos);
            if (cls != null) {
                // The key joins the identifier and the view class name, so one field gets a new
                // type when its class changes. Header and footer use fixed keys.
                type = fetchItemViewTypeForFieldClass(cls, identifier + cls.getName());
            }
        }

        return type;
    }

    private int fetchItemViewTypeForFieldClass(Class cls, String identifier) {
        Integer type = mIdentifiers.get(identifier);
        if (type == null) {
            type = mIdentifiers.size();
            mIdentifiers.put(identifier, type);
            mItemTypes.put(identifier, cls);
        }
        return type;
    }

    /**
     * Reverse lookup that scans every key; it returns null when no key holds the type.
     */
    private Class fetchViewClassForType(int viewType) {
        Set<String> identifiers = mIdentifiers.keySet();

        Class klass = null;
        for (String key : identifiers) {
            Integer integer = mIdentifiers.get(key);
            if (integer.equals(viewType)) {
                klass = mItemTypes.get(key);
                break;
            }
        }

        return klass;
    }

    private boolean isHeaderViewPosition(int position) {
        return ((position == 0) && (hasHeaderView()));
    }

    private boolean isFooterViewPosition(int position) {
        // The footer sits at the last adapter position, e.g. 1 header + 5 fields + 1 footer gives
        // a count of 7, with the footer at 6.
        return (position + 1 == fetchAllCount()) && hasFooterView();
    }

    /**
     * Returns the field indexes of the first visible row and the last fully visible row, leaving
     * out header and footer.
     */
    public Integer[] getVisibilityViewPosition(LinearLayoutManager layoutManager) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();

        // When the header is first, firstPosition 0 is already field index 0, so only last shifts,
        // e.g. last fully visible 5 becomes [0, 4].
        boolean isHead = isHeaderViewPosition(firstPosition);
        if (isFooterViewPosition(lastPosition)) {
            lastPosition--;
        }
        if (isHead) {
            lastPosition--;
        } else {
            firstPosition = outPosition(firstPosition);
            lastPosition = outPosition(lastPosition);
        }

        return new Integer[]{firstPosition, lastPosition};
    }

    public int viewPositionForOut(int outPos) {
        return hasHeaderView() ? outPos + 1 : outPos;
    }

    public int outPosition(int viewPosition) {
        return hasHeaderView() ? viewPosition - 1 : viewPosition;
    }

    private int fetchAllCount() {
        int count = 0;

        if (hasHeaderView()) {
            count++;
        }

        if (hasFooterView()) {
            count++;
        }

        // Counts are read fresh from the fragment on each call, so they track its current header
        // and footer classes and item number.
        return count + mContext.numberItemCount();
    }

    private boolean hasHeaderView() {
        return mContext.fetchFormHeaderClass() != null;
    }

    private boolean hasFooterView() {
        return mContext.fetchFormFooterClass() != null;
    }

    private class FieldHoldView extends RecyclerView.ViewHolder {

        private FieldHoldView(View itemView) {
            super(itemView);
        }
    }
}
