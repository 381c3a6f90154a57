/*
 * Handles taps on links and image spans in a TextView's text, with one shared instance for every
 * TextView. Per-view listeners are kept in a map and looked up when an image span is tapped; the
 * map keeps each TextView referenced until clearListeners runs. A press selects the span on down
 * and records the time, and the matching up fires the action only if it arrives within 500 ms.
 */
package com.xm258.im2.utils.tools;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 本类主要用于实现Textview内容中的ImageSpan（大表情）点击。
 */
public class LinkMovementClickMethod extends LinkMovementMethod {
    private static LinkMovementClickMethod instance;
    /**
     * Time of the last down on a span, shared across all TextViews because the instance is shared.
     */
    private long lastClickTime;
    private HashMap<TextView,ImageSpanClickListener> listeners=new HashMap<>();


    public static LinkMovementClickMethod getInstance() {
        if (instance == null)
            instance = new LinkMovementClickMethod();
        return instance;
    }

    /**
     * 为TextView注册大表情的点击监听
     */
    public void registerListener(TextView textView , ImageSpanClickListener imageSpanClickListener){
        listeners.put(textView,imageSpanClickListener);
    }

    /**
     * 清除所有已注册的监听，防止内存泄漏
     */
    public void clearListeners(){
        listeners.clear();
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Turns view coordinates into layout coordinates: drop the padding, then add the
            // scroll offset so scrolled text maps to the right line and character.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            //先看看是超链接被按下了还是表情被按下了
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            // Clickable spans take priority over image spans at the same offset.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Down at 1000 ms and up at 1300 ms fires the click; up at 1600 ms fires
                    // nothing but still consumes the event, so long presses never click.
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        link[0].onClick(widget);
                        return true;
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                // Clears any selection left from an earlier link press before checking image
                // spans.
                Selection.removeSelection(buffer);
                ImageSpan[] imageSpans = buffer.getSpans(off, off, ImageSpan.class);
                if (imageSpans.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        if (System.currentTimeMillis() - lastClickTime < 500) {
                            ImageSpanClickListener imageSpanClickListener = listeners.get(widget);
                            if(imageSpanClickListener!=null){
                                // Passes the image span's source string; a view with no registered
                                // listener still has the tap consumed.
                                imageSpanClickListener.onImageSpanClick(widget,imageSpans[0].getSource());
                            }
                            return true;
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer, buffer.getSpanStart(imageSpans[0]),
                                buffer.getSpanEnd(imageSpans[0]));
                        lastClickTime = System.currentTimeMillis();
                    }
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                }
            }
        }
        // Moves, cancels and presses outside any span fall through to the default link handling.
        return super.onTouchEvent(widget, buffer, event);

    }

    public  interface ImageSpanClickListener{
        void  onImageSpanClick(TextView textView,String resourceName);
    }

}
