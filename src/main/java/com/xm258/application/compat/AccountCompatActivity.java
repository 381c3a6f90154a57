/*
 * Hosts a blocking account dialog. start() launches the activity in a new task and passes the
 * message as the "TAG" extra. onCreate binds the layout through ButterKnife and shows
 * AccountDialogFragment with that message. The dialog cannot be closed by touching outside it or
 * by the back key, so the user must press its own confirm button.
 */
package com.xm258.application.compat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicActivity;

public class AccountCompatActivity extends BasicActivity {
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);

        // The message comes only from the "TAG" extra, so an activity started without start()
        // gives the fragment a null message.
        AccountDialogFragment dialogFragment = AccountDialogFragment.newInstance(getIntent().getStringExtra("TAG"));
        dialogFragment.setCancelable(false);//点击外部不消失点击物理键不消失
        dialogFragment.show(getSupportFragmentManager(), "TAG");

    }

    public static void start(Context context, String content) {
        Intent intent = new Intent(context, AccountCompatActivity.class);
        // NEW_TASK is needed because callers such as AccountLogoutHandler pass a saved
        // non-activity Context, and starting an activity from one requires this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("TAG", content);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Relies on ll_empty having been bound in onCreate; calling finish() before
        // ButterKnife.bind would hit a null field.
        ll_empty.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
    }
}
