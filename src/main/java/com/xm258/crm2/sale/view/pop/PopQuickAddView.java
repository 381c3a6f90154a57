/*
 * Shows a quick-add panel over a masked background bitmap. The panel pages a grid of tab items
 * through a ViewPager with a dot indicator, and can swap to a second grid. show resets to the
 * first grid and plays the entrance animations. An item click either fetches second-level data
 * from the listener and swaps adapters after the exit animation, or dismisses the window and
 * reports the click. Each close path first runs the current grid's up animation, then dismisses on
 * a Handler delay taken from it. The shared firstLevel flag decides which adapter animates and
 * which listener callback fires.
 */
package com.xm258.crm2.sale.view.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.crm2.sale.controller.adapter.MatchPopViewPagerAdapter;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.crm2.sale.utils.AnimationUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.view.CirclePageIndicator;

import java.util.List;

public class PopQuickAddView extends MatchPopView implements MatchPopViewPagerAdapter.OnPopUpViewPagerItemClickListener {

    @BindView(R.id.iv_pop_mask)
    ImageView iv_pop_mask;
    @BindView(R.id.tv_pop_info)
    TextView tv_pop_info;
    @BindView(R.id.vp_crm2_quick_add_1)
    ViewPager vp_crm2_quick_add_1;
    @BindView(R.id.ll_pop_bottom_close)
    LinearLayout ll_pop_bottom_close;
    @BindView(R.id.cpi_popup_vp)
    CirclePageIndicator cpi_popup_vp;
    @BindView(R.id.img_popup_close)
    ImageView img_popup_close;

    /**
     * firstLevelAdapter is built once in the constructor and reattached on every show.
     * secondLevelAdapter is replaced on each setSecondLevelData call.
     */
    private MatchPopViewPagerAdapter firstLevelAdapter;
    private MatchPopViewPagerAdapter secondLevelAdapter;
    /**
     * The panel takes 80% of the screen height and topOffset is the remaining 20%. For example, a
     * 2000 px screen gives panelHeight 1600 and topOffset 400.
     */
    protected float topOffset = 0f;
    protected float panelHeight = 0f;
    private OnPopupItemClickListener itemClickListener = null;
    /**
     * True until second-level data is set; show sets it back to true.
     */
    private boolean firstLevel = true;
    private int closeMode = 1;//横向还是纵向关闭（0表示什么都不做，1表示右侧关闭，2表示底部关闭）

    public PopQuickAddView(Context context, List<TabModel> data, int column) {
        super(context, data);
        panelHeight = ScreenUtils.getScreenHeight(context) * 0.8f;
        topOffset = ScreenUtils.getScreenHeight(context) - panelHeight;
        // The last argument is column * 3, which is 12 for four columns. The indicator threshold
        // below uses the same number.
        firstLevelAdapter = new MatchPopViewPagerAdapter(mContext, data, getItemLayout(column), column * 3);
        firstLevelAdapter.setItemClickListener(this);
        // Page dots are shown only when the items fill more than one page.
        cpi_popup_vp.setVisibility(data.size() > column * 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_crm2_quick_add;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Call setCloseMode before show for the mode to apply. Mode 1 runs animateOut on the first
     * grid and shows the top close image. Mode 2 runs animateIn and shows the bottom close bar.
     * Any other value leaves both controls as the layout has them.
     */
    public void show(View view, Bitmap background) {
        super.showWithMask(view, background, iv_pop_mask);
        firstLevel = true;
        vp_crm2_quick_add_1.setAdapter(firstLevelAdapter);
        // Here visibility depends on the adapter's page count, replacing the item-count check made
        // in the constructor.
        cpi_popup_vp.setVisibility(firstLevelAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);

        cpi_popup_vp.setPageColor(Color.LTGRAY);
        cpi_popup_vp.setFillColor(Color.GRAY);
        cpi_popup_vp.setViewPager(vp_crm2_quick_add_1);
        cpi_popup_vp.setRadius(8.f);
        cpi_popup_vp.setStrokeWidth(1.f);
        if (closeMode == 1) {
            firstLevelAdapter.animateOut();
            img_popup_close.setVisibility(View.VISIBLE);
            ll_pop_bottom_close.setVisibility(View.GONE);
        } else if (closeMode == 2) {
            firstLevelAdapter.animateIn();
            img_popup_close.setVisibility(View.GONE);
            ll_pop_bottom_close.setVisibility(View.VISIBLE);
        }
        animateInfoEnter();
        showBottomClose();
    }

    /**
     * Only 3 and 4 columns have a layout; any other column count yields 0.
     */
    private int getItemLayout(int column) {
        int result = 0;
        if (column == 3) {
            result = R.layout.view_popup_viewpager3column_item;
        } else if (column == 4) {
            result = R.layout.view_popup_viewpager4column_item;
        }
        return result;
    }

    public void setCloseMode(int closeMode) {
        this.closeMode = closeMode;
    }

    /**
     * viewpager下面的文字
     */
    public void setInfoVisible(boolean visible) {
        tv_pop_info.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnPopupItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * firstLevel turns false at once, so later clicks are handled as second-level. The adapter
     * swap waits for the exit delay returned by getCurrentItemCount, and then the second grid
     * plays its entrance.
     */
    public void setSecondLevelData(final List<TabModel> data, int column) {
        secondLevelAdapter = new MatchPopViewPagerAdapter(mContext, data, getItemLayout(column), column * 3);
        secondLevelAdapter.setItemClickListener(this);
        int period = getCurrentItemCount();
        firstLevel = false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                vp_crm2_quick_add_1.setAdapter(secondLevelAdapter);
                cpi_popup_vp.setVisibility(data.size() > column * 3 ? View.VISIBLE : View.GONE);
                secondLevelAdapter.animateIn();
            }
        }, period);
    }

    /**
     * The info text drops from a full screen height above, overshoots, and settles within 300 ms.
     * With topOffset 400 on a 2000 px screen, the key frames are -2000, -300, -500, -300.
     */
    private void animateInfoEnter() {
        float[] values = new float[4];
        values[0] = -ScreenUtils.getScreenHeight(mContext);
        values[1] = -topOffset + 100;
        values[2] = -topOffset - 100;
        values[3] = -topOffset + 100;
        AnimationUtils.animateTranslationY(tv_pop_info, 300, values);
    }

    /**
     * Slides the info text down by panelHeight over the same period the grid uses to leave.
     */
    private void animateInfoExit(int period) {
        float[] values = new float[2];
        values[0] = 0f;
        values[1] = panelHeight;
        AnimationUtils.animateTranslationY(tv_pop_info, period, values);
    }

    /**
     * The bottom close bar fades from half to full opacity while turning 360 degrees in 350 ms.
     * hideBottomClose fades it to zero while turning it 135 degrees over the given period.
     */
    private void showBottomClose() {
        AnimationUtils.animateAlpha(ll_pop_bottom_close, 350, new float[]{0.5f, 1f});
        AnimationUtils.animateRotation(ll_pop_bottom_close, 350, new float[]{0f, 360f});
    }

    private void hideBottomClose(int period) {
        AnimationUtils.animateAlpha(ll_pop_bottom_close, period, new float[]{1f, 0f});
        AnimationUtils.animateRotation(ll_pop_bottom_close, period, new float[]{0f, 135f});
    }

    /**
     * ButterKnife binds this to the mask and both close controls; it dismisses with no callback.
     */
    @OnClick({R.id.iv_pop_mask, R.id.ll_pop_bottom_close, R.id.img_popup_close})
    public void close() {
        dismissAfterDelay(null);
    }

    /**
     * Despite its name, this starts the current adapter's up animation and returns the delay that
     * animation reports. At the first level it also hides the bottom close bar and slides the info
     * text out over the same delay. At the second level those views are left as they are.
     */
    private int getCurrentItemCount() {
        int period = 0;
        if (firstLevel) {
            period = firstLevelAdapter.animateUpAndGetDelay();
        } else {
            period = secondLevelAdapter.animateUpAndGetDelay();
        }
        if (firstLevel) {
            hideBottomClose(period);
            animateInfoExit(period);
        }
        return period;
    }


    /**
     * Dismisses the window 500 ms before the reported delay ends, then passes an empty string to
     * the callback. For example, a reported delay of 800 ms dismisses after 300 ms.
     */
    private void dismissAfterDelay(final DataCallback callback) {
        int period = getCurrentItemCount() - 500;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.dismiss();
                if (callback != null) {
                    callback.onSuccess("");
                }
            }
        }, period);
    }

    /**
     * At the first level, this asks the listener for second-level data. Non-null data swaps to a
     * four-column second grid, null data leaves the panel as it is, and failure dismisses and then
     * reports a first-level click. At the second level, it dismisses and then reports a
     * second-level click. A listener must be set before any item is clicked.
     */
    @Override
    public void onPopupItemClick(final int firstIndex, final int secondIndex) {
        if (firstLevel) {
            itemClickListener.getSecondLevelData(new DataCallback<List<TabModel>>() {
                @Override
                public void onSuccess(List<TabModel> data) {
                    if (data != null) setSecondLevelData(data, 4);
                }

                @Override
                public void onFail(String info) {
                    super.onFail(info);
                    dismissAfterDelay(new DataCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            itemClickListener.onPopupFirstLevelItemClick(firstIndex, secondIndex);
                        }
                    });
                }
            }, firstIndex, secondIndex);
        } else {
            dismissAfterDelay(new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    itemClickListener.onPopupSecondLevelItemClick(firstIndex, secondIndex);
                }
            });
        }
    }

    /**
     * getSecondLevelData answers through the callback it is given. Both click methods run only
     * after the window has been dismissed.
     */
    public static interface OnPopupItemClickListener {
        public void getSecondLevelData(DataCallback<List<TabModel>> callback, int firstIndex, int secondIndex);
        public void onPopupFirstLevelItemClick(int firstIndex, int secondIndex);
        public void onPopupSecondLevelItemClick(int firstIndex, int secondIndex);

    }

}
