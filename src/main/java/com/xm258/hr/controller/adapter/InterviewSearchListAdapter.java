/*
 * Binds each interview search result into an item_interview row and opens the candidate's details
 * when the row is tapped. The status, interviewer and time come only from the interview step that
 * belongs to the signed-in user; if there is no such step, these fields stay blank and the status
 * is hidden. The row also shows name, phone, birthday and salary. The position name is fetched
 * asynchronously by id, and it is written only if the row's tag still holds that id when the
 * result arrives.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.hr.HrCoordinator;
import com.xm258.hr.controller.activity.CandidateDetailsActivity;
import com.xm258.hr.model.bean.InterviewListResponse;
import com.xm258.hr.model.database.entity.DBPosition;
import com.xm258.hr.model.enumeration.CandidateProcessStatusEnum;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class InterviewSearchListAdapter extends CommonAdapter {


    /**
     * Used both to load drawables and to start the details activity from a row click.
     */
    private Context context;

    public InterviewSearchListAdapter(Context context, List datas) {
        super(context, R.layout.item_interview, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Object object, int position) {
        // Every item in the list must be an InterviewListBean; any other item type fails this
        // cast.
        bindInterview(holder, (InterviewListResponse.InterviewListBean) object, position);

    }

    protected void bindInterview(final ViewHolder holder, final InterviewListResponse.InterviewListBean bean, int position) {
        holder.setText(R.id.tv_interview_name, bean.getName());

        // The male icon is chosen only when sex equals "男"; any other value, including an empty
        // one, gets the female icon. Both getOption_title() and getSex() must be non-null here.
        Drawable nav_up = context.getResources().getDrawable((bean.getOption_title().getSex().equals("男")) ? R.mipmap.male_hr : R.mipmap.female_hr);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to the
        // intrinsic minimum size first; without this the icon would not appear.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        ((TextView) holder.getView(R.id.tv_interview_name)).setCompoundDrawablePadding(4);
        ((TextView) holder.getView(R.id.tv_interview_name)).setCompoundDrawables(null,null,nav_up,null);

        ((TextView) holder.getView(R.id.tv_interview_state)).setVisibility(View.INVISIBLE);
        // Rows are recycled, so the interviewer and time are cleared first; otherwise a candidate
        // with no step for the current user would show the previous row's values.
        holder.setText(R.id.tv_interview_interviewer, "");
        holder.setText(R.id.tv_interview_time, "");
        if (bean.getInterview_process() != null) {
            // Every step is checked. If several steps belong to the current user, each overwrites
            // the last, so the last matching step is the one displayed.
            for (int i = 0; i < bean.getInterview_process().size(); i++) {
                if (bean.getInterview_process().get(i).getUid() == UserManager.getInstance().getUserId()) {
                    int drawableResID = CandidateProcessStatusEnum.statusOf(bean.getInterview_process().get(i).getInterview_status()).getDrawable();
                    // A step in the waiting state that already has a time set (non-zero) gets the
                    // in_review icon instead. For example, a waiting status with a scheduled time
                    // shows in_review, while the text below still reads the waiting status name.
                    if (bean.getInterview_process().get(i).getInterview_time() != 0 && drawableResID == CandidateProcessStatusEnum.WAITING.getDrawable()) {
                        drawableResID = R.mipmap.in_review;
                    }
                    // A drawable id of 0 means the status has no icon, so any icon left from a
                    // recycled row is removed.
                    if (drawableResID != 0) {
                        Drawable nav_up1 = context.getResources().getDrawable(drawableResID);
                        nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
                        ((TextView) holder.getView(R.id.tv_interview_state)).setCompoundDrawables(nav_up1, null, null, null);

                    } else {
                        ((TextView) holder.getView(R.id.tv_interview_state)).setCompoundDrawables(null, null, null, null);
                    }
                    ((TextView) holder.getView(R.id.tv_interview_state)).setCompoundDrawablePadding(4);

                    ((TextView) holder.getView(R.id.tv_interview_state)).setText(CandidateProcessStatusEnum.statusOf(bean.getInterview_process().get(i).getInterview_status()).statusName());
                    ((TextView) holder.getView(R.id.tv_interview_state)).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_interview_interviewer, UserManager.getInstance().getUserDataManager().getMemberName(bean.getInterview_process().get(i).getUid()));
                    // A time of 0 means no interview time is set, so the fixed placeholder text is
                    // shown; any other value is formatted down to minutes.
                    holder.setText(R.id.tv_interview_time, bean.getInterview_process().get(i).getInterview_time() == 0 ? "未设置面试时间" : CommonUtils.formatDateTimeMinutes(bean.getInterview_process().get(i).getInterview_time()));
                }
            }
        } else {
            ((TextView) holder.getView(R.id.tv_interview_state)).setVisibility(View.INVISIBLE);
        }
        holder.setText(R.id.tv_interview_phone, bean.getMobile());
        // The birthday is shown in dotted date form, followed by the suffix "生".
        holder.setText(R.id.tv_interview_born, CommonUtils.formatDateDots(bean.getBirthday()) + "生");
        // The requested position id is stored on the view so the asynchronous callback can tell
        // whether this holder has since been bound to another candidate.
        holder.getView(R.id.tv_interview_position).setTag(bean.getPosition_id());
        HrCoordinator.getInstance().getHrDataManager().getPositionById(bean.getPosition_id(), new DMListener<DBPosition>() {
            @Override
            public void onFinish(final DBPosition position) {
                bindPosition(position);
            }

            public void bindPosition(final DBPosition position) {
                if (position != null) {
                    // The tag is turned into a string and parsed back to a long. If the row now
                    // shows a different position id, the text is cleared rather than showing a
                    // stale name.
                    if (position.getId() == Long.parseLong(holder.getView(R.id.tv_interview_position).getTag() + "")) {
                        holder.setText(R.id.tv_interview_position, position.getName());
                    } else {
                        holder.setText(R.id.tv_interview_position, "");
                    }
                } else {
                    // If no position was found, the text is cleared.
                    holder.setText(R.id.tv_interview_position, "");
                }
            }


        });

        holder.setText(R.id.tv_interview_salary, bean.getOption_title().getExpected_salary());

        // The listener is replaced on every bind so that it captures this row's bean and not one
        // from an earlier use of the view.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CandidateDetailsActivity.class);
                // The details screen receives the candidate id, a flag marking it as opened from
                // the interview list, and the expected salary text.
                intent.putExtra("candidate_id", bean.getId());
                intent.putExtra("is_interview_detail", true);
                intent.putExtra("expected_salary",bean.getOption_title().getExpected_salary());
                context.startActivity(intent);
            }
        });
    }
}
