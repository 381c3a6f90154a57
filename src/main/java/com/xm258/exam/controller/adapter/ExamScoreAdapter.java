/*
 * Binds exam answer records to rows showing the user's avatar and name, the answer time, right and
 * wrong counts, and the score. Tapping a row opens ExamRecordWebActivity for that record. A
 * UserInfoCallback fills in each name once the user lookup returns. The uid kept in the name
 * view's tag lets setUserName skip results for a view that has been bound to another row. The
 * score colour depends on its ratio to ExamScoreActivity's total score.
 */
package com.xm258.exam.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.exam.controller.activity.ExamRecordWebActivity;
import com.xm258.exam.controller.activity.ExamScoreActivity;
import com.xm258.exam.model.bean.responsebean.ExamRecordsBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.controller.activity.UserInfoActivity;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ExamScoreAdapter extends CommonAdapter<ExamRecordsBean> {

    public ExamScoreAdapter(Context context, List<ExamRecordsBean> datas) {
        super(context, R.layout.item_exam_score, datas);
    }

    @Override
    protected void convert(ViewHolder helper, ExamRecordsBean bean, final int position) {
        final TextView name = helper.getView(R.id.name);
        // The tag holds the uid now bound to this view. setUserName compares against it when the
        // lookup reports back.
        name.setTag(bean.getUid());
        UserDataManager.getInstance().getUserInfo(bean.getUid(), new UserInfoCallback(bean, name));

        UserIconImageView userIconImageView = (UserIconImageView) helper.getView(R.id.user_icon);
        // The default head is set first, so a recycled view does not go on showing the previous
        // row's image.
        userIconImageView.setImageResource(R.drawable.head_default);
        userIconImageView.setUserId(bean.getUid());
        helper.setOnClickListener(R.id.head_layout, v->{
            UserInfoActivity.doStartActivity(mContext, bean.getUid()+"");
        });
        ((TextView) helper.getView(R.id.exam_time)).
                setText(StringUtils.fromHtml("答题时间 <strong><font color=\"#4a4a4a\">" + TimeUtils2.formatWithPattern(bean.getExam_time(), "yyyy.MM.dd HH:mm") + "</font></strong>"));
        ((TextView) helper.getView(R.id.exam_num)).setText(StringUtils.fromHtml(
                "共" + (bean.getRight_number() + bean.getWrong_number()) + "题，" +
                        "正确<font color = \"#00A0FF\">" + bean.getRight_number() + "</font>题，" +
                        "错误<font color = \"#EE4743\">" + bean.getWrong_number() + "</font>题"   ));
        helper.setText(R.id.score,String.valueOf(bean.getScore()));
        // mContext must be an ExamScoreActivity, or the cast throws ClassCastException. Casting
        // the score to float keeps the division fractional: 60 of 100 gives 0.6 and takes
        // text_blue, while 45 of 100 gives 0.45 and takes #FF5656.
        if((float)bean.getScore()/((ExamScoreActivity)mContext).getTotalScore() >= 0.6f )
            helper.c(R.id.score, ContextCompat.getColor(mContext, R.color.text_blue));
        else helper.c(R.id.score,  Color.parseColor("#FF5656"));
        // Every row except the last shows its divider line.
        helper.setVisible(R.id.line,position != mDatas.size()-1);
        helper.getConvertView().setOnClickListener(v->{
            Intent intent = new Intent(mContext, ExamRecordWebActivity.class);
            intent.putExtra("record_id", String.valueOf(bean.getId()));
            mContext.startActivity(intent);
        });
    }

    // Only updates the name if the view has not been rebound to another user meanwhile
    static final void setUserName(ExamRecordsBean bean, TextView nameView, DBUserInfo info) {
        // Relies on convert having stored the uid as a Long tag. A tag of any other type fails the
        // cast.
        if (bean.getUid() == ((Long) nameView.getTag()).longValue()) {
            nameView.setText(info.getUsername());
        }
    }

}
