/*
 * Lets the user pick a resume template and returns it to the calling activity. start() passes the
 * preselected template id in the intent. onCreate hands the id on to the fragment as an argument.
 * The title bar confirm button then returns the fragment's selection as a result extra, or shows a
 * toast when nothing is selected.
 */
package com.xm258.hr.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.PositionSelectTemplateFragment;
import com.xm258.hr.model.bean.PositionTemplate;

public class PositionSelectTemplateActivity extends BasicBarActivity {
    /**
     * Result code set on confirm; callers compare onActivityResult against this value rather than
     * RESULT_OK.
     */
    public static Integer resultCode = 100001;
    public static String templateExtraKey = "POSITION_TEMPLATE_ID";
    /**
     * Id read from the launch intent and forwarded to the fragment so it can preselect that
     * template.
     */
    private long defaultTemplateId;

    private PositionSelectTemplateFragment templateFragment;

    /**
     * The caller must be an Activity, because the selection comes back through
     * startActivityForResult.
     */
    public static void start(Activity context, int requestCode, long defaultTemplateId) {
        Intent intent = new Intent(context, PositionSelectTemplateActivity.class);
        intent.putExtra("DEFAULT_TEMPLATE_ID", defaultTemplateId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createTemplateFragment fills the templateFragment field, so it must run before
        // passFragmentArguments and before any confirm click uses the field.
        setContainerFragment(createTemplateFragment());
        initTitleBar();
        loadDefaultTemplateId();
        passFragmentArguments();
    }

    /*====================================================== private =========================================================*/

    private void loadDefaultTemplateId() {
        // A missing extra becomes 0, which is passed on to the fragment unchanged.
        defaultTemplateId = getIntent().getLongExtra("DEFAULT_TEMPLATE_ID", 0);
    }

    private void passFragmentArguments() {
        Bundle args = new Bundle();
        args.putLong("DEFAULT_TEMPLATE_ID", defaultTemplateId);
        templateFragment.setArguments(args);
    }

    private void initTitleBar() {
        setTitle("选择简历模板");
        addRightItemText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PositionTemplate selected = templateFragment.getSelectedTemplate();
                // With no selection the screen stays open with a prompt, and no result is set.
                if (selected != null) {
                    Intent intent = new Intent();
                    // The whole selected template object goes into the result under
                    // templateExtraKey, so it must be a type the Intent can carry.
                    intent.putExtra(templateExtraKey, selected);
                    PositionSelectTemplateActivity.this.setResult(resultCode, intent);
                    finish();
                } else {
                    ToastUtils.show("请选择模板");
                }
            }
        });
    }

    private PositionSelectTemplateFragment createTemplateFragment() {
        this.templateFragment = new PositionSelectTemplateFragment();
        return this.templateFragment;
    }
}
