/*
 * An abstract base for attachment fields whose kind comes from uploadType(). Field values are
 * lists of FilePath: netEffectiveValue turns a list into JSON for sending, and formEffectiveValue
 * turns JSON back into a list. Uploads are queued on one shared background thread. Their progress,
 * success and failure are reported through overridable hooks, while failUrls keeps the local paths
 * that failed. Validation blocks submission while any entry still lacks an md5.
 */
package com.xm258.form.view.field;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xm258.common.bean.FilePath;
import com.xm258.core.utils.JSONUtils;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.network.NetworkManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FormUploadField extends FormBaseField {
    /**
     * The local paths whose most recent upload failed. A path is removed when it is queued again
     * or when its upload succeeds.
     */
    protected Set<String> failUrls = new HashSet<>();
    /**
     * Upload submissions run one at a time, in order, on a single background thread shared by all upload fields.
     */
    private static final ExecutorService singService = Executors.newSingleThreadExecutor();

    public FormUploadField(FormFragment formFragment) {
        super(formFragment);
    }

    protected abstract FileUtils.FileType uploadType();

    /**
     * An ArrayList is changed in place: entries with an md5 lose their url, every entry loses its
     * time, and the list is then serialized to JSON. An empty list becomes "", and values of any
     * other type are returned unchanged.
     */
    public static Object netEffectiveValue(Object value) {
        if (value instanceof ArrayList) {
            List<FilePath> values = (ArrayList<FilePath>) value;
            if (values.size() > 0) {
                for (Object obj : values) {
                    if (obj instanceof FilePath) {
                        if (((FilePath) obj).getMd5() != null) {
                            ((FilePath) obj).setUrl(null);
                        }
                        ((FilePath) obj).setTime(null);
                    }
                }
                value = JSONUtils.toJson(value);
            } else {
                value = "";
            }
        }
        return value;
    }

    /**
     * A String is parsed as a JSON list, and entries with a non-empty md5 have their url cleared.
     * A string that does not parse gives null, and values that are not Strings are returned
     * unchanged.
     */
    public static Object formEffectiveValue(Object value) {
        if (value instanceof String) {
            List<FilePath> filePaths = JSONUtils.fromJson((String) value, new TypeToken<List<FilePath>>() {
            }.getType());
            if (filePaths != null) {
                for (FilePath path : filePaths) {
                    if (!TextUtils.isEmpty(path.getMd5())) {
                        path.setUrl(null);
                    }
                }
            }
            return filePaths;
        }
        return value;
    }

    @Override
    public String checkErrorModelForValues(FormFieldModel fieldModel, Map<String, Object> valuesMap) {
        // The stored value is re-parsed on every check, so the entries seen here are fresh copies.
        List<FilePath> values = fetchCurrentValue(fieldModel.mFieldName);
        if (values != null) {
            Iterator<FilePath> iterator = values.iterator();
            while (iterator.hasNext()) {
                // Any entry without an md5 counts as not yet uploaded, and the type-specific hint
                // is returned as the error.
                if (iterator.next().getMd5() == null) {
                    return unUploadFinishHint();
                }
            }
            // Both branches stop listening to NetworkManager and then apply the parent's checks.
            NetworkManager.getInstance().unregister(this);
            return super.checkErrorModelForValues(fieldModel, valuesMap);
        } else {
            NetworkManager.getInstance().unregister(this);
            return super.checkErrorModelForValues(fieldModel, valuesMap);
        }
    }

    public List<FilePath> fetchCurrentValue(String fieldName){
        return (List<FilePath>) formEffectiveValue(mFormFragment.valueForIdentifier(fieldName));
    }

    protected void uploadFilePath(final String path) {
        // The path is cleared from failUrls before it is queued, so a retry is not counted as
        // failed while it waits.
        failUrls.remove(path);
        singService.submit(new Runnable() {
            @Override
            public void run() {
                FileUploadTask fileTask = FileManager.getInstance().createUploadTask(path, uploadType());
                FileManager.getInstance().startUpload(fileTask, new FileBaseTask.UpLoadProgress() {
                    @Override
                    public void onProgress(long currentSize, long totalSize, boolean stoped) {
                        // Multiplying before dividing keeps precision: 512 of 2048 bytes gives
                        // (100*512)/2048 = 25, and integer division rounds down.
                        long percent = (100 * currentSize) / totalSize;
                        uploadFileProgressChange(path, percent);
                    }
                }, new FileBaseTask.UpLoadListener() {
                    @Override
                    public void onSuccess(String url) {
                        uploadFileFinish(path, url);
                    }

                    @Override
                    public void onError(String error) {
                        uploadFileFail(path);
                    }
                });
            }
        });
    }

    protected void cancelUploadFilePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            // An empty path is ignored, and nothing is cancelled if no task is returned.
            FileUploadTask fileTask = FileManager.getInstance().createUploadTask(path, uploadType());
            if (fileTask != null) {
                fileTask.cancel();
            }
        }
    }
    /**
     * Does nothing here; subclasses override it to show each path's percentage.
     */
    protected void uploadFileProgressChange(String path, long percent) {

    }

    /**
     * Subclasses that override this or uploadFileFail should call super to keep failUrls accurate.
     */
    protected void uploadFileFinish(String path, String url) {
        failUrls.remove(path);
    }

    protected void uploadFileFail(String path) {
        failUrls.add(path);
    }

    /**
     * Chooses one of three messages by uploadType(): one for FILE_TYPE_RADIO, one for
     * FILE_TYPE_IMAGE, and the attachment message for every other type.
     */
    private String unUploadFinishHint() {
        return uploadType() == FileUtils.FileType.FILE_TYPE_RADIO ? "还有语音未上传完成" :
                (uploadType() == FileUtils.FileType.FILE_TYPE_IMAGE ? "还有图片未上传完成" : "还有附件未上传完成");
    }

}
