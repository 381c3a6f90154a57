/*
 * Shows one pinned group item in a card: an icon and a colored label picked by its type, plus its
 * title and formatted insert time. setStickTop must be called before the view is created, because
 * the views are filled only once, during onCreateView.
 */
package com.xm258.im2.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.model.bean.StickTop;
import com.xm258.im2.utils.tools.TimeUtils2;

public class DevelopFragment extends Fragment {

    private TextView senderNameView, sendContentView, sendTimeView, typeView;
    private ImageView iconView;
    private StickTop stickTop;

    public void setStickTop(StickTop stickTop) {
        this.stickTop = stickTop;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_im_expand, null);
        initViews(rootView);
        bindData();

        return rootView;
    }

    private void initViews(View rootView) {

        senderNameView = (TextView) rootView.findViewById(R.id.tv_imExpand_senderName);
        sendContentView = (TextView) rootView.findViewById(R.id.tv_imExpand_sendContent);
        sendTimeView = (TextView) rootView.findViewById(R.id.tv_imExpand_sendTime);
        typeView = (TextView) rootView.findViewById(R.id.tv_type);
        iconView = (ImageView) rootView.findViewById(R.id.develop_icon);
    }

    private void bindData() {

        // With no item set, the views keep whatever the layout gives them.
        if (stickTop != null) {

            // Types 1, 2 and 3 each get their own drawable and an HTML label whose bracketed part
            // is colored. Any other type leaves the icon and label unset but still shows the title
            // and time.
            switch (stickTop.getType()) {

                case 1:

                    iconView.setBackgroundResource(R.drawable.topic);
                    typeView.setText(Html.fromHtml("发起了<font color=\"#00A0FF\">[群话题]:</font>"));

                    break;

                case 2:

                    iconView.setBackgroundResource(R.drawable.notice);
                    typeView.setText(Html.fromHtml("发起了<font color=\"#00A0FF\">[群通知]:</font>"));

                    break;

                case 3:

                    iconView.setBackgroundResource(R.drawable.vote);
                    typeView.setText(Html.fromHtml("发起了<font color=\"#00A0FF\">[群投票]:</font>"));

                    break;

                default:

                    break;

            }

            sendContentView.setText(stickTop.getTitle());
            // The insert time is passed straight to the shared time formatter.
            sendTimeView.setText(TimeUtils2.formatDateTimeWithSpace(stickTop.getInsertTime()));

        }
    }
}
