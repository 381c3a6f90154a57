/*
 * Base for CRM form screens built on FormTypeActivity, with swipe-back turned off and a CRM form
 * fragment. onCreate runs fixed steps in order: beforeFormLoad, setupViews, bindFormData and
 * afterFormLoad. It then requests the form's fields and finally calls setupListeners. The field
 * request passes this activity as the DMListener, so the result comes back through the subclass's
 * listener method. releaseResources runs after the platform onDestroy.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.os.Bundle;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.ui.fragment.CRMFormTypeFragment;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.manager.FormManager;

import java.util.List;

public abstract class CRMBaseFormTypeActivity extends FormTypeActivity implements DMListener {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    protected FormFragment createFormFragment() {
        return new CRMFormTypeFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableSwipeBack();
        beforeFormLoad();
        setupViews();
        bindFormData();
        afterFormLoad();
        loadFormFields();
        setupListeners();
    }

    protected void disableSwipeBack() {
        setSwipeBackEnable(false);
    }

    protected void afterFormLoad() {

    }

    protected void beforeFormLoad() {

    }

    protected void releaseResources() {

    }

    protected void loadFormFields() {
        // getFormId is read at this point, so subclasses must have it ready once bindFormData and
        // afterFormLoad have run.
        FormManager.getInstance().getFormDataManager().getFieldByFormId(getFormId(), this);
    }
    protected abstract void setupViews();
    protected abstract long getFormId();
    protected abstract void bindFormData();
    protected abstract void setupListeners();
}
