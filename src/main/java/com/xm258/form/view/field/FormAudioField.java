/*
 * Runs a voice-note form field. AudioDialog records a clip, which becomes a FilePath carrying its
 * duration. The entry is appended to the view's list, saved to the form fragment and uploaded.
 * Upload finish and fail callbacks walk every view in viewMap to set md5 on matching entries or
 * push the failed-url state. Unlike the attachment field, views are keyed by the view's
 * mIdentifier here.
 */
package com.xm258.form.view.field;

import android.os.Handler;
import android.view.View;

import com.xm258.common.bean.FilePath;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.dialog.AudioDialog;
import com.xm258.file.utils.FileUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.FormAudioFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.telnozo.adapter.UpdatableAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * description：表单语音字段操作模型
 */

public class FormAudioField extends FormUploadField {

    /**
     * Maps view identifier to view for the upload callbacks; WeakHashMap holds its keys weakly.
     */
    private WeakHashMap<String, FormAudioFieldView> viewMap = new WeakHashMap<>();

    public FormAudioField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormAudioFieldView.class;
    }

    /**
     * Only a String raw value is converted, and only its size is used. For example, 2 items gives
     * "2条语音", and an empty, null or non-String value gives "".
     */
    public static String previewValueForModelAndValues(FormFieldModel formFieldModel, HashMap values) {
        Object fieldValue = values.get(formFieldModel.mFieldName);
        List<String> imageArray = null;

        if (fieldValue instanceof String) {
            imageArray = (List<String>) formEffectiveValue(fieldValue);
        }

        return (imageArray == null || imageArray.size() == 0) ? "" : String.valueOf(imageArray.size()) + "条语音";

    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView baseFormFieldView, FormFieldModel formFieldModel) {
        super.setupHolderViewForFieldModel(baseFormFieldView, formFieldModel);
        baseFormFieldView.setupDisclosureIndicatorHidden(true);
        FormAudioFieldView formFieldView = (FormAudioFieldView) baseFormFieldView;
        viewMap.put(baseFormFieldView.mIdentifier, formFieldView);
        formFieldView.setupEnable(baseFormFieldView.mActionEditable);
        // The list and the failure markers are pushed to the view only when a stored list exists.
        // With no stored value, the view keeps whatever list it already had.
        List<FilePath> audios = fetchCurrentValue(formFieldModel.mFieldName);
        if (audios != null) {
            formFieldView.setAudioList(audios);
            formFieldView.setAudioFailUrl(this.failUrls);
        }

        setupViewAction(formFieldView, formFieldModel.mFileNum);
    }

    private void setupViewAction(FormAudioFieldView formFieldView, int fileNum) {
        // Blocks recording once the limit is reached: with fileNum 3 and 3 stored clips, only the
        // toast appears. A fileNum of 0 or less means there is no limit.
        formFieldView.mAddButton.setOnClickListener(v -> {
            List<FilePath> filePathList = fetchCurrentValue(formFieldView.mIdentifier);
            if (fileNum > 0 && filePathList != null && filePathList.size() >= fileNum) {
                ToastUtils.show("最多上传" + fileNum + "条语音");
            } else {
                BasicActivity basicActivity = (BasicActivity) mFormFragment.getActivity();
                new AudioDialog(basicActivity, new AudioDialog.AudioListener() {

                    @Override
                    public void onHandOn() {

                    }

                    @Override
                    public void onHandUp() {

                    }

                    @Override
                    public void onAudioFinish(AudioDialog dialog, float amount, String audioPath) {
                        dialog.dismiss();
                        // The recorded amount is truncated toward zero, so 4.7 becomes 4, and
                        // passed on as the duration, not as a size limit.
                        long length = (long) amount;
                        FilePath filePath = createFileEmptyModel(audioPath, length);
                        List<FilePath> filePathList1 = formFieldView.getAudioList();
                        filePathList1.add(filePath);
                        // The clip is saved to the form and shown before its upload starts. The
                        // finish callback can then find the entry by its url.
                        saveValueForView(filePathList1, formFieldView);
                        formFieldView.setAudioList(filePathList1);
                        uploadFilePath(audioPath);
                    }
                }).show();
            }
        });

        // onUpdate may come from another thread, so the content-height reload is posted to the
        // main looper.
        formFieldView.adapter.setUpdateListener(new UpdatableAdapter.UpdateListener() {
            @Override
            public void onUpdate() {
                new Handler(mFormFragment.getActivity().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mFormFragment.reloadContentHeight();
                    }
                });
            }
        });

        // Retries the upload of the clip at the tapped position. Positions at or beyond the stored
        // list size are ignored.
        formFieldView.mRefreshListener = new DMListener<Integer>() {
            @Override
            public void onFinish(Integer position) {
                List<FilePath> filePathList = fetchCurrentValue(formFieldView.mIdentifier);
                if (filePathList != null && filePathList.size() > position) {
                    FilePath filePath = filePathList.get(position);
                    uploadFilePath(filePath.getUrl());
                    formFieldView.adapter.notifyDataSetChanged();
                }
            }
        };

        formFieldView.mDelListener = new DMListener<Integer>() {

            @Override
            public void onFinish(Integer position) {
                List<FilePath> filePathList = formFieldView.getAudioList();
                FilePath filePath = filePathList.get(position);
                // The int cast selects remove by index; the boxed Integer would otherwise call
                // remove(Object).
                filePathList.remove((int) position);
                formFieldView.setAudioList(filePathList);
                mFormFragment.saveValueForIdentifier(filePathList, formFieldView.mIdentifier);
                cancelUploadFilePath(filePath.getUrl());
            }
        };
    }

    /**
     * Unlike the attachment field, it does no existence or size check. File.length() returns 0 for
     * a missing file. The type is always ".amr" and the url is the local path that is used to
     * match upload callbacks.
     */
    private FilePath createFileEmptyModel(String audioPath, long amount) {
        String fileName = FileUtils.getFileName(audioPath);
        File file = new File(audioPath);

        FilePath file_ad = new FilePath();
        file_ad.setFile_name(fileName);
        file_ad.setFile_size(file.length());
        file_ad.setDuration(amount);
        file_ad.setFile_type(".amr");
        file_ad.setUrl(audioPath);
        return file_ad;
    }

    @Override
    protected void uploadFileProgressChange(String filePath, long progress) {
        super.uploadFileProgressChange(filePath, progress);
    }

    @Override
    protected void uploadFileFinish(String filePath, String md5) {
        super.uploadFileFinish(filePath, md5);

        // Sets md5 on each stored clip whose url equals the uploaded path. When a clip matched, it
        // redraws the list and clears that field's error.
        for (FormAudioFieldView formFieldView : this.viewMap.values()) {
            if (formFieldView != null) {
                List<FilePath> filePathList = fetchCurrentValue(formFieldView.mIdentifier);
                boolean needReload = false;
                if (filePathList != null) {
                    for (FilePath filePath1 : filePathList) {
                        if (filePath1.getUrl() != null && filePath1.getUrl().equals(filePath)) {
                            filePath1.setMd5(md5);
                            needReload = true;
                        }
                    }
                }

                if (needReload) {
                    formFieldView.adapter.notifyDataSetChanged();
                    mFormFragment.removeErrorForIdentifier(formFieldView.mIdentifier);
                }
            }
        }
    }

    @Override
    protected void uploadFileFail(String filePath) {
        super.uploadFileFail(filePath);
        for (FormAudioFieldView formFieldView : this.viewMap.values()) {
            if (formFieldView != null) {
                formFieldView.setAudioFailUrl(this.failUrls);
            }
        }
    }

    /**
     * Uploads of this field use the FILE_TYPE_RADIO category.
     */
    @Override
    protected FileUtils.FileType uploadType() {
        return FileUtils.FileType.FILE_TYPE_RADIO;
    }
}
