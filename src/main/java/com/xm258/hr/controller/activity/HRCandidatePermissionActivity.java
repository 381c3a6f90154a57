/*
 * Checks whether the user may view a candidate, then either opens the candidate details or closes.
 * onCreate reads the candidate id and an interview flag, starts loading the position increment
 * list, and sends one of two permission requests. On success it opens CandidateDetailsActivity
 * with the candidate id, adding "is_interview_detail" on the interview path. On failure it shows
 * the error. In both outcomes the loading dialog is dismissed and the screen finishes.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.LoadingDialog;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.model.HRDataManager;

/**
 * 查看应聘信息
 */
public class HRCandidatePermissionActivity extends BasicActivity {

    private LoadingDialog progressDialog;
    /**
     * Holds this activity so the anonymous callbacks can start the next screen.
     */
    private Context context;
    private long candidateId;
    private boolean isInterview;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        context = this;
        progressDialog = new LoadingDialog(this);
        readIntentExtras();
        loadPositionIncrements();
        requestPermission();
    }

    private void readIntentExtras() {
        // Defaults to -1 when the extra is missing, and that value is passed on unchanged.
        candidateId = getIntent().getLongExtra("CANDIDATE_ID", -1);
        isInterview = getIntent().getBooleanExtra("IS_INTERVIEW", false);
    }

    private void loadPositionIncrements() {
        // Passing a null callback starts the load without waiting for its result.
        HRDataManager.getInstance().getPositionIncrementList(null);
    }

    /**
     * 查看应聘信息
     */
    private void requestPermission() {
        if (isInterview){
            progressDialog.show();
            // The interview check is made for this candidate id; the other path's request takes no
            // id.
            HRDataManager.getInstance().getCandidateInterViewPermission(candidateId, new HttpInterface<Object>() {
                @Override
                public void onSuccess(Object o) {
                    Intent intent = new Intent(context, CandidateDetailsActivity.class);
                    intent.putExtra("candidate_id", candidateId);
                    intent.putExtra("is_interview_detail", true);
                    context.startActivity(intent);
                    // The dialog is dismissed after the next screen is started, then this screen
                    // finishes so it does not stay on the back stack.
                    progressDialog.dismiss();
                    finish();
                }

                @Override
                public void onFail(String error) {
                    progressDialog.dismiss();
                    ToastUtils.show(error);
                    // The screen closes on failure too, so it never stays open after the check.
                    finish();
                }
            });
        }else {
            progressDialog.show();
            HRDataManager.getInstance().getCandidatePermissionRequest(new HttpInterface<Object>() {
                @Override
                public void onSuccess(Object o) {
                    Intent intent = new Intent(context, CandidateDetailsActivity.class);
                    intent.putExtra("candidate_id", candidateId);
                    context.startActivity(intent);
                    progressDialog.dismiss();
                    finish();
                }

                @Override
                public void onFail(String error) {
                    progressDialog.dismiss();
                    ToastUtils.show(error);
                    finish();
                }
            });
        }
    }

}
