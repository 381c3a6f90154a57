/*
 * Shows PositionData items in one of two row layouts chosen by layoutType. Type 2 uses a detailed
 * card with recruit count, department, industry category, interviewer chain, publish time and
 * counts. Any other value uses a compact row with a checkbox. Department names load asynchronously
 * through UserDataManager and are written only while the view's tag still holds the same
 * department id. The industry name is read directly from IndustryManager. Row clicks, and checkbox
 * clicks in the compact layout, report the adapter position to OnItemClick.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.view.View;

import com.xm258.R;
import com.xm258.common.db.bean.DBIndustry;
import com.xm258.common.industry.IndustryManager;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.hr.model.bean.PositionData;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.utils.CommonUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 岗位设置  数据adapter
 */
public class PositionListAdapter extends CommonAdapter {

    /**
     * Fixed at construction and must match the layout picked in the super call, because
     * bindPosition looks up view ids that exist only in that layout.
     */
    private int layoutType;
    private List<PositionData> positions;
    /**
     * Called without a null check, so it must be non-null before any row or checkbox is tapped.
     */
    private OnItemClick clickListener;
    /**
     * Has an effect only in layout 2, where it hides the approval and interview sections.
     */
    private boolean readOnly;

    public PositionListAdapter(Context context,
                               boolean readOnly, int layoutType,
                               List<PositionData> positions, OnItemClick clickListener) {
        // For example, layoutType 2 selects item_position, while 0, 1 or any other value selects
        // item_position2.
        super(context,
                layoutType == 2
                        ? R.layout.item_position
                        : R.layout.item_position2,
                positions);

        this.layoutType = layoutType;
        this.positions = positions;
        this.readOnly = readOnly;
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(ViewHolder holder, Object object, int position) {
        bindPosition(holder, (PositionData) object, position);
    }

    /**
     * 绑定岗位数据
     */
    protected void bindPosition(final ViewHolder holder, final PositionData data, final int i) {

        if (layoutType == 2) {
            // With no option title the text reads "招聘0人"; otherwise "招聘" is followed by the
            // recruit_num value exactly as stored.
            holder.setText(R.id.tv_count,
                    "招聘" + (data.getDbPosition().getOption_title() == null ? "0人" : data.getDbPosition().getOption_title().getRecruit_num()));
            holder.setText(R.id.tv_position_name, data.getDbPosition().getName());

            // The tag is set before the lookup starts so the callback can check whether this
            // holder still shows the same position.
            holder.getView(R.id.tv_position_dept).setTag(data.getDbPosition().getDepartment_id());
            // A position without a department shows none.
            if (data.getDbPosition().getDepartment_id() == null) {
                holder.setText(R.id.tv_position_dept, "");
            } else {
                UserDataManager.getInstance().getDepartment(data.getDbPosition().getDepartment_id(), new DMListener<DBDepartment>() {
                    @Override
                    public void onFinish(final DBDepartment department) {
                        onDepartmentLoaded(department);
                    }

                    public void onDepartmentLoaded(final DBDepartment department) {
                        if (department != null) {
                            // If the ids differ, nothing is written, so the view keeps whatever
                            // text it had; the compact layout clears it instead.
                            if (data.getDbPosition().getDepartment_id() == holder.getView(R.id.tv_position_dept).getTag()) {
                                holder.setText(R.id.tv_position_dept, "(" + department.getDept_name() + ")");
                            }
                        }
                    }

                });
            }

            // Only the first industry returned for the category is shown. With an empty result the
            // category text is cleared.
            List<DBIndustry> dbIndustrys = IndustryManager.getInstance().getIndustriesByCategory(data.getDbPosition().getCategory_id());
            if (!ListUtils.isEmpty(dbIndustrys)) {
                holder.setText(R.id.tv_position_category, dbIndustrys.get(0).getName());
            } else {
                holder.setText(R.id.tv_position_category, "");
            }

            // Interviewers are joined with ">" in list order. For example, uids for users A, B and
            // C give "A>B>C". An empty list gives an empty string, and when the list is null the
            // view is not written.
            if (data.getDbPosition().getInterview_process() != null) {
                String interview = "";
                for (int j = 0; j < data.getDbPosition().getInterview_process().size(); j++) {
                    if (interview.equals("")) {
                        interview = UserDataManager.getInstance().getUserInfo(data.getDbPosition().getInterview_process().get(j)).getUsername();
                    } else {
                        interview += ">" + UserDataManager.getInstance().getUserInfo(data.getDbPosition().getInterview_process().get(j)).getUsername();
                    }
                }
                holder.setText(R.id.tv_interview_process, interview);
            }
            holder.setText(R.id.tv_position_create, CommonUtils.formatDateTimeMinutes(data.getDbPosition().getPublish_time()));

            // The counts are turned into strings by concatenation, because setText with a bare int
            // would be read as a resource id.
            holder.setText(R.id.tv_position_approve_count, data.getApplication_num() + "");
            holder.setText(R.id.tv_position_interview_count, data.getInterview_num() + "");

            if (readOnly) {
                // When readOnly is false these sections are not set visible again here.
                holder.setVisible(R.id.ll_position_approve, false);
                holder.setVisible(R.id.ll_interview, false);
            }
        } else {
            holder.setText(R.id.tv_position_name, data.getDbPosition().getName());

            holder.getView(R.id.tv_position_dept).setTag(data.getDbPosition().getDepartment_id());

            // A position without a department shows none.
            if (data.getDbPosition().getDepartment_id() == null) {
                holder.setText(R.id.tv_position_dept, "");
            } else {
                UserDataManager.getInstance().getDepartment(data.getDbPosition().getDepartment_id(), new DMListener<DBDepartment>() {
                    @Override
                    public void onFinish(final DBDepartment department) {
                        onDepartmentLoaded(department);
                    }

                    public void onDepartmentLoaded(final DBDepartment department) {
                        // Unlike the card layout, a missing department or a changed tag clears the
                        // text here.
                        if (department != null
                                && data.getDbPosition().getDepartment_id() == holder.getView(R.id.tv_position_dept).getTag()) {
                            holder.setText(R.id.tv_position_dept, "(" + department.getDept_name() + ")");
                        } else {
                            holder.setText(R.id.tv_position_dept, "");
                        }
                    }
                });
            }

            List<DBIndustry> dbIndustrys = IndustryManager.getInstance().getIndustriesByCategory(data.getDbPosition().getCategory_id());
            if (!ListUtils.isEmpty(dbIndustrys)) {
                holder.setText(R.id.tv_position_category, dbIndustrys.get(0).getName());
            } else {
                holder.setText(R.id.tv_position_category, "");
            }

            // Only the position is reported. The adapter never changes isCheck itself; the checked
            // state comes from data.isCheck() at the next bind.
            holder.getView(R.id.cb_list_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(i);
                }
            });

            holder.setText(R.id.tv_recruit_num, "招聘" + (data.getDbPosition().getOption_title() == null ? "0人" : data.getDbPosition().getOption_title().getRecruit_num()));

            // The checkbox is set both ways so a recycled row does not keep the previous item's
            // check.
            if (data.isCheck()) {
                holder.setChecked(R.id.cb_list_check, true);
            } else {
                holder.setChecked(R.id.cb_list_check, false);
            }

        }
        // Applies to both layouts and reports the same position as the checkbox.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(i);
            }
        });
    }

    public interface OnItemClick {
        void onClick(int position);
    }
}
