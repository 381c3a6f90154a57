package com.xm258.common.activity.other.alterActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * A notice over the current screen (e.g. that a module's permission was withdrawn): the message
 * and a button that closes it. "from" names where it was raised, kept in the intent.
 */
public class AlterPopActivity extends Activity {

    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_FROM = "from";

    public static void launch(Context context, String message, Object from) {
        Intent intent = new Intent(context, AlterPopActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_FROM, String.valueOf(from));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra(EXTRA_MESSAGE))
                .setPositiveButton("知道了", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
