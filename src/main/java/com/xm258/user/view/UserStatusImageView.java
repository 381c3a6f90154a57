/*
 * ImageView that shows a user's status icon. It registers with UserStatusManager when built.
 * Whenever a uid is set, or the manager reports a change for that uid, it hides itself and asks
 * the manager for the status. It then shows the drawable that UserStatusConstant maps to that
 * status, or stays hidden when the mapping is 0.
 */
package com.xm258.user.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.constant.UserStatusConstant;
import com.xm258.user.model.bean.UserStatus;
import com.xm258.user.model.interfaces.UserStatusListener;
import com.xm258.user.model.manager.UserStatusManager;

public class UserStatusImageView  extends ImageView implements UserStatusListener {

    /**
     * Null means no user is set, and nothing is fetched.
     */
    private Long mUid;

    public UserStatusImageView(Context context) {
        super(context);
        initUI();
    }

    public UserStatusImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public UserStatusImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    public UserStatusImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI();
    }

    private void initUI(){
        UserStatusManager.getInstance().register(this);
        // At construction mUid is still null, so this call does nothing until setUid is called.
        setupView();
    }

    private void setupView() {
        if (mUid != null){
            // Copied into a final local so the callback knows which uid its result belongs to.
            final Long uid = mUid;
            // Hidden until the response arrives, so a previous user's icon is not shown meanwhile.
            setVisibility(GONE);
            UserStatusManager.getInstance().fetchUserStatus(uid, new DMListener<UserStatus>() {
                @Override
                public void onFinish(UserStatus data) {
                    // ignore results for a uid that has since been replaced
                    if (mUid == null || !uid.equals(mUid))
                        return;
                    int res = UserStatusConstant.userStatusResource(data.getStatus());
                    // A resource of 0 means the status has no icon.
                    if (res != 0){
                        setVisibility(VISIBLE);
                        setImageDrawable(getResources().getDrawable(res));
                    }else{
                        setVisibility(GONE);
                    }
                }
            });
        }
    }

    public void setUid(Long uid) {
        mUid = uid;
        setupView();
    }

    @Override
    public void onUserStatusChange(Long uid) {
        // Change notices for other users are ignored.
        if (mUid != null && mUid.equals(uid)){
            setupView();
        }
    }
}
