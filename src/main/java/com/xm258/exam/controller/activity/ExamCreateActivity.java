/*
 * Builds a form of seven required exam fields, checks the entered values and sends them as an exam
 * creation request. onCreate fills the field models into the fragment, and the right-hand title
 * item starts submit. submit validates the form and maps its values into an ExamCreateBean. It
 * then checks the start and end times, asks for confirmation and only then calls ExamManager,
 * finishing the activity on success.
 */
package com.xm258.exam.controller.activity;

import android.os.Bundle;
import android.view.View;

import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.dialog.DialogUtils;
import com.xm258.exam.controller.fragment.ExamCreateFragment;
import com.xm258.exam.manager.ExamManager;
import com.xm258.exam.model.bean.requestbean.ExamCreateBean;
import com.xm258.exam.model.request.ExamCreateRequest;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamCreateActivity extends FormTypeActivity {
    private ExamCreateFragment fragment;
    List<FormFieldModel> formFields = new ArrayList<>();

    /**
     * The three arrays are parallel: index i of each gives the title, field name and field type of
     * one form field. initFormFields iterates by the length of titles.
     */
    private String[] titles = new String[]{"", "", "", "",
            "", "", ""};
    private String[] fieldNames = new String[]{"name", "paper_id", "select_module", "exam_user_range",
            "start_time", "end_time", "start_time_delay"};
    private String[] fieldTypes = new String[]{"text", "bank", "choose_way", "user_range",
            "futureDate", "futureDate", "time_delay"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setSwipeBackEnable(false);
        addRightItemText("", view -> submit(view));
        initFormFields();
    }

    /**
     * fragment must already have been set by createFormFragment before this runs, since it is
     * dereferenced at the end.
     */
    private void initFormFields() {
        for (int i = 0; i < titles.length; i++) {
            FormFieldModel form = new FormFieldModel();
            form.mFieldName = fieldNames[i];
            form.mFieldType = fieldTypes[i];
            form.mTitle = titles[i];
            form.mIsImportant = true;
            // Only the exam name gets a length limit, 50 characters.
            if (fieldNames[i].equals("name")) form.mMaxLength = 50;
            formFields.add(form);
        }
        fragment.setFieldModels(formFields);
    }

    private void submit(View view) {
        hintKbOne();
        // A true result from verifyCurrentValue aborts the submit.
        if (fragment.verifyCurrentValue()) return;
        final ExamCreateBean bean = buildExamBean();
        // A null bean means the form returned no values, and buildExamBean has already shown a
        // toast.
        if (bean == null) return;
        long start_time = bean.getStart_time();
        long end_time = bean.getEnd_time();
        // Start must lie after the moment of submitting and not after the end; equal start and end
        // times pass. Each failed check shows a toast and returns without sending a request.
        if (start_time < System.currentTimeMillis()) {
            ToastUtils.show("\u8003\u8bd5\u5f00\u59cb\u65f6\u95f4\u5e94\u5927\u4e8e\u5f53\u524d\u65f6\u95f4");
            return;
        }
        if (start_time > end_time) {
            ToastUtils.show("\u8003\u8bd5\u5f00\u59cb\u65f6\u95f4\u5e94\u5c0f\u4e8e\u8003\u8bd5\u7ed3\u675f\u65f6\u95f4");
            return;
        }
        // The request is built and sent only inside the confirm callback.
        DialogUtils.actionConfirm(ExamCreateActivity.this,
                "\u8003\u9898\u4e00\u7ecf\u53d1\u5e03\u5219\u65e0\u6cd5\u4fee\u6539\u6216\u5220\u9664\uff0c\n\u662f\u5426\u786e\u8ba4\u53d1\u5e03",
                null,
                o -> {
                    ExamCreateRequest request = new ExamCreateRequest();
                    request.examCreateBean = bean;
                    showLoading();
                    // Loading is shown before the call and dismissed in both callbacks. Success
                    // closes the activity, while failure keeps the form open and shows the
                    // returned message.
                    ExamManager.getInstance().createExam(request, new HttpInterface() {
                        @Override
                        public void onSuccess(Object o) {
                            dismissLoading();
                            ToastUtils.show("");
                            finish();
                        }

                        @Override
                        public void onFail(String msg) {
                            dismissLoading();
                            ToastUtils.show(msg);
                        }
                    });
                });
    }

    /**
     * Copies form values into the bean by key and skips null values and unknown keys, so a missing
     * field keeps whatever the new bean holds.
     */
    private ExamCreateBean buildExamBean() {
        HashMap<String, Object> values = fragment.getFormValues();
        if (values == null) {
            ToastUtils.show("");
            return null;
        }
        ExamCreateBean bean = new ExamCreateBean();
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value == null) continue;
            switch (key) {
                case "name":
                    bean.setName((String) value);
                    break;
                case "paper_id":
                    // Each cast expects the fragment to store that field's value in the matching
                    // type.
                    bean.setPaper_id((Long) value);
                    break;
                case "select_module":
                    bean.setSelect_module((ExamCreateBean.SelectModule) value);
                    break;
                case "exam_user_range":
                    bean.setExam_user_range((List) value);
                    break;
                case "start_time":
                    bean.setStart_time((Long) value);
                    break;
                case "end_time":
                    bean.setEnd_time((Long) value);
                    break;
                case "start_time_delay":
                    // Negative delays are raised to 0: -5 becomes 0, while 10 stays 10.
                    int dalayTime = (int) value;
                    if (dalayTime < 0) dalayTime = 0;
                    bean.setStart_time_delay(dalayTime);
                    break;
            }
        }
        // The exam count is always sent as 1.
        bean.setExam_num(1);
        return bean;
    }

    @Override public FormFragment createFormFragment() {
        fragment = new ExamCreateFragment();
        return fragment;
    }
}
