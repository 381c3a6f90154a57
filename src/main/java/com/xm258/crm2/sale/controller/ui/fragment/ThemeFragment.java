/*
 * Base for customer-detail pages that show a bottom input footer with a soft keyboard and an emoji
 * panel. initListConfig inflates the footer, binds its views and hides it. showInputPanel and
 * showInputPanelFor reveal the footer, hide the activity footer and open the keyboard after 300
 * ms; hideInputPanel undoes all of this. onGlobalLayout detects the keyboard opening or closing
 * and scrolls rv_main_list so anchorPoint sits above the footer. Scrolling the list, becoming
 * visible, resuming, or the keyboard closing while the emoji panel is not chosen all close the
 * panel.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.crm2.sale.controller.ui.activity.CRMBaseDetailActivity;
import com.xm258.crm2.sale.model.dto.PointModel;
import com.xm258.view.EmojiconEditText;

/**
 * 主题类 Fragment
 */

public abstract class ThemeFragment extends BaseCustomerDetailFragment implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Last known keyboard state, so onGlobalLayout acts only when it changes.
     */
    protected boolean keyboardVisible = false;
    protected View footerView;
    protected boolean emojiShown = false;
    /**
     * Position and height of the view to keep above the keyboard; used for a single scroll, then
     * cleared.
     */
    protected PointModel anchorPoint;
    protected View sendButton;
    protected View.OnClickListener sendClickListener;

    @Override
    protected void initListConfig() {
        // Inflated straight into ll_customer_detail_footer, which is given as its root.
        footerView = LayoutInflater.from(context).inflate(R.layout.view_crm2_customer_detail_footer, ll_customer_detail_footer);
        bindViews(footerView);
        rv_main_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only real scrolls (dy != 0) with the footer open close the panel.
                // scrollSuppressed is set around the scrollBy in onGlobalLayout, whose onScrolled
                // callback runs synchronously, so that scroll leaves the panel open.
                if (dy != 0 && footerView.getVisibility() == View.VISIBLE && !scrollSuppressed) {
                    hideInputPanel();
                }
            }
        });
        sendButton = footerView.findViewById(R.id.chat_btn_send);
        footerView.setVisibility(View.GONE);
    }


    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Screen height minus the visible frame height, e.g. 1920 − 1100 = 820; above a third of
        // the screen (640) counts as keyboard open.
        int keyboardHeight = ScreenUtils.getScreenHeight(context) - (r.bottom - r.top);
        boolean isVisible = keyboardHeight > ScreenUtils.getScreenHeight(context) / 3;

        // 仅在软键盘显示状态改变时处理
        if ((keyboardVisible && !isVisible) || (!keyboardVisible && isVisible)) {
            keyboardVisible = isVisible;

            // Space left above keyboard and footer, e.g. 1920 − 820 − 120 = 980.
            int topHeight = ScreenUtils.getScreenHeight(context) - keyboardHeight - footerView.getHeight();
            if (anchorPoint != null && keyboardVisible && userVisible) {
                boolean needScroll = topHeight < anchorPoint.getY();
                // Either branch works out to anchor bottom − topHeight − 54, e.g. anchor at y 1000
                // with height 100 gives 1100 − 980 − 54 = 66 (scroll up); at y 500 it gives −434.
                int offY = needScroll ? anchorPoint.getY() + anchorPoint.getHeight() - topHeight - 54 : -(topHeight - (anchorPoint.getY() + anchorPoint.getHeight()) + 54);
                scrollSuppressed = true;
                rv_main_list.scrollBy(0, offY);
                // The keyboard has taken over, so the emoji state and face panel are closed.
                emojiButton.setSelected(false);
                faceLayout.setVisibility(View.GONE);
                anchorPoint = null;
                scrollSuppressed = false;
            }
            // If the emoji button is selected, the keyboard was hidden on purpose to show faces,
            // so the footer stays open.
            if (userVisible && !keyboardVisible && !emojiButton.isSelected()) {
                hideInputPanel();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onDetailChanged() {
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    public String getInputText() {
        return inputEdit.getText().toString();
    }

    public void clearInput() {
        inputEdit.setText("");
    }

    public void showInputPanel(String hint, View.OnClickListener sendClickListener) {
        showInputPanelFor(inputEdit, hint, sendClickListener);
    }

    /**
     * The listener is kept so addTabDelegate can reopen the keyboard with the same send action.
     */
    public void showInputPanelFor(EditText editText, String hint, View.OnClickListener sendClickListener) {
        this.sendClickListener = sendClickListener;
        footerView.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(sendClickListener);
        faceLayout.setVisibility(View.GONE);
        ((CRMBaseDetailActivity) getActivity()).setFooterVisible(false);
        // The field is made focusable before requestFocus so it can take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setHint(hint);

        // The keyboard is asked for 300 ms later, on the thread the Handler was made on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 300);
    }

    public void dismissInputPanel() {
        hideInputPanel();
    }

    @Override
    public boolean needsRefreshOnResume() {
        // Returns true only if an open input panel had to be closed.
        boolean hideInput = footerView != null && footerView.getVisibility() == View.VISIBLE;
        if (hideInput) {
            hideInputPanel();
        }
        return hideInput;
    }

    /**
     * 页面变为可见时隐藏输入
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hideInputPanel();
        }
    }

    protected void hideInputPanel() {
        // Returns early before bindViews has run or once the fragment has no activity, e.g. when
        // setUserVisibleHint arrives before the views exist.
        if (footerView == null || getActivity() == null || faceLayout == null || emojiButton == null) {
            return;
        }
        KeyboardUtils.hideSoftInput(context, inputEdit);
        footerView.setVisibility(View.GONE);
        faceLayout.setVisibility(View.GONE);
        ((CRMBaseDetailActivity) getActivity()).setFooterVisible(true);
        emojiButton.setSelected(false);
    }

    // ********** 表情输入 **********
    protected EmojiconEditText inputEdit;
    protected ImageButton emojiButton;
    protected LinearLayout faceLayout;
    protected ViewPager faceViewPager;
    protected RecyclerView faceRecycler;
    /**
     * Toggles between keyboard and face panel. Selected: switch back to the keyboard through
     * showInputPanelFor with an empty hint. Not selected: hide the keyboard and show faces 300 ms
     * later. The button is selected first, so onGlobalLayout keeps the footer open.
     */
    private void addTabDelegate() {
        if (emojiButton.isSelected()) {
            emojiButton.setSelected(false);
            faceLayout.setVisibility(View.GONE);
            showInputPanelFor(inputEdit, "", sendClickListener);
        } else {
            emojiButton.setSelected(true);
            KeyboardUtils.hideSoftInput(context, inputEdit);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    faceLayout.setVisibility(View.VISIBLE);
                }
            }, 300);

        }

    }

    /**
     * Set only around the programmatic scroll in onGlobalLayout.
     */
    protected boolean scrollSuppressed = false;

    /**
     * Must run before anything uses inputEdit, emojiButton or faceLayout; initListConfig calls it
     * right after inflating.
     */
    private void bindViews(View footerView) {
        footerView.setVisibility(View.GONE);
        inputEdit = (EmojiconEditText) footerView.findViewById(R.id.et_crm2_input);

        // 以下为表情输入逻辑
        emojiButton = (ImageButton) footerView.findViewById(R.id.iv_input_emoji);

        faceLayout = (LinearLayout) footerView.findViewById(R.id.chat_face_ll);

        faceViewPager = (ViewPager) footerView.findViewById(R.id.face_viewPager);
        faceRecycler = (RecyclerView) footerView.findViewById(R.id.face_selectLy_recycler);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTabDelegate();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
