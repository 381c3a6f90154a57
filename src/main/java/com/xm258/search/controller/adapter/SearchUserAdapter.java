/*
 * Fills item_search rows with user search results. Every row shows the name, avatar and contact
 * area, and never a checkbox or department. Tapping the row opens the user's profile. The dial
 * icon lists the user's phone numbers and opens the system dialer with the chosen one. The mail
 * icon lists the user's addresses and opens the mail compose screen for a valid choice. Both icons
 * use an action sheet whose item positions index a copied array of the entries.
 */
package com.xm258.search.controller.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail2.activity.Mail2LoginThirdActivity;
import com.xm258.mail2.common.basic.adapter.base.CommonAdapter;
import com.xm258.mail2.common.basic.adapter.base.ViewHolder;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.UserInfoActivity;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;

import java.util.List;

/**
 * Each item is a DBUserInfo. The inherited activity hosts the sheets and starts the next screens.
 */
public class SearchUserAdapter extends CommonAdapter<DBUserInfo> {


    public SearchUserAdapter(Activity activity, List<DBUserInfo> objects) {
        super(objects, activity, R.layout.item_search);
    }


    @Override
    public void bindView(ViewHolder holder, int position, final DBUserInfo p) {
        View contentlayout = holder.findView(R.id.content_layout);
        TextView textName = (TextView) holder.findView(R.id.title);
        UserIconImageView userLogo = (UserIconImageView) holder.findView(R.id.circle_image_head_commen);
        CheckBox checkBox = (CheckBox) holder.findView(R.id.check_box);
        textName.setText(p.getUsername());
        UserManager.getInstance().displayUserAvatar(userLogo, p.getId());
        TextView textOrg = (TextView) holder.findView(R.id.tv_org);
        // The department label and selection checkbox are hidden for every row, unlike
        // SearchContactAdapter, where they depend on its settings.
        textOrg.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);
        contentlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is passed as a string, so 42 becomes "42".
                UserInfoActivity.doStartActivity(activity, p.getId() + "");
            }
        });

        LinearLayout nzLayout = (LinearLayout) holder.findView(R.id.ll_lianxi);
        final ImageView dialImg = (ImageView) holder.findView(R.id.img_dial);
        // Unlike SearchContactAdapter, this adapter gives the mail icon a listener.
        ImageView emailImg = (ImageView) holder.findView(R.id.iv_email);

        // Shown for every row, so both icons are always reachable.
        nzLayout.setVisibility(View.VISIBLE);

        // Set on each bind, so a recycled row acts on its current user.
        dialImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (p.getTel() != null
                        && !p.getTel().isEmpty()) {
                    // The numbers are copied into an array whose index matches the sheet position.
                    // For example, with ["111", "222"], a tap on the second item dials "222".
                    final String[] stringItems = p.getTel().toArray(
                            new String[p.getTel().size()]);
                    final ActionSheetDialog dialog = new ActionSheetDialog(activity, stringItems,
                            null);
                    dialog.title("请选择").titleTextSize_SP(16)
                            .titleTextColor(Color.BLACK).show();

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
                    ToastUtils.show(
                            "该用户暂时没有联系方式");
                }
            }
        });

        emailImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (p.getEmail_info() != null
                        && !p.getEmail_info().isEmpty()) {
                    // The same pattern for addresses: the sheet position indexes this array.
                    final String[] stringItems = p.getEmail_info().toArray(
                            new String[p.getEmail_info().size()]);
                    final ActionSheetDialog dialog = new ActionSheetDialog(activity, stringItems,
                            null);
                    dialog.title("请选择邮箱").titleTextSize_SP(16)
                            .titleTextColor(Color.BLACK).show();
                    // On a pick, the entry is checked before any screen opens, and the sheet
                    // closes in every case.
                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(
                                AdapterView<?> parent, View view,
                                int position, long id) {
                            // Blank entries, or ones failing CommonUtils.matchesRegex, only close
                            // the sheet and open no compose screen.
                            if (!TextUtils.isEmpty(stringItems[position]) &&
                                    CommonUtils.matchesRegex(stringItems[position])) {
                                // fall back to the address itself when the user has no name
                                String username = p.getUsername();
                                if(TextUtils.isEmpty(username)){
                                    username = stringItems[position];
                                }
                                MailAddress ma = new MailAddress(username, stringItems[position]);
                                // Opens the compose screen addressed to the chosen entry.
                                Mail2LoginThirdActivity.launch(activity, ma);
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    // A null or empty address list shows a toast instead of a sheet.
                    ToastUtils.show(
                            "此用户没有设置邮箱信息");
                }
            }
        });

    }

    /**
     * ACTION_DIAL only fills in the number in the system dialer; the user places the call there.
     */
    private void dialPhone(String phone) {
        Intent inte = new Intent(Intent.ACTION_DIAL);
        inte.setData(Uri.parse("tel:" + phone));
        activity.startActivity(inte);
    }

}
