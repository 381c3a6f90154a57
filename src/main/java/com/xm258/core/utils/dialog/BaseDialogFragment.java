package com.xm258.core.utils.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Base of the app's dialog screens: the fragment listens to its managers (register) from its
 * creation until it is destroyed (unregister).
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register();
    }

    @Override
    public void onDestroy() {
        unregister();
        super.onDestroy();
    }

    /**
     * Registers the fragment with the managers that it listens to.
     */
    protected void register() {
    }

    protected void unregister() {
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
    }

    /**
     * The count line over search results, for example 客户名称包含"abc"的跟进记录共3条, with the
     * keyword and the count in blue. An empty type (no search field) gives an empty line.
     */
    protected SpannableStringBuilder getLightTipTitle(String type, int total, String keyword, String unit) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(type)) {
            return builder;
        }
        int blue = 0xFF00A0FE;
        builder.append(type).append("包含\"");
        int start = builder.length();
        builder.append(keyword == null ? "" : keyword);
        builder.setSpan(new ForegroundColorSpan(blue), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("\"的").append(unit).append("共");
        start = builder.length();
        builder.append(String.valueOf(total));
        builder.setSpan(new ForegroundColorSpan(blue), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("条");
        return builder;
    }
}
