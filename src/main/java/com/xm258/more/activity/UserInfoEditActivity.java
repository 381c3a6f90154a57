package com.xm258.more.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.more.Bean.UserImageBean;
import com.xm258.more.UserInfoManager;
import com.xm258.more.fragment.UserInfoEditFragment;
import com.xm258.more.util.TouXiang;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Edits the profile of the logged-in user ("dbMember" in the intent, with its "uid"): the avatar,
 * the name and the self-description. A new avatar is uploaded and set at once; "保存" sends the
 * other fields.
 */
public class UserInfoEditActivity extends FormTypeActivity {

    private static final int REQUEST_CAMERA = 257;
    private static final int REQUEST_ALBUM = 258;

    private final String[] titleArray = {"头像", "姓名", "个人简介"};
    private final String[] keyArray = {"headImage", "username", "description"};
    private final String[] typeArray = {"headImage", "text", "textarea"};

    private UserInfoEditFragment editFragment;
    private DBUserInfo userInfo;
    private String uid;
    private TouXiang touXiang;
    private String cameraPath;
    private FormBaseField.FormOnClickCompleteInterface avatarComplete;

    @Override
    protected FormFragment createFormFragment() {
        editFragment = new UserInfoEditFragment();
        return editFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (DBUserInfo) getIntent().getSerializableExtra("dbMember");
        uid = getIntent().getStringExtra("uid");
        if (userInfo == null) {
            userInfo = new DBUserInfo();
        }
        setTitle("编辑资料");
        addRightItemText("保存", view -> save());
        initFields();
    }

    private void initFields() {
        List<FormFieldModel> fieldModels = new ArrayList<>();
        for (int i = 0; i < keyArray.length; i++) {
            FormFieldModel fieldModel = new FormFieldModel();
            fieldModel.mFieldName = keyArray[i];
            fieldModel.mFieldType = typeArray[i];
            fieldModel.mTitle = titleArray[i];
            fieldModels.add(fieldModel);
        }
        UserImageBean image = new UserImageBean();
        image.setId(uid != null ? Long.parseLong(uid) : (userInfo.getId() != null ? userInfo.getId() : 0));
        editFragment.addDefaultValue("headImage", image);
        editFragment.addDefaultValue("username", userInfo.getUsername());
        editFragment.addDefaultValue("description", userInfo.getDescription());
        editFragment.setFieldModels(fieldModels);
    }

    private void save() {
        HashMap<String, Object> values = editFragment.getValuesMap();
        if (values == null) {
            return;
        }
        if (values.get("username") != null) {
            userInfo.setUsername(values.get("username").toString());
        }
        if (values.get("description") != null) {
            userInfo.setDescription(values.get("description").toString());
        }
        showLoading();
        UserInfoManager.getInstance().editUserInfo(userInfo, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                ToastUtils.show("保存成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * The avatar field was tapped: the camera or the album gives the new picture.
     */
    public void selectUserImage(FormBaseField.FormOnClickCompleteInterface completeInterface) {
        avatarComplete = completeInterface;
        touXiang = new TouXiang(this);
        touXiang.setCallBack(path -> cameraPath = path);
        touXiang.aitonSheetDialog(uid != null ? uid : String.valueOf(userInfo.getId()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            path = cameraPath;
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            List<String> paths = new Gson().fromJson(data.getStringExtra("result"), new TypeToken<List<String>>() {
            }.getType());
            path = paths != null && !paths.isEmpty() ? paths.get(0) : null;
        }
        if (path != null) {
            uploadAvatar(path);
        }
    }

    private void uploadAvatar(final String path) {
        showLoading();
        UserInfoManager.getInstance().asyncSetAvatarRequestLocalPath(path, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object key) {
                dismissLoading();
                UserImageBean image = new UserImageBean();
                image.setId(uid != null ? Long.parseLong(uid) : 0);
                image.setFile(new File(path));
                editFragment.saveValueForIdentifier(image, "headImage");
                if (avatarComplete != null) {
                    avatarComplete.formOnClickComplete(image);
                }
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }
}
