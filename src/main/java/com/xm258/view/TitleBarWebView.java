/*
 * A WebView that hosts an extra title bar view at its top and pushes the page content down beneath
 * it until the page scrolls past the bar. onDraw offsets the web content by the part of the bar
 * still in view, and drawChild draws the bar itself clipped to its own size. It also logs sizes
 * and scroll values on each draw and touch.
 */
package com.xm258.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

public class TitleBarWebView extends WebView{
	
	public TitleBarWebView(Context context){
		super(context);
	}
	
	public TitleBarWebView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public TitleBarWebView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	private View embeddedTitleBar;
	private AbsoluteLayout.LayoutParams titleBarParams;
	private Matrix matrix = new Matrix();
	private Rect clipRect = new Rect();
	
	public void setEmbeddedTitleBar(View v){
		// Passing the current bar does nothing and passing null removes the old bar. A new bar is
		// added at (0, 0) with full width and its own height.
		if(embeddedTitleBar == v){
			return;
		}
		if(embeddedTitleBar != null){ 
			this.removeView(embeddedTitleBar);
		}
		if(v != null){
			titleBarParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT,
					AbsoluteLayout.LayoutParams.WRAP_CONTENT,
					0,
					0);
			this.addView(v, titleBarParams);
		}
		embeddedTitleBar = v;
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		Log.e("webview", "draw");
		canvas.save();
		if(embeddedTitleBar != null){
			int scrollY = this.getScrollY();
			int scrollX = this.getScrollX();
			
			// Clips to the visible window, which starts at the scroll offset in content
			// coordinates.
			clipRect.top = scrollY;
			clipRect.left = scrollX;
			clipRect.right = clipRect.left + this.getWidth();
			clipRect.bottom = clipRect.top + this.getHeight();
			
			canvas.clipRect(clipRect);
			
			matrix.set(canvas.getMatrix());
			Log.e("webview", "titleBar height:" + embeddedTitleBar.getHeight());
			Log.e("webview", "scroll Y:" + scrollY);
			Log.e("webview", "titleBarOffs:" + (embeddedTitleBar.getHeight() - scrollY));
			// The shift equals the bar height minus the scroll, never below 0. A 120 px bar with
			// scrollY 50 moves the content down by 70 px, and at scrollY 120 or more no shift
			// remains.
			matrix.postTranslate(0, Math.max(0, embeddedTitleBar.getHeight() - scrollY));
			canvas.setMatrix(matrix);
			Log.e("webview", "webview height:" + this.getHeight());
		}
		super.onDraw(canvas);
		// Restoring the canvas undoes the clip and the matrix, so later drawing does not inherit
		// the content offset.
		canvas.restore();
	}
	
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime)
	{   
		 boolean result = false;
		 Log.e("webview", "draw child");
		 // The title bar is drawn directly, clipped to its own width and height, while every other
		 // child goes through the default drawing path.
		 if(child == embeddedTitleBar){
			 clipRect.top = 0;
			 clipRect.left = 0;
			 clipRect.right = clipRect.left + child.getWidth();
			 clipRect.bottom = child.getHeight();

			 canvas.save();
			 child.setDrawingCacheEnabled(false);
			 matrix.set(canvas.getMatrix());
			 canvas.setMatrix(matrix);
			 canvas.clipRect(clipRect);
			 child.draw(canvas);
			 canvas.restore();
		 } else {
		     result = super.drawChild(canvas, child, drawingTime);
		 }
		
		return result;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		Log.e("webview", "touch move");
		Log.e("webview", "webview height:" + this.getHeight());
		Log.e("webview", "webview content height:" + this.getContentHeight());
		return super.dispatchTouchEvent(ev);
	}
}
