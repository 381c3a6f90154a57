/*
 * Shows salary sheets in a three-kind list built on BaseMultiItemQuickAdapter: view type 0 is a
 * section title, 1 a salary row and 2 a row of actions under it. Unsent salary rows expand or
 * collapse their children through the base adapter's expand and collapse, while sent ones only
 * show a right arrow. The action row forwards send, rename and delete clicks to the
 * SubMenuOnClickListener. It hides send and delete unless PermissionDataManager allows operations
 * 7016 and 7017.
 */
package com.xm258.hr.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xm258.R;
import com.xm258.hr.model.bean.ManagerSalaryItem;
import com.xm258.hr.model.bean.ManagerSalarySubItem;
import com.xm258.hr.model.bean.ManagerSalaryTitle;
import com.xm258.permission.data.PermissionDataManager;

public class SalaryManagerAdapter extends BaseMultiItemQuickAdapter {

    private SubMenuOnClickListener listener;

    public void setSubMenuOnClickListener(SubMenuOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Passes null as the initial data to the base adapter; the constructor is protected, so
     * instances come from a subclass or this package.
     */
    protected SalaryManagerAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    protected void bindItem(BaseViewHolder helper, final MultiItemEntity item) {
        // The holder's view type picks the cast, so each type number must match the bean class it
        // carries: 0 ManagerSalaryTitle, 1 ManagerSalaryItem, 2 ManagerSalarySubItem.
        switch (helper.getItemViewType()) {
            case 0:
                final ManagerSalaryTitle title = (ManagerSalaryTitle) item;
                helper.setText(R.id.tv_wages_status,title.getTitle());
                break;

            case 1:
                final ManagerSalaryItem mainItem = ((ManagerSalaryItem) item);
                // The position is read when the row is clicked, so rows inserted or removed
                // above do not leave it stale.
                final BaseViewHolder holder = helper;
                ImageView img = (ImageView) helper.getView(R.id.imageView2);
                TextView tv_name = (TextView) helper.getView(R.id.tv_salary_name);
                tv_name.setText(mainItem.getName());
                // A sent sheet always shows the right arrow; an unsent one shows up or down to
                // mirror its expanded state at bind time.
                if (mainItem.isSend()) {
                    img.setBackgroundResource(R.drawable.hr_arrow_right);
                } else {
                    if (mainItem.isExpanded()) {
                        img.setBackgroundResource(R.drawable.hr_arrow_up);
                    } else {
                        img.setBackgroundResource(R.drawable.hr_arrow_down);
                    }
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int pos = holder.getAdapterPosition();
                        // A negative adapter position means the holder is no longer bound to a
                        // row, so there is no index to expand or collapse.
                        if (pos < 0) {
                            return;
                        }
                        // Clicks on sent sheets do nothing, matching the right arrow they show.
                        if (!mainItem.isSend()) {
                            if (mainItem.isExpanded()) {
                                collapse(pos,false);
                            } else {
                                expand(pos,false);
                            }
                        }
                    }
                });

                break;
            case 2:
                final ManagerSalarySubItem subItem = (ManagerSalarySubItem) item;

                LinearLayout send_ly = (LinearLayout) helper.getView(R.id.ly_wages_send);
                LinearLayout name_ly = (LinearLayout) helper.getView(R.id.ly_wages_rename);
                LinearLayout del_ly = (LinearLayout) helper.getView(R.id.ly_wages_del);

                // This position is captured when the action row binds and is handed unchanged to
                // delSalary.
                final int posOfTitle = helper.getAdapterPosition();

                send_ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.sendSalary(subItem);
                        }
                    }
                });

                name_ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.reNameSalary(subItem);
                        }
                    }
                });

                del_ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.delSalary(subItem,posOfTitle);
                        }
                    }
                });

                // Permissions are re-read on every bind, and both visibilities are set each time,
                // so a recycled action row never keeps a button from an earlier bind.
                if(PermissionDataManager.getInstance().hasOperationPermissionForId(7016L) != PermissionDataManager.sPermissionAllow){
                    send_ly.setVisibility(View.GONE);
                }else {
                    send_ly.setVisibility(View.VISIBLE);
                }

                if(PermissionDataManager.getInstance().hasOperationPermissionForId(7017L) != PermissionDataManager.sPermissionAllow){
                    del_ly.setVisibility(View.GONE);
                }else {
                    del_ly.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    public interface SubMenuOnClickListener{
        void sendSalary(ManagerSalarySubItem item);
        void reNameSalary(ManagerSalarySubItem item);
        void delSalary(ManagerSalarySubItem item,int pos);
    }

}
