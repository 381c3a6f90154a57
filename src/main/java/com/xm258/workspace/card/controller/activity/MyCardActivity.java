/*
 * Shows the card details returned by getMyCardDetail. onCreate sets the title and a poster action,
 * then loadCardDetail fetches the card through CardManager. The success callback fills the bound
 * text views, the avatar and the tag flow. The fetched MyCardResponse is kept in cardResponse, and
 * the poster button passes whatever is loaded at click time on to CardPosterActivity.
 */
package com.xm258.workspace.card.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ImageUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.card.model.CardManager;
import com.xm258.workspace.card.model.http.response.MyCardResponse;
import com.xm258.workspace.utils.flowlayout.FlowLayout;
import com.xm258.workspace.utils.flowlayout.TagAdapter;
import com.xm258.workspace.utils.flowlayout.TagFlowLayout;

/**
 * @desc: 我的名片详情页
 */

public class MyCardActivity extends BasicBarActivity {

    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_position)
    TextView tvCardPosition;
    @BindView(R.id.tv_card_phone)
    TextView tvCardPhone;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.fl_my_tag)
    TagFlowLayout flMyTag;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;

    /**
     * Null until the first successful load; read by the poster button.
     */
    private MyCardResponse cardResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        ButterKnife.bind(this);
        // A caller-supplied title under sIntentTitleKey takes precedence; a null or empty title
        // falls back to the default.
        String title = getIntent().getStringExtra(sIntentTitleKey);
        title = TextUtils.isEmpty(title) ? "我的名片" : title;
        setTitle(title);

        addRightItemText("海报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCardActivity.this,CardPosterActivity.class);
                // Passes whatever cardResponse holds at click time, which is null if the detail
                // has not arrived yet.
                intent.putExtra("data", cardResponse);
                startActivity(intent);
            }
        });

        loadCardDetail();
    }

    /**
     * Asynchronous: results arrive in the callback. A failure only shows the error message and
     * changes no view.
     */
    private void loadCardDetail() {
        CardManager.getInstance().getDataManager().getMyCardDetail(new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                showCardDetail((MyCardResponse) data);
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.show(errMsg);
            }

            private void showCardDetail(MyCardResponse response) {
                // A null response or a finishing activity returns early, so the views are left
                // alone when there is nothing to show or the screen is closing.
                if (response == null || isFinishing()) {
                    return;
                }
                cardResponse = response;
                // Uses the first avatar entry; with no avatars, an empty string is passed instead.
                if (cardResponse.getAvatar() != null && cardResponse.getAvatar().size() > 0) {
                    ImageUtils.displayCircleMd5(MyCardActivity.this, ivUserHead, cardResponse.getAvatar().get(0));
                } else {
                    ImageUtils.displayCircleMd5(MyCardActivity.this, ivUserHead, "");
                }
                tvCardName.setText(cardResponse.getName());
                tvCardPosition.setText(cardResponse.getPosition());
                // The mobile number fills two views, the header phone line and the mobile row.
                tvCardPhone.setText(cardResponse.getMobile());
                tvCompany.setText(cardResponse.getCompany_name());
                tvIntroduction.setText(cardResponse.getIntroduction());
                tvMobile.setText(cardResponse.getMobile());
                tvWechat.setText(cardResponse.getWechat());
                tvEmail.setText(cardResponse.getEmail());
                tvAddress.setText(cardResponse.getAddress());

                flMyTag.setAdapter(new TagAdapter<MyCardResponse.TagsBean>(cardResponse.getTags()) {
                    @Override
                    public View getView(FlowLayout parent, int position, MyCardResponse.TagsBean bean) {
                        // Each tag chip is built in code on the shape_button_sort_check
                        // background, with 17dp horizontal and 5dp vertical padding.
                        TextView tv = new TextView(MyCardActivity.this);
                        tv.setBackgroundResource(R.drawable.shape_button_sort_check);
                        tv.setPadding(SizeUtils.dp2px(MyCardActivity.this, 17), SizeUtils.dp2px(MyCardActivity.this, 5), SizeUtils.dp2px(MyCardActivity.this, 17), SizeUtils.dp2px(MyCardActivity.this, 5));
                        tv.setTextColor(Color.parseColor("#00A0FF"));

                        tv.setText(bean.getTag_name());

                        return tv;
                    }
                });

                // The tag section is hidden when tags are null or empty, and the introduction
                // section when the introduction is null or empty.
                if (cardResponse.getTags() == null || cardResponse.getTags().size() == 0) {
                    llTag.setVisibility(View.GONE);
                }
                if (cardResponse.getIntroduction() == null || cardResponse.getIntroduction().equals("")) {
                    llIntroduction.setVisibility(View.GONE);
                }
            }
        });
    }
}
