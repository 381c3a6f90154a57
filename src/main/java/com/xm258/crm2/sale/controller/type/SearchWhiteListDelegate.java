/*
 * Binds WhiteListBiz items into a ListView-style customer row for search results, using the
 * abslistview adapter types. Each bind converts the item to a BaseCustomerModel, fills in a
 * placeholder contact line when both name and mobile are empty, and highlights the current keyword
 * in the customer name. The dispatch button is shown only when the mode's permission allows it.
 * Taps on the customer view go to the item-click listener, and taps on the dispatch button go to
 * the child-click listener.
 */
package com.xm258.crm2.sale.controller.type;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.crm2.sale.view.CustomerView;
import com.xm258.permission.data.PermissionDataManager;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

//crm搜索公海池item
public class SearchWhiteListDelegate extends BaseItemViewDelegate implements ItemViewDelegate<WhiteListBiz> {


    protected Context context;
    /**
     * Selects which permission id hasDispatchPermission checks; any value other than 1 or 2 hides
     * the dispatch button.
     */
    private int mode;

    private String keyword;

    public SearchWhiteListDelegate(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * Read on each bind, so rows show the new highlight only after they are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemViewLayoutId() {
        return  R.layout.item_crm_customer_white_list;
    }

    @Override
    public boolean isForViewType(WhiteListBiz item, int position) {
        // Matches every non-null item, whatever its contents.
        return item != null;
    }

    @Override
    public void convert(ViewHolder viewHolder, final WhiteListBiz biz, final int position) {
        viewHolder.setVisible(R.id.rl_white_dispatch, hasDispatchPermission());
        CustomerView customerView = viewHolder.getView(R.id.cv_customer);
        BaseCustomerModel model = biz.biz2CustomerModel();
        // The placeholder is shown only when the contact has neither a name nor a mobile.
        if(TextUtils.isEmpty(model.primaryContactMobile) && TextUtils.isEmpty(model.primaryContactName)){
            model.primaryContactName = "暂无主要联系人和联系方式";
        }

        SpannableString tagName = new SpannableString("");
        // With a non-empty keyword, matcherString receives the row context, a red colour, the name
        // and the keyword; otherwise an empty SpannableString is passed.
        customerView.setValues(model, false, !TextUtils.isEmpty(keyword) ? matcherString(viewHolder.getConvertView().getContext(), R.color.crm_tag_text_red, model.name, keyword) : tagName);
        customerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.OnItemViewClick(biz, position);
                }
            }
        });
        viewHolder.getView(R.id.rl_white_dispatch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemChildViewClickListener != null){
                    onItemChildViewClickListener.OnItemChildViewClick(view, biz, position);
                }
            }
        });
    }

    //是否有分配权限
    private boolean hasDispatchPermission() {
        boolean hasPermissiom = false;
        // Mode 1 and mode 2 each check a different operation id, and the button shows only when
        // the result equals sPermissionAllow.
        if(mode == 1) {
            hasPermissiom = PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7071L)) == PermissionDataManager.sPermissionAllow.intValue();
        } else if(mode == 2) {
            hasPermissiom = PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7221L)) == PermissionDataManager.sPermissionAllow.intValue();
        }
        return hasPermissiom;
    }
}
