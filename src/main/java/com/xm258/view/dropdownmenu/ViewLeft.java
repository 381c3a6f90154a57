/*
 * Shows a single list of titles through TextAdapter, with the first row highlighted at start and
 * 17sp text. Each tapped row is reported to OnSelectListener as its value, title and index. titles
 * and values are parallel arrays read at the same index.
 */
package com.xm258.view.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.xm258.R;
import com.xm258.view.dropdownmenu.interfaces.ViewBaseAction;

//左侧列表
public class ViewLeft extends RelativeLayout implements ViewBaseAction {
	/**
	 * Row highlighted when the adapter is built.
	 */
	private int selectedIndex = 0;
	private Context context;
	private OnSelectListener onSelectListener;
	/**
	 * Title of the last chosen row; it changes only on a tap with a listener set or on a
	 * default-value match.
	 */
	private String showText = "item1";

	private TextAdapter adapter;
	private ListView listView;
	private String selectedValue;
	private String[] values, titles;

	public ViewLeft(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewLeft(Context context, String[] titles, String[] values) {
		super(context);
		this.titles = titles;
		this.values = values;
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(context, titles, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setSelectedPosition(selectedIndex);
		adapter.setTextSize(17f);
		// 第一次选中默认项
		if (selectedValue != null) {
			// Scans values for the first exact match of selectedValue; that index sets both the
			// adapter default and showText.
			for (int i = 0; i < values.length; i++) {
				if (values[i].equals(selectedValue)) {
					adapter.setDefaultSelection(i);
					showText = titles[i];
					break;
				}
			}
		}
		listView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Without a listener, a tap changes nothing here, not even showText.
				if (onSelectListener != null) {
					showText = titles[position];
					onSelectListener.getValue(values[position],titles[position], position);
					Log.e("aaa", "showText=" + showText);
				}

			}
		});
	}

	// 监听接口
	public interface OnSelectListener {
		/**
		 * distance is the row's entry from values, showText its title and position the row index.
		 */
		void getValue(String distance ,String showText,int position);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
	}

}
