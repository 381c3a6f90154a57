/*
 * Draws its bitmap clipped to a speech-bubble outline with rounded corners and an arrow on the
 * left or right edge. Whenever a bitmap is set or the size changes, updateShader rebuilds a Paint
 * whose BitmapShader holds the bitmap, scaled to cover the view and centred. onDraw then fills the
 * bubble path with that paint. The geometry starts from dp defaults that XML attributes can
 * override. Nothing is drawn until both a drawable and the paint exist.
 */
package com.xm258.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.xm258.R;

public class BubImageView extends ImageView {

    /**
     * These sizes are converted from dp to pixels when the view is created; at density 2,
     * cornerRadius becomes 20 px.
     */
    private int cornerRadius = dpToPx(10); // 圆角半径
    private int arrowTop = dpToPx(40); // 箭头顶部坐标
    private int arrowWidth = dpToPx(20); // 箭头宽度
    private int arrowHeight = dpToPx(20); // 箭头高度
    /**
     * Positive values raise the arrow tip above arrowTop; 0 puts the tip level with the arrow's
     * top edge.
     */
    private int arrowTipOffset = 0; // 箭头尖相对箭头顶部向上的偏移
    private int arrowSide = 0; // 箭头的方向，0为左边，其他为右边

    /**
     * The bitmap behind the shader, set by setImageBitmap, setImageDrawable or setImageResource.
     */
    private Bitmap bitmap;
    /**
     * Null until the first non-null bitmap passes through updateShader, which keeps onDraw from
     * drawing.
     */
    private Paint paint;
    private BitmapShader shader;
    private ColorFilter colorFilter;
    private Matrix matrix;
    private Rect bounds;
    /**
     * Cached size of the current bitmap, read by updateMatrix to compute the cover scale.
     */
    private int bitmapHeight;
    private int bitmapWidth;

    /**
     * Used when toBitmap rasterises drawables that are not BitmapDrawables.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public BubImageView(Context context) {
        super(context);
        // Without attributes, only the dp defaults apply.
        readAttributes(null);
    }

    public BubImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public BubImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BubbleImageView);
            // Each dimension is read from the BubbleImageView styleable by index and falls back to
            // its current default. getDimension returns pixels, and the cast drops any fraction.
            cornerRadius = (int) typedArray.getDimension(0, cornerRadius);
            arrowHeight = (int) typedArray.getDimension(1, arrowHeight);
            arrowTipOffset = (int) typedArray.getDimension(3, arrowTipOffset);
            arrowTop = (int) typedArray.getDimension(4, arrowTop);
            arrowWidth = (int) typedArray.getDimension(5, arrowWidth);
            // The side is a plain int: 0 chooses the left-arrow path and any other value the right
            // one.
            arrowSide = typedArray.getInt(2, arrowSide);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // paint stays null until a bitmap has been set, so an empty view draws nothing rather than
        // an empty bubble.
        if (getDrawable() == null || paint == null) {
            return;
        }

        //准备绘制区域
        RectF rectF = new RectF(
                getPaddingLeft(),
                getPaddingTop(),
                getRight() - getLeft() - getPaddingRight(),
                getBottom() - getTop() - getPaddingBottom());

        //构造路线
        Path path = new Path();

        // 根据设置的arrowSide不同，在两个方法中封装不同的Path构造
        if (arrowSide == 0) {
            // The path is rebuilt on every draw from the current rect, so a change in padding or
            // size needs no cached state.
            buildLeftPath(rectF,path);
        }
        else
            buildRightPath(rectF,path);

        // Filling with the shader paint shows the bitmap only inside the bubble; pixels outside
        // the path are not drawn.
        canvas.drawPath(path, paint);
    }

    public void buildLeftPath(RectF rect,Path path) {
        // The outline starts on the top edge, passes the rounded right corners and the bottom-left
        // corner, goes up to the arrow and back to the top-left corner. The body is inset by
        // arrowWidth so the arrow fits in that strip. Each arcTo also adds a straight line from
        // the current point to the arc's start. Arrow example with the defaults at density 1: the
        // base runs on x = left + 20 from y 60 to y 40, and the tip is at (left, 40).
        path.moveTo(cornerRadius + arrowWidth, rect.top);
        // 1-&gt;2
        path.lineTo(rect.width(), rect.top);
        // 2-&gt;3
        path.arcTo(
                new RectF(
                        rect.right - cornerRadius * 2,
                        rect.top,
                        rect.right,
                        rect.top + cornerRadius * 2
                ),
                270,
                90
        );
        // 3-&gt;4
        path.lineTo(rect.right, rect.top);
        // 4-&gt;5
        path.arcTo(
                new RectF(
                        rect.right - cornerRadius * 2,
                        rect.bottom - cornerRadius * 2,
                        rect.right,
                        rect.bottom
                ),
                0,
                90
        );
        // 5-&gt;6
        path.lineTo(rect.left + arrowWidth, rect.bottom);
        // 6-&gt;7
        path.arcTo(
                new RectF(
                        rect.left + arrowWidth,
                        rect.bottom - cornerRadius * 2,
                        rect.left + cornerRadius * 2 + arrowWidth,
                        rect.bottom
                ),
                90,
                90
        );
        // 7-&gt;8
        path.lineTo(rect.left + arrowWidth, arrowTop + arrowHeight);
        // 8-&gt;9
        path.lineTo(rect.left, arrowTop - arrowTipOffset);
        // 9-&gt;10
        path.lineTo(rect.left + arrowWidth, arrowTop);
        // 10-&gt;11
        path.lineTo(rect.left + arrowWidth, rect.top);
        // 11-&gt;12
        path.arcTo(
                new RectF(
                        rect.left + arrowWidth,
                        rect.top,
                        rect.left + arrowWidth + cornerRadius * 2,
                        rect.top + cornerRadius * 2
                ),
                180,
                90
        );
        // Closing joins the end of the top-left arc back to the starting point.
        path.close();// 关闭路径
    }

    public void buildRightPath(RectF rect,Path path) {
        // Mirror of the left outline: the body ends arrowWidth before rect.right, and the arrow
        // points right. Its tip is at (right, arrowTop - arrowTipOffset), and its base runs from
        // arrowTop to arrowTop + arrowHeight on x = right - arrowWidth.
        path.moveTo(cornerRadius, rect.top);
        // 1-&gt;2
        path.lineTo(rect.width(), rect.top);
        // 2-&gt;3
        path.arcTo(
                new RectF(
                        rect.right - cornerRadius * 2 - arrowWidth,
                        rect.top,
                        rect.right - arrowWidth,
                        rect.top + cornerRadius * 2
                ),
                270,
                90
        );
        // 3-&gt;4
        path.lineTo(rect.right - arrowWidth, arrowTop);
        // 4-&gt;5
        path.lineTo(rect.right, arrowTop - arrowTipOffset);
        // 5-&gt;6
        path.lineTo(rect.right - arrowWidth, arrowTop + arrowHeight);
        // 6-&gt;7
        path.lineTo(rect.right - arrowWidth, rect.height() - cornerRadius);
        // 7-&gt;8
        path.arcTo(
                new RectF(
                        rect.right - cornerRadius * 2 - arrowWidth,
                        rect.bottom - cornerRadius * 2,
                        rect.right - arrowWidth,
                        rect.bottom
                ),
                0,
                90
        );
        // 8-&gt;9
        path.lineTo(rect.left, rect.bottom);
        // 9-&gt;10
        path.arcTo(
                new RectF(
                        rect.left,
                        rect.bottom - cornerRadius * 2,
                        rect.left + cornerRadius * 2,
                        rect.bottom
                ),
                90,
                90
        );
        // 10-&gt;11
        path.lineTo(rect.left, rect.top);
        // 11-&gt;12
        path.arcTo(
                new RectF(
                        rect.left,
                        rect.top,
                        rect.left + cornerRadius * 2,
                        rect.top + cornerRadius * 2
                ),
                180,
                90
        );
        path.close();// 关闭路径
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cover scale and offsets depend on the view size, so the shader matrix is recomputed
        // here.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Each image setter both forwards to ImageView and keeps a Bitmap for the shader.
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A null drawable yields a null bitmap, so updateShader leaves the previous paint in
        // place.
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // getDrawable reads back the drawable that super just resolved from the resource id.
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            // A BitmapDrawable's own bitmap is used directly, without drawing it again.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
                return bitmap;
            }
            try {
                Bitmap bitmap1;
                // Colour drawables and drawables without an intrinsic size are rendered into a 1x1
                // bitmap, which the cover scaling then stretches over the whole view.
                if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                    bitmap1 = Bitmap.createBitmap(1, 1, bitmapConfig);
                } else {
                    bitmap1 = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
                }

                Canvas canvas = new Canvas(bitmap1);
                // Bounds equal to the canvas size make the drawable fill the whole new bitmap.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                bitmap = bitmap1;
            } catch (OutOfMemoryError e) { }
        }

        // If allocation ran out of memory, this returns null and updateShader does nothing.
        return bitmap;
    }

    private void updateShader() {
        // A null bitmap leaves the old paint, shader and matrix untouched.
        if (bitmap != null) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // A fresh Paint is built each time, so a filter stored by setColorFilter takes effect
            // only here, at the next bitmap or size change.
            paint = new Paint();
            if (colorFilter != null) {
                paint.setColorFilter(colorFilter);
            }
            paint.setAntiAlias(true);
            paint.setShader(shader);
            // The sizes are cached before updateMatrix because it reads them.
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();
            updateMatrix();
            // Requests a redraw so that onDraw uses the new paint.
            invalidate();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The filter is only stored, not passed to ImageView; it reaches the drawn image when
        // updateShader next builds a Paint.
        colorFilter = cf;
    }

    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        matrix = new Matrix();
        matrix.set(null);
        bounds = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());

        // Cover scaling: the side that would otherwise leave a gap sets the scale, and the other
        // side is centred by an offset. Example: a 200x100 bitmap in a 100x100 view gives 200*100
        // > 100*100, so scale = 1 and dx = (100 - 200) / 2 = -50, cropping 50 px from each side.
        if (bitmapWidth * bounds.height() > bounds.width() * bitmapHeight) {
            scale = (float) bounds.height() / bitmapHeight;
            dx = (bounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = (float) bounds.width() / bitmapWidth;
            dy = (bounds.height() - bitmapHeight * scale) * 0.5f;
        }
        matrix.setScale(scale, scale);
        // Adding 0.5 and casting truncates toward zero, so -50 becomes -49 and 30 stays 30.
        matrix.postTranslate((int) (dx +  0.5f), (int) (dy +  0.5f));
        shader.setLocalMatrix(matrix);
    }

    private int dpToPx(int dp){
        // Example: at density 2.0, 10 dp gives 20 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
