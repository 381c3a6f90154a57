/*
 * Edits one message-reminder rule passed in as the remind extra and returns the edited copy as the
 * result. Form defaults come from the incoming object turned into a map. The fields are built in
 * code: a required function radio only for rules whose type is not 1, then a required visit count
 * and a required time-range radio. Confirming reads the form values back into a new MesRemind,
 * keeps the original id and finishes with an upward animation. Back runs the same animation
 * without setting a result.
 */
package com.xm258.workspace.card.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.controller.activity.BasicBarScrollHelper;
import com.xm258.utils.ModelUtils;
import com.xm258.workspace.card.controller.fragment.CardMesRemindConfigFragment;
import com.xm258.workspace.card.model.bean.MesRemind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名片消息提醒设置
 */

public class CardMesRemindConfigActivity extends FormTypeActivity {

    /**
     * Drives the layout and the slide-out exit. It is created before super.onCreate because
     * getActivityContentViewId reads its layout id.
     */
    public BasicBarScrollHelper scrollHelper;
    private CardMesRemindConfigFragment fragment;
    private MesRemind remind;
    private List<FormFieldModel> fieldModels =new ArrayList<>();
    private Map<String, Object> defaultValues = new HashMap<>();

    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the form returns null values nothing happens and the screen stays open.
            if (fragment.getValues() != null) {
                MesRemind r = (MesRemind) ModelUtils.createFromMap(fragment.getValues(),
                        MesRemind.class);
                // Type 1 forms have no type field, so the type is restored by hand; other rules
                // take their type from the chosen radio value, 2, 3 or 4. The id is always copied
                // from the incoming rule because no form field holds it.
                if (remind.getType() == 1) {
                    r.setType(1);
                    r.setId(remind.getId());
                } else {
                    r.setId(remind.getId());
                }

                Intent intent = new Intent();
                intent.putExtra("remind", r);
                setResult(Activity.RESULT_OK, intent);
                scrollHelper.finishWithAnimationUp();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        scrollHelper = new BasicBarScrollHelper(this);
        super.onCreate(savedInstanceState);

        fragment = (CardMesRemindConfigFragment) getFormFragment();
        // The toolbar, defaults and fields that follow all read this object, so it is loaded
        // first.
        remind = (MesRemind) getIntent().getSerializableExtra("remind");
        setupToolbar();
        loadDefaultValues();
        buildFormFields();

        scrollHelper.setup();
    }

    @Override
    protected int getActivityContentViewId() {
        return scrollHelper.getLayoutId();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the exit animation runs, every touch is consumed so the form cannot be edited or
        // confirmed again.
        if (scrollHelper.exiting) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onBackPressed() {
        scrollHelper.finishWithAnimationUp();
    }

    @Override
    protected FormFragment createFormFragment() {
        return new CardMesRemindConfigFragment();
    }

    private void setupToolbar() {
        addRightItemText("确定", confirmListener);
        if (remind.getType() == 1) {
            setTitle("总访问量提醒");
        } else {
            setTitle("功能提醒");
        }
    }

    private void loadDefaultValues() {
        defaultValues = ModelUtils.toMap(remind);
        fragment.setDefaultValues(defaultValues);
    }

    private void buildFormFields() {
        // 第一项
        if (remind.getType() != 1) {
            // Values and labels pair by index, so stored types 2, 3 and 4 show as the first,
            // second and third label.
            String[] values = {"2","3","4"};
            String[] labels = {"我的名片","我的产品","官网"};
            FormFieldModel type = new FormFieldModel("提醒功能", "type", "radio");
            type.mIsImportant = true;
            type.mRadios = FormUtils.configRadios(values, labels);
            fieldModels.add(type);
        }

        // 第二项
        FormFieldModel num = new FormFieldModel("访问次数", "num", "number");
        // Bounds are given as strings, as the form model takes them; the visit count must lie
        // between 1 and 10000.
        num.mMaxValue = "10000";
        num.mMinValue = "1";
        num.mIsImportant = true;
        fieldModels.add(num);

        // 第三项
        String[] values1 = {"1","2","3","4"};
        // Time-range codes 1 to 4 map by index to these labels, from 24 hours up to 30 days.
        String[] labels1 = {"24小时","7天","15天","30天"};
        FormFieldModel timespan = new FormFieldModel("时间范围", "timespan", "radio");
        timespan.mIsImportant = true;
        timespan.mRadios = FormUtils.configRadios(values1, labels1);

        fieldModels.add(timespan);
        // Fields are handed over after the defaults, in the order type (when present), num,
        // timespan.
        fragment.setFieldModels(fieldModels);
    }
}
