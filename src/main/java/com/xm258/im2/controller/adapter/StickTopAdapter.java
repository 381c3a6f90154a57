package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.controller.activity.ConversationDetailActivity;
import com.xm258.im2.controller.activity.NoticeDetailActivity;
import com.xm258.im2.controller.activity.VoteDetailActivity;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.http.response.TopThreeResponse;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pinned items shown on top of a group chat, one page each (type 1 topic, 2 notice, 3 vote): a page
 * opens its item, its close button unpins it and tells the listener.
 */
public class StickTopAdapter extends PagerAdapter {

    public interface OnCancelStickListener {
        void onCancel();
    }

    private final Context context;
    private final List<TopThreeResponse> items = new ArrayList<>();
    private final OnCancelStickListener cancelListener;

    public StickTopAdapter(Context context, OnCancelStickListener cancelListener) {
        this.context = context;
        this.cancelListener = cancelListener;
    }

    public void setItems(List<TopThreeResponse> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final TopThreeResponse item = items.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_stick_top, container, false);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_stick_top_icon);
        TextView title = (TextView) view.findViewById(R.id.tv_stick_top_title);
        View cancel = view.findViewById(R.id.iv_stick_top_cancel);
        switch (item.getType()) {
            case 2:
                icon.setImageResource(R.drawable.notice);
                break;
            case 3:
                icon.setImageResource(R.drawable.vote);
                break;
            default:
                icon.setImageResource(R.drawable.topic);
                break;
        }
        title.setText(item.getType() == 1 ? "#" + item.getTitle() + "#" : (item.getTitle() != null ? item.getTitle() : item.getContent()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getType()) {
                    case 2:
                        NoticeDetailActivity.start(context, item.getId());
                        break;
                    case 3:
                        VoteDetailActivity.start(context, item.getId());
                        break;
                    default:
                        ConversationDetailActivity.start(context, item.getId());
                        break;
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMChatManager.getInstance().cancelStick(item.getId(), new IMResultListener() {
                    @Override
                    public void onSuccess() {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.show(error);
                    }
                });
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
