/*
 * Shows one resume read-only in a form fragment, with an action menu to view the attachment, edit,
 * delete or forward the resume to colleagues. Two asynchronous inputs meet here: field definitions
 * arrive through onFinish, and the resume arrives through loadResume. Whichever arrives second
 * fills the form through applyFormFieldsWithHistory. The activity registers with HRDataManager in
 * onPreCreate and unregisters in onReleaseResources; while registered, onResumeChange reloads the
 * resume. The READ_ONLY extra hides the menu action.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.common.bean.FilePath;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.FormUploadField;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.ResumeDetailFragment;
import com.xm258.hr.interfaces.ResumeDataChangeListener;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.Resume;
import com.xm258.hr.model.bean.ShareInfo;
import com.xm258.hr.model.request.ShareInfoGetRequest;
import com.xm258.hr.utils.HRDataHandler;
import com.xm258.im2.controller.activity.InformationDetailActivity;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.FileMessageEntity;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.ForwardUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResumeDetailActivity extends BaseHRFormTypeActivity implements ResumeDataChangeListener {
    /**
     * Intent extra keys; start sets only the resume id, so readOnly defaults to false.
     */
    public static String resumeIdExtraKey = "resume_id";
    public static String readOnlyExtraKey = "READ_ONLY";
    /**
     * Set to -1 when the intent has no resume id extra.
     */
    private long            resumeId;
    private Resume          resume;
    private ResumeDetailFragment detailFragment;
    /**
     * Default values built from the loaded resume and fed to the fragment each time the form is
     * rebuilt.
     */
    private HashMap<String, Object> formValues;
    private List<DBFormField>       formFields;
    private CRMListDialog       listDialog;
    private List<ListDialogModel> dialogItems;
    private boolean readOnly;

    public static void start(Context context, long resumeId) {
        Intent intent = new Intent(context, ResumeDetailActivity.class);
        intent.putExtra(resumeIdExtraKey, resumeId);
        context.startActivity(intent);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new ResumeDetailFragment();
    }

    @Override
    protected void onFormCreated() {
        super.onFormCreated();
        // The resume request starts only once the form exists.
        loadResume();
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        HRDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        super.onReleaseResources();
        HRDataManager.getInstance().unregister(this);
    }

    @Override
    protected void readIntent() {
        resumeId = getIntent().getLongExtra(resumeIdExtraKey, -1);
        readOnly = getIntent().getBooleanExtra(readOnlyExtraKey, false);
    }

    @Override
    protected void bindFormFragment() {
        detailFragment = (ResumeDetailFragment) getFormFragment();
        // Editing is switched off so the fields are display-only.
        detailFragment.mEditable = false;
    }

    @Override
    protected void setupTitleAndActions() {
        setTitle("");
        if(!readOnly) {
            addRightItemText("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is created on first tap and reused after that.
                    if (listDialog == null) {
                        listDialog = new CRMListDialog(ResumeDetailActivity.this);
                    }
                    dialogItems = HRDataHandler.getResumeOptions();
                    // Without a loaded resume there is no attachment to show
                    ArrayList list = resume == null ? null : (ArrayList) FormUploadField.formEffectiveValue(resume.getResume_attachment());
                    // When the resume has no attachment, or is not loaded yet, the first option is
                    // dropped before showing the list.
                    if (list == null || list.size() == 0) {
                        dialogItems.remove(0);
                    }
                    listDialog.setItems(dialogItems);
                    listDialog.setOnItemClickListener(itemClickListener);
                    listDialog.show();
                }
            });
        }
    }

    private CRMListDialog.DialogOnItemCLickListener itemClickListener = new CRMListDialog.DialogOnItemCLickListener() {

        @Override
        public void onItemClick(int position) {
            // The option is resolved from the tapped item's id, not from its position, so removing
            // the first entry still maps taps to the right action.
            HRDataHandler.ResumeOption option = HRDataHandler.ResumeOption.getValueOfCode(dialogItems.get(position).id);
            switch (option) {
            case LookResume:
                if (resume != null) {
                    ArrayList<FilePath> list = (ArrayList<FilePath>) FormUploadField.formEffectiveValue(resume.getResume_attachment());
                    if (!ListUtils.isEmpty(list)) {
                        // Only the first attachment is opened; its md5 becomes the file id and its
                        // url becomes the file path.
                        FilePath     atm       = list.get(0);
                        FileMessageEntity attEn = new FileMessageEntity();
                        attEn.setFileId(atm.getMd5());
                        attEn.setFileName(atm.getFile_name());
                        attEn.setFileSize(atm.getFile_size());
                        attEn.setFilePath(atm.getUrl());

                        Intent intent = new Intent(ResumeDetailActivity.this, InformationDetailActivity.class);
                        intent.putExtra("containAttachment", true);
                        intent.putExtra("FILE_INFO", attEn);
                        startActivity(intent);
                    }
                }
                break;
            case EditResume:          //编辑
                ResumeEditActivity.start(ResumeDetailActivity.this, resumeId);
                break;
            case DeleteResume:          //删除
                showDeleteConfirm();
                break;
            case TransToColleague:
                if (resume != null) {
                    long id = resume.getId();
                    // Share info is requested for the resume id with type 3.
                    ShareInfoGetRequest request = new ShareInfoGetRequest(id, 3);
                    HRDataManager.getInstance().getShareInfo(request, new HttpInterface() {
                        @Override
                        public void onSuccess(Object data) {
                            handleShareInfo((ShareInfo) data);
                        }

                        public void handleShareInfo(final ShareInfo shareInfo) {
                            ForwardUtils forwardUtils = new ForwardUtils();
                            forwardUtils.checkUsers(ResumeDetailActivity.this, "", new DMListener() {
                                @Override
                                public void onFinish(Object model) {
                                    handleUsers((List<UserItem>) model);
                                }

                                public void handleUsers(List<UserItem> data) {
                                    UserManager.getInstance().checkedComplete();
                                    // Sends one web-link chat message, built from the share title,
                                    // description, url and image, to each selected user.
                                    for (UserItem userItem : data) {
                                        String toUid = userItem.getId();
                                        ChatMessage chatMessage = ChatMessage.toWebLineChat(shareInfo.getTitle(),shareInfo.getDescription(),shareInfo.getShare_url(),shareInfo.getShare_img(),toUid);
                                        IMChatManager.getInstance().sendMessage(chatMessage);
                                    }
                                    ToastUtils.show("");
                                }
                            });
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtils.show(msg);
                        }
                    });
                    // With a resume, the switch exits and the dialog is dismissed below; without
                    // one, the return leaves the dialog open.
                    break;
                }
                return;
            default:
                break;
            }
            // Reached by every option except forwarding without a loaded resume.
            listDialog.dismiss();
        }
    };

    @Override
    protected long getFormId() {
        // Same form id as ResumeAddActivity.
        return 17;
    }

    @Override
    public void onFinish(Object model) {
        setFormFields((List<DBFormField>) model);
    }

    private void showDeleteConfirm() {
        final c dialog = CommonUtils.showTipDialog(this, "是否删除简历?");
        dialog.a(false);
        dialog.c(17);
        dialog.setOnBtnClickL(new OnBtnClickL[]{});
    }

    private void loadResume() {
        // The loading indicator is dismissed in both outcomes.
        showLoading();
        HRDataManager.getInstance().getResume(resumeId, new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                handleResume((Resume) data);
            }

            public void handleResume(Resume resume) {
                dismissLoading();
                ResumeDetailActivity.this.resume = resume;
                // A null resume leaves the form as it was, but the title and actions are still set
                // up again.
                if (ResumeDetailActivity.this.resume != null) {
                    formValues = ResumeDetailActivity.this.resume.toFormFieldModelMap();
                    // Applies fields only if their definitions have already arrived; otherwise
                    // setFormFields does it when they arrive.
                    if (!ListUtils.isEmpty(formFields)) {
                        applyFormFieldsWithHistory(formFields, ResumeDetailActivity.this.resume.getForm_rule());
                    }
                }
                setupTitleAndActions();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Builds models for the current fields, then appends any history fields that
     * getHistoryFormFields returns for the resume's form_rule after a separator row. Example: if
     * two history fields come back, the list is the current fields, then the "delete_line"
     * separator, then those two fields.
     */
    protected void applyFormFieldsWithHistory(List<DBFormField> dbFormFields, List<DBFormField> fields) {
        List<FormFieldModel> originFields = new ArrayList<>();
        for (DBFormField field : dbFormFields) {
            FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(field);
            originFields.add(model);
        }
        List<DBFormField> historyFields = FormUtils.getHistoryFormFields(dbFormFields, fields);
        if (!ListUtils.isEmpty(historyFields)) {
            FormFieldModel lineFiled = new FormFieldModel();
            lineFiled.mTitleAlign = 2;
            lineFiled.mTitle = "已被删除字段";
            lineFiled.mFieldType = "separator";
            lineFiled.mFieldName = "delete_line";
            originFields.add(lineFiled);
            for (DBFormField field : historyFields) {
                FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(field);
                originFields.add(model);
            }
        }
        // Old values are cleared and reseeded from formValues before the new field models are set,
        // so a reload after a change does not keep stale values.
        detailFragment.removeAllValues();
        detailFragment.setupDefaultValues(formValues);
        detailFragment.setFieldModels(originFields);
    }

    public void setFormFields(List<DBFormField> formFields) {
        // An empty or null list is ignored; while the resume is still unloaded, the definitions
        // are only stored, and loadResume's handler applies them later.
        if (!ListUtils.isEmpty(formFields)) {
            this.formFields = formFields;
            if (resume != null) {
                applyFormFieldsWithHistory(this.formFields, resume.getForm_rule());
            }
        }
    }

    @Override
    public void onResumeChange() {
        // Any resume change reported by HRDataManager refetches this resume and rebuilds the form.
        loadResume();
    }
}
