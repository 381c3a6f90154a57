/*
 * Lets the current user either take a photo or pick one from the album. aitonSheetDialog shows the
 * choice only for the user's own id. takePhoto creates the target file, opens the camera and
 * reports the path through the callback, while photoAlbum asks for storage permission and then
 * launches the image picker.
 */
package com.xm258.more.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.im2.pic.MultiImageSelectorActivity;
import com.xm258.im2.pic.media.MediaUtils;
import com.xm258.utils.CommonUtils;

import java.io.File;

/**
 * 头像和相册选择的类
 */

public class TouXiang {

    private Context context;
    private PhotoFilePathCallBack callBack;

    public void setCallBack(PhotoFilePathCallBack callBack) {
        this.callBack = callBack;
    }

    public interface PhotoFilePathCallBack {
        void photoPath(String totoPath);
    }



    public TouXiang(Context context) {
        this.context = context;
    }

    public void aitonSheetDialog(String userId) {

        // Ids are compared as strings, so the caller must pass the id in the form
        // MoreUtils.getUserId produces; any other id shows nothing.
        if (userId.equals(MoreUtils.getUserId())) {
            String[] list = {"拍照", "从相册选择"};
            final ActionSheetDialog dialog = new ActionSheetDialog(context, list, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            takePhoto();
                            break;
                        case 1:
                            photoAlbum();
                            break;
                    }
                    // The sheet is dismissed after any click, including positions other than the
                    // two handled above.
                    dialog.dismiss();

                }
            });

        }
    }

    private String picPath;

    private BasicActivity activity;

    private void photoAlbum() {
        // The context must be a BasicActivity, otherwise this cast throws.
        activity = (BasicActivity) context;
        activity.checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
                // The picker gets 258 here, while takePhoto passes 257, which keeps the two
                // launches apart.
                MultiImageSelectorActivity.startForResult(activity, 1, 1, false, "确认", 258);
            }

            @Override
            public void permissionForbid() {

            }
        }, PermissionEnum.EXTERNAL_STORAGE.permission());
    }

    public String getPicPath() {
        // Returns an empty string when no path has been recorded, for example before takePhoto
        // runs or after only an album pick.
        return (!TextUtils.isEmpty(picPath)) ? picPath : "";
    }

    private void takePhoto() {
        File imageFile = MediaUtils.createImageFile(context);
        CommonUtils.openCameraWithPermission(257, context, imageFile);
        // The path is recorded and handed to the callback as soon as the camera is opened, before
        // any image has been written to the file.
        picPath = imageFile.getAbsolutePath();
        if (callBack != null) {
            callBack.photoPath(picPath);
        }
    }
}
