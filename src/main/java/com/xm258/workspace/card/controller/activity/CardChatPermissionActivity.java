/*
 * Reuses the card permission user screen, opened without a transition animation, and changes what
 * happens when an entry is opened: it launches CardChatActivity for that entry instead.
 */
package com.xm258.workspace.card.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xm258.workspace.card.model.bean.WCBean;

public class CardChatPermissionActivity extends CardPermissionUserActivity {
    /**
     * context must be an Activity, because it is cast to one in order to turn off the transition
     * animation. The id is stored under "idIntentKey".
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, CardChatPermissionActivity.class);
        intent.putExtra("idIntentKey", id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void openWCDetail(WCBean mWCBean) {
        Intent intent = new Intent(this, CardChatActivity.class);
        // CardChatActivity reads the section and id with getLongExtra, defaulting to 0 when an
        // extra is missing or not a long.
        intent.putExtra(CardChatActivity.sectionIdIntentKey, mWCBean.getRelation_id());
        intent.putExtra(CardChatActivity.isOwnerIntentKey, mWCBean.getWechat_owner());
        intent.putExtra(CardChatActivity.wechatIdIntentKey, mWCBean.getWechat_id());
        // A null name or avatar is left out, so the chat receives null for that extra.
        if (mWCBean.getWechat_name() != null) {
            intent.putExtra(CardChatActivity.nameIntentKey, mWCBean.getWechat_name());
        }
        if (mWCBean.getAvatar() != null) {
            intent.putExtra(CardChatActivity.imageIntentKey, mWCBean.getAvatar());
        }

        startActivity(intent);
    }
}
