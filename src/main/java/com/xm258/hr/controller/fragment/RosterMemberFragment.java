/*
 * Read-only form that lists roster member fields, with an optional footer that holds a delete
 * button. setMembers supplies the rows, fills default values, clears the cache and reloads the
 * form. The base fragment reads rows through numberItemCount and formFieldModelAtPosition. The
 * delete_view_show argument, read in onCreateView, decides whether a footer class is offered. A
 * tap on the footer's delete text goes to the listener set with setOnDeleteMemberClickListener.
 */
package com.xm258.hr.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormFooterView;
import com.xm258.hr.view.RosterMemberFootView;

import java.util.ArrayList;
import java.util.List;

public class RosterMemberFragment extends FormTypeFragment {

    private List<FormFieldModel> members = new ArrayList<>();
    private TextView deleteView;
    /**
     * Set from the delete_view_show argument; when true, no footer class is offered.
     */
    private boolean deleteViewShown = false;
    /**
     * Applied whenever the footer is set up, which is why setFooterHidden reloads the form.
     */
    private boolean footerHidden = false;

    private OnDeleteMemberClickListener deleteListener;

    public interface OnDeleteMemberClickListener {
        void onClickDelete();
    }

    public RosterMemberFragment() {
        super();
        // Set after super() so the form starts non-editable.
        mEditable = false;
    }

    public void setFooterHidden(boolean hidden) {
        this.footerHidden = hidden;
        reloadFormView();
    }

    public void setOnDeleteMemberClickListener(OnDeleteMemberClickListener listener) {
        this.deleteListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        // getArguments must be non-null here; if the key is absent, getBoolean gives false, and
        // the footer class stays in use.
        deleteViewShown = args.getBoolean("delete_view_show");
        return view;
    }

    @Override
    protected FormFieldModel formFieldModelAtPosition(int position) {
        return members.get(position);
    }

    @Override
    public int numberItemCount() {
        return members.size();
    }

    public void setMembers(List<FormFieldModel> members) {
        // Stored by reference, not copied, then the defaults, cache and reload steps run on the
        // new list in that order.
        this.members = members;
        // 填充默认值
        setupDefaultValues(fetchDefaultValues());
        clearCache();
        reloadFormView();
    }

    @Override
    public Class fetchFormFooterClass() {
        // When delete_view_show is true, null is returned and no footer class is given; otherwise
        // RosterMemberFootView is used.
        return deleteViewShown ? null : RosterMemberFootView.class;
    }

    @Override
    public void setupFormViewFooterFieldType(FormFooterView footerView) {
        super.setupFormViewFooterFieldType(footerView);
        footerView.setVisibility(footerHidden ? View.GONE : View.VISIBLE);
        // The footer layout must contain tv_delete; the cast assumes it is a TextView.
        deleteView = (TextView) footerView.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped when no listener has been set.
                if (deleteListener != null) {
                    deleteListener.onClickDelete();
                }
            }
        });
    }

    public void setDeleteViewHidden(boolean hidden) {
        if (deleteView != null) {
            // Does nothing before the footer has been set up. INVISIBLE keeps the button's space
            // in the row, unlike GONE.
            deleteView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

}
