/*
 * Binds one resume row in a multi-type RecyclerView list with swipe menus and an optional
 * selection checkbox. The list framework claims items by non-zero id, inflates item_resume_swipe
 * and calls convert, which wires the left, middle and right menus and the content click to the
 * shared ItemTouchListener and fills the row from the bean. Type 1 switches the row into a
 * checkbox mode with swiping turned off.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.hr.model.bean.ResumeListResponse;
import com.xm258.hr.utils.HrUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.view.swipemenu.ItemTouchListener;
import com.xm258.view.swipemenu.SwipeItemLayout;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ResumeSwipeAdapter implements ItemViewDelegate {

    private Context context;
    private ItemTouchListener listener;
    private int type;

    public ResumeSwipeAdapter(Context context, int type, ItemTouchListener listener) {
        this.listener = listener;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_resume_swipe;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Claims every item whose id is non-zero, leaving zero-id beans for another delegate;
        // items must be ResumeListResponse.ListBean or the cast throws.
        return ((ResumeListResponse.ListBean) item).getId() != 0;
    }

    @Override
    public void convert(final ViewHolder holder, Object data, final int position) {
        final ResumeListResponse.ListBean bean = (ResumeListResponse.ListBean) data;
        // Left and right menus are shown or hidden from two permission checks on every bind; the
        // middle menu's visibility is not changed here.
        holder.getView(R.id.left_menu).setVisibility(HrUtils.hasPermissionForId(7292L) ? View.VISIBLE : View.GONE);
        holder.getView(R.id.right_menu).setVisibility(HrUtils.hasPermissionForId(7291L) ? View.VISIBLE : View.GONE);
        // Each menu reports the bind-time position and then closes the swipe row; no handlers are
        // installed when the listener is null.
        if (null != listener) {
            holder.getView(R.id.left_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftMenuClick(position);
                    ((SwipeItemLayout) holder.getView(R.id.swipe_layout)).close();
                }
            });
            holder.getView(R.id.right_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightMenuClick(position);
                    ((SwipeItemLayout) holder.getView(R.id.swipe_layout)).close();
                }
            });
            holder.getView(R.id.middle_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMiddleMenuClick(position);
                    ((SwipeItemLayout) holder.getView(R.id.swipe_layout)).close();
                }
            });
            holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
        // Type 1 shows the checkbox and blocks swiping, every other type hides it and allows
        // swiping; both are reset on every bind for recycled holders.
        if (type == 1) {
            holder.setVisible(R.id.cb_list_check, true);
            ((SwipeItemLayout) holder.getView(R.id.swipe_layout)).setSwipeEnable(false);
        } else {
            holder.setVisible(R.id.cb_list_check, false);
            ((SwipeItemLayout) holder.getView(R.id.swipe_layout)).setSwipeEnable(true);
        }
        ((CheckBox) holder.getView(R.id.cb_list_check)).setEnabled(false);
        // The checkbox is disabled just above, so taps cannot toggle it; its tick only mirrors
        // bean.isCheck() at bind time, so changing a selection means updating the bean and
        // rebinding the row.
        if (bean.isCheck()) {
            //选中模式
            holder.setChecked(R.id.cb_list_check, true);
        } else {
            //未选中
            holder.setChecked(R.id.cb_list_check, false);
        }
        holder.setText(R.id.tv_interview_name, bean.getName());
        // Sex "男" picks the male icon and any other value the female one, drawn to the right of
        // the name.
        Drawable leftDrawable = context.getResources().getDrawable(bean.getOption_title().getSex().equals("男") ? R.mipmap.male_hr : R.mipmap.female_hr);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight()); //必须设置图片大小，否则不显示
        ((TextView) holder.getView(R.id.tv_interview_name)).setCompoundDrawablePadding(4);
        ((TextView) holder.getView(R.id.tv_interview_name)).setCompoundDrawables(null, null, leftDrawable, null);
        holder.setText(R.id.tv_interview_phone, bean.getMobile());
        holder.setText(R.id.tv_interview_born, CommonUtils.formatDateDots(bean.getBirthday()) + "生");
        //handle position data
        holder.setText(R.id.tv_interview_position, bean.getPosition_name());
        // Like the position name, the expected salary comes straight from the bean, so no
        // asynchronous lookup is needed.
        holder.setText(R.id.tv_interview_salary, bean.getExpected_salary());
    }
}
