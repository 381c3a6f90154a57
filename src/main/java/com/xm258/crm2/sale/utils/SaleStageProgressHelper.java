/*
 * Sets a RoundProgress ring's progress, total, colour and centre text from a sale stage's order
 * and the number of stages in its process.
 */
package com.xm258.crm2.sale.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;
import com.xm258.crm2.sale.model.db.bean.DBStage;
import com.xm258.crm2.sale.view.RoundProgress;

import java.util.List;

/**
 * Simple helper class for handling stage progress view.
 */
public class SaleStageProgressHelper {

    public static void updateStageProgress(Context context,
                                           RoundProgress progressView,
                                           DBSaleProcess process,
                                           DBStage stage) {
        int colorNormal = ContextCompat.getColor(context, R.color.biz_percent_void);
        // A null process or stage, or a process without stages, leaves the view untouched.
        if (process == null || stage == null) {
            return;
        }
        List<DBStage> stages = process.getStages();
        if (ListUtils.isEmpty(stages)) {
            return;
        }

        int currentStage;
        int totalStage;
        String content;
        int color;
        // Every branch uses the stage count minus two as the total. Orders 98, 99 and 100 show the
        // stage name in the win, fail and void colours, and any other order shows order/total.
        // With seven stages the total is 5: order 98 fills the ring to 5, orders 99 and 100 sit at
        // 5 / 2 = 2 by integer division, and order 3 shows "3/5".
        switch (stage.getOrder()) {
            case 98:
                currentStage = stages.size() - 2;
                totalStage = stages.size() - 2;
                content = stage.getName();
                color = ContextCompat.getColor(context, R.color.biz_percent_win);
                break;
            case 99:
                currentStage = (stages.size() - 2) / 2;
                totalStage = stages.size() - 2;
                content = stage.getName();
                color = ContextCompat.getColor(context, R.color.biz_percent_fail);
                break;
            case 100:
                currentStage = (stages.size() - 2) / 2;
                totalStage = stages.size() - 2;
                content = stage.getName();
                color = ContextCompat.getColor(context, R.color.biz_percent_void);
                break;
            default:
                // The order itself becomes the progress value and is not clamped to the total.
                currentStage = stage.getOrder();
                totalStage = stages.size() - 2;
                content = currentStage + "/" + totalStage;
                color = ContextCompat.getColor(context, R.color.biz_percent_normal);
                break;
        }
        progressView.setProgress(currentStage);
        progressView.setTotalProgress(totalStage);
        progressView.setRingColor(color);
        progressView.setContent(content);
    }
}
