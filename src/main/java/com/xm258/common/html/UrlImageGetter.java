package com.xm258.common.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.xm258.core.utils.ImageUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * 自定义封装的HTML的ImageGetter
 *
 * 自定义封装的用法;
 *
 *  UrlImageGetter imageGetter = new UrlImageGetter(this, detailTextView, new UrlImageGetter.UrlImageGetterListener() {
 *      @Override
 *      public List<Integer> onSizeForBeginLoad(String url) {
 *          List<Integer> sizes = new ArrayList<Integer>();
 *          int htmpWidth = 512;
 *          int htmpHeight = 512;
 *          sizes.add(htmpWidth);//width
 *          sizes.add(htmpHeight);//height
 *          return sizes;
 *      }
 *  });
 *
 *  至于猜测的图片width和height，需要根据项目具体定制
 *
 */

public class UrlImageGetter implements Html.ImageGetter {
    public interface UrlImageGetterListener {
        List<Integer> onSizeForBeginLoad(String url);
    }

    public TextView   textView;
    Context context;
    UrlImageGetterListener listener;

    public UrlImageGetter(Context context, TextView textView, UrlImageGetterListener listener) {
        this.textView = textView;
        this.context = context;
        this.listener = listener;
    }

    /**
     * 在 fromHtml 加载 html 资源时会回调此方法
     *
     * @param url  text 中 img 标签的 src 属性
     * @return 返回给 text 的 drawable
     */
    @Override
    public Drawable getDrawable(String url) {
        final StretchBitmapDrawable drawable;

        // The listener is required; it is asked for a guessed size before the image loads.
        List<Integer> sizes = listener.onSizeForBeginLoad(url);

        int htmpWidth;//width
        int htmpHeight;//height

        // Only a two-entry list is used, as width then height; zero or negative entries fall back
        // to 512. For example [300, 0] gives 300 x 512, and null gives 512 x 512.
        if (sizes != null && sizes.size() == 2) {
            htmpWidth = sizes.get(0) > 0 ? sizes.get(0) : 512;
            htmpHeight = sizes.get(1) > 0 ? sizes.get(1) : 512;
        } else {
            htmpWidth = 512;
            htmpHeight = 512;
        }

        // 使用自己的 StretchBitmapDrawable, 自己决定绘制
        drawable = new StretchBitmapDrawable();

        // 先设置好默认的宽和高，图片加载完成后再绘制
        drawable.setBounds(0, 0, htmpWidth, htmpHeight);

        // 异步加载远程图片
        ImageUtils.asyncFetchBitmap(context.getApplicationContext(), url, new Action1() {
            @Override
            public void call(Object o) {
                onBitmapLoaded((Bitmap) o);
            }

            public void onBitmapLoaded(Bitmap bitmap) {
                // Only the bitmap is swapped in; the bounds keep the guessed size, so the image is
                // stretched to it rather than shown at its own size.
                drawable.bitmap = bitmap;
                // 重新绘制, text 会 requestLayout -> resize -> invalidate
                textView.invalidate();
                textView.setText(textView.getText());
            }
        });
        // Returned at once without a bitmap, so the text shows a blank area until the fetch
        // completes.
        return drawable;
    }
}
