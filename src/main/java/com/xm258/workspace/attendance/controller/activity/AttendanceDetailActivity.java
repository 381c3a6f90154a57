/*
 * Shows one user's punch records for one day as swipeable pages, with a dot indicator and an
 * appeal button whose label and enabled state follow the selected record. The user id and date
 * come from intent extras, and extra flags choose whether only records awaiting appeal are shown,
 * whether the data is monthly, and whether the user is someone else. Every onResume requests the
 * day's detail; the first response merges normal and outwork punches, sorts them and builds the
 * pager, while later responses only copy fresh appeal states into the existing records. Starting
 * an appeal opens the approval page with the chosen record's fields.
 */
package com.xm258.workspace.attendance.controller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.DateUtils;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.controller.adapter.FragAdapter;
import com.xm258.workspace.attendance.controller.fragment.AttendanceDetailFragment;
import com.xm258.workspace.attendance.enumaration.AttendanceStatus;
import com.xm258.workspace.attendance.helper.AttendanceHelper;
import com.xm258.workspace.attendance.model.request.PunchDetailRequestModel;
import com.xm258.workspace.attendance.model.response.AttendentDetailResponseModel;
import com.xm258.workspace.attendance.model.response.PunchDetailResponseModel;
import com.xm258.workspace.oa.controller.activity.ShenPiAllTypeActivity;
import com.xm258.workspace.oa.model.bean.AttendanceApprovalBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AttendanceDetailActivity extends BasicBarActivity implements AttendanceDetailFragment.OnFragmentInteractionListener {


    private LinearLayout dotContainer;
    Button selectedDot;
    private TextView appealButton;
    private FragAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Counts completed loads: 0 means the pager has not been built yet, so only the first response
     * calls setupPager and later ones take the refresh path.
     */
    private int loadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail);
        UserIconImageView headPic = (UserIconImageView) findViewById(R.id.circle_image_head);
        final TextView userName = (TextView) findViewById(R.id.tv_username);
        final TextView date = (TextView) findViewById(R.id.tv_date);

        // The avatar is drawn directly from the uid, while the name, date and department arrive
        // later through the asynchronous user lookup below.
        AttendanceHelper.showAvatar(headPic, getIntent().getLongExtra("uid", 0));

        AttendanceHelper.getUserInfo3(getIntent().getLongExtra("uid",0), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo o) {
                userName.setText(o.getUsername());
                date.setText(CommonUtils.formatMonthDayWeekday(getIntent().getLongExtra("date", 0)));
                // Department lookup needs the id of the user record just loaded, so it is nested
                // inside this callback; only the first department returned is shown and an empty
                // list leaves the field unchanged.
                final TextView bumen = (TextView) findViewById(R.id.tv_bumen);
                //获取部门信息
                AttendanceHelper.getUserDepartments(o.getId(), new DMListener<List<DBDepartment>>() {
                    @Override
                    public void onFinish(List<DBDepartment> o) {
                        if (o.size() > 0){
                            bumen.setText(o.get(0).getDept_name());
                        }
                    }
                });
            }
        });
        appealButton = (TextView) findViewById(R.id.bt_attendance_shenpi);
        setTitle(CommonUtils.formatMonthDayWeekday(getIntent().getLongExtra("date", 0)));
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate means returning from the appeal page refetches the
        // records, so a newly submitted appeal shows its new state.
        loadPunchDetail();
        super.onResume();
    }

    private void loadPunchDetail() {
        PunchDetailRequestModel model = new PunchDetailRequestModel(getIntent().getLongExtra("uid", 0), getIntent().getLongExtra("date", 0));
        AttendanceCountManager.getInstance().getDataManager().PunchDetail(model, new HttpInterface() {

            @Override
            public void onSuccess(Object object) {
                // The shared data manager hands back an untyped Object, which is cast to the
                // detail response model this request returns.
                onPunchDetailLoaded((AttendentDetailResponseModel) object);
            }

            @Override
            public void onFail(String errorInfo) {
                ToastUtils.show(errorInfo);
            }

            public void onPunchDetailLoaded(AttendentDetailResponseModel model) {
                List<PunchDetailResponseModel> records = new ArrayList<PunchDetailResponseModel>();
                // Normal punches are flagged as not outwork and sorted by their rule time, the
                // scheduled time they belong to.
                for (int i = 0;i<(model.getAttendance().size());i++){
                    model.getAttendance().get(i).setOutWork(false);
            //记录sortTime数据，用于排序
                    model.getAttendance().get(i).setSortTime(model.getAttendance().get(i).getRule_handle_time());
                    records.add(model.getAttendance().get(i));
                }
                // Outwork punches are flagged as outwork and sorted by their actual handle time,
                // since the comparator only tells the two kinds apart by this flag.
                for (int i = 0;i<(model.getOutwork().size());i++){
                    model.getOutwork().get(i).setOutWork(true);
                    //记录sortTime数据，用于排序
                    model.getOutwork().get(i).setSortTime(model.getOutwork().get(i).getHandle_time());
                    records.add(model.getOutwork().get(i));
                }

                //排序
                Collections.sort(records, new Comparator<PunchDetailResponseModel>(){
                    @Override
                    public int compare(PunchDetailResponseModel arg0,PunchDetailResponseModel arg1){
                        // Two records of the same kind compare by sortTime. A mixed pair compares
                        // by handle time: an outwork record goes first when the normal record has
                        // no handle time (n stays -1), and a normal record with no handle time
                        // goes last (n = 1). Example: a normal punch with rule time 09:00 punched
                        // at 09:05 against an outwork punch at 09:02 compares 09:05 with 09:02, so
                        // the outwork punch comes first.
                        int n = -1;
                        if(arg0.isOutWork() && arg1.isOutWork()){
                            n = arg0.getSortTime().compareTo(arg1.getSortTime());
                        }else if(!arg0.isOutWork() && !arg1.isOutWork()){
                            n = arg0.getSortTime().compareTo(arg1.getSortTime());
                        }else if(arg0.isOutWork()){
                            if (arg1.getHandle_time() != null) {
                                n = arg0.getHandle_time().compareTo(arg1.getHandle_time());
                            }
                        }else {
                            if (arg0.getHandle_time() != null) {
                                n = arg0.getHandle_time().compareTo(arg1.getHandle_time());
                            } else {
                                n = 1;
                            }
                        }
                        return n;
                    }
                });

                if (loadCount==0){
                    loadCount++;
                    setupPager(records);
                }else {
                    //重新填充list
                    for (int i = 0;i<AttendanceDetailActivity.this.records.size();i++){
                        // On a reload the pages keep their original record objects; matching by id
                        // string copies only the new appeal_status into them, so the number and
                        // order of pages stay as first built.
                        for (int j = 0;j<records.size();j++){
                            if (AttendanceDetailActivity.this.records.get(i).getId().toString().equals(records.get(j).getId().toString())){
                                AttendanceDetailActivity.this.records.get(i).setAppeal_status(records.get(j).getAppeal_status());
                            }
                        }
                    }
                    pagerAdapter.notifyDataSetChanged();
                    // currentPosition is the page the listener last saw, so the button is
                    // refreshed for the page the user is on, and skipped when no page exists.
                    if (!AttendanceDetailActivity.this.records.isEmpty()) {
                        updateAppealButton(currentPosition);
                    }
                }

            }
        });

    }


    /**
     * Records behind the pages, filled once by setupPager and afterwards only patched in place;
     * the dots, pages and appeal button are all indexed into this list.
     */
    final List<PunchDetailResponseModel> records = new ArrayList<>();
    private int currentPosition = 0;

    private void setupPager(List<PunchDetailResponseModel> recordList) {

        // In pending mode only abnormal records (status 2) are kept. Monthly data keeps those
        // whose appeal has not passed (appeal_status not 2); daily data keeps only those never
        // appealed (appeal_status 0) whose appeal window is still open.
        if (getIntent().getBooleanExtra("isPending", false)) { //待申诉
            for (int i = 0; i < recordList.size(); ++i) {
                if (getIntent().getBooleanExtra("isMonthData", false)) { //月考勤
                    if (recordList.get(i).getStatus() == 2 && recordList.get(i).getAppeal_status() != 2) {
                        records.add(recordList.get(i));
                    }
                } else {
                    // Window check: today's normalized time must be before rule time plus
                    // appeal_day days of 86,400,000 ms. Example: rule time T and appeal_day 3 give
                    // a deadline of T + 259,200,000, and with appeal_day 0 the deadline is T
                    // itself.
                    if (recordList.get(i).getStatus() == 2 && recordList.get(i).getAppeal_status() == 0 && DateUtils.normalizeTime(new Date().getTime()) < recordList.get(i).getRule_handle_time() + (recordList.get(i).getAppeal_day() * Long.parseLong("86400000"))
                            ) {
                        records.add(recordList.get(i));
                    }
                }
            }
        } else {
            records.addAll(recordList);
        }

        dotContainer = (LinearLayout) findViewById(R.id.ll_attendance_dot);

        List<Fragment> fragments = new ArrayList<Fragment>();
        // One detail fragment per kept record, in sorted order, so page index equals index into
        // records.
        for (int i = 0; i < records.size(); ++i) {
            fragments.add(AttendanceDetailFragment.newInstance(records.get(i)));
        }
        pagerAdapter = new FragAdapter(getSupportFragmentManager(), fragments);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count so every detail fragment stays alive while swiping.
        viewPager.setOffscreenPageLimit(records.size());
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is stored for the reload path in loadPunchDetail, which refreshes
                // the button without a page change event.
                currentPosition = position;
                selectDot(position);
                updateAppealButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The bitmap is decoded only to size each dot button to the dot image; one unselected dot
        // is added per page.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.point_3);
        for (int i = 0; i < fragments.size(); ++i) {
            Button b = new Button(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
            lp.gravity = Gravity.CENTER;
            lp.setMargins(5, 0, 5, 0);
            b.setLayoutParams(lp);
            b.setBackgroundResource(R.drawable.point_3);
            dotContainer.addView(b);
        }
        // With no records there are no dots or pages, and selecting index 0 would find no dot
        // view, so the initial selection is skipped.
        if (fragments.size() > 0) {
            selectDot(0);
            updateAppealButton(0);
        }
    }

    private void updateAppealButton(final int position) {

        // For someone else's record the button is always disabled and only labelled, showing
        // outwork for outwork punches and the appeal wording otherwise.
        if (getIntent().getBooleanExtra("isSubordinate", false) == true){ //他人考勤
            if (records.get(position).isOutWork() == true ){ //外勤考勤
                appealButton.setText("外勤");
                appealButton.setEnabled(false);
            }else {
                appealButton.setText("发起申诉");
                appealButton.setEnabled(false);
            }

        }else {
            // For the user's own record the checks run in order: appeal in progress, appeal
            // failed, appealable, then expired, passed or plain labels; the first branch that
            // matches decides the button.
            if (records.get(position).getStatus() == 2 && records.get(position).getAppeal_status() == 1 ){
                appealButton.setEnabled(false);
                appealButton.setText("申诉中");
            }else if (records.get(position).getStatus() == 2 && records.get(position).getAppeal_status() == 3 ){
                appealButton.setEnabled(false);
                appealButton.setText("申诉失败");
            }else if (records.get(position).getAppeal_day() != 0 && records.get(position).getStatus() == 2 && DateUtils.normalizeTime(new Date().getTime()) < records.get(position).getRule_handle_time() + (records.get(position).getAppeal_day() * Long.parseLong("86400000"))
                    ){ //异常且仍在申诉期内
                // Only an abnormal record with a non-zero appeal window that has not yet run out
                // (same deadline as in setupPager) enables the button.
                appealButton.setEnabled(true);
                appealButton.setText("发起申诉");
                appealButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AttendanceDetailActivity.this, ShenPiAllTypeActivity.class);
                        intent.putExtra("fromType",4);
                        // The approval page gets the punch id plus label/value pairs: sign-in for
                        // type 1 and sign-out otherwise, the rule time with its level name, and
                        // the day's date.
                        intent.putExtra("union_id",records.get(position).getId()); //打卡记录id
                        intent.putExtra("makeup_attendance_type",new AttendanceApprovalBean(records.get(position).getType() + "", records.get(position).getType()  == 1?"签到":"签退"));
                        intent.putExtra("makeup_attendance_step",new AttendanceApprovalBean(records.get(position).getRule_handle_time() + "", records.get(position).getLevel_name()));
                        intent.putExtra("makeup_attendance_date",new AttendanceApprovalBean(getIntent().getLongExtra("date",0) + "", String.valueOf(getIntent().getLongExtra("date",0))));
                        // The status lookup key joins whether the date is today (1) or not (0)
                        // with status, status_type and type, for example "1-2-<status_type>-1" for
                        // a sign-in today with status 2.
                        int isToDay = CommonUtils.daysBetween(getIntent().getLongExtra("date",0)) == 0?1:0;// "是否当天0不是,1是"
                        String key = isToDay + "-" + records.get(position).getStatus() + "-" + records.get(position).getStatus_type() + "-" + records.get(position).getType();
                        intent.putExtra("original_status_type",new AttendanceApprovalBean(records.get(position).getStatus_type() + "", AttendanceStatus.statusOf(key).statusName()));
                        startActivity(intent);
                    }
                });
            }else {
                // Reached by an abnormal record whose window is zero or already over, or by any
                // record without status 2; the first case stops here with the expired label.
                if (records.get(position).getStatus() == 2){
                    if (records.get(position).getAppeal_day() == 0) {
                        appealButton.setText("申诉过期");
                        appealButton.setEnabled(false);
                        return;
                    }else {
                        if ( DateUtils.normalizeTime(new Date().getTime()) >= records.get(position).getRule_handle_time() + (records.get(position).getAppeal_day() * Long.parseLong("86400000"))) {
                            appealButton.setText("申诉过期");
                            appealButton.setEnabled(false);
                            return;
                        }
                    }
                }
                // A passed appeal outranks the outwork or plain labels below, which are all shown
                // disabled.
                if (records.get(position).getAppeal_status() ==2){
                    appealButton.setEnabled(false);
                    appealButton.setText("申诉通过");
                }else {
                    if (records.get(position).isOutWork() == true ){ //外勤考勤
                        appealButton.setText("外勤");
                        appealButton.setEnabled(false);
                    }else {
                        appealButton.setText("发起申诉");
                        appealButton.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * The old dot is reset before the new one is marked, so only one dot is highlighted; idx must
     * be within the dots built in setupPager.
     */
    private void selectDot(int idx) {
        if (selectedDot != null) {
            selectedDot.setBackgroundResource(R.drawable.point_3);
        }
        Button c = (Button) dotContainer.getChildAt(idx);
        c.setBackgroundResource(R.drawable.point_2);
        selectedDot = c;
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
