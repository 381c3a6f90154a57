/*
 * Backs a GridView of square image thumbnails, with an optional camera tile at position 0 and a
 * checkmark on each path found in the caller's selection list. The camera flag shifts every image
 * index by one. getCount adds a cell, getImagePath subtracts one and returns null for the camera
 * cell, and getItemViewType tells the grid which of the two layouts a position uses, so a recycled
 * view only comes back to the matching branch of getView. The cell side is derived once in the
 * constructor from the screen width and the grid's column count, then divided per cell in getView.
 */
package com.xm258.im2.pic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.foundation.utils.SizeUtils;

import java.util.List;

public class GridImageAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the caller can change the selection and call
     * notifyDataSetChanged to refresh the checkmarks. Membership is tested with indexOf, which
     * compares path strings with equals.
     */
    private List<String> selectedPaths;
    private List<String> images;
    private Activity activity;

    private boolean showCamera = false;
    private boolean selectable = true;

    private GridView gridView;
    private int itemSize;

    public GridImageAdapter(Activity activity,
                            List<String> images,
                            List<String> selectedPaths,
                            GridView gridView,
                            boolean showCamera) {
        this.activity = activity;
        this.selectedPaths = selectedPaths;
        this.images = images;
        this.gridView = gridView;
        this.showCamera = showCamera;
        // Screen width less a 2dp gap per column; each cell later takes itemSize / numColumns. For
        // example, with a 1080px width, 3 columns and 2dp = 6px, 1080 - 18 = 1062, so cells are
        // 354px square. The column count is read here and again in getView, so it must already be
        // set on the GridView.
        itemSize = activity.getWindowManager().getDefaultDisplay().getWidth() - SizeUtils.dp2px(activity, 2.0F) * this.gridView.getNumColumns();
    }

    /**
     * Takes effect on the next getView; false hides every checkmark.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean getShowCamera() {
        return showCamera;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the camera tile, and only when showCamera is set.
        if (showCamera && position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImagePath(position);
    }

    /**
     * Maps a grid position to a list index: with the camera tile, position 3 reads images.get(2)
     * and position 0 yields null.
     */
    public String getImagePath(int position) {
        if (showCamera) {
            if (position == 0) {
                return null;
            }
            return images.get(position - 1);
        } else {
            return images.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder2;
        View view = null;
        int type = getItemViewType(position);
        if (type == 0) {
            // The camera tile is inflated anew on every call; convertView is ignored for this
            // type.
            view = LayoutInflater.from(activity).inflate(R.layout.list_item_camera, parent, false);
            FrameLayout frame = (FrameLayout) view.findViewById(R.id.frame);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
            // Uses the same square sizing as the image cells so the camera tile lines up with
            // them.
            layoutParams.height = itemSize/gridView.getNumColumns();
            layoutParams.width = itemSize/gridView.getNumColumns();
            frame.setLayoutParams(layoutParams);
        } else if (type == 1) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_image, parent, false);
                holder2 = new ViewHolder2(convertView);
            } else {
                // Views built by ViewHolder2 carry it as their tag; a recycled view without one is
                // replaced by a fresh inflation.
                holder2 = (ViewHolder2) convertView.getTag();
                if (holder2 == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_image, parent, false);
                    holder2 = new ViewHolder2(convertView);
                }
            }
            final String path = getImagePath(position);

            ImageView imageView = holder2.image;
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = itemSize/gridView.getNumColumns();
            // Height copies width to keep the thumbnail square.
            lp.height = lp.width;
            imageView.setLayoutParams(lp);

            final ImageView checkmark = holder2.checkmark;

            if (selectable) {
                checkmark.setVisibility(View.VISIBLE);

                // select_3 marks a path found in the selection, select_1 one that is not.
                if (selectedPaths.indexOf(path) != -1) {
                    checkmark.setImageResource(R.mipmap.select_3);
                } else {
                    checkmark.setImageResource(R.mipmap.select_1);
                    // 未选择
                }
            } else {
                checkmark.setVisibility(View.GONE);
            }

            ImageUtils.displayPathWithoutOom(activity, imageView, path);

            view = convertView;
        }
        return view;
    }

    /**
     * Caches the two child lookups and attaches itself as the view's tag, which is how getView
     * recognises a reusable convertView.
     */
    class ViewHolder2 {
        ImageView image;
        ImageView checkmark;

        ViewHolder2(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            checkmark = (ImageView) view.findViewById(R.id.checkmark);
            view.setTag(this);
        }
    }
}
