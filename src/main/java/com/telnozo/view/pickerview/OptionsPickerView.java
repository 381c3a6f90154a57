package com.telnozo.view.pickerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnozo.view.pickerview.adapter.ArrayWheelAdapter;
import com.telnozo.view.pickerview.dialog.BasePickerView;
import com.telnozo.view.pickerview.lib.WheelView;
import com.telnozo.view.pickerview.listener.OnItemSelectedListener;
import com.xm258.R;

import java.util.ArrayList;

/**
 * A picker of up to three linked columns of options: the second column lists the options under
 * the first one picked, the third those under the second (linkage), or each column stands alone.
 * A column without options is hidden. "确定" hands the picked indexes to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;

    private ArrayList<T> items1;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private boolean linkage;

    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        wheel1 = (WheelView) findViewById(R.id.options1);
        wheel2 = (WheelView) findViewById(R.id.options2);
        wheel3 = (WheelView) findViewById(R.id.options3);
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage && items2 != null) {
                    fill(wheel2, index < items2.size() ? items2.get(index) : null, 0);
                    fillThird(index, 0);
                }
            }
        });
        wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    fillThird(wheel1.getCurrentItem(), index);
                }
            }
        });
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        this.items1 = options1;
        this.items2 = options2;
        this.items3 = options3;
        this.linkage = linkage;
        fill(wheel1, options1, 0);
        if (options2 == null) {
            wheel2.setVisibility(View.GONE);
        } else {
            fill(wheel2, linkage ? (options2.isEmpty() ? null : options2.get(0)) : flat(options2), 0);
        }
        if (options3 == null) {
            wheel3.setVisibility(View.GONE);
        } else {
            fillThird(0, 0);
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setCurrentItem(option1);
        if (linkage && items2 != null) {
            fill(wheel2, option1 < items2.size() ? items2.get(option1) : null, option2);
            fillThird(option1, option2);
        } else {
            wheel2.setCurrentItem(option2);
        }
        wheel3.setCurrentItem(option3);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setCyclic(cyclic1);
        wheel2.setCyclic(cyclic2);
        wheel3.setCyclic(cyclic3);
    }

    public void setTitle(String title) {
        TextView view = (TextView) findViewById(R.id.tvTitle);
        view.setText(title);
        view.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit && listener != null) {
            listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem());
        }
        dismiss();
    }

    private void fillThird(int option1, int option2) {
        if (items3 == null) {
            return;
        }
        ArrayList<T> third = null;
        if (linkage) {
            if (option1 < items3.size() && option2 < items3.get(option1).size()) {
                third = items3.get(option1).get(option2);
            }
        } else if (!items3.isEmpty() && !items3.get(0).isEmpty()) {
            third = items3.get(0).get(0);
        }
        fill(wheel3, third, 0);
    }

    private ArrayList<T> flat(ArrayList<ArrayList<T>> lists) {
        return lists.isEmpty() ? null : lists.get(0);
    }

    private void fill(WheelView wheel, ArrayList<T> items, int current) {
        wheel.setAdapter(new ArrayWheelAdapter<>(items != null ? items : new ArrayList<T>()));
        wheel.setCurrentItem(current);
    }
}
