/*
 * Renders the current user's business card as a poster, filled from the MyCardResponse passed in
 * the "data" extra, with a QR image downloaded from the card module's "/generatecode" path. The
 * "下载" action in the title bar draws the whole scroll view into a bitmap and saves it to the phone
 * under a random 10-character name. The extra is required: every field read assumes cardInfo is
 * non-null.
 */
package com.xm258.workspace.card.controller.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.RandomUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.workspace.card.identity.CardUserInfo;
import com.xm258.workspace.card.model.http.response.MyCardResponse;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;

public class CardPosterActivity extends BasicBarActivity {

    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_position)
    TextView tvCardPosition;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.sv_content)
    ScrollView svContent;

    private MyCardResponse cardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_poster);
        setTitle("名片海报");
        // The listener only runs on a later click, by which time ButterKnife.bind below has set
        // svContent.
        addRightItemText("下载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = captureScrollView(svContent);
                ImageUtils.saveToPhone(CardPosterActivity.this, bitmap, RandomUtils.getRandomNumbersAndLetters(10));
            }
        });
        ButterKnife.bind(this);

        //获取当前用户的数据
        cardInfo = (MyCardResponse) getIntent().getSerializableExtra("data");

        // An empty or missing avatar list still goes through displayCircleMd5, with an empty
        // string, so the view is given an image in either case.
        if (cardInfo.getAvatar() != null && cardInfo.getAvatar().size() > 0) {
            ImageUtils.displayCircleMd5(this, ivUserHead, cardInfo.getAvatar().get(0));
        } else {
            ImageUtils.displayCircleMd5(this, ivUserHead, "");
        }

        tvCardName.setText(cardInfo.getName());
        tvCardPosition.setText(cardInfo.getPosition());
        tvCompany.setText(cardInfo.getCompany_name());
        tvMobile.setText(cardInfo.getMobile());
        tvWechat.setText(cardInfo.getWechat());
        tvEmail.setText(cardInfo.getEmail());
        tvAddress.setText(cardInfo.getAddress());


        // On error the QR view is left as it was; only a successful download sets the bitmap.
        HttpManager.downLoadImg(CardUserInfo.getCardModuleName() + "/generatecode", new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                Bitmap bitmap = (Bitmap) response;
                showQrCode(bitmap);
            }

            public void showQrCode(Bitmap bitmap) {
                ivCode.setImageBitmap(bitmap);
            }
        });

    }

    /**
     * Sums the heights of all the scroll view's children so the bitmap covers the full scrollable
     * content, not just the visible part; for example, a 1080-pixel-wide view with content 2400
     * pixels high gives a 1080x2400 bitmap. The children are painted white first because RGB_565
     * has no alpha channel, so unpainted areas would come out black; that background change stays
     * on the visible views. The view must be laid out, since a zero width or height makes
     * createBitmap throw.
     */
    private Bitmap captureScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }
}
