/*
 * Fills item_search rows with user search results. Every row shows the name and avatar. A
 * selection checkbox, a department label and a dial button appear according to settings fixed in
 * the constructor. The department is requested for each row and written back in a callback that
 * checks the row still shows the same user. Tapping the dial icon lists the user's phone numbers
 * in an action sheet and passes the chosen one to dialPhone, which opens the system dialer.
 */
package com.xm258.search.controller.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail2.common.basic.adapter.base.CommonAdapter;
import com.xm258.mail2.common.basic.adapter.base.ViewHolder;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;

import java.util.List;

/**
 * Each item is a DBUserInfo. The inherited activity hosts the action sheet and starts the dialer.
 */
public class SearchContactAdapter extends CommonAdapter<DBUserInfo> {

    /**
     * When false, the department label is hidden and no department lookup is made.
     */
    private boolean showDepartment;
    /**
     * Only compared against 1; every other value shows the checkbox.
     */
    private int mode;
    /**
     * When false, the whole contact area with the dial icon is hidden.
     */
    private boolean showDialButton;

    public SearchContactAdapter(Activity activity, List<DBUserInfo> mList, boolean showDepartment, int mode, boolean showDialButton) {
        super(mList, activity, R.layout.item_search);
        this.showDepartment = showDepartment;
        this.mode = mode;
        this.showDialButton = showDialButton;
    }


    @Override
    public void bindView(ViewHolder holder, int position, final DBUserInfo p) {
        TextView textName = (TextView) holder.findView(R.id.title);
        UserIconImageView userLogo = (UserIconImageView) holder.findView(R.id.circle_image_head_commen);
        TextView textOrg = (TextView) holder.findView(R.id.tv_org);
        CheckBox checkBox = (CheckBox) holder.findView(R.id.check_box);
        LinearLayout nzLayout = (LinearLayout) holder.findView(R.id.ll_lianxi);
        final ImageView dialImg = (ImageView) holder.findView(R.id.img_dial);
        ImageView emailImg = (ImageView) holder.findView(R.id.iv_email);
        textName.setText(p.getUsername());
        UserManager.getInstance().displayUserAvatar(userLogo, p.getId());
        // mode 1 shows no selection checkbox
        if (mode == 1){
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
        if (showDepartment){
            textOrg.setVisibility(View.VISIBLE);
            // Clears text left over from the user this recycled row showed before, so a stale
            // department is not visible while the lookup runs.
            textOrg.setText("");
            // Records which user this label is waiting for. setDepartmentText compares by
            // reference, so a callback that arrives after the row was rebound to another user is
            // dropped.
            textOrg.setTag(R.id.tv_org, p);
            // The result arrives through onFinish. Only the first department is shown, wrapped in
            // parentheses, e.g. "(Sales)". A null or empty list leaves the label blank.
            UserManager.getInstance().getUserDataManager().getUserDepartmentWithID(p.getId(), new DMListener<List<DBDepartment>>() {
                public void setDepartmentText(List<DBDepartment> obj) {
                    if (textOrg.getTag(R.id.tv_org) == p && obj != null && obj.size() > 0){
                        textOrg.setText(String.format("(%s)", obj.get(0).getDept_name()));
                    }
                }

                @Override
                public void onFinish(List<DBDepartment> list) {
                    setDepartmentText(list);
                }

            });
        } else {
            textOrg.setVisibility(View.GONE);
        }

        if (showDialButton){
            nzLayout.setVisibility(View.VISIBLE);
            // The listener is set again on every bind, so a click always refers to the user
            // currently in this row.
            dialImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (p.getTel() != null
                            && !p.getTel().isEmpty()) {
                        // The sheet's item positions match this array. For example, with numbers
                        // ["111", "222"], tapping the second item dials "222".
                        final String[] stringItems = p.getTel().toArray(
                                new String[p.getTel().size()]);
                        final ActionSheetDialog dialog = new ActionSheetDialog(activity, stringItems,
                                null);
                        dialog.title("请选择")
                                .titleTextSize_SP(16)
                                .titleTextColor(Color.BLACK)
                                .show();

                        dialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(
                                    AdapterView<?> parent, View view,
                                    int position, long id) {
                                dialPhone(stringItems[position]);

                                dialog.dismiss();
                            }
                        });
                    } else {
                        // A null or empty number list shows a toast instead of a sheet.
                        ToastUtils.show("该用户暂时没有联系方式");
                    }
                }
            });
        } else {
            nzLayout.setVisibility(View.GONE);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    private void dialPhone(String phone) {
        Intent inte = new Intent(Intent.ACTION_DIAL);
        inte.setData(Uri.parse("tel:" + phone));
        activity.startActivity(inte);
    }

}
