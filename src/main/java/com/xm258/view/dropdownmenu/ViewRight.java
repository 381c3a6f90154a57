/*
 * Shows a single list of titles through TextAdapter, with row 0 highlighted and 17sp text, and
 * passes each tapped row's value and title to OnSelectListener. titles and values are parallel
 * arrays read at the same index, and the row index itself is not reported.
 */
package com.xm258.view.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.xm258.R;
import com.xm258.view.dropdownmenu.interfaces.ViewBaseAction;

//右侧下拉列表
public class ViewRight extends RelativeLayout implements ViewBaseAction {
    private Context context;
    private OnSelectListener onSelectListener;// 项目被点击时的监听
    /**
     * Title of the last tapped row or of the default match; null until one of those happens.
     */
    private String showText ;
    private TextAdapter adapter;
    private ListView listView;
    private String selectedValue;
    private String[] titles,values;

	/**
	 * Stores both arrays before initView, which hands titles to TextAdapter and reads values on
	 * taps.
	 */
	public ViewRight(Context context, String[]titles,String[]values) {
		super(context);
        this.titles  =titles;
        this.values =values;
		initView(context);
	}

    public ViewRight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

	public ViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
        initView(context);
	}


	//初始化
	private void initView(Context context) {
		this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance, this ,true);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new TextAdapter(context, titles,
                R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setSelectedPosition(0);
        adapter.setTextSize(17f);
        // 第一次选中默认项
        if(selectedValue!=null){
            // Takes the first index whose value equals selectedValue exactly and uses it for both
            // the adapter default and showText.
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
                // A tap with no listener set leaves showText unchanged.
                if (onSelectListener != null) {
                    showText = titles[position];
                    onSelectListener.getValue(values[position], titles[position]);
                }

            }
        });

	}

	//监听接口
    public interface OnSelectListener {
    	/**
    	 * value comes from values and showText from titles, both at the tapped index.
    	 */
    	void getValue(String value,String showText);
    }
    
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

	@Override
	public void show() {
		
	}
    
    //隐藏下拉列表
	@Override
	public void hide() {
		
	}

}
