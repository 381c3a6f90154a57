/*
 * Supplies OSS clients that get temporary credentials from the app's own server. One credential
 * provider is built along with the singleton. When the OSS SDK needs a token it calls
 * getFederationToken, which posts to the host from FileUtils with the app's HTTP headers and reads
 * AccessKeyId, AccessKeySecret, SecurityToken and Expiration from the response's data object.
 * getOssClient builds a new client on every call; each client shares that provider and takes the
 * endpoint from the current OSS config.
 */
package com.xm258.file.system;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.xm258.application.ShaoziApplication;
import com.xm258.core.model.http.HttpManager;
import com.xm258.file.utils.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.telnozo.log.Logger;
import com.xm258.core.utils.TimeUtils;

public class OssClientManager {

    private static OssClientManager instance;
    private OSSCredentialProvider credentialProvider;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static OssClientManager getInstance() {
        if (instance == null)
            synchronized (OssClientManager.class) {
                if (instance == null) {
                    instance = new OssClientManager();
                }
            }
        return instance;
    }

    public static void clearInstance() {
        // The next getInstance builds a fresh manager and credential provider.
        instance = null;
    }

    private OssClientManager() {
        credentialProvider = createCredentialProvider();
    }

    private OSSCredentialProvider createCredentialProvider() {
        return new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                Logger.d("" + TimeUtils.getCurrentTime());
                OSSFederationToken credential = null;
                try {
                    String url = FileUtils.getAliyunHost() + "";
                    // execute() is a blocking HTTP call, so the token is fetched on whatever
                    // thread asks for it.
                    String resultStr = OkHttpUtils.post().url(url).headers(HttpManager.getHeaders()).build().execute().body().string();
                    Logger.d("" + TimeUtils.getCurrentTime());
                    org.json.JSONObject jsonObject = new org.json.JSONObject(resultStr);
                    // A missing data object makes toString throw, and the catch below turns that
                    // into a null token.
                    jsonObject = new org.json.JSONObject(jsonObject.optJSONObject("data").toString());
                    String accessKeyId = jsonObject.optString("AccessKeyId");
                    String accessKeySecret = jsonObject.optString("AccessKeySecret");
                    String securityToken = jsonObject.optString("SecurityToken");
                    String expiration = jsonObject.optString("Expiration");
                    Logger.d("" + TimeUtils.getCurrentTime());
                    Logger.e("expiration : => " + expiration);
                    credential = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return credential;
            }
        };

    }

    private String getEndpoint() {
        // Needs an OSS config to be present; a null config throws here.
        return FileUtils.getOssConfig().endpoint;
    }

    public OSS getOssClient() {
        if (credentialProvider == null) {
            credentialProvider = createCredentialProvider();
        }

        // Each call makes a separate OSSClient, and all of them share the same credential
        // provider.
        OSS ossClient = new OSSClient(ShaoziApplication.getInstance(), getEndpoint(), credentialProvider);
        return ossClient;
    }
}
