/*
 * Pages through a list of BigImage items in a ViewPager, inflating one draggable, zoomable photo
 * view per page and routing its tap, exit and long-press gestures back to ShowBigPictureActivity.
 * Each page loads the default image first, then asks the item whether a high-definition version
 * exists. If one does, a text view shows its size and starts the high-definition load when
 * clicked, or at once when the size callback reports success. A long press runs QR recognition on
 * the image and opens an operation dialog whose tag set depends on whether a result was found.
 * Created pages are written into the caller's views array by position, so destroyItem can remove
 * them later.
 */
package com.xm258.im2.controller.adapter;

import android.animation.ObjectAnimator;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.ZXINGUtils;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.im2.utils.bigpic.BigImage;
import com.xm258.view.photoview.DragPhotoView;

import java.util.List;

public class BigPicAdapter extends PagerAdapter {
    /**
     * Caller-supplied array indexed by page position: instantiateItem writes into it and
     * destroyItem reads from it, so it must hold at least getCount() slots.
     */
    private View[] views;
    private ShowBigPictureActivity activity;
    /**
     * Page the viewer opened on. It keeps its normal minimum scale, and a tap on it returns to the
     * thumbnail, while a tap on any other page shrinks the current view.
     */
    private int currentPosition;
    private List<BigImage> items;
    /**
     * Tag sets passed to showOperationDialog: the one-entry set when QR recognition finds nothing,
     * the two-entry set when it finds a result.
     */
    private String[] noResultTags = {""};
    private String[] resultTags = {"", ""};


    public BigPicAdapter(ShowBigPictureActivity activity, View[] views, int currentPosition, List<BigImage> items) {
        this.activity = activity;
        this.views = views;
        this.currentPosition = currentPosition;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.showbigpic_vpitem, null);
        DragPhotoView photoView = view.findViewById(R.id.dragPhoteview);
        photoView.enableDrag();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final ProgressBar bar = view.findViewById(R.id.progress);
        final TextView scanOriginText = view.findViewById(R.id.scan_origin_pic);
        // Every page except the opening one gets a zero minimum scale.
        if (position != this.currentPosition) {
            photoView.setMinScale(0f);
        }
        photoView.setOnTapListener((tappedView) -> {
            if (position == currentPosition) {
                this.activity.returnToThumbnail(tappedView);
            } else {
                this.activity.shrinkCurrentView();
            }
        });

        photoView.setOnExitListener((exitingView, xoffset, yoffset, width, height) ->
                this.activity.dismissView(exitingView)
        );

        photoView.setOnLongClickListener(view12 -> {
            // 识别图中二维码后弹出操作菜单，不消费长按事件
            if (photoView.canHandleLongClick()) {
                // Recognition reads the item's complete URL, and its callback chooses the dialog
                // tags. A non-empty result is also stored as the activity's origin URL.
                ZXINGUtils.ImageIdentify(activity, items.get(position).getCompletUrl(), result -> {
                    if (!TextUtils.isEmpty(result)) {
                        activity.setOriginUrl(result);
                        this.activity.showOperationDialog(resultTags, items.get(position));
                    } else {
                        activity.showOperationDialog(noResultTags, items.get(position));
                    }
                });
                return false;
            }
            // When the view cannot handle a long click, the event is consumed and no scan starts.
            return true;
        });

        items.get(position).defaultLoad(photoView, flag -> {
            // Reacts only to a failed default load; on success the text and the progress bar stay
            // as inflated.
            if (!flag)//加载失败的时候
            {
                scanOriginText.setVisibility(View.VISIBLE);
                scanOriginText.setText("");
                bar.setVisibility(View.GONE);
            }
        });

        items.get(position).hasHeightDefintion(b -> {
            if (b) {
                //有原图True
                items.get(position).getHeightDefintionSize(size ->
                                activity.runOnUiThread(() -> {
                                    scanOriginText.setVisibility(View.VISIBLE);
                                    ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(scanOriginText, "", 0.0f, 1.0f);
                                    rotateAnim.setDuration(500);
                                    rotateAnim.start();
                                    scanOriginText.setText("" + size + "");

                                    // A click starts the high-definition load into the same photo
                                    // view, and the item gets the text view and the progress bar
                                    // as well.
                                    scanOriginText.setOnClickListener(v ->
                                            items.get(position).heightDefintionLoad(photoView, scanOriginText, bar));

                                }), bSuccess -> {
                            // Second callback of getHeightDefintionSize: when it reports success,
                            // the high-definition load starts without waiting for a click.
                            if (bSuccess) {
                                items.get(position).heightDefintionLoad(photoView, scanOriginText, bar);
                            }
                        }
                )
                ;
            } else {
                //没有原图False
                scanOriginText.setVisibility(View.GONE);
            }
        });
        // The view is saved so destroyItem removes exactly this page. It is also returned as its
        // own key, which matches the identity test in isViewFromObject.
        this.views[position] = view;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view saved by instantiateItem instead of the passed object. Both refer to
        // the view that instantiateItem returned.
        container.removeView(this.views[position]);
    }
}
