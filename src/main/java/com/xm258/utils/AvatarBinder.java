package com.xm258.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.im2.view.NormalIconImageView;
import com.xm258.mail.bean.MailAddress;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;

/**
 * Puts avatars into the views of the lists: a colleague's avatar, the name avatar of a mail
 * address, a module's picture, and the remove mark of a picked person.
 */
public class AvatarBinder {

    private AvatarBinder() {
    }

    /**
     * The avatar of a mail address: its name (else the address) in a coloured circle; nothing for
     * no address.
     */
    public static void bind(NormalIconImageView view, MailAddress address) {
        if (view == null || address == null) {
            return;
        }
        String name = !TextUtils.isEmpty(address.getName()) ? address.getName() : address.getAddress();
        view.setText(name);
    }

    public static void displayAvatar(View view, DBUserInfo user) {
        if (view instanceof NormalIconImageView && user != null && user.getId() != null) {
            UserManager.getInstance().displayUserAvatar((NormalIconImageView) view, user.getId());
        }
    }

    public static void bindDrawable(View view, int drawableRes) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableRes);
        }
    }

    /**
     * Shows or hides the remove mark (img_cancel) of a picked person's row.
     */
    public static void setRemoveVisible(View row, boolean visible) {
        View cancel = row != null ? row.findViewById(R.id.img_cancel) : null;
        if (cancel != null) {
            cancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
