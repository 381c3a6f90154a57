/*
 * Binds each interview step of a candidate into a row with the interviewer avatar, status label
 * and icon, note text and interview time. bindProcess first sets the parts that every row shares,
 * then takes one of two paths. When the adapter was built with canEdit, viewerRole is 3 and the
 * step's status is 1, the avatar opens a single-choice interviewer picker that sends an edit
 * request, and the time text can open the time editor. Otherwise both click listeners are cleared
 * and the row is read-only. Rows are recycled, so each path sets the visibility of the note and
 * status views itself.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.interfaces.DebouncedClickListener;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.activity.ProcessStatusChangeActivity;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.InterviewProcess;
import com.xm258.hr.model.enumeration.CandidateProcessStatusEnum;
import com.xm258.hr.model.request.InterViewUserEditRequest;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 候选人面试流程列表
 */

public class CandidateInterViewProcessAdapter extends CommonAdapter<InterviewProcess> {


    /**
     * This is the list the adapter was built with; the picker reads it at click time to disable
     * every interviewer already on a step.
     */
    private List<InterviewProcess> processes;
    private Context context;
    private boolean canEdit;
    private int viewerRole;

    public CandidateInterViewProcessAdapter(Context context, List<InterviewProcess> datas, boolean canEdit, int viewerRole) {
        super(context, R.layout.item_interview_process, datas);
        this.context = context;
        this.processes = datas;
        this.canEdit = canEdit;
        this.viewerRole = viewerRole;
    }

    @Override
    protected void convert(ViewHolder holder, InterviewProcess interviewProcess, int position) {
        this.bindProcess(holder, interviewProcess, position);
    }

    protected void bindProcess(final ViewHolder holder, final InterviewProcess process, int position) {
        ((UserIconImageView) holder.getView(R.id.user_icon_img)).setShowUserName(true);//显示姓名
        UserManager.getInstance().displayUserAvatar((UserIconImageView) holder.getView(R.id.user_icon_img), process.getUid());
        holder.setText(R.id.interview_content, process.getContent());

        // A drawable id of 0 means the status has no icon, and the else branch removes any icon
        // left on a recycled view.
        if (CandidateProcessStatusEnum.statusOf(process.getInterview_status()).getDrawable() != 0) {
            int temp = CandidateProcessStatusEnum.statusOf(process.getInterview_status()).getDrawable();
            int id;
            // A timed step whose icon matches WAITING's shows the in-review icon instead. Example:
            // a waiting step with interview_time 0 keeps the waiting icon, the same step with a
            // time set shows in_review, and any other status keeps its own icon.
            if (process.getInterview_time() == 0 || temp != CandidateProcessStatusEnum.WAITING.getDrawable()) {
                id = temp;
            } else {
                id = R.mipmap.in_review;
            }
            Drawable drawable = context.getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) holder.getView(R.id.tv_interview_state)).setCompoundDrawables(drawable, null, null, null);
            ((TextView) holder.getView(R.id.tv_interview_state)).setCompoundDrawablePadding(4);
        } else {
            ((TextView) holder.getView(R.id.tv_interview_state)).setCompoundDrawables(null, null, null, null);
        }
        ((TextView) holder.getView(R.id.tv_interview_state)).setText(CandidateProcessStatusEnum.statusOf(process.getInterview_status()).statusName());
        ((TextView) holder.getView(R.id.tv_interview_state)).setTextColor(CandidateProcessStatusEnum.statusOf(process.getInterview_status()).color());

        // SKIP rows get the alternate background; the else branch restores the normal one on
        // recycled views.
        if (process.getInterview_status() == CandidateProcessStatusEnum.SKIP.code()) {
            holder.getView(R.id.ll_background).setBackgroundResource(R.drawable.bg_interview_process2);
        } else {
            holder.getView(R.id.ll_background).setBackgroundResource(R.drawable.bg_interview_process);
        }


        // Editing needs all three conditions, and because status must be 1 here, every status test
        // inside this branch compares that same 1 against the enum codes.
        if (canEdit && viewerRole == 3 &&
                process.getInterview_status() == 1) {

            ((UserIconImageView) holder.getView(R.id.user_icon_img)).setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // Every step's uid, including this row's, goes into the disabled list, so the
                    // picker cannot choose anyone who is already on a step.
                    List<UserItem> temp = new ArrayList<>();
                    for (int i = 0; i < processes.size(); i++) {
                        UserItem uid = new UserItem();
                        uid.setId(String.valueOf(processes.get(i).getUid()));
                        temp.add(uid);
                    }
                    UserOptions option = new UserOptions();
                    option.setTitle("选择面试官");
                    option.setDisabled(temp);
                    option.setShowArrow(true);
                    option.setSingle(true);
                    UserManager.getInstance().intentToChecked(context, option, new UserCheckedListener() {
                        @Override
                        public void onChecked(List<UserItem> data, Context context) {
                            // Single mode is set, so only the first checked user is used; its
                            // string id is parsed to long and sent with this step's id.
                            String newUid = data.get(0).getId();
                            InterViewUserEditRequest request = new InterViewUserEditRequest();
                            request.setId(process.getId());
                            request.setNew_uid(Long.parseLong(newUid));
                            HRDataManager.getInstance().editInterViewUser(request, new HttpInterface<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    ToastUtils.show("面试官修改成功");
                                    // checkedComplete is called only on success; on failure the
                                    // error is only toasted.
                                    UserManager.getInstance().checkedComplete();
                                }

                                @Override
                                public void onFail(String error) {
                                    ToastUtils.show(error);
                                }
                            });
                        }
                    });
                }
            });

            holder.c(R.id.tv_interview_time, context.getResources().getColor(R.color.common_hint_color));
            if (process.getInterview_status() == CandidateProcessStatusEnum.SKIP.code()) {
                holder.setVisible(R.id.interview_content, false);
                holder.setVisible(R.id.tv_interview_state, true);
                if (process.getInterview_time() != 0) {
                    holder.setText(R.id.tv_interview_time, CommonUtils.formatDateTimeMinutes(process.getInterview_time()));
                } else {
                    holder.setText(R.id.tv_interview_time, "未设置面试时间");
                }
            } else if (process.getInterview_status() == CandidateProcessStatusEnum.WAITING.code()) {
                holder.setVisible(R.id.interview_content, false);
                if (process.getInterview_time() != 0) {
                    holder.setText(R.id.tv_interview_time, CommonUtils.formatDateTimeMinutes(process.getInterview_time()));
                    // The outer condition already requires status 1, so the edit icon is added
                    // whenever a time is set.
                    if (process.getInterview_status() == 1) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.interview_time_edit);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ((TextView) holder.getView(R.id.tv_interview_time)).setCompoundDrawables(drawable, null, null, null);
                        ((TextView) holder.getView(R.id.tv_interview_time)).setCompoundDrawablePadding(4);
                    }
                    holder.setVisible(R.id.tv_interview_state, true);
                } else {
                    // With no time yet, the row puts the turn_into icon on the right, shows the
                    // red prompt to set a time and hides the status label.
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.turn_into);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) holder.getView(R.id.tv_interview_time)).setCompoundDrawables(null, null, drawable, null);
                    ((TextView) holder.getView(R.id.tv_interview_time)).setCompoundDrawablePadding(4);
                    holder.setText(R.id.tv_interview_time, "设置面试时间");
                    holder.c(R.id.tv_interview_time, context.getResources().getColor(R.color.red_dark));
                    holder.setVisible(R.id.tv_interview_state, false);
                }
                holder.setOnClickListener(R.id.tv_interview_time, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Status is 1 in this branch, so this check always passes; a time of 0 is
                        // passed as null so the editor opens without a preset time.
                        if (process.getInterview_time() == 0 || process.getInterview_status() == 1) {
                            ProcessStatusChangeActivity.startInterviewView(holder.getConvertView().getContext(), process.getId(), (process.getInterview_time() == 0 ? null : process.getInterview_time()), ProcessStatusChangeActivity.Type.EDIT_INTERVIEW_TIME);
                        }
                    }

                });


            } else {
                // Any other status shows the note, the status label and the formatted time.
                holder.setVisible(R.id.interview_content, true);
                holder.setVisible(R.id.tv_interview_state, true);
                holder.setText(R.id.tv_interview_time, CommonUtils.formatDateTimeMinutes(process.getInterview_time()));
            }
        } else {
            ((UserIconImageView) holder.getView(R.id.user_icon_img)).setOnClickListener(null);
            holder.c(R.id.tv_interview_time, context.getResources().getColor(R.color.common_hint_color));
            ((TextView) holder.getView(R.id.tv_interview_time)).setCompoundDrawables(null, null, null, null);
            holder.setOnClickListener(R.id.tv_interview_time, null);

            // For read-only rows with a time set, the note is hidden only for SKIP and WAITING;
            // with no time, the note is hidden, the status label shows only for SKIP, and the
            // placeholder text is used.
            if (process.getInterview_time() != 0) {

                if (process.getInterview_status() == CandidateProcessStatusEnum.SKIP.code() ||
                        process.getInterview_status() == CandidateProcessStatusEnum.WAITING.code()) {
                    holder.setVisible(R.id.interview_content, false);
                } else {
                    holder.setVisible(R.id.interview_content, true);
                }
                holder.setVisible(R.id.tv_interview_state, true);
                holder.setText(R.id.tv_interview_time, CommonUtils.formatDateTimeMinutes(process.getInterview_time()));

            } else {
                holder.setVisible(R.id.interview_content, false);
                if (process.getInterview_status() == CandidateProcessStatusEnum.SKIP.code()) {
                    holder.setVisible(R.id.tv_interview_state, true);
                } else {
                    holder.setVisible(R.id.tv_interview_state, false);
                }
                holder.setText(R.id.tv_interview_time, "未设置面试时间");
            }

        }


    }


}
