/*
 * Fee creation form that adds a footer with left and right text buttons and forwards their clicks
 * to a listener set by the host. The footer layout is inflated into the form's footer, and the
 * bound views are released in onDestroyView.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xm258.R;

public class FeeAddFragment extends CRMFormTypeFragment {
    /**
     * Optional; clicks made before setClickListener, or after it is set to null, are ignored.
     */
    private FeeClickListener clickListener;

    @BindView(R.id.text_left)
    TextView textLeft;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.lly_footer)
    LinearLayout llyFooter;
    Unbinder binder;

    public interface FeeClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public void setClickListener(FeeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view returned by the base form, which must already contain text_left,
        // text_right and lly_footer because all three are required.
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean needCreateFooterLayout() {
        return true;
    }

    @Override
    public void setupFooterLayout(LinearLayout footerLayout) {
        // attachToRoot is true, so the footer's views are added straight into footerLayout.
        getActivity().getLayoutInflater().inflate(R.layout.view_crm_add_fee_footer,footerLayout,true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binder is set in onCreateView, so this depends on that call having run first.
        binder.unbind();
    }

    @OnClick({R.id.text_left, R.id.text_right})
    public void onViewClicked(View view) {
        // Each button calls only its own listener method; other ids fall through the switch with
        // no effect.
        switch (view.getId()) {
            case R.id.text_left:
                if (clickListener != null) {
                    clickListener.onLeftClick();
                }
                break;
            case R.id.text_right:
                if (clickListener != null) {
                    clickListener.onRightClick();
                }
                break;
        }
    }
}
