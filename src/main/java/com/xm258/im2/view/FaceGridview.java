/*
 * Emoji grid that handles touches itself instead of using GridView's item clicks. A quick tap
 * reports the item under the finger down through OnItemClickListener.OnItemClick, with the text of
 * its face_iv view. A press held 500 ms without moving starts preview mode: the parent is told not
 * to intercept, and showpop follows the finger from cell to cell until release. Positions come
 * from pointToPosition, which assumes equal cells in a grid of getNumColumns columns and rowCount
 * rows.
 */
package com.xm258.im2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.xm258.R;
import com.xm258.view.EmojiconTextView;

import java.util.ArrayList;

public class FaceGridview extends GridView {
    private int rowCount = 4;
    private float downX;
    private float downY;
    private boolean moved = false;
    /**
     * Runs 500 ms after ACTION_DOWN unless removed first. It marks the long press as active and
     * shows the popup for the cell under the down point.
     */
    Runnable longPressRunnable = new Runnable() {

        @Override
        public void run() {
            if (!moved) {

                Log.e("longClick", "interuptTouchevent");
                longPressActive = true;
                // Keeps a scrolling parent from taking the following move events while the preview
                // follows the finger.
                getParent().requestDisallowInterceptTouchEvent(true);
                int selIndex = pointToPosition(downX, downY);

                selectedIndex = selIndex;
                selectItem(selIndex);

            }
        }
    };
    private boolean longPressActive = false;
    private int selectedIndex;
    private OnItemClickListener itemClickListener;
    private EmojiconTextView faceView;
    boolean popupShowing = false;
    /**
     * Snapshot of the child views taken on each ACTION_DOWN, used by showpop and clickItem to look
     * up cells by index.
     */
    ArrayList<View> itemViews = new ArrayList<>();

    public FaceGridview(Context context) {
        super(context);
    }

    public FaceGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must match the number of rows on screen, because pointToPosition divides the height by this
     * value.
     */
    public void setRow(int r) {
        rowCount = r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                collectChildViews();

                downX = ev.getX();
                downY = ev.getY();

                postDelayed(longPressRunnable, 500);

                break;
            case MotionEvent.ACTION_UP:
                float upX = ev.getX();
                float upY = ev.getY();

                // The pending long-press check is cancelled and the parent may intercept again,
                // whatever branch follows.
                removeCallbacks(longPressRunnable);
                getParent().requestDisallowInterceptTouchEvent(false);

                // Releases at negative coordinates skip the click.
                if (upX >= 0 && upY >= 0) {
                    moved = false;
                    // A release that ends a long press only closes the preview and reports no
                    // click.
                    if (longPressActive) {
                        longPressActive = false;

                    } else { // 处理点击事件
                        Log.e("onitem", "" + pointToPosition(downX, downY));
                        // The click uses the down position, not the release position.
                        clickItem(pointToPosition(downX, downY));

                    }

                }
                moved = false;
                longPressActive = false;
                dismissPopup();
                break;

            case MotionEvent.ACTION_MOVE:

                if (longPressActive) {
                    moved = true;
                    final float moveX = ev.getX();
                    final float moveY = ev.getY();

                    if (moveX >= 0 && moveY >= 0) {
                        final int selIndex = pointToPosition(moveX, moveY);
                        if (selectedIndex != selIndex) {
                            selectedIndex = selIndex;
                            selectItem(selIndex);
                        }

                    } else {
                        dismissPopup();
                    }

                } else if (Math.abs(ev.getY() - downY) > 5 || Math.abs(ev.getX() - downX) > 5) {
                    removeCallbacks(longPressRunnable);
                }

                break;

            default:

                removeCallbacks(longPressRunnable);

                getParent().requestDisallowInterceptTouchEvent(false);
                dismissPopup();
                break;

        }
        // Every event is consumed and super.onTouchEvent is never called, so GridView's own
        // selection and click handling never runs.
        return true;

    }

    private void collectChildViews() {
        itemViews.clear();
        for (int i = 0; i < this.getChildCount(); ++i)
            itemViews.add(getChildAt(i));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * With width 700 and 7 columns each cell is 100 px wide; with height 400 and 4 rows each is
     * 100 px high. The point (250, 130) gives column 2 and row 1, so index 1 × 7 + 2 = 9. The
     * column is clamped to the last one but the row is not, so a point below the grid can give an
     * index at or beyond the child count.
     */
    public int pointToPosition(float x, float y) {
        int horizontal = Math.min((int) (x / (getWidth() / getNumColumns())), getNumColumns() - 1);
        int vertical = (int) (y / (getHeight() / rowCount));
        int index = vertical * getNumColumns() + horizontal;
        return index;
    }

    public void selectItem(int index) {
        Log.e("onselectchange", "" + index);
        // Indexes at or beyond the child count close any popup instead of showing one.
        if (index < this.getChildCount()) {
            if (popupShowing && itemClickListener != null) {
                itemClickListener.dismiss();
            }
            if (itemViews.size() > 0 && itemClickListener != null) {
                itemClickListener.showpop(itemViews.get(index), index);
            }
            popupShowing = true;
        } else {
            dismissPopup();
        }

    }

    public void dismissPopup() {
        if (itemClickListener != null) {
            itemClickListener.dismiss();
        }
        popupShowing = false;
    }

    /**
     * Sends the text of the cell's face_iv view, or null when the cell has no such view.
     */
    public void clickItem(int index) {

        if (index < this.getChildCount()) {
            if (popupShowing) {

                popupShowing = false;
            }
            if (itemClickListener != null && index < itemViews.size()) {
                faceView = (EmojiconTextView) itemViews.get(index).findViewById(R.id.face_iv);
                if (faceView != null) {
                    itemClickListener.OnItemClick(index, faceView.getText().toString());
                } else {
                    itemClickListener.OnItemClick(index, null);

                }
            }
        } else {
            dismissPopup();
        }

    }

    public void setOnItemClickListener(OnItemClickListener o) {
        itemClickListener = o;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position, String txt);

        void showpop(View view, int position);

        void dismiss();
    }
}
