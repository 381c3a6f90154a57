/*
 * Fixes the setup order for HR form screens and leaves the steps to subclasses. onCreate runs the
 * hooks in a set sequence: a pre-create hook, reading the intent, binding the fragment, a
 * form-created hook, loading fields, then setting the title. The field list is requested with the
 * activity itself as the DMListener, so results arrive in the subclass's onFinish. onDestroy calls
 * onReleaseResources to undo work done in onPreCreate.
 */
package com.xm258.hr.controller.activity;

import android.os.Bundle;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.manager.FormManager;
import com.xm258.hr.controller.fragment.BaseHRFormTypeFragment;

import java.util.List;

/**
 * 基础HR自定义字段页面
 */

public abstract class BaseHRFormTypeActivity extends FormTypeActivity implements DMListener {

    /**
     * Order matters: bindFormFragment must run before onFormCreated, because subclasses use the
     * bound fragment there, and readIntent must run before loadFormFields and onFormCreated,
     * because they rely on ids read from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableSwipeBack();

        onPreCreate();

        readIntent();

        bindFormFragment();

        onFormCreated();

        loadFormFields();

        setupTitleAndActions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after the framework teardown; subclasses unregister listeners here.
        onReleaseResources();
    }

    /**
     * This is the default fragment; subclasses that cast getFormFragment to a narrower type must
     * return that type from their own override.
     */
    @Override
    protected FormFragment createFormFragment() {
        return new BaseHRFormTypeFragment();
    }

    protected void disableSwipeBack() {
        setSwipeBackEnable(false);
    }

    protected void onPreCreate(){ }

    protected void onReleaseResources() {

    }

    protected void loadFormFields() {
        // The field list for getFormId is delivered to this activity's onFinish.
        FormManager.getInstance().getFormDataManager().getFieldByFormId(getFormId(), this);
    }

    protected void onFormCreated(){

    }
    /**
     * 初始化数据
     */
    protected abstract void readIntent();

    /**
     * 绑定FormFragment
     */
    protected abstract void bindFormFragment();

    /**
     * 设置标题、添加按钮等
     */
    protected abstract void setupTitleAndActions();

    /**
     * 设置FormID
     *
     * @return formID
     */
    protected abstract long getFormId();
}
