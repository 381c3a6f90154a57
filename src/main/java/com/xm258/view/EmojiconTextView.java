/*
 * Shows text with emoji spans: every non-empty text passed to setText is copied into a
 * SpannableStringBuilder and handed to EmojiSpanHelper, together with the emoji size, alignment,
 * text size, mode, limit and system-default flag held here, before TextView stores it. Each
 * constructor runs init, which reads those settings from the Emojicon attributes and then sets the
 * current text again so it is processed with them.
 */
package com.xm258.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.utils.tools.EmojiSpanHelper;

public class EmojiconTextView extends TextView {
	private  int textSize;
	private int emojiconSize;
	private int emojiconAlignment;
	private int emojiconMode = 0;
	private int emojiconLimit = -1;
	private boolean useSystemDefault = false;
	private long commentId;
	public long getCommentId() {
		return commentId;
	}
	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}
	public EmojiconTextView(Context context) {
		super(context);
		init(null);
	}

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		// Captured once as whole pixels and passed to the span helper on every setText; later text
		// size changes do not refresh it.
		textSize = (int) getTextSize();
		if (attrs == null) {
			emojiconSize = (int) getTextSize();
		} else {
			// attribute indices within R.styleable.Emojicon
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
			emojiconSize = (int) ta.getDimension(1, getTextSize());
			emojiconAlignment = ta.getInt(0, DynamicDrawableSpan.ALIGN_BASELINE);
			emojiconMode = ta.getInteger(3, 0);
			emojiconLimit = ta.getInteger(2, -1);
			useSystemDefault = ta.getBoolean(4, false);
			ta.recycle();
		}

		// Needed because any text set while the TextView constructor ran was processed before
		// these fields were assigned.
		setText(getText());
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		CharSequence newText = text;
		// Null or empty text reaches TextView unchanged, with no builder and no spans.
		if(!TextUtils.isEmpty(text)){
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			newText = builder;
			EmojiSpanHelper.applyEmojiSpansRange(getContext(), builder, emojiconSize, emojiconAlignment, textSize, emojiconMode, emojiconLimit, useSystemDefault);
		}
		super.setText(newText, type);
	}

	public void setEmojiconSize(int pixels) {
		emojiconSize = pixels;
		// The one-argument setText dispatches to the overridden two-argument one, so existing text
		// is re-spanned at the new size; the two setters below only affect text set later.
		super.setText(getText());
	}

	public void setUseSystemDefault(boolean useSystemDefault) {
		this.useSystemDefault = useSystemDefault;
	}

	public void setEmojiconAlignment(int emojiconAlignment) {
		this.emojiconAlignment = emojiconAlignment;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Lets the parent intercept this view's touches again, undoing any earlier disallow
		// request, before normal dispatch.
		getParent().requestDisallowInterceptTouchEvent(false);
		return super.dispatchTouchEvent(event);
	}
}
