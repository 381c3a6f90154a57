package com.xm258.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image drawn through a shape: the subclass's createShader gives the ShaderBorderBase that
 * clips the picture (and draws its border); without a picture the view draws as an ImageView.
 */
public abstract class ShaderImageView extends ImageView {

    private ShaderBorderBase pathHelper;

    public ShaderImageView(Context context) {
        this(context, null);
    }

    public ShaderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShaderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getPathHelper().initAttrs(context, attrs, defStyle);
    }

    public abstract ShaderBorderBase createShader();

    protected ShaderBorderBase getPathHelper() {
        if (pathHelper == null) {
            pathHelper = createShader();
        }
        return pathHelper;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        getPathHelper().setDrawable(getDrawable());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        getPathHelper().setDrawable(getDrawable());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        getPathHelper().setDrawable(getDrawable());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getPathHelper().setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!getPathHelper().draw(canvas)) {
            super.onDraw(canvas);
        }
    }
}
