/*
 * Shows the user's card products as a two-column grid under an auto-scrolling banner carousel,
 * both fetched through CardDataManager and reloaded whenever ProductDataManager reports a product
 * change. Banner results become inflated views in bannerViews, which the pager adapter shares, and
 * refreshDots rebuilds the page-indicator dots to match. A background AutoScrollThread posts the
 * current page index to pageHandler on the main thread, then advances currentPosition and sleeps
 * 2.5 seconds; touch events pause it through autoScrollEnabled, and swipes resync it through
 * PageChangeListener. The add button snapshots the current product ids and opens the selection
 * screen; the returned ids are split into additions and removals, saved, and the list is fetched
 * again.
 */
package com.xm258.workspace.card.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.common.viewhelp.GridSpacingItemDecoration;
import com.xm258.core.utils.ImageUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.controller.ui.activity.ProductDetailActivity;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.interfaces.notify.ProductIncrementListner;
import com.xm258.workspace.card.controller.adapter.BannerViewPagerAdapter;
import com.xm258.workspace.card.controller.adapter.MyProductAdapter;
import com.xm258.workspace.card.model.bean.Banner;
import com.xm258.workspace.card.model.bean.BannerTemplate;
import com.xm258.workspace.card.model.bean.MyProduct;
import com.xm258.workspace.card.model.manager.CardDataManager;
import com.xm258.workspace.oa.view.helper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CardMyProductMainActivity extends BasicBarActivity implements ProductIncrementListner {


    @BindView(R.id.top_photo_page)
    ViewPager topPhotoPage;
    @BindView(R.id.lly_add_project) LinearLayout ivAddProject;
    @BindView(R.id.rl_product) RecyclerView rlProduct;
    @BindView(R.id.lineLayout_dot)
    LinearLayout lineLayoutDot;
    @BindView(R.id.fly_head) FrameLayout flyHead;
    @BindView(R.id.iv_default_banner) ImageView ivDefaultBanner;

    /**
     * Banner pages, one per template; setupViews hands this same list instance to
     * BannerViewPagerAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<View> bannerViews = new ArrayList<>();

    private BannerViewPagerAdapter bannerAdapter;

    /**
     * Backs myProductAdapter, which receives this exact list at construction; updates clear and
     * refill it and then notify, so the field must never be reassigned.
     */
    private List<MyProduct> myProducts = new ArrayList<>();

    private List<BannerTemplate> bannerTemplates = new ArrayList<>();

    private MyProductAdapter myProductAdapter = new MyProductAdapter(this, myProducts);

    /**
     * Product ids present when the selection screen was opened; onActivityResult compares the
     * returned ids against this snapshot.
     */
    private List<Long> selectedProductIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_my_product_main);
        ButterKnife.bind(this);

        registerEventBus();

        // refreshDots calls bannerAdapter, which setupViews creates, so the banner callback
        // started here must not run before setupViews has finished.
        loadData();

        setupViews();

    }


    private void registerEventBus() {
        ProductDataManager.getInstance().register(this);
    }


    private void unregisterEventBus() {
        ProductDataManager.getInstance().unregister(this);
    }


    private void loadData() {
        //加载banner数据
        CardDataManager.getInstance().getBanner(11, new HttpInterface() {
              @Override
              public void onSuccess(Object obj) {
                  Banner banner = (Banner) obj;
                  showBanners(banner);
              }

            public void showBanners(Banner banner) {
                bannerTemplates.clear();
                // A null banner or a null template list leaves bannerTemplates empty, which makes
                // refreshDots hide the pager and show the default banner image.
                if (banner != null && banner.getTemplate() != null) {
                    bannerTemplates.addAll(banner.getTemplate());
                }
                bannerViews.clear();
                for (int i = 0; i < bannerTemplates.size(); i++) {
                    final BannerTemplate template = bannerTemplates.get(i);
                    View inflate = getLayoutInflater().inflate(R.layout.item_ad, null);
                    ImageView iv = (ImageView) inflate.findViewById(R.id.iv_ad);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageUtils.display(CardMyProductMainActivity.this,iv, template.getImg());
                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With a product id of 0 the page click does nothing.
                            if (template.getProduct_id() != 0) {
                                //跳转到产品详情
                                ProductDetailActivity.start(CardMyProductMainActivity.this,template.getProduct_id(),
                                        4);
                            }
                        }
                    });
                    bannerViews.add(inflate);
                }
                refreshDots();
            }

            @Override
              public void onFail(String error) {
                  ToastUtils.show(error);
              }
          }
        );

        //加载自己产品数据
        CardDataManager.getInstance().getMyProduct(new HttpInterface() {
            @Override
            public void onSuccess(Object obj) {
                List<MyProduct> myProductList = (List<MyProduct>) obj;
                showMyProducts(myProductList);
            }

            public void showMyProducts(List<MyProduct> myProductList){
                myProducts.clear();
                myProducts.addAll(myProductList);
                myProductAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(error);
            }
        });



    }

    private void setupViews() {
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        // Converts 10 dp to pixels for GridSpacingItemDecoration, whose column count of 2 must
        // match the layout manager's span count.
        int dp2px = SizeUtils.dp2px(this,10.0F);

        GridSpacingItemDecoration gridDecoration = new GridSpacingItemDecoration(2, dp2px, true);

        rlProduct.addItemDecoration(gridDecoration);
        rlProduct.setLayoutManager(layoutManager);
        rlProduct.setAdapter(myProductAdapter);

        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(myProductAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rlProduct);

        //配置bannerviewpager
        bannerAdapter = new BannerViewPagerAdapter(bannerViews);
        topPhotoPage.setAdapter(bannerAdapter);
        topPhotoPage.setOnPageChangeListener(new PageChangeListener());
        //监听viewpager触摸,当手指放在上面的时候,停止自动滚动
        topPhotoPage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move pause auto-scroll; up and every other action, including cancel,
                // resume it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://手指按下
                    case MotionEvent.ACTION_MOVE://手指滑动
                        autoScrollEnabled = false;
                        break;
                    case MotionEvent.ACTION_UP://手指抬起
                        autoScrollEnabled = true;
                        break;
                    default:
                        autoScrollEnabled = true;
                        break;
                }
                return false;//需要return false,不然就跑不到viewpager中，就会导致viewpager无法滑动了
            }
        });

        //开启自动滚动
        autoScrollThread = new AutoScrollThread();
        // Started once per activity; onDestroy sets its stopped flag and nothing restarts it.
        autoScrollThread.start();

    }

    private void refreshDots() {

        lineLayoutDot.removeAllViews();
        // Replacing the array changes dotImages.length, which advancePage uses as the page count
        // for wraparound and onPageSelected iterates over.
        dotImages = new ImageView[bannerViews.size()];
        for (int i = 0; i< bannerViews.size(); i++) {
            ImageView point = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            point.setLayoutParams(params);

            dotImages[i] = point;

            // Only the first dot is drawn highlighted (point_2); the rest use point_3.
            if(i==0){
                dotImages[i].setBackgroundResource(R.mipmap.point_2);
            }else{
                dotImages[i].setBackgroundResource(R.mipmap.point_3);
            }


            lineLayoutDot.addView(dotImages[i]);
        }

        // With no banners the pager and dots are hidden and a static default image is shown
        // instead.
        if (bannerViews.size() == 0) {
            topPhotoPage.setVisibility(View.GONE);
            lineLayoutDot.setVisibility(View.GONE);
            ivDefaultBanner.setVisibility(View.VISIBLE);
        } else {
            topPhotoPage.setVisibility(View.VISIBLE);
            lineLayoutDot.setVisibility(View.VISIBLE);
            ivDefaultBanner.setVisibility(View.GONE);
        }
        bannerAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.lly_add_project)
    public void onViewClicked() {
        // Rebuilt on each click so the snapshot matches the list at the moment the selection
        // screen opens.
        selectedProductIds.clear();
        for (int i = 0; i < myProducts.size(); i++) {
            selectedProductIds.add(myProducts.get(i).getProduct_id());
        }
        MyProductSelectActivity.startForResult(this,1001,4,selectedProductIds);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result with data is handled, whatever the request code.
        if (resultCode == RESULT_OK && data != null) {
            // The extra is cast to a raw List and changed in place below, so after the loop it
            // holds only ids that were not already in the snapshot.
            List resultIds = (List) data.getSerializableExtra(MyProductSelectActivity.RESULT_IDS_EXTRA);

            List<Long> removedProductIds = new ArrayList<>();

            // Example: snapshot [1, 2, 3] and result [2, 3, 4] leave resultIds as [4] to add and
            // removedProductIds as [1] to remove.
            for (int i = 0; i < selectedProductIds.size(); i++) {

                Long selectedId = selectedProductIds.get(i);

                if (resultIds.contains(selectedId)) {
                    // selectedId is a boxed Long, so this resolves to remove(Object), which
                    // deletes by value and not by index.
                    resultIds.remove(selectedId);
                }else{
                    removedProductIds.add(selectedId);
                }
            }
            CardDataManager.getInstance().addMyProduct(resultIds, removedProductIds, new HttpInterface<Object>() {
                @Override
                public void onSuccess(Object obj) {
                    ToastUtils.show("产品添加成功");
                    // After a successful save the list is fetched again rather than patched
                    // locally, so the grid shows the server's contents and order.
                    CardDataManager.getInstance().getMyProduct(new HttpInterface() {
                        @Override
                        public void onSuccess(Object obj) {
                            List<MyProduct> myProductList = (List<MyProduct>) obj;
                            showMyProducts(myProductList);
                        }

                        public void showMyProducts(List<MyProduct> myProductList){
                            myProducts.clear();
                            myProducts.addAll(myProductList);
                            myProductAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(String error) {
                            ToastUtils.show(error);
                        }
                    });

                }

                @Override
                public void onFail(String error) {
                    ToastUtils.show(error);
                }
            });
        }
    }


    /**
     * banner页面切换监听
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int position) {
            // 更新图片的位置
            currentPosition.getAndSet(position);

            // Example with 3 dots and position 1: dot 1 gets point_2, and dots 0 and 2 get
            // point_3.
            for (int i = 0; i < dotImages.length; i++) {
                dotImages[position].setBackgroundResource(R.mipmap.point_2);

                if (position != i) {

                    dotImages[i].setBackgroundResource(R.mipmap.point_3);
                }
            }
        }
    }


    //<editor-fold desc="bannerAuto">

    private ImageView[] dotImages = new ImageView[0];

    /**
     * Index of the page to show next; written both by the scroll thread and by onPageSelected on
     * the main thread, hence atomic.
     */
    private AtomicInteger currentPosition = new AtomicInteger(0);

    /**
     * False while a finger is on the pager; volatile so the scroll thread sees each touch change.
     */
    private volatile boolean autoScrollEnabled = true;

    private AutoScrollThread autoScrollThread;

    /**
     * Created on the main thread, so handleMessage runs there and may touch the ViewPager;
     * msg.what carries the page index.
     */
    private final Handler pageHandler = new Handler() {

        public void handleMessage(Message msg) {

            topPhotoPage.setCurrentItem(msg.what);

            super.handleMessage(msg);
        }

    };

    private void advancePage() {


        // 下一页而已
        currentPosition.incrementAndGet();
        // Wraps past the last page: with 3 banners, index 2 becomes 3, which exceeds 2, so it
        // drops back to 0.
        if(currentPosition.get() > dotImages.length -1){
            currentPosition.getAndAdd(-dotImages.length);
        }


        try {
            // Sets the 2.5-second interval between pages; an interrupt only ends the wait early.
            Thread.sleep(2500);
        } catch (InterruptedException e) {
        }

    }

    private class AutoScrollThread extends Thread {
        public volatile boolean stopped = false;

        public void run() {
            while (!stopped) {
                if(autoScrollEnabled) {
                    // Sends the current index before advancing, so the first pass shows page 0 at
                    // once and each later pass steps one page forward.
                    pageHandler.sendEmptyMessage(currentPosition.get());
                    advancePage();
                }
            }
        }
    }

    //</editor-fold>


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only signals the thread, which leaves its loop at the next check, at most one sleep
        // later.
        autoScrollThread.stopped = true;

        unregisterEventBus();
    }


    @Override
    public void onProductIncrementSuccess() {
        // Reloads both banners and products whenever ProductDataManager reports a product change.
        loadData();
    }
}
