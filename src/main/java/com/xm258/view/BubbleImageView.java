/*
 * An image view that uses a BubbleShader for its ShaderImageView base and exposes that shader's
 * arrow size and side.
 */
package com.xm258.view;

import android.content.Context;
import android.util.AttributeSet;

public class BubbleImageView extends ShaderImageView {

    /**
     * Set by createShader. Until then the getters return 0 and LEFT, and the setters do nothing.
     */
    private BubbleShader shader;

    public BubbleImageView(Context context) {
        super(context);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ShaderBorderBase createShader() {
        shader = new BubbleShader();
        return shader;
    }

    public int getTriangleHeightPx() {
        return shader != null ? shader.getArrowSize() : 0;
    }

    /**
     * The size is stored in pixels as given, and invalidate only requests a redraw of the view.
     */
    public void setTriangleHeightPx(int triangleHeightPx) {
        if (shader != null) {
            shader.setArrowSize(triangleHeightPx);
            invalidate();
        }
    }

    public BubbleShader.ArrowPosition getArrowPosition() {
        return shader != null ? shader.getArrowPosition() : BubbleShader.ArrowPosition.LEFT;
    }

    public void setArrowPosition(BubbleShader.ArrowPosition position) {
        if (shader != null) {
            shader.setArrowPosition(position);
            invalidate();
        }
    }
}
