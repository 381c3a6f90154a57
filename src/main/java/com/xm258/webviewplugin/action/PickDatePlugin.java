/*
 * Opens the time picker activity, configured from a JSON request. It then waits for the picker to
 * report the chosen time and forwards it to the page as JSON holding the basic date, start and end
 * values.
 */
package com.xm258.webviewplugin.action;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xm258.core.utils.JSONUtils;
import com.xm258.webviewplugin.base.BasePlugin;
import com.xm258.webviewplugin.model.js.PickDataForJsModel;
import com.xm258.webviewplugin.model.nati.PickDateModel;
import com.xm258.workspace.datacenter.activity.CustomPickerTimeActivity;

/**
 * 选择时间
 */
public class PickDatePlugin extends BasePlugin {

    public PickDatePlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {
        // The page names the field dateType while PickDateModel reads mode, so a plain text
        // replace renames it before parsing; any other occurrence of that word in the string is
        // rewritten too.
        params = params.replace("dateType", "mode");
        Gson gson = new GsonBuilder().create();
        PickDateModel pickDateModel = gson.fromJson(params, PickDateModel.class);

        Intent intent = new Intent(context, CustomPickerTimeActivity.class);
        intent.putExtra("isDataCenter", false);
        intent.putExtra("canChangeType", false);
        // isRange 1 selects a range; any other value, including 0, selects a single date.
        intent.putExtra("isRange", pickDateModel.getIsRange() == 1);
        // The picker's type is one more than the page's mode and is passed as a string: mode 0
        // becomes "1" and mode 2 becomes "3".
        intent.putExtra("typeDate", pickDateModel.getMode() + 1 + "");
        if (pickDateModel.getSelected() != null) {
            // A positive single date is used as the default start; a date of 0 or less falls back
            // to begin.
            intent.putExtra("defaultStartTime", pickDateModel.getSelected().getDate() > 0 ? pickDateModel.getSelected().getDate(): pickDateModel.getSelected().getBegin());
            intent.putExtra("defaultEndTime", pickDateModel.getSelected().getEnd());
        }
        context.startActivity(intent);

        // The commit listener is registered statically on the activity class after startActivity
        // instead of being passed through the intent.
        CustomPickerTimeActivity.setTimeCommitListener(new CustomPickerTimeActivity.OnTimeCommitListener() {
            @Override
            public void onTimeCommit(Long startTime, Long endTime, Long dateBasic) {
                PickDataForJsModel pickDataForJsModel = new PickDataForJsModel(dateBasic, startTime, endTime);
                evaluateJavascript(JSONUtils.toJson(pickDataForJsModel));
            }
        });

    }
}
