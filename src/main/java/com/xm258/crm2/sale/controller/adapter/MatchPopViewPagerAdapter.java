/*
 * Pager for a popup grid of tabs. Tabs are split into pages of pageSize, and each page is inflated
 * from itemLayout. Each page's RelativeLayout cells are collected into pageLayouts by their
 * numeric tags, bound to a tab's icon and text, and report clicks as (page, position). animateIn,
 * animateOut and animateUpAndGetDelay run translationY animations over every cell with staggered
 * delays. The constructor must group the tabs before inflating, because groupTabsIntoPages sizes
 * pageLayouts.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.core.views.CircleImageView;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.crm2.sale.utils.AnimationUtils;
import com.xm258.customstage.view.StageIconImageView;
import com.xm258.foundation.utils.AppContextHolder;
import com.xm258.foundation.utils.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchPopViewPagerAdapter extends PagerAdapter {
    public interface OnPopUpViewPagerItemClickListener {
        void onPopupItemClick(int page, int position);
    }

    /**
     * Built once in the constructor, indexed by page number. instantiateItem and destroyItem add
     * and remove these same views.
     */
    protected List<View> pageViews = new ArrayList<>();
    protected List<TabModel> tabs;
    protected Context context;

    protected int currentPosition = 0;
    /**
     * Maps a page index to that page's tabs. Keys run from 0 without gaps, so the entry count
     * equals the page count.
     */
    protected HashMap<Integer, List<TabModel>> tabPages = new HashMap<>();
    protected float bottomOffset = 0;
    /**
     * 80% of the screen height; animateUpAndGetDelay uses it as the end offset of the upward
     * animation.
     */
    protected float panelHeight = 0;

    /** 每页显示的数量*/
    protected int pageSize = 0;
    /**动画是否开启*/
    boolean ANIMATION_ENABLED = true;

    /**
     * Indexed as [page][cell] with pageSize cells per page. bindItemClicks fills it from each
     * cell's tag.
     */
    protected RelativeLayout[][] pageLayouts;

    /**
     * 点击事件
     */
    private OnPopUpViewPagerItemClickListener itemClickListener = null;

    /**
     * 动画的偏移量
     */
    protected float[] animationOffsets = new float[]{SizeUtils.dp2px(AppContextHolder.getContext(), 200f), SizeUtils.dp2px(AppContextHolder.getContext(), 100f), SizeUtils.dp2px(AppContextHolder.getContext(), -20f), 0};

    /**
     * 初始赋值
     *
     * @param context
     * @param tabs
     * @param itemLayout
     * @param pageSize
     */
    public MatchPopViewPagerAdapter(Context context, List<TabModel> tabs, int itemLayout, int pageSize) {

        this.tabs = tabs;
        this.context = context;
        this.pageSize = pageSize;

        // For example, a 2000 px screen gives panelHeight 1600 and bottomOffset 400.
        this.panelHeight = ScreenUtils.getScreenHeight(context) * 0.8f;
        this.bottomOffset = ScreenUtils.getScreenHeight(context) - this.panelHeight;
        groupTabsIntoPages();

        for (int i = 0; i < tabPages.entrySet().size(); i++) {
            RelativeLayout pageView = (RelativeLayout) View.inflate(this.context, itemLayout, null);
            this.pageViews.add(pageView);
            // bindItemClicks must run before bindPageItems, because it fills the pageLayouts row
            // that bindPageItems reads.
            bindItemClicks((LinearLayout) pageView.findViewById(R.id.ll_pop_bottom_panel), i);
            bindPageItems(pageLayouts[i], tabPages.get(i));
        }

    }

    public void setItemClickListener(OnPopUpViewPagerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void groupTabsIntoPages() {
        for (int i = 0; i < tabs.size(); i++) {
            List<TabModel> page;
            // The page is i / pageSize. With pageSize 8 and 10 tabs, tabs 0–7 go to page 0 and
            // tabs 8–9 to page 1. A pageSize of 0 with any tabs throws ArithmeticException.
            if (tabPages.get(i / pageSize) == null) {
                page = new ArrayList<>();
                tabPages.put(i / pageSize, page);
            } else {
                page = tabPages.get(i / pageSize);
            }
            page.add(tabs.get(i));
        }
        pageLayouts = new RelativeLayout[tabPages.entrySet().size()][pageSize];
    }

    public void animateIn() {
        for (int i = 0; i < tabPages.entrySet().size(); i++) {
            for (int j = 0; j < pageLayouts[i].length; j++) {
                // Each cell is delayed 300 + 50·j ms, so cell 3 starts at 450 ms; the same stagger
                // repeats on every page.
                AnimationUtils.animateTranslationY(pageLayouts[i][j], 300 + j * 50, animationOffsets);
            }
        }
    }

    public void animateOut() {

        float screenHeight = ScreenUtils.getScreenHeight(context);
        for (int i = 0; i < tabPages.entrySet().size(); i++) {
            for (int j = 0; j < pageLayouts[i].length; j++) {
                // Each cell moves through offsets from minus the screen height to 20dp and then to
                // 0.
                float[] outAnimationOffsets = new float[]{-screenHeight, SizeUtils.dp2px(context, 20), 0};
                AnimationUtils.animateTranslationY(pageLayouts[i][j], 300 + j * 50, outAnimationOffsets);
            }
        }
    }

    public int animateUpAndGetDelay() {
        int delay = 0;
        for (int i = 0; i < tabPages.entrySet().size(); i++) {
            for (int j = 0; j < pageLayouts[i].length; j++) {
                // The value returned is the last cell's delay, 300 + 50·(pageSize − 1); for
                // pageSize 8 this is 650. With no pages it is 0.
                delay = 300 + j * 50;
                float[] upAnimationOffsets = new float[]{0, panelHeight};
                AnimationUtils.animateTranslationY(pageLayouts[i][j], delay, upAnimationOffsets);
            }
        }
        return delay;
    }

    protected void bindPageItems(RelativeLayout[] pageLayouts, List<TabModel> tabPage) {

        for (int i = 0; i < pageLayouts.length; i++) {
            RelativeLayout item = pageLayouts[i];
            // Cells beyond the page's tab count are made INVISIBLE, so they keep their space in
            // the grid.
            if (i < tabPage.size()) {
                TabModel tabModel = tabPage.get(i);

                StageIconImageView scare = (StageIconImageView) item.findViewById(R.id.stage_icon_image_view);

                CircleImageView ico_2 = (CircleImageView) item.findViewById(R.id.ico_2);
                TextView itemText = (TextView) item.findViewById(R.id.tv_1);

                itemText.setText(tabModel.getTabDes());

                // The listed module ids get a round stage icon drawn from the module's integer
                // value, and ico_2 is hidden. Any other resource gets an icon scaled to 0.6, taken
                // from the drawable or from the URI when one is set, and ico_2 stays visible.
                switch (tabModel.getTabResource()) {
                    case R.integer.sStage_id_crm_customer:
                    case R.integer.sStage_id_crm_contact:
                    case R.integer.sStage_id_crm_business:
                    case R.integer.sStage_id_crm_order:
                    case R.integer.sStage_id_crm_activity:
                    case R.integer.sStage_id_crm_product:
                    case R.integer.sStage_id_service_customer:
                    case R.integer.sStage_id_service_contact:
                    case R.integer.sStage_id_service_order:
                    case R.integer.sStage_id_service_activity:
                        ico_2.setVisibility(View.GONE);
                        scare.setImageType(StageIconImageView.TYPE_ROUND);
                        // getInteger resolves the resource id to the integer value it defines,
                        // which is then used as the module id.
                        scare.setImageModuleId(context.getResources().getInteger(tabModel.getTabResource()));
                        break;
                    default:
                        ico_2.setVisibility(View.VISIBLE);
                        scare.setScaleX(0.6f);
                        scare.setScaleY(0.6f);
                        if (TextUtils.isEmpty(tabModel.getTabResourceUri())) {
                            scare.setImageResource(tabModel.getTabResource());
                        } else {
                            ImageUtils.display(context, scare, tabModel.getTabResourceUri());
                        }
                        if (tabPage.get(i).getExtra() != null) {
                            // extra must be a color string that Color.parseColor accepts;
                            // otherwise it throws IllegalArgumentException.
                            ico_2.setImageDrawable(new ColorDrawable(Color.parseColor(tabPage.get(i).getExtra())));
                        }
                        break;
                }
            } else {
                item.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void bindItemClicks(LinearLayout ll, int page) {
        // Recurses through nested LinearLayouts and skips GONE ones. Each RelativeLayout found
        // must have a decimal string tag below pageSize; a non-numeric tag throws
        // NumberFormatException, and a larger one throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ll.getChildCount(); i++) {
            if (ll.getChildAt(i) instanceof LinearLayout) {
                if (ll.getChildAt(i).getVisibility() == View.GONE) {
                    continue;
                }
                bindItemClicks((LinearLayout) ll.getChildAt(i), page);
            } else if (ll.getChildAt(i) instanceof RelativeLayout) {
                final RelativeLayout rl = (RelativeLayout) ll.getChildAt(i);
                final int position = Integer.parseInt(((String) rl.getTag()));
                pageLayouts[page][position] = rl;

                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so a listener set after construction
                        // still receives clicks.
                        if (itemClickListener != null) {
                            itemClickListener.onPopupItemClick(page, position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getCount() {
        // The number of pages, which is 0 when there are no tabs.
        return tabPages.entrySet().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the page view built in advance rather than inflating a new one.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
