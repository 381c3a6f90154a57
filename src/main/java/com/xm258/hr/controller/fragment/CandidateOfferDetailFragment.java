/*
 * Shows a candidate's offer as a read-only form, with header controls to edit an existing offer or
 * add a new one. Field definitions for form 16 load asynchronously, while the offer and ids come
 * from the arguments bundle or later from setOfferData. buildFormFields runs from whichever side
 * completes second, so the form is built once both a non-empty field list and an offer are
 * present. updateButtonVisibility uses the header views assigned in setupHeaderLayout, so those
 * must be set before loadArguments or setOfferData runs.
 */
package com.xm258.hr.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.hr.controller.activity.CandidateOfferAddActivity;
import com.xm258.hr.controller.activity.CandidateOfferEditActivity;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.CandidateOffer;
import com.xm258.hr.model.database.entity.DBPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 候选人 Offer 详情界面
 */

public class CandidateOfferDetailFragment extends BaseHRFormTypeFragment {

    /**
     * Bundle keys read by loadArguments: OFFER_ARG holds a Serializable CandidateOffer,
     * PROCESS_STATUS_ARG an int, and the last two long ids.
     */
    public static String OFFER_ARG = "CANDIDATE_OFFER";
    public static String PROCESS_STATUS_ARG = "PROCESS_STATUS";
    public static String CANDIDATE_ID_ARG = "CANDIDATE_ID";
    public static String POSITION_ID_ARG = "POSITION_ID";

    private ImageView editOfferIcon;
    private TextView tipsView;
    private RelativeLayout addContainer;
    private Button addOfferButton;

    /**
     * Null when the candidate has no offer yet; this switches the header between the add layout
     * and the edit icon.
     */
    private CandidateOffer offer;
    /**
     * Values shown in the form, taken from the offer; left unset while the offer is null.
     */
    private HashMap<String, Object> formValues;
    /**
     * Set only when a non-empty definition list loads, so a null or empty result keeps the form
     * unbuilt.
     */
    private List<DBFormField> formFields;
    /**
     * Only the value 4 enables the add button or the edit icon.
     */
    private int processStatus;
    private long candidateId;
    private long positionId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is an OverScrollLayout; the form content is detached from it and returned
        // alone, because a view that still has a parent cannot be attached to the fragment's
        // container.
        OverScrollLayout view = (OverScrollLayout) super.onCreateView(inflater, container, savedInstanceState);
        View contentView = view.findViewById(R.id.root_fragment_form);
        view.removeView(contentView);
        mEditable = false;
        // The field load starts before the arguments are read. If it finishes first, it waits for
        // the offer; otherwise loadArguments builds the form.
        loadFormFields();
        loadArguments();
        return contentView;
    }

    private void loadFormFields() {
        FormManager.getInstance().getFormDataManager().getFieldByFormId(16L, new DMListener<List<DBFormField>>() {
            @Override
            public void onFinish(List<DBFormField> fields) {
                if (!ListUtils.isEmpty(fields)) {
                    formFields = fields;
                    // Builds now only when the offer is already known; otherwise loadArguments or
                    // setOfferData builds it later.
                    if (offer != null) {
                        buildFormFields(formFields, offer.getForm_rule());
                    }
                }
            }
        });
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // getArguments must return a bundle here, otherwise this throws. Missing int and long keys
        // read as 0.
        offer = (CandidateOffer) bundle.getSerializable(OFFER_ARG);
        processStatus = bundle.getInt(PROCESS_STATUS_ARG);
        candidateId = bundle.getLong(CANDIDATE_ID_ARG);
        positionId = bundle.getLong(POSITION_ID_ARG);
        if (offer != null) {
            formValues = offer.toFormFieldModelMap();
            if (!ListUtils.isEmpty(formFields)) {
                buildFormFields(formFields, offer.getForm_rule());
            }
        }
        updateButtonVisibility();
    }

    /**
     * Converts each current field to a model. If getHistoryFormFields reports fields from the
     * offer's stored rules, it appends a separator titled for deleted fields, followed by those
     * fields. Existing values are then replaced with formValues before the models are set.
     */
    protected void buildFormFields(List<DBFormField> formFields, List<DBFormField> wasRules) {
        List<FormFieldModel> models = new ArrayList<>();
        for (DBFormField f : formFields) {
            models.add(FormUtils.dbFormFieldToFormFieldModel(f));
        }
        List<DBFormField> deleted = FormUtils.getHistoryFormFields(formFields, wasRules);

        if (!ListUtils.isEmpty(deleted)) {
            FormFieldModel separateField = new FormFieldModel();
            separateField.mTitleAlign = 2;
            separateField.mTitle = "已被删除字段";
            separateField.mFieldType = "separator";
            separateField.mFieldName = "delete_line";
            models.add(separateField);
            for (DBFormField f : deleted) {
                models.add(FormUtils.dbFormFieldToFormFieldModel(f));
            }
        }
        // Clearing first stops values of a previous offer from lingering when setOfferData
        // rebuilds the form.
        removeAllValues();
        setupDefaultValues(formValues);
        setFieldModels(models);
    }

    /**
     * Example: with no offer and status 4, the add area and add button show and the edit icon
     * hides. With an offer whose is_receipt is 1 under status 4, the add area and edit icon both
     * hide.
     */
    protected void updateButtonVisibility() {
        if (offer == null) {
            editOfferIcon.setVisibility(View.GONE);
            addContainer.setVisibility(View.VISIBLE);
            if (processStatus == 4) {
                addOfferButton.setVisibility(View.VISIBLE);
            } else
                addOfferButton.setVisibility(View.GONE);
        } else {
            addContainer.setVisibility(View.GONE);
            if (processStatus == 4) {
                // A null is_receipt is treated like 0, so the offer stays editable.
                if (offer.getIs_receipt() == null || offer.getIs_receipt() == 0) {
                    editOfferIcon.setVisibility(View.VISIBLE);
                } else
                    editOfferIcon.setVisibility(View.GONE);
            } else
                editOfferIcon.setVisibility(View.GONE);
        }
    }


    @Override
    public void setupHeaderLayout(LinearLayout headerView) {
        // With attachToRoot true, inflate returns headerView itself, so the lookups below search
        // the header's new children.
        View topView = getActivity().getLayoutInflater().inflate(R.layout.view_hr_offer_detail_head, headerView, true);
        editOfferIcon = (ImageView) topView.findViewById(R.id.edit_offer);
        tipsView = (android.widget.TextView) topView.findViewById(R.id.tips);
        addContainer = (android.widget.RelativeLayout) topView.findViewById(R.id.rl_add);
        addOfferButton = (android.widget.Button) topView.findViewById(R.id.bt_add_offer);
        editOfferIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CandidateOfferEditActivity.start(getContext(), offer);
            }
        });
        addOfferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen needs the position's department id; if no position is found, the
                // tap does nothing.
                HRDataManager.getInstance().getPositionById(positionId, new DMListener<DBPosition>() {
                    @Override
                    public void onFinish(DBPosition dbPosition) {
                        if (dbPosition != null) {
                            CandidateOfferAddActivity.start(getContext(), candidateId, dbPosition.getDepartment_id());
                        }
                    }
                });

            }
        });
    }

    /**
     * Rebinds the fragment to another offer and ids after creation. If field definitions are not
     * loaded yet, it requests them again and the callback builds the form. With a null offer, the
     * old form contents stay and only the buttons switch to the add layout.
     */
    public void setOfferData(CandidateOffer offer, int processStatus, long candidateId, long positionId) {
        this.offer = offer;
        this.processStatus = processStatus;
        this.candidateId = candidateId;
        this.positionId = positionId;
        if (offer != null) {
            formValues = offer.toFormFieldModelMap();
            if (!ListUtils.isEmpty(formFields)) {
                buildFormFields(formFields, offer.getForm_rule());
            } else {
                loadFormFields();
            }
        }
        updateButtonVisibility();
    }
}
