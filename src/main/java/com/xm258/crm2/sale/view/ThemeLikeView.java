/*
 * Shows who liked an item as one line of comma-separated, link-styled user names, inflated from a
 * layout. setModel hands the id list to the user data manager. When the asynchronous result
 * arrives, it joins the names, wraps each in a UserNameSpan and makes the view visible. An empty
 * id list or an empty result hides the view. The @BindView fields are filled by ButterKnife.bind
 * in init, which must run after the layout is inflated.
 */
package com.xm258.crm2.sale.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.List;

public class ThemeLikeView extends LinearLayout {

    private Context context;

    @BindView(R.id.ll_crm_theme_like)
    LinearLayout ll_crm_theme_like;

    @BindView(R.id.tv_crm_theme_like_name)
    TextView tv_crm_theme_like_name;

    public ThemeLikeView(Context context) {
        super(context);
        init(context);
    }

    public ThemeLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_crm2_vo_theme_like, this);
        ButterKnife.bind(this);
    }

    public void setModel(List<Long> likedUserIds) {
        // Hides at once, with no lookup, on null or empty input; a non-empty list leaves
        // visibility unchanged until the lookup returns.
        if (likedUserIds == null || likedUserIds.size() <= 0) {
            setVisibility(View.GONE);
            return;
        }

        UserManager.getInstance().getUserDataManager().getUserList(likedUserIds, new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(List<DBUserInfo> dataList) {
                if (dataList == null || dataList.size() == 0) {
                    setVisibility(View.GONE);
                    return;
                }
                setVisibility(View.VISIBLE);
                String likeNames = joinUserNames(dataList);
                SpannableString spannableString = new SpannableString(likeNames);
                int start = 0;
                int end = 0;
                // Span bounds are found by walking the commas. For "Ann,Bob" the first span is
                // 0–3. Since start takes the previous end, the second is 3–7 and begins at the
                // comma.
                for (int i = 0; i < dataList.size(); i++) {
                    if (i == dataList.size() - 1) {
                        end = likeNames.length();
                    } else {
                        // Searching from start + 1 skips the comma at the start of the current
                        // range.
                        end = likeNames.indexOf(",", start + 1);
                    }
                    spannableString.setSpan(new UserNameSpan(dataList.get(i).getUsername()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = end;
                }
                tv_crm_theme_like_name.setText(spannableString);
                // Lets the ClickableSpans respond to touch.
                tv_crm_theme_like_name.setMovementMethod(LinkMovementMethod.getInstance());
                invalidate();
            }
        });
    }

    protected String joinUserNames(List<DBUserInfo> dataList) {
        StringBuffer sbLikeNames = new StringBuffer();
        // Appends a comma after every name, then drops the last one: ["Ann","Bob"] gives
        // "Ann,Bob", and an empty list gives "".
        for (int i = 0; i < dataList.size(); i++) {
            sbLikeNames.append(dataList.get(i).getUsername() + ",");
        }
        String likeNames = "";
        if (sbLikeNames.length() > 0) {
            likeNames = sbLikeNames.substring(0, sbLikeNames.length() - 1);
        }
        return likeNames;
    }


    private class UserNameSpan extends ClickableSpan{

        private String userName;

        public UserNameSpan(String userName) {
           this.userName = userName;
        }

        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#548efc"));
            ds.setUnderlineText(false);        //去掉下划线
        }
    }

}
