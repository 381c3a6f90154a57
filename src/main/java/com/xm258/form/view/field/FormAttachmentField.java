/*
 * Runs a form field that holds a list of file attachments. The list is shown in a
 * FormAttachmentFieldView and stored in the form fragment under the field name. When the add
 * button is pressed, an action sheet offers camera, gallery or file picker. Each picked path
 * becomes a FilePath entry that is appended to the stored list, and its upload starts through the
 * inherited upload methods. Upload finish and fail callbacks walk every view registered in viewMap
 * to set md5 or failure state. A view therefore only receives these callbacks after
 * setupHolderViewForFieldModel has put it in the map.
 */
package com.xm258.form.view.field;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.common.bean.FilePath;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.file.controller.activity.ExFilePickerActivity;
import com.xm258.file.utils.FileUtils;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.ActivityResultListener;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.FormAttachmentFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.pic.MultiImageSelectorActivity;
import com.xm258.im2.pic.media.MediaUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.filepicker.ParcelFileExtractor;
import com.telnozo.adapter.UpdatableAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * description：表单文件选择
 */

public class FormAttachmentField extends FormUploadField {

    /**
     * Maps field name to its bound view so that the upload callbacks can find views. WeakHashMap
     * holds its keys weakly, so an entry may vanish once its key string is no longer referenced
     * elsewhere; the callbacks also skip null views.
     */
    private WeakHashMap<String, FormAttachmentFieldView> viewMap = new WeakHashMap<>();

    public FormAttachmentField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormAttachmentFieldView.class;
    }

    /**
     * Only a raw value that is a String is run through formEffectiveValue, and only the size of
     * the result is used. For example, a result holding 3 items gives "3个附件". A null result, an
     * empty result or a non-String raw value gives "".
     */
    public static String previewValueForModelAndValues(FormFieldModel formFieldModel, HashMap values) {

        Object fieldValue = values.get(formFieldModel.mFieldName);
        List<String> imageArray = null;

        if (fieldValue instanceof String) {
            imageArray = (List<String>) formEffectiveValue(fieldValue);
        }

        return (imageArray == null || imageArray.size() == 0) ? "" : String.valueOf(imageArray.size()) + "个附件";
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView baseFormFieldView, FormFieldModel formFieldModel) {
        super.setupHolderViewForFieldModel(baseFormFieldView, formFieldModel);
        baseFormFieldView.setupDisclosureIndicatorHidden(true);

        FormAttachmentFieldView formFieldView = (FormAttachmentFieldView) baseFormFieldView;
        viewMap.put(formFieldModel.mFieldName, formFieldView);

        // The stored value is converted with formEffectiveValue and cast to a list of FilePath
        // before it is handed to the view.
        ArrayList<FilePath> filePaths = (ArrayList<FilePath>) formEffectiveValue(mFormFragment.valueForIdentifier(formFieldModel.mFieldName));
        formFieldView.setupEnable(baseFormFieldView.mActionEditable);
        formFieldView.setFilePaths(filePaths);
        // onUpdate may be called off the UI thread, so the height reload is posted to the
        // activity's main looper; this keeps the form's layout recalculation on the UI thread.
        // setupViewAction installs the same listener again below.
        formFieldView.mFootViewAdapter.setUpdateListener(new UpdatableAdapter.UpdateListener() {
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

        setupViewAction(formFieldView, formFieldModel);
    }

    private void setupViewAction(FormAttachmentFieldView formFieldView, FormFieldModel fieldModel) {

        // Enforces the file limit before the picker opens. With mFileNum 5 and 3 stored files,
        // maxNum is 5 - 3 = 2. With 5 stored files, only the toast is shown. With mFileNum 0 or
        // less, maxNum stays -1.
        formFieldView.mAddButton.setOnClickListener(v -> {
            List<FilePath> filePathList = fetchCurrentValue(formFieldView.mIdentifier);
            if (fieldModel.mFileNum > 0 && filePathList != null && filePathList.size() >= fieldModel.mFileNum) {
                ToastUtils.show("最多上传" + fieldModel.mFileNum + "个附件");
            } else {
                // -1 表示不限数量
                int maxNum = -1;
                if (fieldModel.mFileNum > 0) {
                    maxNum = fieldModel.mFileNum;
                    if (filePathList != null && filePathList.size() > 0)
                        maxNum -= filePathList.size();
                }
                selectFileWithFieldModel(maxNum, fieldModel);
            }
        });

        formFieldView.mFootViewAdapter.setUpdateListener(new UpdatableAdapter.UpdateListener() {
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

        // Retries the upload of the entry at the tapped position. The position is checked against
        // the list stored in the fragment, not the view's list, so an out-of-range position does
        // nothing.
        formFieldView.mRefreshListener = new DMListener<Integer>() {
            @Override
            public void onFinish(Integer position) {
                List<FilePath> filePathList = fetchCurrentValue(formFieldView.mIdentifier);
                if (filePathList != null && filePathList.size() > position) {
                    FilePath filePath = filePathList.get(position);
                    uploadFilePath(filePath.getUrl());
                    formFieldView.mFootViewAdapter.notifyDataSetChanged();
                }
            }
        };

        // Removes an entry: it updates the view's list, writes the list back to the view and the
        // fragment, then cancels any upload that is keyed by the entry's url.
        formFieldView.mDelListener = new DMListener<Integer>() {
            @Override
            public void onFinish(Integer position) {
                ArrayList<FilePath> filePathList = formFieldView.getFilePaths();
                FilePath filePath = filePathList.get(position);
                // The cast selects List.remove(int index). With the boxed Integer, remove(Object)
                // would be chosen instead; it looks for an equal element and would normally leave
                // the list unchanged.
                filePathList.remove((int) position);
                formFieldView.setFilePaths(filePathList);
                mFormFragment.saveValueForIdentifier(filePathList, formFieldView.mIdentifier);
                cancelUploadFilePath(filePath.getUrl());
            }
        };
    }

    /**
     * Returns a FilePath for an existing file no larger than fileSize bytes, or null after a
     * toast. The size test comes first, but a missing file reports length 0, so it passes that
     * test and reaches the exists branch. A fileSize of 0 rejects any non-empty file.
     */
    private FilePath createFileEmptyModel(final String filePath, final long fileSize) {
        File file = new File(filePath);
        if (file.length() > fileSize) {
            // Toasts are posted with runOnUiThread so they show on the UI thread whatever thread
            // builds the model. For example, a fileSize of 10485760 is shown as 10485760 / 1024.0
            // / 1024 = "最大上传10.0M".
            mFormFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("最大上传" + (fileSize / 1024.0 / 1024) + "M");
                }
            });

        } else if (file.exists()) {
            String fileType = FileUtils.getFileSuffix(filePath);
            FilePath file_ad = new FilePath();
            file_ad.setFile_name(getFileName(filePath));
            file_ad.setFile_size(file.length());
            // The url is the local path. The upload callbacks compare it with the finished path to
            // find which entries to update.
            file_ad.setUrl(filePath);
            file_ad.setFile_type(fileType);

            return file_ad;
        } else {
            mFormFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("无法识别" + FileUtils.getFileName(filePath) + "文件");
                }
            });
        }
        return null;
    }

    private String getFileName(String filePath) {
        return FileUtils.getFileName(filePath);
    }

    @Override
    protected void uploadFileProgressChange(String filePath, long progress) {
        super.uploadFileProgressChange(filePath, progress);
    }

    /**
     * For each registered view, it sets md5 on every stored entry whose url equals the uploaded
     * local path. If at least one entry matched, the field's error is cleared and the list is
     * redrawn.
     */
    @Override
    protected void uploadFileFinish(String filePath, String md5) {
        super.uploadFileFinish(filePath, md5);
        for (FormAttachmentFieldView formAttachmentFieldView : this.viewMap.values()) {
            if (formAttachmentFieldView != null) {
                List<FilePath> filePathList = fetchCurrentValue(formAttachmentFieldView.mIdentifier);
                boolean needReload = false;
                if (filePathList != null) {
                    for (FilePath filePath1 : filePathList) {
                        if (filePath1.getUrl() != null && filePath1.getUrl().equals(filePath)) {
                            filePath1.setMd5(md5);
                            needReload = true;
                        }
                    }

                    if (needReload) {
                        mFormFragment.removeErrorForIdentifier(formAttachmentFieldView.mIdentifier);
                        formAttachmentFieldView.mFootViewAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Hands the inherited failUrls collection to every registered view so that each view can mark
     * its failed entries.
     */
    @Override
    protected void uploadFileFail(String filePath) {
        super.uploadFileFail(filePath);
        for (FormAttachmentFieldView formFieldView : this.viewMap.values()) {
            if (formFieldView != null) {
                formFieldView.setAudioFailUrl(this.failUrls);
            }
        }
    }

    @Override
    protected FileUtils.FileType uploadType() {
        return FileUtils.FileType.FILE_TYPE_FILE;
    }

    /**
     * Builds entries for the picked paths. Only paths accepted by createFileEmptyModel start an
     * upload and are added. The new entries are appended to the stored list, or become the list
     * when nothing is stored. The list is then saved under the field name and the whole form is
     * reloaded.
     */
    private void uploadValues(List<String> list, FormFieldModel fieldModel) {

        List<FilePath> filePathList = new ArrayList<FilePath>();
        for (String filePath : list) {
            FilePath filePath1 = createFileEmptyModel(filePath, fieldModel.mFileSize);
            if (filePath1 != null) {
                uploadFilePath(filePath);
                filePathList.add(filePath1);
            }
        }

        List<FilePath> filePathList1 = fetchCurrentValue(fieldModel.mFieldName);
        if (filePathList1 != null) {
            filePathList1.addAll(filePathList);
        } else {
            filePathList1 = filePathList;
        }

        mFormFragment.saveValueForIdentifier(filePathList1, fieldModel.mFieldName);
        mFormFragment.reloadFormView();
    }

    /**
     * Shows the three-option sheet. count is passed only to the gallery picker; the camera adds
     * one file and the file picker gets no limit. Camera and file-picker results arrive through
     * FormResultCallActivity.addResultForCode, using request codes 10001 and 10000 with RESULT_OK.
     * When mContent is not a FormResultCallActivity, no handler is registered here.
     */
    private void selectFileWithFieldModel(final int count, final FormFieldModel fieldModel) {
        String[] stringItems = {"相机", "从相册中选择", "附件"};
        final ActionSheetDialog dialog = new ActionSheetDialog(mFormFragment.getActivity(), stringItems, null);
        dialog.title("请选择")//
                .titleTextSize_SP(16)//
                .titleTextColor(Color.BLACK)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The image file is created before the camera opens so that the capture
                        // can be written into it. On result, the file is uploaded only if it
                        // exists, which covers a capture that produced no file.
                        final File tmpFile = MediaUtils.createImageFile(mFormFragment.getActivity());
                        CommonUtils.openCameraWithPermission(10001, mFormFragment.getActivity(), tmpFile);
                        Activity topActivity = mFormFragment.mContent;
                        if (topActivity instanceof FormResultCallActivity) {
                            ((FormResultCallActivity) topActivity).addResultForCode(10001, Activity.RESULT_OK, new ActivityResultListener() {
                                @Override
                                public void activityResult(Intent data) {
                                    if (tmpFile.exists()) {
                                        ArrayList<String> list = new ArrayList<>();
                                        list.add(tmpFile.getAbsolutePath());
                                        uploadValues(list, fieldModel);
                                    }
                                }
                            });
                        }
                        break;
                    case 1:
                        ((BasicActivity) mFormFragment.getActivity()).checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                            @Override
                            public void permissionAllow() {
                                // count limits how many images can be selected (-1 when
                                // unlimited), and the selected paths go through the same
                                // uploadValues path as other files.
                                MultiImageSelectorActivity.startWithCallback(mFormFragment.getActivity(), count, 1, false, "确认", images -> uploadValues(images, fieldModel));
                            }

                            @Override
                            public void permissionForbid() {

                            }
                        }, PermissionEnum.EXTERNAL_STORAGE.permission());
                        break;
                    case 2:

                        ((BasicActivity) mFormFragment.getActivity()).checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                            @Override
                            public void permissionAllow() {
                                Intent intent = new Intent(mFormFragment.getContext(), ExFilePickerActivity.class);
                                // The picker is started for result code 10000 with the
                                // "needScrollKey" extra set to true and with the transition
                                // animations turned off. The paths it returns are read with
                                // ParcelFileExtractor.
                                intent.putExtra("needScrollKey", true);
                                mFormFragment.getActivity().startActivityForResult(intent, 10000);
                                mFormFragment.getActivity().overridePendingTransition(0, 0);
                                Activity topActivity = mFormFragment.mContent;
                                if (topActivity instanceof FormResultCallActivity) {
                                    ((FormResultCallActivity) topActivity).addResultForCode(10000, Activity.RESULT_OK, new ActivityResultListener() {
                                        @Override
                                        public void activityResult(Intent data) {
                                            List<String> list = ParcelFileExtractor.getPickedFiles(data);
                                            uploadValues(list, fieldModel);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void permissionForbid() {

                            }
                        }, PermissionEnum.EXTERNAL_STORAGE.permission());

                        break;
                    default:
                        break;
                }
                // The sheet is dismissed after any tapped option, including positions outside 0 to
                // 2.
                dialog.dismiss();
            }
        });
    }

}
