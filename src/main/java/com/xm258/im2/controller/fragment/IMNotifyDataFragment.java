/*
 * Opens the notification-permission screen when a secretary list item is tapped. createAdapter
 * takes the parent's adapter and registers this fragment as the click listener on whichever of the
 * two handled adapter types it is; any other adapter gets no listener. Plain messages go straight
 * to NotifyPermissionActivity, while card messages are converted first.
 */
package com.xm258.im2.controller.fragment;

import android.annotation.SuppressLint;

import com.xm258.im2.controller.activity.NotifyPermissionActivity;
import com.xm258.im2.controller.adapter.IMNotifyDataAdapter;
import com.xm258.im2.controller.load.dataFetcher.SecretaryFetcher;
import com.xm258.im2.model.database.secretary.entity.DBSecretaryMessage;
import com.xm258.utils.ModelUtils;
import com.xm258.workspace.card.controller.adapter.CardSecretaryAdapter;
import com.xm258.workspace.card.model.db.bean.DBSecretaryCardMessage;
import com.zhy.adapter.recyclerview.CommonAdapter;

public class IMNotifyDataFragment extends SecretaryFragment implements IMNotifyDataAdapter.OnclickItemListener,
        CardSecretaryAdapter.OnclickItemListener{


    @SuppressLint("ValidFragment")
    public IMNotifyDataFragment(SecretaryFetcher fetcher) {
        super(fetcher);
    }

    @Override
    protected CommonAdapter createAdapter() {
        CommonAdapter adapter = super.createAdapter();
        if(adapter instanceof IMNotifyDataAdapter){
            ((IMNotifyDataAdapter)adapter).setItemClickListener(this);
        }else if(adapter instanceof CardSecretaryAdapter){
            ((CardSecretaryAdapter)adapter).setItemClickListener(this);
        }
        return adapter;
    }

    /**
     * Android creates fragments through a public no-arg constructor; the fetcher constructor
     * carries the ValidFragment suppression because it is not one.
     */
    public IMNotifyDataFragment() {}

    @Override
    public void onClickItem(DBSecretaryMessage item) {
        NotifyPermissionActivity.start(getContext(), item);
    }

    /**
     * 微名片工具消息点击事件
     */
    @Override
    public void onClickItem(DBSecretaryCardMessage item) {
        // Card messages are copied into a new DBSecretaryMessage with
        // ModelUtils.copyMatchingFields, so the same permission screen serves both message kinds.
        DBSecretaryMessage permissionItem = new DBSecretaryMessage();
        ModelUtils.copyMatchingFields(item,permissionItem);
        NotifyPermissionActivity.start(getContext(), permissionItem);
    }
}
