/*
 * Runs an image-attachment form field. It fills a FormImageFieldView grid from the field's stored
 * FilePath list and lets the user add images from the camera or the photo library, delete them or
 * retry them. Each picked image becomes a FilePath whose url is the local path; the list is saved
 * back with saveValueForView and the file is uploaded through the inherited uploadFilePath. The
 * superclass upload callbacks go to setupUploadFileData. It finds matching paths in every
 * registered field's value, updates their progress and md5, and records the progress in
 * progressMap so that typeConversion can rebuild the grid with the last known percentage.
 */
package com.xm258.form.view.field;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.common.bean.FilePath;
import com.xm258.file.utils.FileUtils;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.ActivityResultListener;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.FormImageFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.im2.pic.MultiImageSelectorActivity;
import com.xm258.im2.pic.media.MediaUtils;
import com.xm258.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FormImageField extends FormUploadField {

    /**
     * The same fragment as mFormFragment; used here only to get the activity that starts the
     * library selector.
     */
    private FormFragment context;
    /**
     * Last reported upload progress for each local path. It holds -1 after a failed upload.
     * typeConversion reads it for files that have no md5 yet.
     */
    private HashMap<String,Integer> progressMap = new HashMap<>();
    /**
     * Grid view for each field name that has been set up; setting up the same name again replaces
     * its entry. Deletion and upload callbacks walk this map to reach every image field.
     */
    private WeakHashMap<String,FormImageFieldView>viewMap = new WeakHashMap<>();

    public FormImageField(FormFragment formFragment) {
        super(formFragment);
        context = formFragment;
    }

    public static Class fieldViewClass() {
        return FormImageFieldView.class;
    }

    /**
     * Only a String value is parsed through formEffectiveValue. For example, three parsed entries
     * give "3张图片", while a non-string value, a null result or an empty list gives "".
     */
    public static String previewValueForModelAndValues(FormFieldModel model, HashMap values) {
        Object value = values.get(model.mFieldName);
        List<FilePath> effectiveValue = null;

        if (value instanceof String) {
            effectiveValue = (List<FilePath>) FormImageField.formEffectiveValue(value);
        }

        if (effectiveValue != null && effectiveValue.size() != 0) {
            return String.valueOf(effectiveValue.size()) + "张图片";
        } else {
            return "";
        }
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel model) {
        super.setupHolderViewForFieldModel(holderView, model);

        holderView.setupDisclosureIndicatorHidden(true);
        final FormImageFieldView formImageFieldView = (FormImageFieldView)holderView;
        formImageFieldView.setEditAble(holderView.mActionEditable);

        List<FilePath> value = fetchCurrentValue(model.mFieldName);
        // An mFileNum of 0 means no configured limit and is replaced by 1000; an mFileNum of 9
        // caps the grid at 9.
        int fileNum = model.mFileNum == 0 ? 1000 : model.mFileNum;
        formImageFieldView.setMaxCount(fileNum);
        formImageFieldView.setList(typeConversion(value));
        // Registering the view under its field name lets later deletions and upload progress reach
        // this grid.
        viewMap.put(model.mFieldName,formImageFieldView);

        formImageFieldView.setOnChangeLisetener(new FormImageFieldView.OnChangeLisetener() {
            @Override
            public void onAddClick() {

                showSelectImagePicker(formImageFieldView, model);
            }

            @Override
            public void onDeleteClick(int position) {
                delImageForIdentityAtPosition(model.mFieldName,position,holderView);
            }

            @Override
            public void onRetryClick(int postion) {
                // Retry re-uploads the url at the tapped position, which for images added by this
                // class is the local file path.
                String url = fetchCurrentValue(model.mFieldName).get(postion).getUrl();
                if (url != null) {
                    uploadFilePath(url);
                }
            }
        });

    }

    protected void showSelectImagePicker(final FormImageFieldView formImageFieldView, final FormFieldModel model) {
        String[] stringItems = {"相机", "从相册中选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(
                mFormFragment.getActivity(), stringItems, null);
        dialog.title("请选择").titleTextSize_SP(16).titleTextColor(0xff000000)
                .show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the camera item and 1 is the library item, matching the order of
                // stringItems; the dialog is dismissed after either choice.
                switch (position) {
                    case 0://相机
                        selectImageInCamera(formImageFieldView,model);
                        break;
                    case 1://相册
                        selectImageInLibrary(formImageFieldView,model);
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    private void selectImageInLibrary(final FormImageFieldView formImageFieldView, final FormFieldModel model) {
        ((BasicActivity) mFormFragment.getActivity()).checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
                List<FilePath> value = fetchCurrentValue(model.mFieldName);
                int size;
                // A field with no stored value counts as holding zero images.
                if (value == null) {
                    size = 0;
                } else {
                    size = value.size();
                }
                // The selector asks for the grid limit (1000 when mFileNum is 0) minus the images
                // already held. The chosen paths go through onSelectPicCallback.
                int fileNum = model.mFileNum == 0 ? 1000 : model.mFileNum;
                MultiImageSelectorActivity.startWithCallback(context.getActivity(),fileNum - size, 1, false, "确认",strings -> onSelectPicCallback(strings,formImageFieldView));
            }

            @Override
            public void permissionForbid() {
            }
        }, PermissionEnum.EXTERNAL_STORAGE.permission());
    }


    protected void selectImageInCamera(final FormImageFieldView formImageFieldView, final FormFieldModel model) {

        // The file is created before the camera opens so the result listener can check for it
        // afterwards. Request code 9 must match the code passed to addResultForCode. The result is
        // handled only when the host activity is a FormResultCallActivity.
        final File tmpFile = MediaUtils.createImageFile(mFormFragment.getActivity());
        CommonUtils.openCameraWithPermission(9, mFormFragment.getActivity(), tmpFile);
        Activity activity = mFormFragment.mContent;
        if (activity instanceof FormResultCallActivity) {
            ((FormResultCallActivity)activity).addResultForCode(9, Activity.RESULT_OK, new ActivityResultListener() {// 自定义requestCode
                @Override
                public void activityResult(Intent data) {

                    // The listener is registered only for RESULT_OK. If the camera wrote nothing
                    // to tmpFile, nothing is added.
                    if (tmpFile.exists()) {
                        ArrayList<String> strings = new ArrayList<>();
                        strings.add(tmpFile.getAbsolutePath());
                        onSelectPicCallback(strings, formImageFieldView);
                    }
                }
            });
        }
    }

    private void delImageForIdentityAtPosition(String name,int position,BaseFormFieldView view){
        List<FilePath> filePathList = fetchCurrentValue(name);
        // A null list or an out-of-range position returns without any change.
        if (filePathList == null || position >= filePathList.size()) return;
        String key = filePathList.get(position).getUrl();
        if (key != null){
            boolean isUnique = true;
            // Before the upload is cancelled, every other registered field is searched for the
            // same url. For example, if another field also holds that path, isUnique turns false,
            // and its progress entry and upload are kept for that other field.
            Iterator iter = viewMap.entrySet().iterator();
            while (iter.hasNext()){
                Map.Entry entry = (Map.Entry) iter.next();
                if (!entry.getKey().equals(name)){
                    List<FilePath> filePaths = fetchCurrentValue((String) entry.getKey());
                    if (filePaths != null){
                        for (FilePath filePath : filePaths){
                            if (filePath.getUrl() != null){
                                if (filePath.getUrl().equals(key)) {
                                    isUnique = false;
                                    break;
                                }
                            }
                        }
                        if (!isUnique){
                            break;
                        }
                    }
                }
            }

            if (isUnique){
                progressMap.remove(key);
                cancelUploadFilePath(key);
            }
        }
        // The entry is removed after the upload check, because the url at this position is read
        // first.
        filePathList.remove(position);
        saveValueForView(filePathList,view);
    }

    private FilePath createFileEmptyModel(String path){
        // A missing file yields null, and onSelectPicCallback then skips that path without
        // starting an upload.
        File picFile = new File(path);
        if (picFile.exists() == false)
            return null;

        String fileName = FileUtils.getFileName(path);
        FilePath attachModel = new FilePath();
        attachModel.setFile_name(fileName);
        attachModel.setFile_size(picFile.length());
        // The type is always recorded as ".jpg", whatever the real format of the picked file.
        attachModel.setFile_type(".jpg");
        attachModel.setUrl(path);

        return attachModel;
    }

    private void onSelectPicCallback(List<String> strings,FormImageFieldView formImageFieldView) {
        // A new list is built: the current value first, then each picked path that exists. Each
        // new path starts uploading as it is appended, and the whole list is saved and pushed to
        // the grid.
        List<FilePath> allFiles = new ArrayList<>();

        // The view's mIdentifier serves as the field name for both reading and saving.
        List<FilePath> value = fetchCurrentValue(formImageFieldView.mIdentifier);
        if (value != null){
            allFiles.addAll(value);
        }

        for (String path : strings) {
            FilePath currnetAttach = createFileEmptyModel(path);
            if (currnetAttach != null) {
                uploadFilePath(path);
                allFiles.add(currnetAttach);
            }
        }
        saveValueForView(allFiles,formImageFieldView);

        formImageFieldView.setList(typeConversion(allFiles));
    }

    private ArrayList<FormImageFieldView.PicGridData> typeConversion(List<FilePath> list){
        ArrayList<FormImageFieldView.PicGridData> result = new ArrayList<>();
        if (list != null){
            for (FilePath filePath : list){
                int progress = 0;
                // An md5 means the upload finished, so progress is 100. Otherwise the value in
                // progressMap is used, or 0 if there is none; for example, a path with no md5 and
                // a recorded 40 shows 40.
                if (filePath.getMd5() != null){
                    progress = 100;
                }else {
                    if (progressMap.get(filePath.getUrl()) == null){
                        progress = 0;
                    }else {
                        progress = progressMap.get(filePath.getUrl());
                    }
                }
                FormImageFieldView.PicGridData data = new FormImageFieldView.PicGridData(filePath.getUrl(),filePath.getMd5(),progress);
                result.add(data);
            }
        }
        return result;
    }


    private void setupUploadFileData(String path,long progress,String md5){
        // Every registered field is scanned, and every position whose url equals the path gets the
        // new progress on its view and in progressMap. The md5 is stored only when it is
        // non-empty, so progress and failure calls leave it unset.
        Iterator iter = viewMap.entrySet().iterator();
        while (iter.hasNext()){
            Map.Entry entry = (Map.Entry) iter.next();
            List<FilePath> list = fetchCurrentValue((String) entry.getKey());
            if (list != null){
                for (int i = 0;i < list.size();i++){
                    FilePath filePath = list.get(i);
                    if (filePath.getUrl() != null){
                        if (filePath.getUrl().equals(path)){
                            ((FormImageFieldView)entry.getValue()).setProgress(i, (int) progress);
                            progressMap.put(list.get(i).getUrl(), (int) progress);

                            if (!TextUtils.isEmpty(md5)) {
                                filePath.setMd5(md5);
                            }
                        }
                    }
                }
            }

            // This runs once for each registered field on every callback, whether or not that
            // field held the path.
            mFormFragment.removeErrorForIdentifier((String) entry.getKey());
        }
    }

    @Override
    protected void uploadFileProgressChange(String path, long progress) {
        super.uploadFileProgressChange(path,progress);
        // Progress updates pass a null md5, so typeConversion keeps reading progressMap for this
        // path.
        setupUploadFileData(path,progress,null);
    }

    @Override
    protected void uploadFileFinish(String path, String md5) {
        super.uploadFileFinish(path,md5);
        // Finishing records 100 and stores the md5, which makes typeConversion report 100 from
        // then on.
        setupUploadFileData(path,100,md5);
    }

    @Override
    protected void uploadFileFail(String path) {
        super.uploadFileFail(path);
        // Failure stores -1, so a rebuilt grid shows -1 for this path until it is retried.
        setupUploadFileData(path,-1,null);
    }

    @Override
    protected FileUtils.FileType uploadType() {
        // Tells the superclass upload code to treat these files as images.
        return FileUtils.FileType.FILE_TYPE_IMAGE;
    }
}
