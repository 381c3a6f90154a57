/*
 * An EditText that re-applies emoji spans to its text through EmojiSpanHelper after every text
 * change. The spans use the emoji size, alignment and system-default flag read from the Emojicon
 * XML attributes, or default values when the plain-context constructor is used.
 */
package com.xm258.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.xm258.R;
import com.xm258.im2.utils.tools.EmojiSpanHelper;

public class EmojiconEditText extends EditText {

    private int alignment;
    private int emojiconSize;
    private int textSize;
    private boolean useSystemDefault = false;

    public EmojiconEditText(Context context) {
        super(context);
        // In this constructor, emoji are sized like the text, and alignment keeps the int default
        // 0 rather than the ALIGN_BASELINE default used for XML.
        emojiconSize = (int) getTextSize();
        textSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
        emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
        alignment = a.getInt(R.styleable.Emojicon_emojiconAlignment, DynamicDrawableSpan.ALIGN_BASELINE);
        useSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
        a.recycle();
        textSize = (int) getTextSize();
        // Setting the text again runs onTextChanged now that the attributes are loaded. The text
        // set during the superclass constructor was handled while these fields still held zero
        // values.
        setText(getText());
    }

    /**
     * Resize EmojiSpans after text was changed.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    	applyEmojicon();
    }

    /**
     * @param size Size of emojis in px
     */
    public void setEmojiconSize(int size) {
        emojiconSize = size;
        applyEmojicon();
    }

    private void applyEmojicon() {
        EmojiSpanHelper.applyEmojiSpans(getContext(), getText(), emojiconSize, alignment, textSize, useSystemDefault);
    }
    
	/**
	 * Only stores the flag; it takes effect on the next text change or setEmojiconSize call.
	 */
	public void setUseSystemDefault(boolean useSystemDefault) {
		this.useSystemDefault = useSystemDefault;
	}
}
