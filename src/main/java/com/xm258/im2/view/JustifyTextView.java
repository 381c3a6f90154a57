/*
 * Draws text stretched to both edges of the view. onDraw replaces TextView's own drawing and walks
 * the lines of the current Layout, measuring each one. A line that is neither the last line nor
 * ends in a newline is drawn one character at a time, with equal extra space between characters.
 * The last line and lines ending a paragraph are drawn left-aligned, as laid out.
 */
package com.xm258.im2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐显示文本的 TextView
 */

public class JustifyTextView extends TextView {
	private int lineY = 0;
	private int viewWidth;

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		// Because drawing bypasses TextView's usual path, the paint has to be given the current
		// text colour and drawable state by hand.
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		viewWidth = getMeasuredWidth();

		String text = getText().toString();
		lineY = 0;
		// The first baseline is placed one text size below the top; padding is not added.
		lineY += getTextSize();

		Layout layout = getLayout();
		// Before the first layout pass there is no Layout, and nothing is drawn.
		if (layout == null) {
			return;
		}

		Paint.FontMetrics fm = paint.getFontMetrics();
		int textHeight = (int) (Math.ceil(fm.descent - fm.ascent));
		// The line advance follows the layout's line spacing: a 20 px font height with multiplier
		// 1.2 and add 4 gives 28 px per line.
		textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout
				.getSpacingAdd());


		for (int i = 0; i < layout.getLineCount(); i++) {
			int lineStart = layout.getLineStart(i);
			int lineEnd = layout.getLineEnd(i);
			float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
			String line = text.substring(lineStart, lineEnd);
			if (i == layout.getLineCount() - 1) {
				canvas.drawText(line, 0, lineY, paint);
			} else {
				// Lines ending in a newline close a paragraph and stay left-aligned.
				if (canJustify(line)) {
					drawJustifiedLine(canvas, lineStart, line, width);
				} else {
					canvas.drawText(line, 0, lineY, paint);
				}
			}
			lineY += textHeight;
		}
	}

	private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float spanWidth) {
		float x = 0;
		// A two-space indent is drawn at its natural width and removed before the gaps are
		// counted, so it is not stretched.
		if (hasLeadingIndent(lineStart, line)) {
			canvas.drawText("  ", x, lineY, getPaint());
			x += StaticLayout.getDesiredWidth("  ", getPaint());
			line = line.substring(2);
		}

		int gapCount = line.length() - 1;
		int i = 0;
		// A leading pair of characters with code 12288 is also drawn unstretched, and the loop
		// starts after it.
		if (line.length() > 2 && line.charAt(0) == 12288
				&& line.charAt(1) == 12288) {
			String substring = line.substring(0, 2);
			float cw = StaticLayout.getDesiredWidth(substring, getPaint());
			canvas.drawText(substring, x, lineY, getPaint());
			x += cw;
			i += 2;
		}

		// The extra space per gap is the view width minus the line's natural width, shared over
		// the gaps: width 300, natural width 280 and 11 characters give 10 gaps of 2 px each.
		float d = (viewWidth - spanWidth) / gapCount;
		for (; i < line.length(); i++) {
			String c = String.valueOf(line.charAt(i));
			float cw = StaticLayout.getDesiredWidth(c, getPaint());
			canvas.drawText(c, x, lineY, getPaint());
			x += cw + d;
		}
	}

	private boolean hasLeadingIndent(int lineStart, String line) {
		// Requires more than three characters, so that removing the indent still leaves a line to
		// justify.
		return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
	}

	private boolean canJustify(String line) {
		return line != null
				&& line.length() != 0
				&& line.charAt(line.length() - 1) != '\n';
	}
}
