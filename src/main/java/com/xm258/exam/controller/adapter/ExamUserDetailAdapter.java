/*
 * Binds one user's exam records to rows showing the score and answer time. A type set through
 * setScoreType chooses the score colour, and the last row hides its bottom divider.
 */
package com.xm258.exam.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.xm258.R;
import com.xm258.exam.model.bean.responsebean.ExamRecordsBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ExamUserDetailAdapter extends CommonAdapter<ExamRecordsBean> {

    /**
     * It is 0 until setScoreType is called. Only rows bound after the call use the new value.
     */
    private int scoreType;

    public ExamUserDetailAdapter(Context context, List<ExamRecordsBean> datas) {
        super(context, R.layout.item_exam_user_detail, datas);
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    @Override
    protected void convert(ViewHolder helper, ExamRecordsBean bean, int position) {
        // A scoreType of 4 picks the text_dark_gray resource colour and any other value picks
        // #FF965C. Either colour goes to c together with the score view.
        helper.c(R.id.score,  scoreType == 4 ? ContextCompat.getColor(mContext, R.color.text_dark_gray) : Color.parseColor("#FF965C"));
        helper.setText(R.id.score, String.valueOf(bean.getScore()));
        helper.setText(R.id.time, TimeUtils2.formatWithPattern(bean.getExam_time(),"yyyy.MM.dd HH:mm"));

        // Item clicks are consumed without any action
        helper.itemView.setOnClickListener(v->{
        });
        if (position == mDatas.size() - 1) {
            helper.setVisible(R.id.line_bottom, false);
        } else {
            helper.setVisible(R.id.line_bottom, true);
        }
    }
}
