/*
 * Shows the result of a submitted exam, which is passed in the "data" extra. initView colours the
 * score blue with a pass background when it reaches 60% of the total, or red with a fail
 * background otherwise. It writes the question count as right plus wrong answers, and tapping the
 * detail view opens ExamRecordWebActivity for the submission's id.
 */
package com.xm258.exam.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.core.utils.StringUtils;
import com.xm258.exam.model.bean.responsebean.ExamSubmitBean;

/**
 * Description: 考试结果界面
 */

public class ExamResultActivity extends EasyActionBarActivity {
    @BindView(R.id.score)
    TextView tv_score;
    @BindView(R.id.fen)
    TextView fen;
    @BindView(R.id.exam_data)
    TextView examData;
    @BindView(R.id.exam_detail)
    TextView examDetail;
    @BindView(R.id.bg_score)
    RelativeLayout bgScore;
    private ExamSubmitBean submitBean;

    @Override
    public int onCreate() {
        return R.layout.activity_exam_result;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("考试结果");
        submitBean= (ExamSubmitBean) this.getIntent().getSerializableExtra("data");
        tv_score.setText(String.valueOf(submitBean.getScore()));
        // The float cast keeps the ratio fractional; e.g. 18 of 30 gives 0.6 and passes, while 17
        // of 30 gives about 0.567 and fails.
        if((float)submitBean.getScore()/submitBean.getTotal_score()>=0.6F){
            bgScore.setBackground(ContextCompat.getDrawable(this,R.mipmap.exam_result_pass));
            tv_score.setTextColor(Color.parseColor("#00a0ff"));
            fen.setTextColor(Color.parseColor("#00a0ff"));
        }else {
            tv_score.setTextColor(ContextCompat.getColor(this,R.color.red));
            fen.setTextColor(ContextCompat.getColor(this,R.color.red));
            bgScore.setBackground(ContextCompat.getDrawable(this,R.mipmap.exam_result_notpass));
        }

        // The total shown is right plus wrong; e.g. 8 right and 2 wrong gives 共10.
        examData.setText(StringUtils.fromHtml("共"+(submitBean.getRight_number()+submitBean.getWrong_number())
                + "，正确<font color = \"#00A0FF\">" +submitBean.getRight_number()
                +"</font>题，错误<font color = "+"\"#EE4743\">" +submitBean.getWrong_number()+"</font>题"));
    }

    @Override
    public void initListener() {
        examDetail.setOnClickListener(v -> {

            Intent intent = new Intent(ExamResultActivity.this, ExamRecordWebActivity.class);
            // The record page takes its id as a string extra, so the numeric id is converted
            // first.
            intent.putExtra("record_id", String.valueOf(submitBean.getId()));
            ExamResultActivity.this.startActivity(intent);
        });
    }
}
