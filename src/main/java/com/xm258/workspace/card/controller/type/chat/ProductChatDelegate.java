/*
 * Renders product-card rows: a cover image, a title and a styled price block. After the base
 * binding sets isReceiver, convert parses the product JSON and picks that side's image, title,
 * subtitle and layout. It builds up to two price lines in a StringBuffer, then lays spans over the
 * text by character offsets. The offsets come from the same strings that were appended to the
 * buffer, so the order of appends and the span ranges must change together.
 */
package com.xm258.workspace.card.controller.type.chat;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.workspace.card.identity.TypeUtils;
import com.xm258.workspace.card.model.bean.ProductMessageBean;
import com.xm258.workspace.card.model.db.bean.DBCardMessage;
import com.zhy.adapter.abslistview.ViewHolder;

public class ProductChatDelegate extends CardChatBaseDelegate {

    public ProductChatDelegate(Context context, CardChatBaseDelegate.ChatAdapterDataSource dataSource) {
        super(context, dataSource);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_web;
    }

    @Override
    public boolean isForViewType(DBCardMessage item, int position) {
        return item.getType() == TypeUtils.TYPE_PRODUCT;
    }

    @Override
    public void convert(ViewHolder holder, DBCardMessage item, int position) {
        super.convert(holder, item, position);
        ImageView psView = holder.getView(R.id.iv_send_img);
        TextView stView = holder.getView(R.id.tv_send_title);
        TextView ssView = holder.getView(R.id.tv_send_subTitle);
        ImageView prView = holder.getView(R.id.iv_receiver_img);
        TextView rtView = holder.getView(R.id.tv_receiver_title);
        TextView rsView = holder.getView(R.id.tv_receiver_subTitle);
        ProductMessageBean message = JSONUtils.fromJson(item.getContent(), ProductMessageBean.class);
        RelativeLayout psLayout = holder.getView(R.id.to_text_lly);
        RelativeLayout prLayout = holder.getView(R.id.receiver_text_lly);

        if (message != null) {
            String imageUrl = message.getFileUrl();
            ImageView iView = isReceiver ? prView : psView;
            TextView tView = isReceiver ? rtView : stView;
            TextView sView = isReceiver ? rsView : ssView;
            RelativeLayout layout = isReceiver ? prLayout : psLayout;

            iView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            StringBuffer sb = new StringBuffer();
            // priceText is the whole first line and sets the range of the gray and 12 dp spans; it
            // stays empty when there is no regular price, which makes those spans zero-length.
            String priceText = "";
            String allPrice = "";
            String proPriceTxt = "";
            String proPriceText = "";
            if (!TextUtils.isEmpty(message.getPrice())) {
                // A price that is not a number makes parseDouble throw NumberFormatException out
                // of convert.
                allPrice = StringUtils.decimal(Double.parseDouble(message.getPrice()));
                sb.append("销售价" + "      ").append(allPrice + " " + message.getUnit());
                priceText = sb.toString();
            }
            if (!TextUtils.isEmpty(message.getpPrice())) {
                proPriceTxt = "促销价";
                proPriceText = StringUtils.decimal(Double.parseDouble(message.getpPrice())) + " " + message.getUnit();
                // The promotion line always begins with a newline, so without a regular price the
                // text starts with an empty line.
                sb.append("\n");
                sb.append(proPriceTxt + "  ").append(proPriceText);
            }
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(sb);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(holder.getConvertView().getResources().getColor(R.color.text_gray));
            // Example: a first line made of the 3-character label, six spaces, "9.90", a space and
            // "kg" is 16 characters, so characters 0 to 15 get gray and 12 dp.
            spBuilder.setSpan(colorSpan, 0, priceText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(SizeUtils.dp2px(holder.getConvertView().getContext(), 12F));
            spBuilder.setSpan(sizeSpan, 0, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan spPacceSpan = new ForegroundColorSpan(holder.getConvertView().getResources().getColor(R.color.text_dark_gray));
            // With no promotional price, proPriceTxt is empty and indexOf("") is 0, so this span
            // is empty at the start.
            spBuilder.setSpan(spPacceSpan, sb.indexOf(proPriceTxt), sb.indexOf(proPriceTxt) + proPriceTxt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan spPriceSpan = new ForegroundColorSpan(holder.getConvertView().getResources().getColor(R.color.text_blue));
            // The end reduces to sb.length(), so the blue span covers exactly the trailing
            // promotional price and unit, and is empty when there is none.
            spBuilder.setSpan(spPriceSpan, sb.length() - proPriceText.length(), sb.length() - proPriceText.length() + proPriceText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // An empty url clears the image view.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageUtils.display(context, iView, imageUrl);
            } else {
                iView.setImageDrawable(null);
            }
            tView.setText(message.getText());
            sView.setText(spBuilder);
            bindItemClick(layout, message);
        }
    }

    private void bindItemClick(View v, ProductMessageBean message) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
