/*
 * An EditText that shows a clear icon at its right end while it has text, and empties itself when
 * a touch is released over that icon. The icon is the right compound drawable from the layout, or
 * a default resource, and is shown or hidden by swapping that slot. Focus and text listeners keep
 * it in step. An input filter trims every inserted chunk, and a static helper builds a horizontal
 * shake animation.
 */
package com.xm258.view.sortListView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.xm258.R;

/**
 * 带删除按钮的编辑框
 */
public class ClearEditText extends EditText implements
		TextWatcher, View.OnFocusChangeListener {
	
	// 删除按钮的引用
	private Drawable clearIcon;

	public ClearEditText(Context context) {
		this(context, null);
	}
	
	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}
	
	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
		}
		// setCompoundDrawables draws a drawable with the bounds it already has, so the bounds must
		// be set here.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
		setFilters(new InputFilter[]{new InputFilter() {
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Trims each inserted chunk, so pasting " ab " inserts ab and a lone typed space
				// inserts nothing.
				return String.valueOf(source).trim();
			}
		}});
	}
	
	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
	 * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
	 * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向没有考虑
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The right slot is non-null only while the icon is shown, so touches do nothing extra
		// while it is hidden; the event goes to super either way.
		if ( getCompoundDrawables()[2] != null ) {
			if ( event.getAction() == MotionEvent.ACTION_UP) {
                boolean touchable = event.getX() > (getWidth()- getPaddingRight() 
                		- clearIcon.getIntrinsicWidth()) 
                		&& (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                	// Clearing fires onTextChanged with empty text, which hides the icon again.
                	this.setText("");
                }
			}
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}
	
	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit, focused or not, so text set while unfocused also shows the icon.
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	/**
	 * 设置晃动动画
	 */
	public void setShakeAnimation(){
		this.setAnimation(createShakeAnimation(5));
	}
	
	/**
	 * 晃动动画
	 * @param counts 1秒钟晃动多少下
	 * @return
	 */
	public static Animation createShakeAnimation(int counts){
		// Moves 0 to 10 px right; CycleInterpolator(counts) swings it counts times over the 1000
		// ms, so setShakeAnimation shakes 5 times in one second.
		Animation translateAnimation = new TranslateAnimation(0,10,0,0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}
}
