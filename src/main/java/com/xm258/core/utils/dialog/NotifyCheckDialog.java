/*
 * Shows a full-screen notice with a title, body text, a confirm button and a close image,
 * configured by chained setters on the instance that createWith returns. Title and content travel
 * in the fragment arguments Bundle and are read back in bindView. The confirm listener, tag, dim
 * amount and height are plain fields, the last three returned through the overridden getters. The
 * close image always dismisses, while the confirm button only runs the caller's listener.
 */
package com.xm258.core.utils.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;

public class NotifyCheckDialog extends BaseDialog {
    private FragmentManager mFragmentManager;
    /**
     * Created by setParams; setTitle and setContent write into it, so it must exist before either
     * is called.
     */
    private Bundle bundle;
    private View.OnClickListener confirmListener;

    // 可选配置
    protected String mTag = super.getFragmentTag();
    /**
     * As in mTag above, super is used so each default comes from the base getter rather than from
     * the override that returns this not-yet-assigned field.
     */
    protected float mDimAmount = super.getDimAmount();
    protected int mHeight = super.getHeight();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.customDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    public static NotifyCheckDialog createWith(FragmentActivity activity) {
        NotifyCheckDialog dialog = new NotifyCheckDialog();
        dialog.setFragmentManager(activity.getSupportFragmentManager());
        dialog.setParams();
        return dialog;
    }

    public NotifyCheckDialog setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_notify_check;
    }

    @Override
    public void bindView(View v) {
        TextView mTitle = (TextView) v.findViewById(R.id.reminder_title);
        TextView mContent = (TextView) v.findViewById(R.id.reminder_content);
        Button mConfirm = (Button) v.findViewById(R.id.reminder_open);
        ImageView mClose = (ImageView) v.findViewById(R.id.img_close);
        // Read without a null check, so setTitle or setContent must be called before show().
        Bundle mBundle = getArguments();
        if (mBundle.getString("dialog_title") != null) {
            mTitle.setText(mBundle.getString("dialog_title"));
        }
        if (mBundle.getString("dialog_content") != null) {
            mContent.setText(mBundle.getString("dialog_content"));
        }
        // Applied only if set before binding; the button itself never dismisses the dialog.
        if (confirmListener != null) {
            mConfirm.setOnClickListener(confirmListener);
        }
        // The close image dismisses regardless of how the caller configured the dialog.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    public NotifyCheckDialog setTitle(String title) {
        bundle.putString("dialog_title", title);
        setArguments(bundle);
        return this;
    }

    public NotifyCheckDialog setContent(String content) {
        bundle.putString("dialog_content", content);
        setArguments(bundle);
        return this;
    }

    /**
     * Must run before the Bundle setters; createWith calls it.
     */
    public void setParams() {
        bundle = new Bundle();
    }


    public NotifyCheckDialog setOnClickConfirmed(View.OnClickListener clickListener) {
        this.confirmListener = clickListener;
        return this;
    }

    public NotifyCheckDialog setCancelOutside(boolean cancel) {
        this.canOutCancel = cancel;
        return this;
    }

    public NotifyCheckDialog setForbidBack(boolean forbid) {
        this.forbidBackKey = forbid;
        return this;
    }


    public NotifyCheckDialog setTag(String tag) {
        mTag = tag;
        return NotifyCheckDialog.this;
    }


    public NotifyCheckDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return NotifyCheckDialog.this;
    }


    public NotifyCheckDialog setHeight(int height) {
        mHeight = height;
        return NotifyCheckDialog.this;
    }

    @Override
    public String getFragmentTag() {
        return mTag;
    }

    @Override
    public float getDimAmount() {
        return mDimAmount;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    /**
     * Shows through the manager captured by createWith or setFragmentManager and returns this for
     * chaining.
     */
    public NotifyCheckDialog show() {
        show(mFragmentManager);
        return NotifyCheckDialog.this;
    }

    /**
     * dismiss() commits normally, so calling it after the host activity has saved its state raises
     * IllegalStateException.
     */
    public void dismissDialog() {
        super.dismiss();
    }

}
