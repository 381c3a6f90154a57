/*
 * Binds one candidate row in a multi-type RecyclerView list, choosing layout, swipe behaviour and
 * status badges from the integer type given at construction. The list framework asks isForViewType
 * whether an item belongs here, inflates the layout from getItemViewLayoutId, then calls convert
 * on each bind. convert wires the swipe menus and content click to the shared ItemTouchListener,
 * fills the text fields and loads the position name asynchronously, using a view tag to guard
 * against recycled holders. Depending on type it then shows a receipt or register icon, or the
 * most relevant interview step.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.hr.HrCoordinator;
import com.xm258.hr.controller.activity.ProcessStatusChangeActivity;
import com.xm258.hr.model.bean.CandidateResponse;
import com.xm258.hr.model.database.entity.DBPosition;
import com.xm258.hr.model.enumeration.CandidateProcessStatusEnum;
import com.xm258.hr.utils.HrUtils;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;
import com.xm258.view.swipemenu.ItemTouchListener;
import com.xm258.view.swipemenu.SwipeItemLayout;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CandidateListAdapter2 implements ItemViewDelegate {

    private Context context;
    private ItemTouchListener swipeListener;
    /**
     * List mode chosen by the caller; convert branches on the values 1, 3, 4, 5 and 6, and any
     * other value gets the default swipeable layout with the interview views hidden.
     */
    private int type;

    public CandidateListAdapter2(Context context, int type, ItemTouchListener listener) {
        this.swipeListener = listener;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemViewLayoutId() {
        // Types 4 and 5 use the second swipe layout; the branch near the end of convert that sets
        // iv_interview_state runs only for these same two types.
        return (type == 4 || type == 5) ? R.layout.item_candidate_swipe2 : R.layout.item_candidate_swipe;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Claims every item whose id is non-zero, so a zero-id bean is left for another delegate
        // on the same adapter; items must be CandidateResponse.ListBean or the cast throws.
        return ((CandidateResponse.ListBean) item).getId() != 0;
    }

    @Override
    public void convert(final ViewHolder holder, Object data, final int position) {
        final CandidateResponse.ListBean bean = (CandidateResponse.ListBean) data;
        // Menu visibility is recomputed from two permission checks on every bind, so a recycled
        // holder never keeps the previous row's menu state.
        holder.getView(R.id.left_menu).setVisibility(HrUtils.hasPermissionForId(7279L) ? View.VISIBLE : View.GONE);
        holder.getView(R.id.right_menu).setVisibility(HrUtils.hasPermissionForId(7278L) ? View.VISIBLE : View.GONE);
        if (null != swipeListener) {
            holder.getView(R.id.left_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the right menu, this bypasses swipeListener and leaves the row open;
                    // it starts the status-change screen in ELIMINATE mode with the bean captured
                    // at bind time.
                    ProcessStatusChangeActivity.startCandidateView(context, bean.getId(), ProcessStatusChangeActivity.Type.ELIMINATE);
                }
            });
            holder.getView(R.id.right_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeListener.onRightMenuClick(position);
                    ((SwipeItemLayout) holder.getView(R.id.swipe_layout)).close();
                }
            });
            holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeListener.onItemClick(position);
                }
            });
        }
        // Swipe is set on every bind because holders are reused across rows; types 5 and 6 cannot
        // be swiped.
        if (type == 6 || type == 5) {
            ((SwipeItemLayout) holder.getView(R.id.swipe_layout)).setSwipeEnable(false);
        } else {
            ((SwipeItemLayout) holder.getView(R.id.swipe_layout)).setSwipeEnable(true);
        }
        holder.setText(R.id.tv_interview_name, bean.getName());
        final Drawable leftDrawable = context.getResources().getDrawable(bean.getOption_title().getSex().equals("男") ? R.mipmap.male_hr : R.mipmap.female_hr);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight()); //必须设置图片大小，否则不显示
        ((TextView) holder.getView(R.id.tv_interview_name)).setCompoundDrawablePadding(4);
        // setCompoundDrawables replaces all four sides, so the else branch also clears a dot left
        // by a recycled row. The dot shows only for type 1 rows with is_read 0, at half its
        // minimum size, e.g. a 16x16 drawable is drawn at 8x8.
        if (type==1&&bean.getIs_read()==0) {
            Drawable stateDrawable = context.getResources().getDrawable(R.drawable.lab_point);
            stateDrawable.setBounds(0, 0, stateDrawable.getMinimumWidth()/2, stateDrawable.getMinimumHeight()/2); //必须设置图片大小，否则不显示
            ((TextView) holder.getView(R.id.tv_interview_name)).setCompoundDrawables(stateDrawable, null, leftDrawable, null);
        }else {
            ((TextView) holder.getView(R.id.tv_interview_name)).setCompoundDrawables(null, null, leftDrawable, null);
        }

        holder.setText(R.id.tv_interview_phone, bean.getMobile());
        holder.setText(R.id.tv_interview_born, CommonUtils.formatDateDots(bean.getBirthday()) + "生");
        final long id = bean.getPosition_id();
        // The text is cleared and the view tagged with this row's position id before the lookup,
        // so the callback can tell whether the holder has since been rebound.
        holder.setText(R.id.tv_interview_position, "");
        holder.getView(R.id.tv_interview_position).setTag(id);
        //handle position data
        HrCoordinator.getInstance().getHrDataManager().getPositionById(id, new DMListener<DBPosition>() {
            @Override
            public void onFinish(DBPosition p) {
                // The Long tag is unboxed and compared with the id captured at bind time; if the
                // holder now shows another candidate, the late result is dropped.
                if (p != null&&(((Long) holder.getView(R.id.tv_interview_position).getTag())==id)) {
                    holder.setText(R.id.tv_interview_position, p.getName());
                }
            }
        });
        holder.setText(R.id.tv_interview_salary, bean.getOption_title().getExpected_salary());
        if (type == 4 || type == 5) {
            if (type == 4) {
                // is_receipt may be null: null clears the image through resource 0, 0 shows
                // lab_receipt_n and any other value lab_receipt.
                if (bean.getIs_receipt() != null) {
                    holder.setImageResource(R.id.iv_interview_state, bean.getIs_receipt() == 0 ? R.mipmap.lab_receipt_n : R.mipmap.lab_receipt);
                } else {
                    holder.setImageResource(R.id.iv_interview_state, 0);
                }
            }
            if (type == 5) {
                if (bean.getIs_register()==0){
                    holder.setImageResource(R.id.iv_interview_state, R.mipmap.lab_register_n);
                }else {
                    holder.setImageResource(R.id.iv_interview_state, R.mipmap.lab_register);
                }
            }
        } else {
            // Interview details appear only for type 3 rows with at least one process entry; other
            // types outside 4 and 5 hide the three views, which a recycled row may have shown.
            if (bean.getInterview_process() != null && bean.getInterview_process().size() > 0 && type == 3) {
                holder.setVisible(R.id.tv_interview_state, true);
                holder.setVisible(R.id.tv_interview_interviewer, true);
                holder.setVisible(R.id.tv_interview_time, true);
                // Walks the entries from last to first and takes the first with status 2 or 3;
                // since && binds tighter than ||, index 0 is the fallback. E.g. statuses [1, 5, 3,
                // 6] pick index 2, while [5, 6] reach i == 0 and pick index 0.
                for (int i = bean.getInterview_process().size() - 1; i >= 0; i--) {
                    if (bean.getInterview_process().get(i).getInterview_status() > 1 &&
                            bean.getInterview_process().get(i).getInterview_status() < 4 || i == 0) {
                        int state = CandidateProcessStatusEnum.statusOf(bean.getInterview_process().get(i).getInterview_status()).getDrawable();
                        // A step showing the WAITING drawable but already holding a non-zero
                        // interview time gets the in_review icon instead.
                        if ((bean.getInterview_process().get(i).getInterview_time() != 0) &&
                                (state == CandidateProcessStatusEnum.WAITING.getDrawable())) {
                            state = R.mipmap.in_review;
                        }
                        // A drawable id of 0 means the status has no icon, so any icon from a
                        // previous bind is removed.
                        if (state != 0) {
                            Drawable stateDrawable = context.getResources().getDrawable(state);
                            stateDrawable.setBounds(0, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight()); //必须设置图片大小，否则不显示
                            ((TextView) holder.getView(R.id.tv_interview_state)).setCompoundDrawables(stateDrawable, null, null, null);
                        } else {
                            ((TextView) holder.getView(R.id.tv_interview_state)).setCompoundDrawables(null, null, null, null);
                        }
                        ((TextView) holder.getView(R.id.tv_interview_state)).setCompoundDrawablePadding(4);
                        holder.setText(R.id.tv_interview_state, CandidateProcessStatusEnum.statusOf(bean.getInterview_process().get(i).getInterview_status()).statusName());
                        holder.c(R.id.tv_interview_state, CandidateProcessStatusEnum.statusOf(bean.getInterview_process().get(i).getInterview_status()).color());
                        holder.setText(R.id.tv_interview_interviewer, UserManager.getInstance().getUserDataManager().getMemberName(bean.getInterview_process().get(i).getUid()));
                        // A time of 0 shows the fixed unset-time text instead of a formatted date
                        // and time; break stops after the one chosen entry.
                        holder.setText(R.id.tv_interview_time, bean.getInterview_process().get(i).getInterview_time() == 0 ? "未设置面试时间" : CommonUtils.formatDateTimeMinutes(bean.getInterview_process().get(i).getInterview_time()));
                        break;
                    }
                }
            } else {
                holder.setVisible(R.id.tv_interview_state, false);
                holder.setVisible(R.id.tv_interview_interviewer, false);
                holder.setVisible(R.id.tv_interview_time, false);
            }
        }
    }
}
