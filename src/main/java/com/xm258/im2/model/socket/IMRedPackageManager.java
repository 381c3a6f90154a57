/*
 * Connects a red-packet SDK and UI library to the app's login user and server. setup first starts
 * an async fetch of the user's avatar URL into a static field. It then registers a token
 * initializer with the SDK, which asks the server for a signature and converts it into TokenData.
 * Sender details for send and open calls come from getCurrentUserInfo. Results come back through
 * the SDK callbacks and are rebroadcast with notifyAllOnMainThread.
 */
package com.xm258.im2.model.socket;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.model.bean.RedPacketTokenData;
import com.xm258.im2.model.http.request.RedPacketAuthSignRequest;
import com.xm258.im2.utils.PushUtils;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.bean.TokenData;
import com.ralnebex.redpacketsdk.TokenInitializer;
import com.ralnebex.redpacketsdk.SendCallback;
import com.ralnebex.redpacketsdk.ResultCallback;
import com.ralnebex.redpacketsdk.RedPacketManager;
import com.ralnebex.redpacketui.f.RedPacketUiManager;
import com.telnozo.log.Logger;

import okhttp3.Call;

public class IMRedPackageManager extends BaseManager {

    private static IMRedPackageManager instance;

    /**
     * Static, so it outlives clearInstance. It stays empty until the avatar lookup returns, and
     * getCurrentUserInfo copies whatever value it holds when called.
     */
    private static String userAvatarUrl = "";


    public static IMRedPackageManager getInstance() {
        if (instance == null) {
            synchronized (IMRedPackageManager.class) {
                if (instance == null) {
                    instance = new IMRedPackageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the reference is dropped. The SDK registration done in setup and the cached avatar URL
     * remain.
     */
    public static void clearInstance() {
        instance = null;
    }

    @Override
    public void setup() {
        // The avatar lookup is asynchronous, so SDK init can proceed and ask for user info before
        // the URL is set.
        setUserAvatarUrl();
        initRedPacketSDK();
    }

    /**
     * 初始化 红包sdk
     */
    private void initRedPacketSDK() {
        // The SDK calls initTokenData when it needs a token. The DMListener result is forwarded to
        // ResultCallback, and errors are passed on with the fixed code "-103" and the server or
        // network message.
        RedPacketManager.getInstance().init(ShaoziApplication.getInstance(), "AUTH_METHOD_SIGN", new TokenInitializer() {
            /**
             * 向服务端请求签名，获取后通过回调返回 TokenData
             */
            @Override
            public void initTokenData(final ResultCallback<TokenData> resultCallback) {
                reqRedPacketSign(new DMListener<TokenData>() {
                    @Override
                    public void onFinish(TokenData data) {
                        resultCallback.onResult(data);
                    }

                    @Override
                    public void onError(String error) {
                        resultCallback.onError("-103", error);
                    }
                });
            }

            /**
             * 返回当前用户的信息
             */
            @Override
            public RedPacketInfo initCurrentUserSync() {
                // Returns null when building the info throws.
                return getCurrentUserInfo();
            }
        });

        RedPacketManager.getInstance().setDebugMode(true);
    }



    private void setUserAvatarUrl() {
        // Long.parseLong requires a logged-in user whose id is numeric text. Otherwise this throws
        // before any request is made.
        UserUtils.getUserInfo(Long.parseLong(UserUtils.getLoginUser().getId()), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo data) {
                if (data != null) {
                    userAvatarUrl = FileUtils.getFileUrl(data.getAvatar());
                    // Appends a readable image-processing query asking for a 100 by 100 fill
                    // resize and a circle crop.
                    userAvatarUrl += "?x-oss-process=image/resize,m_fill,h_100,w_100/circle,r_100";
                }
            }
        });
    }

    private void reqRedPacketSign(final DMListener<TokenData> signTokenListener) {
        HttpManager.get(RedPacketAuthSignRequest.getRedPacketSign(), new HttpCallBack<HttpResponse<RedPacketTokenData>>() {
            @Override
            public void onResponse(HttpResponse<RedPacketTokenData> response) {

                Logger.d(" success for get redPacket sign");

                if (response.isSuccess()) {
                    // Assumes data is present on success. If the conversion gives null, the
                    // listener receives neither onFinish nor onError.
                    TokenData tokenData = response.getData().toRedPacketToken();

                    if (signTokenListener != null && tokenData != null) {
                        signTokenListener.onFinish(tokenData);
                    }

                } else if (signTokenListener != null) {
                    signTokenListener.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);

                Logger.e("error for get redPacket " + e.getMessage());

                if (signTokenListener != null) {
                    // The error text comes from the inherited errorMessage helper, not from e
                    // directly.
                    signTokenListener.onError(errorMessage(e));
                }
            }
        });


    }

    /**
     * 发红包相关
     * @param type  1 单聊, 2 群聊
     */
    private RedPacketInfo getRedPacketInfo(int type, String tId, int mNumber) {
        // Type 2 fills group id and count. Any other type is treated as one-to-one: with API
        // identity "a" and tId "42", toUserId becomes "a42", while receiverId stays "42".
        RedPacketInfo mineInfo = getCurrentUserInfo();
        if (mineInfo != null) {
            if (type == 2) {
                //群聊
                mineInfo.groupId = tId;
                mineInfo.totalCount = mNumber;
            } else {
                //单聊
                //接收人
                mineInfo.toUserId = UserUtils.getApiIdentity() + tId;
                mineInfo.toAvatarUrl = "";
                mineInfo.toNickName = UserUtils.getMemberName(tId);
                mineInfo.receiverId = tId;
            }
        }

        return mineInfo;
    }

    /**
     * 当前用户的红包信息，出错时返回 null
     */
    private RedPacketInfo getCurrentUserInfo() {
        // With no login user, the sender fields are empty strings. Any exception gives null
        // instead, which getRedPacketInfo passes through unchanged.
        RedPacketInfo me = null;
        try {
            User user = UserUtils.getLoginUser();

            me = new RedPacketInfo();
            me.fromUserId = user != null ? UserUtils.getApiIdentity() + user.getId() : "";
            me.fromNickName = user != null ? UserUtils.getMemberName(user.getId()) : "";
            me.fromAvatarUrl = userAvatarUrl;
        } catch (Exception e) {
            e.printStackTrace();
            me = null;
        }


        return me;
    }

    /**
     * 跳转到 红包界面
     * tId 为数字时按单聊处理，否则按群聊处理
     */
    public void intentToSendRedPackView(FragmentActivity activity, String tId, int number) {

        // A numeric id such as "42" gives 1 (one-to-one). Any non-numeric id gives 2 (group), and
        // the same value goes to the UI as the chat type.
        int isPerson = (!PushUtils.isNumeric(tId)) ? 2 : 1;
        RedPacketInfo redPacketInfo = getRedPacketInfo(isPerson, tId, number);

        RedPacketUiManager.getInstance().sendRedPacket(activity, isPerson, redPacketInfo, new SendCallback() {
            @Override
            public void onGenerateRedPacketId(String redPacketId) {

                Logger.d("onGenerateRedPacketId ==> " + redPacketId);

            }

            @Override
            public void onSendPacketSuccess(RedPacketInfo redPacketInfo) {
                Logger.d("redPacketInfo --> " + redPacketInfo);
                Logger.d(redPacketInfo.toUserId + "");
                Logger.d(redPacketInfo.redPacketId + "");
                Logger.d(redPacketInfo.moneyGreeting + "");
                Logger.d(redPacketInfo.redPacketType + "");

                notifyAllOnMainThread("onSendRedPacket", redPacketInfo);
            }
        });


    }

    /**
     * 领取红包
     * @param redInfo          红包信息
     * @param errorListener    出错时回调错误信息
     */
    public void takeRedPacket(FragmentActivity activity, final RedPacketInfo redInfo, final DMListener<String> errorListener) {

        // The dialog is shown and hidden only when the UI library calls showLoading and
        // hideLoading.
        final ProgressDialog mLoadingDialog = new ProgressDialog(activity);
        mLoadingDialog.setCanceledOnTouchOutside(false);

        Logger.d(" info ==>  " + redInfo);


        // The sender id is read before opening, so the success callback uses the value passed in.
        final String myId = redInfo.fromUserId;

        RedPacketUiManager.getInstance().openRedPacket(redInfo, activity, new RedPacketUiManager.OpenRedPacketCallback() {
            @Override
            public void showLoading() {
                mLoadingDialog.show();
            }

            @Override
            public void hideLoading() {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String receiveAmount, String currentReceiverId, String redPacketId) {
                // Builds a fresh info with only the greeting, sender id and packet id from
                // redInfo. The amount and receiver from the callback are not copied in.
                RedPacketInfo redPacketInfo = new RedPacketInfo();

                redPacketInfo.moneyGreeting = redInfo.moneyGreeting;
                redPacketInfo.fromUserId = myId;
                redPacketInfo.redPacketId = redInfo.redPacketId;

                Logger.d(" fromUserId ==>  " + myId);
                Logger.d(" rpInfo ==>  " + redPacketInfo);

                notifyAllOnMainThread("onOpenRedPacket", redPacketInfo);

            }

            @Override
            public void onError(String code, String message) {
                Logger.d("onError  1 " + code);
                Logger.d("onError  2 " + message);

                // Errors reach the caller through onFinish with the message; the code is only
                // logged.
                if (errorListener != null) {
                    errorListener.onFinish(message);
                }

            }
        });


    }


}
