/*
 * Runs a three-step wizard for publishing a job position: the user fills in a form, picks a
 * template, then sets an interview process and publishes. All three step fragments are created
 * once and swapped into fl_container. onViewClicked moves between steps, each time updating the
 * step tips, which footer is visible, and the step indicator icons, label colours and connector
 * lines. Data from earlier steps (formData, positionTemplate) is kept in fields and combined into
 * a PositionAddRequest on publish, which HRDataManager submits. A back press, or the activity's
 * finish hook, asks for confirmation before closing.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.PositionAddFragment;
import com.xm258.hr.controller.fragment.PositionSelectTemplateFragment;
import com.xm258.hr.controller.fragment.PositionSetProcessFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.PositionTemplate;
import com.xm258.hr.model.request.PositionAddRequest;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加职位
 */

public class PositionAddActivity extends FormResultCallActivity {
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.lly_1)
    LinearLayout lly1;
    @BindView(R.id.line_1)
    View line1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.lly_2)
    LinearLayout lly2;
    @BindView(R.id.line_2)
    View line2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.lly_3)
    LinearLayout lly3;
    @BindView(R.id.step_view)
    RelativeLayout stepView;
    @BindView(R.id.step_tips)
    TextView stepTips;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.lly_footer_1)
    LinearLayout llyFooter1;
    @BindView(R.id.click_before)
    TextView btnBefore;
    @BindView(R.id.click_after)
    TextView btnAfter;
    @BindView(R.id.lly_footer_2)
    LinearLayout llyFooter2;
    @BindView(R.id.lly_footer_3)
    LinearLayout llyFooter3;
    @BindView(R.id.view_foot)
    RelativeLayout viewFoot;
    @BindView(R.id.click_before_2)
    TextView clickBefore2;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    /**
     * The three step fragments live as long as the activity, so the activity can read their
     * results when advancing through collectFormValues, getSelectedTemplate and getProcessIds.
     */
    private PositionAddFragment addFragment;
    private PositionSelectTemplateFragment selectTemplateFragment;
    private PositionSetProcessFragment setProcessFragment;
    private FragmentManager fragmentManager;
    /**
     * A new transaction is begun before every fragment swap, because a FragmentTransaction can be
     * committed only once.
     */
    private FragmentTransaction fragmentTransaction;
    private ArrayList<PositionSetProcessFragment.Process> processList = new ArrayList<>();
    /**
     * Holds the values from step one. It stays null until collectFormValues returns a non-null
     * map, and the publish branch builds the request from it.
     */
    private HashMap<String, Object> formData = null;
    /**
     * Set when leaving step two; the publish branch reads its id.
     */
    private PositionTemplate positionTemplate;
    private List<Long> interviewProcessIds;

    /**
     * Starts the activity with no extras, so the wizard always opens on the form step.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PositionAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_add);
        // Fills the @BindView fields that the click handler later updates.
        ButterKnife.bind(this);
        initTitle();
        initFragments();
    }

    private void initTitle() {
        setTitle("");
    }

    private void initFragments() {
        addFragment = new PositionAddFragment();
        selectTemplateFragment = new PositionSelectTemplateFragment();
        setProcessFragment = new PositionSetProcessFragment();

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Only the form fragment is added at start. The other two come in later through replace,
        // which removes whatever fragment the container holds.
        fragmentTransaction.add(R.id.fl_container, addFragment);
        fragmentTransaction.commit();
    }

    @OnClick({R.id.click_after, R.id.click_before, R.id.lly_footer_1, R.id.tv_publish, R.id.click_before_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Moves from step two to step three only when the template fragment reports a selected
            // template; otherwise a toast is shown and the step stays the same.
            case R.id.click_after:
                //选好了模板
                positionTemplate = selectTemplateFragment.getSelectedTemplate();
                if (positionTemplate != null) {
                    stepTips.setText(getString(R.string.position_add_step_three));
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fl_container, setProcessFragment).commit();
                    llyFooter2.setVisibility(View.GONE);
                    llyFooter3.setVisibility(View.VISIBLE);
                    iv2.setImageResource(R.drawable.process_complete);
                    iv3.setImageResource(R.drawable.process_current);
                    tv3.setTextColor(getResources().getColor(R.color.blue_light));
                    line2.setBackgroundColor(getResources().getColor(R.color.blue_light));
                } else {
                    ToastUtils.show("");
                }
                break;
            // Goes from step two back to the form. It hides the tips, shows footer 1 again, marks
            // step one as current and resets step two's icon, label and first connector to the
            // neutral colour.
            case R.id.click_before:
                //回到创建页
                stepTips.setVisibility(View.GONE);
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_container, addFragment).commit();
                llyFooter1.setVisibility(View.VISIBLE);
                llyFooter2.setVisibility(View.GONE);
                iv1.setImageResource(R.drawable.process_current);
                iv2.setImageResource(R.drawable.process_blank);
                tv2.setTextColor(getResources().getColor(R.color.fenggeline_bg));
                line1.setBackgroundColor(getResources().getColor(R.color.fenggeline_bg));
                break;
            // Goes from step three back to template selection. It restores the step-two tips and
            // footer 2 and resets step three's indicator and the second connector.
            case R.id.click_before_2:
                stepTips.setText(getString(R.string.position_add_step_two));
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_container, selectTemplateFragment).commit();
                llyFooter2.setVisibility(View.VISIBLE);
                llyFooter3.setVisibility(View.GONE);
                iv2.setImageResource(R.drawable.process_current);
                iv3.setImageResource(R.drawable.process_blank);
                tv3.setTextColor(getResources().getColor(R.color.fenggeline_bg));
                line2.setBackgroundColor(getResources().getColor(R.color.fenggeline_bg));
                break;
            // Moves from step one to step two. If collectFormValues returns null the user stays on
            // the form; a non-null map is saved, and step one is marked complete with its label
            // and connector turned blue.
            case R.id.lly_footer_1:
                //添加完信息了
                formData = addFragment.collectFormValues();
                if (formData != null) {
                    stepTips.setVisibility(View.VISIBLE);
                    stepTips.setText(getString(R.string.position_add_step_two));
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fl_container, selectTemplateFragment).commit();
                    llyFooter1.setVisibility(View.GONE);
                    llyFooter2.setVisibility(View.VISIBLE);
                    iv1.setImageResource(R.drawable.process_complete);
                    iv2.setImageResource(R.drawable.process_current);
                    tv2.setTextColor(getResources().getColor(R.color.blue_light));
                    line1.setBackgroundColor(getResources().getColor(R.color.blue_light));
                }
                break;
            // Publishing needs at least one interview process id; a null or empty list shows a
            // toast and nothing is sent.
            case R.id.tv_publish:
                interviewProcessIds = setProcessFragment.getProcessIds();
                if (!ListUtils.isEmpty(interviewProcessIds)) {
                    HashMap<String, Object> formDataAll = new HashMap<>();
                    List<CustomFields> fieldses = new ArrayList<>();
                    // Passes the saved form values and the form's field definitions so CommonUtils
                    // fills fieldses and formDataAll. The loop then turns each CustomFields into
                    // one map entry; for example, a field with key k and value v gives
                    // custom_fields = {k: v}.
                    CommonUtils.splitCustomFields(formData, addFragment.getFormFields(), fieldses, formDataAll);
                    HashMap<String, Object> custom_fields = new HashMap<>();
                    for (CustomFields customFields : fieldses) {
                        custom_fields.put(customFields.getKey(), customFields.getValue());
                    }
                    formDataAll.put("custom_fields", custom_fields);
                    // The combined map is turned into a request object, and the template id from
                    // step two and the process ids from step three are then set on it.
                    PositionAddRequest positionAddRequest = (PositionAddRequest) CommonUtils.createObjectFromMap(formDataAll, PositionAddRequest.class);
                    positionAddRequest.setTemplate_id(positionTemplate.getId());
                    positionAddRequest.setInterview_process(interviewProcessIds);
                    submitPosition(positionAddRequest);
                } else {
                    ToastUtils.show("请至少设置一个面试官");
                }
                break;
        }
    }

    /**
     * Shows a loading indicator for the whole call. On success a toast is shown and the activity
     * finishes; on failure the error text is shown and the user stays on step three, where publish
     * can be tapped again.
     */
    public void submitPosition(PositionAddRequest positionAddRequest) {
        showLoading();
        HRDataManager.getInstance().addPosition(positionAddRequest, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                ToastUtils.show("职位发布成功");
                finish();
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Overrides the base class's finish hook so that leaving this way also asks for confirmation.
     */
    @Override
    protected void activityDidFinish() {
        showExitConfirm();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the confirmation dialog decides whether to finish; other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitConfirm() {
        // The first button only closes the dialog and keeps the user editing; the second closes it
        // and finishes the activity.
        final c exitDialog = CommonUtils.showTipDialog(this, "是否取消编辑?");
        exitDialog.a(false);
        exitDialog.c(Gravity.CENTER);
        exitDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                exitDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                exitDialog.dismiss();
                finish();
            }
        });
        // Hides the soft keyboard while the confirmation dialog is shown.
        KeyboardUtils.hideSoftInput(this);
    }
}
