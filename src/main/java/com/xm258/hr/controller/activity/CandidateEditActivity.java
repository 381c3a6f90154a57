/*
 * Edits an existing candidate through a dynamic form screen built on BaseHRFormTypeActivity, using
 * a CandidateEditFragment as the form. start() passes the candidate id in the intent and
 * readIntent() reads it back. When the form is created, the candidate is fetched and its values
 * replace whatever the fragment holds. Field definitions delivered through onFinish become field
 * models, with position_id locked read-only. Saving collects the values, nests custom fields under
 * "custom_fields", converts the map into a CandidateEditRequest carrying the id, and closes the
 * screen on success.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.CandidateEditFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.Candidate;
import com.xm258.hr.model.request.CandidateEditRequest;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CandidateEditActivity extends BaseHRFormTypeActivity {

    /**
     * Intent key shared by start() and readIntent(); it is a non-final static, so reassigning it
     * would break that pairing.
     */
    public static String EXTRA_CANDIDATE_ID="CANDIDATE_ID";

    private long candidateId;

    private CandidateEditFragment editFragment;

    /**
     * Last non-empty field definition list received; the save step needs it to tell custom fields
     * from standard ones.
     */
    private List<DBFormField> dbFormFields;

    private Candidate candidate;

    private HashMap<String,Object> candidateValues;

    /**
     * The tag is cast to a list of DBFormField without a check, so any other tag type fails here
     * or while applyFormFields reads the elements.
     */
    @Override
    public void onFinish(Object tag) {
        applyFormFields((List<DBFormField>) tag);
    }

    public static void start(Context context, long candidateId){
        Intent intent=new Intent(context,CandidateEditActivity.class);
        intent.putExtra(EXTRA_CANDIDATE_ID,candidateId);
        context.startActivity(intent);
    }

    @Override
    protected void readIntent() {
        // A missing extra yields -1, and that id is still sent to getCandidate and later set on
        // the save request.
        candidateId=getIntent().getLongExtra(EXTRA_CANDIDATE_ID,-1);
    }

    @Override
    protected void bindFormFragment() {
        editFragment= (CandidateEditFragment) getFormFragment();
    }

    @Override
    protected FormFragment createFormFragment() {
        return new CandidateEditFragment();
    }

    @Override
    protected void setupTitleAndActions() {
        setTitle("候选人编辑");
        addRightItemText("保存",saveClickListener);
    }

    @Override
    protected long getFormId() {
        return 15L;
    }

    @Override
    protected void onFormCreated() {
        // The base setup runs before the fetch, and editFragment is dereferenced once the fetch
        // succeeds.
        super.onFormCreated();

        //加载候选人数据
        showLoading();
        // Asynchronous fetch: the loading indicator is dismissed on both success and failure, and
        // a failure only shows the message while the form stays as it is.
        HRDataManager.getInstance().getCandidate(candidateId, new HttpInterface() {
            @Override
            public void onSuccess(Object obj) {
                onCandidateLoaded((Candidate) obj);
            }

            public void onCandidateLoaded(Candidate candidate) {
                CandidateEditActivity.this.dismissLoading();
                CandidateEditActivity.this.candidate=candidate;

                // A null candidate leaves the form untouched but still clears the loading state.
                if(CandidateEditActivity.this.candidate!=null){
                    candidateValues= candidate.toFormFieldModelMap();
                    // Existing values are removed first so fields the candidate leaves unset do
                    // not keep values from a previous fill.
                    editFragment.removeAllValues();
                    editFragment.setupDefaultValues(candidateValues);
                }
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    public void applyFormFields(List<DBFormField> values) {
        // A null or empty list is ignored, keeping the earlier dbFormFields and field models.
        if(!ListUtils.isEmpty(values)){
            dbFormFields =values;
            List<FormFieldModel> formFieldModels=new ArrayList<>();
            FormFieldModel fieldModel;

            //将表单字段转换成字段模型
            for(DBFormField dbFormField: dbFormFields){
                fieldModel= FormUtils.dbFormFieldToFormFieldModel(dbFormField);
                //职位字段不可编辑
                if(fieldModel.mFieldName.equals("position_id")){
                    fieldModel.mIsReadOnly=true;
                }
                formFieldModels.add(fieldModel);
            }

            // Replaces the fragment's whole field model list, in the same order as the
            // definitions.
            editFragment.setFieldModels(formFieldModels);
        }
    }

    //保存点击
    View.OnClickListener saveClickListener= v -> {
        HashMap<String,Object> values=editFragment.collectFormValues();
        // A null result from collectFormValues means nothing is saved and no request is sent.
        if(values!=null){
            HashMap<String,Object> map=new HashMap<>();
            List<CustomFields> customFields=new ArrayList<>();
            //拆分出自定义字段
            SaleUtils.splitCustomFields(values,dbFormFields,customFields,map);

            //处理自定义字段
            HashMap<String,Object> customMap=new HashMap<>();
            // Flattens custom fields into key/value pairs; for a custom field with key k and value
            // v, map gains custom_fields = {k: v}, and a repeated key keeps the last value.
            for(CustomFields customItem : customFields){
                customMap.put(customItem.getKey(),customItem.getValue());
            }
            map.put("custom_fields",customMap);

            //发送请求保存修改
            saveCandidate(map);
        }
    };

    private void saveCandidate(HashMap<String,Object> map){
        // The id is set after the conversion, so candidateId always wins over any id the form map
        // might carry.
        CandidateEditRequest editRequest= (CandidateEditRequest) CommonUtils.createObjectFromMap(map, CandidateEditRequest.class);
        editRequest.setId(candidateId);

        showLoading();
        HRDataManager.getInstance().editCandidate(editRequest, new HttpInterface() {
            @Override
            public void onSuccess(Object obj) {
                onCandidateSaved((Candidate) obj);
            }

            // The returned candidate is not used; success only shows a toast and closes the
            // screen.
            public void onCandidateSaved(Candidate candidate){
                CandidateEditActivity.this.dismissLoading();
                ToastUtils.show("候选人修改成功");
                CandidateEditActivity.this.finish();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

}
