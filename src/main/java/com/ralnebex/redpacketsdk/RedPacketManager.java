/*
 * Process-wide singleton that sets up the SDK's stores and Volley queue, keeps the host's
 * callbacks, and obtains the token the SDK's requests rely on. checkToken decides whether to reuse
 * the stored token or call refreshToken, which branches on the auth method saved by init. A host
 * TokenInitializer or UserInfoManager2 supplies TokenData, and a presenter requests the token. The
 * token and user id are written to SettingsStore, then updateSettings runs. init must run first,
 * because it sets tokenInitializer, the auth method and the queue. release flags the manager
 * destroyed so late token results are ignored, until checkToken clears the flag.
 */
package com.ralnebex.redpacketsdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ralnebex.redpacketsdk.bean.TokenData;
import com.ralnebex.redpacketsdk.contract.AuthTokenContract;
import com.ralnebex.redpacketsdk.contract.SettingsContract;
import com.ralnebex.redpacketsdk.contract.SignTokenContract;
import com.ralnebex.redpacketsdk.presenter.impl.AuthTokenPresenter;
import com.ralnebex.redpacketsdk.presenter.impl.SettingsPresenter;
import com.ralnebex.redpacketsdk.presenter.impl.SignTokenPresenter;
import com.ralnebex.redpacketsdk.utils.AccountStore;
import com.ralnebex.redpacketsdk.utils.ErrorLogManager;
import com.ralnebex.redpacketsdk.utils.LogUtil2;
import com.ralnebex.redpacketsdk.utils.SettingsStore;
import com.ralnebex.redpacketsdk.utils.UserInfoManager2;

public final class RedPacketManager {

    private ActionListener actionListener;

    private UserListLoader userListLoader;

    private SendCallback sendCallback;

    private TokenInitializer tokenInitializer;

    private ReleaseListener releaseListener;

    private final String TAG = "RedPacket";

    /**
     * Created in initSdk, so it stays null until init runs; addRequest drops requests while it is
     * null.
     */
    private RequestQueue requestQueue;

    /**
     * Latest sign-path presenter, kept so release can mark it destroyed; each sign-path fetch
     * replaces it.
     */
    private SignTokenPresenter tokenJsonRequest;

    /**
     * Latest presenter for the EASEMOB and YTX paths, replaced on each requestToken so release
     * reaches the one in flight.
     */
    private AuthTokenPresenter tokenStringRequest;

    /**
     * Set by release and reset by checkToken. While it is true, the sign path ignores TokenData
     * results and requestToken ignores token success, but error callbacks still reach the host.
     */
    private boolean isDestroy = false;

    /**
     * Read in initSdk only for AUTH_METHOD_EASEMOB and then used to fill blank TokenData login
     * fields; for other methods both stay empty.
     */
    private String username = "";

    private String password = "";

    /**
     * Lazy holder: the JVM initializes this class, and so builds the single instance, on the first
     * getInstance call.
     */
    private static class Holder {
        public static final RedPacketManager instance = new RedPacketManager();
    }

    public static RedPacketManager getInstance() {
        return Holder.instance;
    }

    /**
     * The stores are initialized before any getInstance call on them, and the auth method is saved
     * so refreshToken can read it later. authMethod must be non-null, since equals is called on
     * it.
     */
    private void initSdk(Context context, String authMethod) {
        SettingsStore.init(context);
        ErrorLogManager.init(context);
        AccountStore.getInstance().init(context);
        requestQueue = Volley.newRequestQueue(context);
        SettingsStore.getInstance().setAuthMethod(authMethod);
        // Credentials are loaded only here, so they reflect the account stored at init time.
        if (authMethod.equals("AUTH_METHOD_EASEMOB")) {
            username = AccountStore.getInstance().getUsername(context);
            password = AccountStore.getInstance().getPassword(context);
        }
    }

    /**
     * Dispatches on the saved auth method: EASEMOB and YTX go through fetchTokenForAuth, and SIGN
     * goes through fetchTokenData. Any other value starts no request, and tokenCallback is never
     * called.
     */
    private void refreshToken(final TokenCallback tokenCallback) {
        final String authMethod = SettingsStore.getInstance().getAuthMethod();
        if (authMethod.equals("AUTH_METHOD_EASEMOB") || authMethod.equals("AUTH_METHOD_YTX")) {
            fetchTokenForAuth(authMethod, tokenCallback);
        } else if (authMethod.equals("AUTH_METHOD_SIGN")) {
            fetchTokenData(tokenCallback);
        }
    }

    /**
     * Sign path: asks the host TokenInitializer for TokenData, sets signFlag to "1", and sends the
     * data through a new SignTokenPresenter. On success the token and data.userId are stored,
     * onTokenReady fires at once, and updateSettings later fires onTokenRefreshed.
     */
    private void fetchTokenData(final TokenCallback tokenCallback) {
        tokenInitializer.initTokenData(new ResultCallback<TokenData>() {
            @Override
            public void onResult(final TokenData data) {
                // A result arriving after release is discarded without notifying tokenCallback.
                if (!isDestroy) {
                    data.signFlag = "1";
                    LogUtil2.log(TAG, "Init TokenData Success , TokenData : " + data.toString());
                    tokenJsonRequest = new SignTokenPresenter();
                    tokenJsonRequest
                            .setCallback(new SignTokenContract.Callback() {
                                @Override
                                public void onTokenSuccess(String token) {
                                    LogUtil2.log(TAG, "Request RPToken Success");
                                    // Token and user id are already in SettingsStore when
                                    // onTokenReady runs, so code reacting to it can read them.
                                    SettingsStore.getInstance().setToken(token);
                                    SettingsStore.getInstance().setUserId(data.userId);
                                    tokenCallback.onTokenReady();
                                    updateSettings(tokenCallback);
                                }

                                @Override
                                public void onTokenError(String code, String msg) {
                                    tokenCallback.onTokenError(code, msg);
                                    LogUtil2.log(TAG, "Request RPToken Error : " + msg);
                                }
                            });
                    tokenJsonRequest.requestToken(data);
                }
            }

            @Override
            public void onError(String errCode, String err) {
                tokenCallback.onTokenError(errCode, err);
                LogUtil2.log(TAG, "Init TokenData Error : " + err);
            }
        });
    }

    /**
     * EASEMOB takes TokenData from the host initializer asynchronously and fills a blank
     * imUserName or imUserPassword from the credentials read in initSdk. YTX takes TokenData
     * synchronously from UserInfoManager2. Both paths tag the data with the auth method before
     * requestToken.
     */
    private void fetchTokenForAuth(final String authMethod, final TokenCallback tokenCallback) {
        if(authMethod.equals("AUTH_METHOD_EASEMOB")){
            tokenInitializer.initTokenData(new ResultCallback<TokenData>() {
                @Override
                public void onResult(TokenData data) {
                    if (TextUtils.isEmpty(data.imUserName)) {
                        data.imUserName = username;
                    }
                    if (TextUtils.isEmpty(data.imUserPassword)) {
                        data.imUserPassword = password;
                    }
                    data.authMethod = authMethod;
                    LogUtil2.log(TAG, "Init TokenData Success , TokenData : " + data.toString());
                    requestToken(data, authMethod, tokenCallback);
                }

                @Override
                public void onError(String errCode, String err) {
                    tokenCallback.onTokenError(errCode, err);
                    LogUtil2.log(TAG, "Init TokenData Error : " + err);
                }
            });
        }else if(authMethod.equals("AUTH_METHOD_YTX")){
            TokenData data =  UserInfoManager2.getInstance().getTokenData();
            data.authMethod = authMethod;
            requestToken(data,authMethod,tokenCallback);
        }
    }

    /**
     * Sends data through a new AuthTokenPresenter. On success the stored user id comes from
     * data.userId for EASEMOB and from data.ytxUserId for YTX; then onTokenReady fires and
     * updateSettings follows.
     */
    private void requestToken(final TokenData data, final String authMethod, final TokenCallback tokenCallback) {
        tokenStringRequest = new AuthTokenPresenter();
        tokenStringRequest.setCallback(new AuthTokenContract.Callback() {
            @Override
            public void onTokenSuccess(String token) {
                if (!isDestroy) {
                    LogUtil2.log(TAG, "Request RPToken Success");
                    SettingsStore.getInstance().setToken(token);
                    if (authMethod.equals("AUTH_METHOD_EASEMOB")) {
                        SettingsStore.getInstance().setUserId(data.userId);
                    } else if (authMethod.equals("AUTH_METHOD_YTX")) {
                        SettingsStore.getInstance().setUserId(data.ytxUserId);
                    }
                    tokenCallback.onTokenReady();
                    updateSettings(tokenCallback);
                }
            }

            @Override
            public void onTokenError(String code, String msg) {
                LogUtil2.log(TAG, "Request RPToken Error : " + msg);
                tokenCallback.onTokenError(code, msg);
            }
        });
        tokenStringRequest.requestToken(data);
    }

    /**
     * Fetches server settings. tokenCallback.onTokenRefreshed fires only on success; a failure is
     * only logged, and the host is not told.
     */
    private void updateSettings(final TokenCallback tokenCallback) {
        SettingsPresenter updateSettingsTask = new SettingsPresenter();
        updateSettingsTask
                .setCallback(new SettingsContract.Callback() {
                    @Override
                    public void onSettingsSuccess() {
                        tokenCallback.onTokenRefreshed();
                    }

                    @Override
                    public void onSettingsError(String errCode, String err) {
                        LogUtil2.log(TAG, "init setting error :" + err);
                    }
                });
        updateSettingsTask.requestSettings();
    }

    /**
     * tokenInitializer is set before initSdk, so it is in place for any refresh that follows. Call
     * this before checkToken.
     */
    public void init(Context context, String authMethod, TokenInitializer tokenInitializer) {
        setTokenInitializer(tokenInitializer);
        initSdk(context, authMethod);
    }

    /**
     * A null or empty tag becomes "VolleyRequestTag". Before init the queue is null, and the
     * request is dropped without error.
     */
    public <T> void addRequest(Request<T> request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? "VolleyRequestTag" : tag);
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    public void setSendCallback(SendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setUserListLoader(UserListLoader userListLoader) {
        this.userListLoader = userListLoader;
    }

    public void setReleaseListener(ReleaseListener releaseListener) {
        this.releaseListener = releaseListener;
    }

    /**
     * A stored token is refreshed if its expire time has passed, or if userId differs from the
     * stored user id, in which case SettingsStore is cleared first. Otherwise the token is reused:
     * onTokenReady fires synchronously, and settings older than two hours are refreshed too.
     * userId must be non-null whenever an unexpired token exists.
     */
    public void checkToken(final String userId, final TokenCallback tokenCallback) {

        boolean isAccountChanged = false;

        // Undoes an earlier release so this check's callbacks are delivered.
        this.isDestroy = false;

        if (!TextUtils.isEmpty(SettingsStore.getInstance().getToken())) {

            // Remaining lifetime in milliseconds; it is negative once the token has expired.
            LogUtil2.log(TAG, "RPToken Expired Time Left : " + (SettingsStore.getInstance().getTokenExpireTime() - System.currentTimeMillis()));

            if (System.currentTimeMillis() > SettingsStore.getInstance().getTokenExpireTime()) {
                LogUtil2.log(TAG, "RPToken Expired , Refresh RPToken");
                refreshToken(tokenCallback);
            } else {
                LogUtil2.log(TAG, "Checking Account Status...");
                isAccountChanged = !userId.equals(SettingsStore.getInstance().getUserId());
                LogUtil2.log(TAG, "Account Status :" + (isAccountChanged ? "Account is Changed" : "Account is not Changed"));
                if (isAccountChanged) {
                    LogUtil2.log(TAG, "Account is Changed , Request RPToken From Server");
                    SettingsStore.getInstance().clear();
                    refreshToken(tokenCallback);
                } else {
                    LogUtil2.log(TAG, "Use Local RPToken");
                    // 1000 * 60 * 60 * 2 = 7,200,000 ms, which is two hours. Example: settings
                    // updated 3 hours ago give 10,800,000 > 7,200,000, so updateSettings starts,
                    // and onTokenRefreshed can follow the onTokenReady call below.
                    if (System.currentTimeMillis() - SettingsStore.getInstance().getSettingsUpdateTime() > 1000 * 60 * 60 * 2) {
                        LogUtil2.log(TAG, "Setting Expired ,Update Setting");
                        updateSettings(tokenCallback);
                    }
                    tokenCallback.onTokenReady();
                }
            }

        } else {
            LogUtil2.log(TAG, "RPToken Not Exist , Request From Server");
            refreshToken(tokenCallback);
        }

    }

    /**
     * LogUtil2.debug is static, so this switches logging for the whole process.
     */
    public void setDebugMode(boolean debugMode) {
        LogUtil2.debug = debugMode;
    }

    public ActionListener getActionListener() {
        return this.actionListener;
    }

    public UserListLoader getUserListLoader() {
        return userListLoader;
    }

    public SendCallback getSendCallback() {
        return sendCallback;
    }

    private void setTokenInitializer(TokenInitializer tokenInitializer) {
        this.tokenInitializer = tokenInitializer;
    }

    public TokenInitializer getTokenInitializer() {
        return tokenInitializer;
    }


    public ReleaseListener getReleaseListener() {
        return releaseListener;
    }

    /**
     * Drops the send, user-list and action listeners; releaseListener and tokenInitializer are
     * kept.
     */
    public void clearCallbacks() {
        if (sendCallback != null) {
            sendCallback = null;
        }
        if (userListLoader != null) {
            userListLoader = null;
        }
        if (actionListener != null) {
            actionListener = null;
        }
    }

    /**
     * Marks the manager and any current token presenters destroyed and drops the presenter
     * references. Host callbacks are not cleared here, and a later checkToken resets isDestroy.
     */
    public void release() {
        isDestroy = true;
        if (tokenJsonRequest != null) {
            tokenJsonRequest.setDestroyed(true);
            tokenJsonRequest = null;
        }
        if (tokenStringRequest != null) {
            tokenStringRequest.setDestroyed(true);
            tokenStringRequest = null;
        }
    }

}
