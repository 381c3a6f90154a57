/*
 * Sends the account requests behind the settings screens: profile edit, avatar change, SMS codes,
 * password reset and change, character lookup and mobile number change. Most methods build a
 * request model, send it through HttpManager as a GET, PUT or string POST, and turn the reply into
 * HttpInterface callbacks. A response code of 0 counts as success, any other code passes the
 * server message to onFail, and a transport error passes the exception text. Profile edits and the
 * upload-based avatar change refresh the cached logged-in user through UserManager increment
 * before reporting success. Passwords are hashed with HashUtil before they are put in a request.
 */
package com.xm258.more;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.http.IncrementListener;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.more.model.CharacterRequestModel;
import com.xm258.more.model.MobileNumChangeRequest;
import com.xm258.more.model.PwdResetRequestModel;
import com.xm258.more.model.PwdResetSmsCodeRequestModel;
import com.xm258.more.model.UserAvatarRequestModel;
import com.xm258.more.model.UserInfoEditRequestModel;
import com.xm258.more.model.UserPwdRequestModel;
import com.xm258.more.model.VerificationCodeRequest;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.telnozo.util.HashUtil;
import com.telnozo.log.Logger;

import okhttp3.Call;

public class UserInfoManager {
    /**
     * Lazily created single instance; getInstance is synchronized, so two threads making the first
     * call at once still end up with one object.
     */
    private static UserInfoManager instance;

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * 用户数据编辑
     */
    public void editUserInfo(DBUserInfo dbUserInfo, final HttpInterface<Object> httpInterface) {
        // The edited profile goes out as a PUT; the caller's onSuccess receives an empty string
        // rather than the server reply.
        HttpManager.put(new UserInfoEditRequestModel(dbUserInfo), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call httpCall, Exception e) {
                // Uses toString, so the text logged and passed to onFail includes the exception
                // class name, unlike the other methods here, which pass only getMessage.
                Logger.e(e.toString());
                httpInterface.onFail(e.toString());
            }

            @Override
            public void onResponse(HttpResponse<Object> result) {
                // On code 0 the increment call reloads the logged-in user, and only its onComplete
                // reports success, so a caller that rereads user data in onSuccess sees the new
                // values.
                if (result.getCode() == 0) {
                    //修改用户属性成功的时候更新登录用户数据
                    UserManager.getInstance().increment(new IncrementListener() {
                        @Override
                        public void onComplete() {
                            httpInterface.onSuccess("");
                        }
                    });
                } else {
                    httpInterface.onFail(result.getMsg());
                }
            }
        });
    }

    /**
     * 异步设置头像(直接传key)
     */
    public void asyncSetAvatarRequest(final String key, final HttpInterface<Object> httpInterface) {
        // Registers a file key that has already been uploaded as the avatar; on success the same
        // key is handed back, and the cached user data is not refreshed by this method.
        UserAvatarRequestModel modle = new UserAvatarRequestModel();
        modle.setAvatar(key);
        HttpManager.put(modle, new HttpCallBack<HttpResponse<Object>>() {

            @Override
            public void onResponse(HttpResponse<Object> result) {
                if (result.getCode() == 0) {
                    httpInterface.onSuccess(key);
                } else {
                    httpInterface.onFail(result.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                httpInterface.onFail(e.getMessage());
            }
        });
    }

    /**
     * 异步设置头像(本地上传处理后再设置)
     */
    public void asyncSetAvatarRequestLocalPath(final String localpath, final HttpInterface<Object> httpInterface) {
        // Avatar change in three steps: upload the local image, register the returned key through
        // asyncSetAvatarRequest, then refresh the cached user, and only after that report the key
        // to the caller.
        FileUploadTask fileUploadTask = FileManager.getInstance().createUploadTask(localpath, FileUtils.FileType.FILE_TYPE_IMAGE);
        // The listener is assigned before execute is called below, so it is already in place when
        // the task reports its result.
        fileUploadTask.uploadListener = new FileBaseTask.UpLoadListener() {
            @Override
            public void onSuccess(final String key) {
                asyncSetAvatarRequest(key, new HttpInterface<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        UserManager.getInstance().increment(new IncrementListener() {
                            @Override
                            public void onComplete() {
                                httpInterface.onSuccess(key);
                            }
                        });
                    }

                    @Override
                    public void onFail(String error) {
                        httpInterface.onFail(error);
                    }

                });
            }

            @Override
            public void onError(String error) {
                // Upload errors are replaced by a fixed message; the error text from the upload
                // task is not passed on.
                httpInterface.onFail("头像上传失败");
            }
        };
        fileUploadTask.execute();
    }


    /**
     * 验证码
     *
     * @param Mobile 手机号
     */
    public void getIdentyfyCode(String Mobile, final HttpInterface<Object> httpInterface) {
        // Requests an SMS code for a password reset; on success the whole response object, not
        // only its message, goes to onSuccess.
        PwdResetSmsCodeRequestModel smsCodeRequestModel = new PwdResetSmsCodeRequestModel();
        smsCodeRequestModel.setMobile(Mobile);
        HttpManager.postString(smsCodeRequestModel, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call httpCall, Exception e) {
                Logger.e("错误");
                httpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<Object> result) {
                if (result.getCode() == 0) {
                    httpInterface.onSuccess(result);
                } else {
                    httpInterface.onFail(result.getMsg());
                }
            }
        });
    }

    /**
     * 重置密码
     */
    public void pwdReset(String mobile, String newPwdOne, String newPwdTwo, String smsValidCode, final HttpInterface<HttpResponse<Object>> httpInterface) {
        // Both new password entries are hashed separately and both hashes are sent; nothing here
        // checks that the two entries match.
        PwdResetRequestModel resetModel = new PwdResetRequestModel();
        resetModel.setMobile(mobile);
        //密码哈希后进行http请求
        resetModel.setNew_pwd_one(HashUtil.hash(newPwdOne));
        resetModel.setNew_pwd_two(HashUtil.hash(newPwdTwo));
        resetModel.setSms_valid_code(smsValidCode);

        HttpManager.postString(resetModel, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call httpCall, Exception e) {
                httpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<Object> result) {
                if (result.getCode() == 0) {
                    httpInterface.onSuccess(result);
                } else {
                    httpInterface.onFail(result.getMsg());
                }

            }
        });

    }

    /**
     * 修改密码
     *
     * @param old_pwd  旧密码
     * @param new_pwd  新密码
     */
    public void pwdEdit(String old_pwd, String new_pwd, final HttpInterface<HttpResponse<Object>> httpInterface) {

        UserPwdRequestModel pwdRequestModel = new UserPwdRequestModel();
        // Old and new passwords are hashed with the same HashUtil.hash used by the reset, so the
        // server receives only hashes, and the change is sent as a PUT.
        pwdRequestModel.setOld_pwd(HashUtil.hash(old_pwd));
        pwdRequestModel.setPassword(HashUtil.hash(new_pwd));

        HttpManager.put(pwdRequestModel, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call httpCall, Exception e) {
                httpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<Object> result) {
                if (result.getCode() == 0) {
                    httpInterface.onSuccess(result);
                } else {
                    httpInterface.onFail(result.getMsg());
                }
            }
        });
    }

    /**
     * 获取用户的个人信息
     */
    public void getCharacter(String uid, HttpCallBack back) {
        // Unlike the other methods, this hands the caller's callback straight to a GET, so the
        // response code is not checked here and the caller must do that.
        CharacterRequestModel requestModel = new CharacterRequestModel();
        requestModel.setUid(uid);
        HttpManager.get(requestModel, back);
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode(String mobilNum, final HttpInterface<String> resultListener) {
        // Requests a code for a mobile number change; the listener may be null, in which case
        // results are dropped, and on success it receives the server's message text.
        VerificationCodeRequest verificationCodeRequest = new VerificationCodeRequest();
        verificationCodeRequest.mobile = mobilNum;

        HttpManager.postString(verificationCodeRequest, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call httpCall, Exception e) {
                // super.onError runs the base callback's own error handling before the listener is
                // told.
                super.onError(httpCall, e);
                if (resultListener != null) {
                    resultListener.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<Object> result) {
                if (result.getCode() == 0) {
                    if (resultListener != null) {
                        resultListener.onSuccess(result.getMsg());
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onFail(result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 手机号码修改
     */
    public void mobileNumChange(String mobileNum, String verificationCode, final HttpInterface<String> resultListener) {
        // Sends the new number and its code as a PUT; results follow the same null-tolerant
        // listener pattern as getVerificationCode.
        MobileNumChangeRequest mobileNumChangeRequest = new MobileNumChangeRequest(mobileNum, verificationCode);
        HttpManager.put(mobileNumChangeRequest, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (resultListener != null) {
                    resultListener.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<Object> result) {
                if (result.getCode() == 0) {
                    if (resultListener != null) {
                        resultListener.onSuccess(result.getMsg());
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onFail(result.getMsg());
                    }
                }
            }
        });
    }
}
