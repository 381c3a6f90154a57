/*
 * Binds WhiteListBiz items into the RecyclerView customer row for the public pool list. The
 * dispatch button is shown according to a mode-dependent permission check, an empty contact gets a
 * placeholder, and the customer view is filled from biz2CustomerModel. Taps on the dispatch button
 * go to the child-click listener, and row taps go to the item-click listener. isValidItem and
 * bindWhiteItem are public, so subclasses can change which items match and how they bind.
 */
package com.xm258.crm2.sale.controller.type;

import android.text.TextUtils;
import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.crm2.sale.view.CustomerView;
import com.xm258.permission.data.PermissionDataManager;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

//crm公海池item
public class WhiteListDelegate extends BaseItemViewDelegate implements ItemViewDelegate {

    /**
     * Set at construction and read only by hasDispatchPermission.
     */
    private int mode;

    public WhiteListDelegate(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm_customer_white_list;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isValidItem(((WhiteListBiz) item), position);
    }

    /**
     * Matches any non-null item.
     */
    public boolean isValidItem(WhiteListBiz item, int position) {
        return item != null;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object o, int position) {
        bindWhiteItem(viewHolder, (WhiteListBiz) o, position);
    }

    public void bindWhiteItem(ViewHolder viewHolder, final WhiteListBiz biz, final int position){
        viewHolder.setVisible(R.id.rl_white_dispatch, hasDispatchPermission());
        CustomerView customerView = viewHolder.getView(R.id.cv_customer);
        if (TextUtils.isEmpty(biz.primary_contact_name) && TextUtils.isEmpty(biz.primary_contact_mobile)) {
            // The placeholder is written into biz itself, so later binds of the same item find a
            // non-empty name and keep showing it.
            biz.primary_contact_name = "暂无主要联系人和联系方式";
        }
        customerView.setValues(biz.biz2CustomerModel(), false);
        viewHolder.getView(R.id.rl_white_dispatch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemChildViewClickListener != null){
                    onItemChildViewClickListener.OnItemChildViewClick(view, biz, position);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.OnItemViewClick(biz, position);
                }
            }
        });
    }

    //是否有分配权限
    private boolean hasDispatchPermission() {
        boolean hasPermissiom = false;
        // Mode 1 and mode 2 check different operation ids against sPermissionAllow; any other mode
        // leaves the dispatch button hidden.
        if(mode == 1) {
            hasPermissiom = PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7071L)) == PermissionDataManager.sPermissionAllow.intValue();
        } else if(mode == 2) {
            hasPermissiom = PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7221L)) == PermissionDataManager.sPermissionAllow.intValue();
        }
        return hasPermissiom;
    }

}
