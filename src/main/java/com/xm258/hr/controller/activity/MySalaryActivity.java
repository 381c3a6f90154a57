package com.xm258.hr.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.constant.HRInterface;
import com.xm258.hr.controller.adapter.WagesTicketAdapter;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.UserSalary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 我的工资条: the login user's salary sheets of this year or of last year. A sheet opens its
 * detail, which asks for the salary password first; confirming a sheet there reloads this list.
 */
public class MySalaryActivity extends BasicBarActivity implements HRInterface.OnSalaryConfirmListener {

    @BindView(R.id.empty_view_ly)
    LinearLayout lyEmpty;
    @BindView(R.id.lv_wave_list)
    ListView wagesList;
    @BindView(R.id.tv_this_year)
    TextView tvYearThis;
    @BindView(R.id.tv_last_year)
    TextView tvYearLast;

    private final List<UserSalary> salaries = new ArrayList<>();
    private WagesTicketAdapter adapter;
    /**
     * The year whose sheets are shown.
     */
    private int year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_my_salary);
        ButterKnife.bind(this);
        HRDataManager.getInstance().register(this);

        adapter = new WagesTicketAdapter(this, salaries);
        wagesList.setAdapter(adapter);
        wagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail id 0 is filled in from the sheet's own detail for the login user.
                UserSalaryDetailActivity.start(MySalaryActivity.this, salaries.get(position).getId(), 0, false);
            }
        });
        showYear(Calendar.getInstance().get(Calendar.YEAR));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HRDataManager.getInstance().unregister(this);
    }

    /**
     * Bound to the this-year tab.
     */
    @OnClick(R.id.tv_this_year)
    void wagesDetailLastClicked() {
        showYear(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * Bound to the last-year tab.
     */
    @OnClick(R.id.tv_last_year)
    void wagesDetailThisClicked() {
        showYear(Calendar.getInstance().get(Calendar.YEAR) - 1);
    }

    @Override
    public void onConFirmed() {
        loadSalaries();
    }

    private void showYear(int year) {
        this.year = year;
        boolean thisYear = year == Calendar.getInstance().get(Calendar.YEAR);
        tvYearThis.setSelected(thisYear);
        tvYearLast.setSelected(!thisYear);
        loadSalaries();
    }

    /**
     * Asks for the sheets from the first to the last millisecond of the shown year.
     */
    private void loadSalaries() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, 1);
        long end = calendar.getTimeInMillis() - 1;
        final int asked = year;
        HRDataManager.getInstance().getUserSalaryList(start, end, new DMListener<List<UserSalary>>() {
            @Override
            public void onFinish(List<UserSalary> data) {
                // An answer for a year that is no longer shown is dropped.
                if (asked != year || isFinishing()) {
                    return;
                }
                salaries.clear();
                if (data != null) {
                    salaries.addAll(data);
                }
                adapter.notifyDataSetChanged();
                lyEmpty.setVisibility(salaries.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }
}
