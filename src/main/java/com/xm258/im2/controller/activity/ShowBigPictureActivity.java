/*
 * Shows a list of image addresses as a full-screen swipeable pager, and animates the first shown
 * page out of and back into a thumbnail rectangle whose screen position the caller passes in.
 * initData reads the launch extras, turns each address into a BigImage through BigImageFactory and
 * computes the thumbnail centre. initPageListeners hands the shared pageViews array and bigImages
 * to BigPicAdapter, then on the first layout measures the initial page's DragPhotoView to derive
 * its starting scale and offset. Page views call back into the public methods for the long-press
 * menu, dismissal and QR text, and back press picks between a return to the thumbnail and a plain
 * shrink.
 */
package com.xm258.im2.controller.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.upload.FileTypedTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.adapter.BigPicAdapter;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.database.chat.entity.DBExpression;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.bigpic.BigImage;
import com.xm258.im2.utils.bigpic.BigImageFactory;
import com.xm258.im2.utils.PushUtils;
import com.xm258.utils.PictureUtil;
import com.xm258.view.photoview.DragPhotoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

public class ShowBigPictureActivity extends BasicActivity {
    /**
     * 图片地址的list
     */
    private List<String> imageUrls = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * 当前选中页面的Position
     */
    private int currentPosition = 0;
    /**
     * 显示在ViewPager中的View
     */
    private View[] pageViews;
    /**
     * 每个图片地址对应的BigImage
     */
    private ArrayList<BigImage> bigImages = new ArrayList<>();
    //首次进入界面的position信息
    private int initialPosition;
    /**
     * Thumbnail rectangle from the launch extras, and its midpoint: with left 100, width 200, top
     * 300, height 100, centerX is 100 + 100 = 200 and centerY is 300 + 50 = 350. Without extras
     * the start point is the screen centre and the size zero, so the midpoint is the screen
     * centre.
     */
    int startLeft, startTop, startHeight, startWidth, centerX, centerY;
    /**
     * Stays empty unless the extras carry a "tag_image_warter" string; it is passed to every
     * BigImage the factory creates.
     */
    private String watermark = ""; //水印

    /**
     * @param position   当前点击的照片的position
     */
    public static void startWithList(Activity context, List<String> stringList, int position) {
        // Launches without a thumbnail rectangle, so initData falls back to the screen centre and
        // zero size. The cast throws ClassCastException if the list's runtime class is not
        // Serializable. Passing 0, 0 to overridePendingTransition suppresses the window transition
        // so only the view's own enter animation is seen.
        Intent intent = new Intent(context, ShowBigPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tag_image_list_position", position);
        bundle.putSerializable("tag_image_list", (Serializable) stringList);
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    /**
     * @param left        起始位置left
     * @param top         起始位置top
     * @param height      起始位置height
     * @param width       起始位置width
     * @param stringList  数据
     * @param initialPosition 当前点击的照片的position
     */
    public static void startWithAnimation(Activity context,
                                          int left, int top, int height, int width,
                                          List<String> stringList, int initialPosition) {
        // The rectangle goes in as separate int extras while the list and position go in a bundle;
        // putExtras merges both into one extras set, which initData reads through getExtras and
        // getIntExtra alike.
        Intent intent = new Intent(context, ShowBigPictureActivity.class);
        intent.putExtra("left", left);
        intent.putExtra("top", top);
        intent.putExtra("height", height);
        intent.putExtra("width", width);
        Bundle bundle = new Bundle();
        bundle.putInt("tag_image_list_position", initialPosition);
        bundle.putSerializable("tag_image_list", (Serializable) stringList);
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏顶部系统栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fullscreen flag is set before super.onCreate and setContentView, so the first layout
        // already fills the screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_picture);
        // Order matters: initData fills imageUrls, pageViews and bigImages, and initViewPager
        // finds the pager, before initPageListeners builds the adapter from them.
        initData();
        initViewPager();
        initPageListeners();
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        imageUrls = (List<String>) bundle.getSerializable("tag_image_list");
        // One slot per address; the layout callback and back handling read views from it by page
        // index.
        pageViews = new View[imageUrls.size()];

        // Only a present value replaces the empty default; neither launcher in this class puts
        // this key.
        if (bundle.getString("tag_image_warter") != null) {
            watermark = bundle.getString("tag_image_warter");
        }
        initialPosition = bundle.getInt("tag_image_list_position", 0);
        /**
         * 获取从上一个界面传过来的参数
         */
        startLeft = getIntent().getIntExtra("left", getWindowManager().getDefaultDisplay().getWidth() / 2);
        startTop = getIntent().getIntExtra("top", getWindowManager().getDefaultDisplay().getHeight() / 2);
        startHeight = getIntent().getIntExtra("height", 0);
        startWidth = getIntent().getIntExtra("width", 0);
        centerX = startLeft + startWidth / 2;
        centerY = startTop + startHeight / 2;

        /**
         * 根据传来的字符串数据,生成BigImage的子类
         */
        for (int i = 0; i < imageUrls.size(); i++) {
            // Built in list order, so bigImages index i matches page i.
            String urlString = imageUrls.get(i);
            BigImage image = BigImageFactory.createImage(this, urlString, watermark);
            bigImages.add(image);
        }
    }

    private void initViewPager() {
        //绑定viewPager
        viewPager = (ViewPager) findViewById(R.id.id_viewpager);
    }

    private void initPageListeners() {
        /**
         * 构建viewPager的Adapter
         */
        BigPicAdapter adapter = new BigPicAdapter(this, pageViews, initialPosition,bigImages);
        // The adapter gets the same pageViews array instance this activity later reads by index,
        // along with the start position and the images.
        viewPager.setAdapter(adapter);

        /**
         * 设置viewPager的监听
         */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the selected page; onBackPressed reads it to find the view to animate.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        /**
         * 设置当前显示的图片
         */
        viewPager.setCurrentItem(initialPosition);
        // Waits for the first layout so the initial page exists and has its real size and screen
        // position before anything is measured.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes the setup and enter animation run once; later
                // re-layouts would otherwise restart it.
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int location[] = new int[2];
                DragPhotoView dragPhotoView = (DragPhotoView) pageViews[initialPosition].findViewById(R.id.dragPhoteview);
                dragPhotoView.getLocationOnScreen(location);
                itemHeight = dragPhotoView.getHeight();
                itemWidth = dragPhotoView.getWidth();

                // itemWidth is a float, so this is float division: a 200 px wide thumbnail and a
                // 1000 px wide view give 0.2.
                minScale = startWidth / itemWidth;
                scaleRatioY = startHeight / itemHeight;

                float itemCenterX = location[0] + itemWidth / 2;
                float itemCenterY = location[1] + itemHeight / 2;

                // Offset from the view's centre to the thumbnail's centre: a view centred at x 540
                // and a thumbnail centred at x 200 give translateX -340.
                translateX = centerX - itemCenterX;
                translateY = centerY - itemCenterY;

                // The view is put in the thumbnail's place first, with the width ratio as both its
                // minimum scale and its X scale and mAlpha at 0, and redrawn in that state before
                // the enter animation runs.
                dragPhotoView.setMinScale(minScale);
                dragPhotoView.setmScaleX(minScale);
                dragPhotoView.mTranslateX = translateX;
                dragPhotoView.mTranslateY = translateY;
                dragPhotoView.mAlpha = 0;
                dragPhotoView.invalidate();
                dragPhotoView.performEnterAnimation();
            }
        });
    }

    /**
     * Filled only by the layout callback and 0 until then; dismissView and returnToThumbnail pass
     * itemWidth and itemHeight to the exit animations.
     */
    private float minScale;
    private float translateX;
    private float translateY;
    private float scaleRatioY;

    private float itemHeight;
    private float itemWidth;

    /**
     * @param items    菜单控件中的菜单项
     * @param bigImage 当前图片
     */
    public void showOperationDialog(String[] items, BigImage bigImage) {
        // The caller's items are copied into a new list, so the passed array is never changed.
        // "添加为表情" is appended only when the key contains the configured image domain or is typed
        // IMAGE_TYPE_MD5.
        String uri = bigImage.getKey();
        List<String> _items = new ArrayList<>();
        _items.addAll(Arrays.asList(items));
        BigImageFactory.ImageType imageType = BigImageFactory.getImageType(uri);
        if (uri.contains(FileUtils.getConfigModel(FileUtils.FileType.FILE_TYPE_IMAGE).domain) || imageType.equals(BigImageFactory.ImageType.IMAGE_TYPE_MD5)) {
            _items.add("添加为表情");
            items = _items.toArray(new String[_items.size()]);
        }
        showOperationMenu(items, bigImage);
    }

    /**
     * @param items    菜单控件中的菜单项
     * @param bigImage 当前图片
     */
    public void showOperationMenu(String[] items, BigImage bigImage) {
        ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.title("请选择")
                .titleTextSize_SP(16f)
                .titleTextColor(Color.BLACK)
                .show();
        // The switch matches the chosen item's text, so menu labels must equal these case strings
        // exactly; any choice, matched or not, dismisses the dialog.
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            switch (items[position]) {
                case "保存图片":
                    loadBitmap(bigImage, bitmap -> {
                        String uri = bigImage.fetchOriginUrlForKey(bigImage.getKey());
                        // The file name is the part after the last '/': ".../a/b.jpg" gives
                        // "b.jpg", and with no slash lastIndexOf returns -1, so the whole string
                        // is used.
                        ImageUtils.saveToPhone(this, bitmap, uri.substring(uri.lastIndexOf('/') + 1));
                    });
                    break;
                case "识别图中二维码":
                    // Works on originUrl, which must have been supplied through setOriginUrl; it
                    // does not scan the bitmap here.
                    recognizeQrCode();
                    break;
                case "添加为表情":
                    loadBitmap(bigImage, bitmap -> {
                        uploadExpression(bigImage,bitmap);
                    });
            }
            dialog.dismiss();
        });
    }

    /**
     * For keys typed IMAGE_TYPE_LOCATION the bitmap is decoded from the key and the subscriber is
     * called at once on the calling thread; every other key is fetched asynchronously from the
     * origin URL for that key.
     */
    public void loadBitmap(BigImage bigImage, Action1<? super Bitmap> subscriber) {
        String key = bigImage.getKey();
        String uri = bigImage.fetchOriginUrlForKey(key);
        BigImageFactory.ImageType imageType = BigImageFactory.getImageType(key);
        if (imageType == BigImageFactory.ImageType.IMAGE_TYPE_LOCATION) {
            subscriber.call(PictureUtil.decodeSampledBitmap(key));
        } else {
            ImageUtils.asyncFetchBitmap(this, uri, subscriber);
        }
    }

    public void uploadExpression(BigImage bigImage, Bitmap bitmap) {
        String uri = bigImage.getKey();
        // HTTP keys are reduced to their file name before the transfer; other keys are used
        // unchanged.
        if (BigImageFactory.getImageType(uri).equals(BigImageFactory.ImageType.IMAGE_TYPE_HTTP)) {
            uri = FileUtils.getFileName(uri);
        }
        FileTypedTask fileTypedTask = FileManager.getInstance().createTransferTask(uri,
                FileUtils.FileType.FILE_TYPE_IMAGE,
                FileUtils.FileType.FILE_TYPE_EXPRESSION);
        // uri is reassigned above, so a final copy is needed for the anonymous listener to capture
        // it.
        final String currentUri = uri;
        fileTypedTask.uploadListener = new FileBaseTask.UpLoadListener() {
            @Override
            public void onSuccess(String s) {
                DBExpression expression = new DBExpression();
                expression.setFile(currentUri);
                expression.setHeight(bitmap.getHeight());
                expression.setWidth(bitmap.getWidth());
                // getByteCount is the size of the decoded pixel data in memory, not of the image
                // file.
                expression.setSize((long) bitmap.getByteCount());
                IMChatManager.getInstance().chatAddExpression(expression, new IMResultListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.show("已添加");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.show(errorMsg);
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        };
        // The listener is assigned before execute so the task's result reaches it.
        fileTypedTask.execute();
    }

    /**
     * Empty until setOriginUrl is called; recognizeQrCode reads it.
     */
    private String originUrl = "";

    /**
     * 处理二维码内容:URL用浏览器打开,否则显示扫描结果
     */
    private void recognizeQrCode() {
        // A URL opens with the system ACTION_VIEW handler; any other text goes to
        // ScanResultActivity.
        if (PushUtils.isUrl(originUrl)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri content_url = Uri.parse(originUrl);
            intent.setData(content_url);
            startActivity(intent);
        } else {
            ScanResultActivity.start(this, originUrl);
        }
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }


    /**
     * 关闭当前的dragPhotoView
     */
    public void dismissView(DragPhotoView dragPhotoView) {
        // Only the initial page has a thumbnail to return to, so it runs the exit animation toward
        // the measured size and thumbnail centre; any other page fades its alpha from 1 to 0 over
        // 200 ms and then finishes with no window transition.
        if (viewPager.getCurrentItem() == initialPosition) {
            dragPhotoView.performExitAnimation(itemWidth, itemHeight, centerX, centerY);
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator
                    .ofFloat(dragPhotoView, "alpha", 1f, 0f);
            objectAnimator.setDuration(200);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    finish();
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            objectAnimator.start();

        }
    }

    /**
     * 复原当前的dragPhotoView
     */
    public void returnToThumbnail(DragPhotoView dragPhotoView) {
        dragPhotoView.performBackAnimation(itemWidth, itemHeight, centerX, centerY);
    }

    /**
     * Scales the current page's view from full size to 0 around its own centre over 300 ms, then
     * finishes with no window transition.
     */
    public void shrinkCurrentView() {
        View view = pageViews[viewPager.getCurrentItem()];
        DragPhotoView dragPhotoView = (DragPhotoView) view.findViewById(R.id.dragPhoteview);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dragPhotoView.startAnimation(scaleAnimation);
    }

    /**
     * super is not called, so back never finishes the activity directly; it animates toward the
     * thumbnail on the initial page and shrinks the view otherwise.
     */
    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == initialPosition) {
            View view = pageViews[currentPosition];
            DragPhotoView dragPhotoView = (DragPhotoView) view.findViewById(R.id.dragPhoteview);
            returnToThumbnail(dragPhotoView);
        } else {
            shrinkCurrentView();
        }
    }
}
