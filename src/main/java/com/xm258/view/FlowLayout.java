/*
 * Arranges children left to right and starts a new line whenever the next child's width plus
 * margins would pass the width inside the padding. onMeasure measures each child with its own
 * specs and sums line heights to report a size. onLayout repeats the same line breaking from the
 * measured sizes, fills the three per-line lists and then places each child. The layout's
 * horizontal gravity offsets each line, its vertical gravity shifts the whole block, and a child's
 * own LayoutParams gravity can center it or align it to the bottom of its line.
 */
package com.xm258.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.R;

import java.util.ArrayList;
import java.util.List;

@TargetApi(14)
public class FlowLayout extends ViewGroup {
  public static class LayoutParams extends ViewGroup.MarginLayoutParams {

    /**
     * Set the gravity for just this item. This will locate this item within
     * the child's flow line, and not it's parent flow line
     */
    public int gravity = -1;

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);

      TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);

      try {
        // Index 0 of FlowLayout_Layout; the -1 default fails Gravity.isVertical in onLayout, so
        // such a child sits at the top of its line.
        gravity = a.getInt(0, -1);
      } finally {
        a.recycle();
      }
    }

    public LayoutParams(int width, int height) {
      super(width, height);
    }

    public LayoutParams(ViewGroup.LayoutParams params) {
      super(params);
    }
  }

  /**
   * Top plus START, or LEFT before API 14; setGravity fills in the same defaults for any axis it
   * is not given.
   */
  private int gravity = Gravity.TOP | (isApi14OrLater() ? Gravity.START : Gravity.LEFT);

  // per-line views, heights and left offsets, rebuilt on each layout pass
  private final List<List<View>> lineViews = new ArrayList<List<View>>();
  private final List<Integer> lineHeights = new ArrayList<Integer>();
  private final List<Integer> lineOffsets = new ArrayList<Integer>();

  public FlowLayout(Context context) {
    this(context, null);
  }

  public FlowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

private int maxContentWidth = 0;
/**
 * Largest inner width seen across all measure passes; it never shrinks, and getSizeWidth_ returns
 * it.
 */
private int sizeWidth = 0;

  public int getSizeWidth_() {
	return sizeWidth;
}

  public FlowLayout(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle, 0);

    try {
      // Only values above 0 reach setGravity, so a missing attribute or 0 keeps the default.
      int index = a.getInt(0, -1);

      if(index > 0)
        setGravity(index);
    } finally {
      a.recycle();
    }

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec,heightMeasureSpec);

	  int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

	  this.sizeWidth = Math.max(this.sizeWidth, sizeWidth);
	  int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
	  int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
	  int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

    // Starts at the vertical padding and gains each line's height as the line closes; it is the
    // reported height unless the height mode is EXACTLY, and the widest line plus horizontal
    // padding is the reported width unless the width mode is EXACTLY.
    int mTotalLength = getPaddingTop() + getPaddingBottom();
    int mMaxWidth = 0;
	  int lineWidth = 0;
	  int lineHeight = 0;
	  int childCount = getChildCount();

	  for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      // When the last child is GONE, the open line is closed here, because the isFinal block below
      // is never reached for it.
      boolean isFinal = (i == (childCount - 1));
		  if(child.getVisibility() == GONE){
			  if(isFinal){
				  mMaxWidth = Math.max(mMaxWidth, lineWidth);
				  mTotalLength += lineHeight;
			  }
			  continue;
		  }
		  //单个child的测量
		  measureChildWithMargins(child, widthMeasureSpec, lineWidth, heightMeasureSpec, mTotalLength);

		  LayoutParams params = (LayoutParams)child.getLayoutParams();

		  // MATCH_PARENT gets EXACTLY the inner width less margins (300 with margins of 8 and 8
		  // gives 284), a fixed width gets EXACTLY that value, and WRAP_CONTENT gets AT_MOST the
		  // inner width.
		  int childWidthMeasureSpec = sizeWidth;
		  int childWidthMode = MeasureSpec.AT_MOST;
		  if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
			  childWidthMeasureSpec = sizeWidth - (params.leftMargin + params.rightMargin);
			  childWidthMode = MeasureSpec.EXACTLY;
		  } else if (params.width >= 0) {
			  childWidthMeasureSpec = params.width;
			  childWidthMode = MeasureSpec.EXACTLY;
		  }

		  // A fixed height is EXACTLY; otherwise the child gets AT_MOST the parent's height, or
		  // UNSPECIFIED when the parent's height is unspecified.
		  int childHeightMeasureSpec = sizeHeight;
		  int childHeightMode = MeasureSpec.AT_MOST;
		  if (params.height >= 0) {
			  childHeightMeasureSpec = params.height;
			  childHeightMode = MeasureSpec.EXACTLY;
		  } else if (modeHeight == MeasureSpec.UNSPECIFIED) {
			  childHeightMeasureSpec = 0;
			  childHeightMode = MeasureSpec.UNSPECIFIED;
		  }

        //强制测量
        child.measure(
                MeasureSpec.makeMeasureSpec(childWidthMeasureSpec, childWidthMode),
                MeasureSpec.makeMeasureSpec(childHeightMeasureSpec, childHeightMode)
        );

		  int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
		  int childHeight;

		  // With inner width 300 and children 120 wide, the first two fit at 240; the third would
		  // make 360, so the line closes at 240 and a new one starts at 120.
		  if(lineWidth + childWidth > sizeWidth){//换行处理
			  mMaxWidth = Math.max(mMaxWidth, lineWidth);
			  mTotalLength += lineHeight;

			  childHeight = child.getMeasuredHeight() + params.topMargin;
			  lineHeight = childHeight + params.bottomMargin;

			  lineWidth = childWidth;
		  }else{
			  lineWidth += childWidth;

			  childHeight = child.getMeasuredHeight() + params.topMargin;
			  lineHeight = Math.max(lineHeight, childHeight + params.bottomMargin);
		  }

		  if(isFinal){
        maxContentWidth = mMaxWidth;
			  mMaxWidth = Math.max(mMaxWidth, lineWidth);
			  mTotalLength += lineHeight;
		  }
	  }

	  //根据measuredSpec来选择模式控制最终大小
	  int contentWidth = getPaddingLeft() + getPaddingRight() + mMaxWidth;

	  //真正设置最终布局大小
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : contentWidth,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : mTotalLength);
  }
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Lines are rebuilt here from measured sizes against the laid-out inner width rather than read
    // back from onMeasure.
    int width = getWidth() - getPaddingLeft() - getPaddingRight();
    int height = getHeight();

    int lineWidth = 0;

    // keep track of the top as we work our way down
    int y = getPaddingTop();
    // height of the current line, margins included
    int actualLineHeight = 0;

    lineViews.clear();
    lineHeights.clear();
    lineOffsets.clear();

    // keep references to views on the current line as we work through them
    List<View> currentLine = new ArrayList<View>();

    float widthFactor = 0;
    // Only the horizontal bits count: CENTER_HORIZONTAL puts half the leftover space before each
    // line, RIGHT (and END, which masks to RIGHT) puts all of it there, and anything else puts
    // none.
    switch ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)) {
      case Gravity.CENTER_HORIZONTAL:
        widthFactor = 0.5f;
        break;
      case Gravity.RIGHT:
        widthFactor = 1;
        break;
    }

    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == View.GONE) {
        continue;
      }

      LayoutParams lp = (LayoutParams) child.getLayoutParams();

      int childWidth = child.getMeasuredWidth();
      int childWidthWithMargins = childWidth + lp.leftMargin + lp.rightMargin;
      int childHeight = child.getMeasuredHeight();
      int childHeightWithMargins = childHeight + lp.bottomMargin;

      // Wrap the line if needed
      if (lineWidth + childWidthWithMargins > width) {
        // A line closes when the next child would overflow; a child wider than the whole width
        // arriving on an empty line first closes an empty line of height 0.
        lineHeights.add(actualLineHeight);
        lineViews.add(currentLine);
        lineOffsets.add((int) ((width - lineWidth) * widthFactor) + getPaddingLeft());
        // wrap to a new line
        y += actualLineHeight;

        // start over on a new line
        actualLineHeight = 0;
        lineWidth = 0;
        currentLine = new ArrayList<View>();
      }

      lineWidth += childWidthWithMargins;
      // will be used to actually set the layouts height
      actualLineHeight = Math.max(actualLineHeight, childHeightWithMargins + lp.topMargin);

      currentLine.add(child);
    }

    // The final line is recorded even with no visible children, so the lists always hold at least
    // one line.
    lineHeights.add(actualLineHeight);
    lineViews.add(currentLine);
    lineOffsets.add((int) (widthFactor * (width - lineWidth)) + getPaddingLeft());

    y += actualLineHeight;

      float heightFactor = 0;
    switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
      case Gravity.CENTER_VERTICAL:
        heightFactor = 0.5f;
        break;
      case Gravity.BOTTOM:
        heightFactor = 1f;
        break;
    }

    int lineCount = lineViews.size();
    // heightFactor becomes a pixel shift applied to every line: with height 500, no padding, lines
    // totalling 200 and CENTER_VERTICAL, it is 150.
    heightFactor *= (height - y);

    int lineTop = getPaddingTop();

    for (int i = 0; i < lineCount; i++) {
      actualLineHeight = lineHeights.get(i);
      currentLine = lineViews.get(i);
      int lineLeft = lineOffsets.get(i);

      int viewCount = currentLine.size();

      for (int j = 0; j < viewCount; j++) {
        View child = currentLine.get(j);
        if (child.getVisibility() == View.GONE) {
          continue;
        }

        LayoutParams lp = (LayoutParams) child.getLayoutParams();

        // Children with MATCH_PARENT height are measured again to EXACTLY their line's height less
        // top and bottom margins, so a 48-pixel line with margins of 4 and 4 gives 40.
        if (lp.height == -1) {

          int widthSpec = MeasureSpec.AT_MOST;
          int heightSpec = MeasureSpec.EXACTLY;
          int childWidth = lineWidth;
          int childHeight = actualLineHeight - lp.topMargin - lp.bottomMargin;

          if (lp.width == -1) {
            widthSpec = MeasureSpec.EXACTLY;
            childWidth = lineWidth;
          } else if (lp.width >= 0) {
            widthSpec = MeasureSpec.EXACTLY;
            childWidth = lp.width;
          }

          child.measure(
                  MeasureSpec.makeMeasureSpec(childWidth, widthSpec),
                  MeasureSpec.makeMeasureSpec(childHeight, heightSpec)
          );

        }

        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        // the child's own gravity within its line
        int gravity = lp.gravity;

        int lineSpacing = 0;

        // The switch compares the whole value, so only plain CENTER, CENTER_VERTICAL or BOTTOM
        // move the child; mixed values such as BOTTOM|RIGHT, and FILL_VERTICAL, leave it at the
        // top. A centered 30-pixel child with margins of 2 and 2 in a 48-pixel line gets 7.
        if (Gravity.isVertical(gravity)) {
          switch (gravity) {
            case Gravity.FILL_VERTICAL:
              break;
            case Gravity.CENTER_VERTICAL:
            case Gravity.CENTER:
              lineSpacing = (actualLineHeight - childHeight - lp.topMargin - lp.bottomMargin) / 2;
              break;
            case Gravity.BOTTOM:
              lineSpacing = (actualLineHeight - childHeight - lp.topMargin - lp.bottomMargin);
              break;
          }
        }

        child.layout(
                lineLeft + lp.leftMargin,
                (int) heightFactor + lineTop + lp.topMargin + lineSpacing,
                lineLeft + childWidth + lp.leftMargin,
                (int) heightFactor + lineSpacing + lineTop + lp.topMargin + childHeight
        );

        lineLeft += childWidth + lp.leftMargin + lp.rightMargin;
      }

      // add the height of the current line
      lineTop += actualLineHeight;
    }
  }

  //为单个Child创建LayoutParams
  protected LayoutParams createLayoutParams(ViewGroup.LayoutParams p){
    // The super constructor chosen takes plain ViewGroup.LayoutParams, so only width and height
    // carry over, and margins and gravity start at their defaults.
    return new LayoutParams(p);
  }

  //同上
  public LayoutParams createLayoutParams(AttributeSet attrs){
    return new LayoutParams(getContext(), attrs);
  }

  //默认参数
  protected LayoutParams createDefaultLayoutParams(){
    // Children added without params fill both ways, so onLayout measures them again to their line
    // height.
    return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return createDefaultLayoutParams();
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return createLayoutParams(attrs);
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return createLayoutParams(p);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    // Both layout passes cast every child's params to this type, so any other type is converted
    // through generateLayoutParams first.
    return p instanceof LayoutParams;
  }

  @TargetApi(14)
  public void setGravity(int gravity) {
    // The comparison runs before defaults are added, and missing horizontal or vertical bits are
    // then filled in, so setGravity(Gravity.BOTTOM) stores BOTTOM|START.
    if (this.gravity != gravity) {
      // apply horizontal gravity
      if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
        gravity |= (isApi14OrLater() ? Gravity.START : Gravity.LEFT);
      }

      // apply vertical gravity
      if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
        gravity |= Gravity.TOP;
      }

      this.gravity = gravity;
      requestLayout();
    }
  }

  public int getGravity() {
    return this.gravity;
  }

  private static boolean isApi14OrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  }
}
