/*
 * Lets the user tick days for a repeat rule. It shows either the seven weekdays in a vertical list
 * or days 1 to 31 in a seven-column grid, chosen by the "isWeek" extra, which defaults to true.
 * Both modes share the dateBeans list with the adapter. A tap flips one bean's check flag and
 * restyles that row's text view directly. The confirm button returns the whole list, checked and
 * unchecked, as the "data" extra with RESULT_OK, so the caller picks out the checked entries.
 */
package com.xm258.remind.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.remind.controller.adapter.RemindDateCheckAdapter;
import com.xm258.remind.model.bean.RemindDateBean;
import com.xm258.view.DividerItemDecoration;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RemindDateCheckActivity extends BasicBarActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Holds one bean per row in display order; the adapter is given this same list, so its indexes
     * match adapter positions.
     */
    private List<RemindDateBean> dateBeans= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_date_check);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");

        setTitle(title);
        addRightItemText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // The list is an ArrayList, which implements Serializable, so the cast holds.
                i.putExtra("data", (Serializable) dateBeans);
                setResult(RESULT_OK, i);
                finish();
            }
        });
        boolean isWeek = getIntent().getBooleanExtra("isWeek", true);
        RemindDateCheckAdapter adapter;
        if (isWeek){
            adapter = new RemindDateCheckAdapter(this, R.layout.item_remind_date, true, dateBeans);
            rvList.setLayoutManager(new LinearLayoutManager(this));
            rvList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

            // Index 0 is Monday and index 6 is Sunday, giving seven unchecked beans in week order.
            for (int i = 0; i < 7; i++) {
                RemindDateBean dateBean = new RemindDateBean();
                switch (i) {
                    case 0:
                        dateBean .setName("周一");
                        break;

                    case 1:
                        dateBean .setName("周二");
                        break;

                    case 2:
                        dateBean .setName("周三");
                        break;

                    case 3:
                        dateBean .setName("周四");
                        break;

                    case 4:
                        dateBean .setName("周五");
                        break;

                    case 5:
                        dateBean .setName("周六");
                        break;

                    case 6:
                        dateBean .setName("周日");
                        break;


                    default:
                        break;
                }
                dateBean .setCheck(false);
                dateBeans.add(dateBean);
            }

        }else{
            adapter = new RemindDateCheckAdapter(this, R.layout.item_remind_date2, false, dateBeans);
            // With 7 columns, the 31 days fill four full rows and a fifth row of three (31 = 4 × 7
            // + 3).
            rvList.setLayoutManager(new GridLayoutManager(this, 7));
            for (int i = 0; i < 31; i++) {
                RemindDateBean dateBean = new RemindDateBean();
                dateBean.setCheck(false);
                // The names are the day numbers as text, "1" through "31", for i from 0 to 30.
                dateBean.setName((i + 1) + "");
                dateBeans.add(dateBean);
            }
        }

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Gets the holder for the tapped row from the RecyclerView so its name view can be
                // changed in place.
                ViewHolder viewHolder = (ViewHolder) rvList.findViewHolderForAdapterPosition(position);
                TextView textView = (TextView) viewHolder.getView(R.id.name);
                // The model is flipped before restyling, so the style chosen below follows the new
                // state.
                dateBeans.get(position).setCheck(!dateBeans.get(position).isCheck());
                // Reads the same extra with the same default as onCreate, so this branch matches
                // the layout that was built.
                if (getIntent().getBooleanExtra("isWeek", true)) {
                    Drawable drawable;
                    if (dateBeans.get(position).isCheck()) {
                        drawable = ContextCompat.getDrawable(RemindDateCheckActivity.this, R.drawable.selecked);
                        // setCompoundDrawables draws using each drawable's bounds, so the bounds
                        // are set to its intrinsic size first.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    } else {
                        drawable = ContextCompat.getDrawable(RemindDateCheckActivity.this, R.drawable.unselecked);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                    textView.setCompoundDrawables(drawable, null, null, null);
                }else{
                    // 选中
                    if (dateBeans.get(position).isCheck()) {
                        // Checked days get white text on the single-select shape; unchecked days
                        // go back to a transparent background and dark gray text.
                        textView.setTextColor(Color.WHITE);
                        textView.setBackground(ContextCompat.getDrawable(RemindDateCheckActivity.this, R.drawable.shape_datepick_singleselect));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(RemindDateCheckActivity.this, R.drawable.transparent));
                        textView.setTextColor(ContextCompat.getColor(RemindDateCheckActivity.this, R.color.text_dark_gray));
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        rvList.setAdapter(adapter);
    }
}
