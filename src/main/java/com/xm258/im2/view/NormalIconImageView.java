/*
 * Shows one user's head either as a loaded avatar image or as a coloured square of short name
 * text, switching between an ImageView and a TextView in an inflated layout. setUserId stores the
 * id and starts an asynchronous lookup through UserManager. The view's tag holds the id of the
 * request that may still update it, so late replies for a replaced id are dropped. While attached
 * to a window, the view is registered for user-change notifications and refetches when its id is
 * among them. Protected hooks let subclasses change the corner radius, URL suffix, error view and
 * how user info is shown.
 */
package com.xm258.im2.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.interfaces.IUserDataListener;

import java.util.HashSet;

public class NormalIconImageView extends RelativeLayout implements IUserDataListener {

    public ImageView img_circle_view;
    public TextView tv_circle_head;
    private String textColor;
    private int errorResourceId;
    private long uid;

    public NormalIconImageView(Context context) {
        super(context);
        init();
    }

    public NormalIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NormalIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.widget_group_image_view, this);

        img_circle_view = (ImageView)findViewById(R.id.img_circle_head);
        tv_circle_head = (TextView)findViewById(R.id.tv_circle_head);
        tv_circle_head.setBackgroundResource(R.drawable.group_tv_name);
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Registration lasts only while the view is attached; the matching unregister on detach
        // stops notifications for views no longer in a window.
        UserManager.getInstance().getUserDataManager().register(this);
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        UserManager.getInstance().getUserDataManager().unregister(this);
    }

    private String[] getColorArray(){
        return getContext().getResources().getStringArray(R.array.color_array);
    }

    /**
     * Wraps any position into the array range: with ten colours, position 131 picks index 1.
     */
    private String getColor(int position){
        String[] array = getColorArray();
        return array[position % array.length];
    }

    /**
     * Sums the char codes, so the same name always maps to the same colour: "AB" gives 65 + 66 =
     * 131.
     */
    private static int stringToInt(String input) {
        char s[] = input.toCharArray();
        int score = 0;
        for (int i = 0; i < s.length; i++) {
            score += s[i];
        }
        return score;
    }

    public void setImageResource(int resId) {
        img_circle_view.setVisibility(VISIBLE);
        tv_circle_head.setVisibility(GONE);
        img_circle_view.setImageResource(resId);
    }

    public void setImageResource(String url){
        img_circle_view.setVisibility(View.VISIBLE);
        tv_circle_head.setVisibility(View.GONE);
        ImageUtils.display(getContext(), img_circle_view, url);
    }

    public void setText(String name) {
        // Null or empty names are replaced by "无" before the StringUtils length limit of 2 is
        // applied.
        name = StringUtils.isEmpty(name) ? "无" : name;
        name = StringUtils.getLmtStrEndWith(name, 2);
        String color = getColor(stringToInt(name));
        GradientDrawable gradientDrawable = getTextBackgroundDrawable();
        // A colour set through setTextHeadBackground overrides the name-based one. Either string
        // must be parseable by Color.parseColor, which throws IllegalArgumentException otherwise.
        if (this.textColor != null) {
            gradientDrawable.setColor(Color.parseColor(textColor));
        } else {
            gradientDrawable.setColor(Color.parseColor(color));
        }

        gradientDrawable.setCornerRadius(getTextBackgroundDrawableCornerRadius());

        tv_circle_head.setText(name);

        img_circle_view.setVisibility(GONE);
        tv_circle_head.setVisibility(VISIBLE);
    }

    public GradientDrawable getTextBackgroundDrawable() {
        // mutate() gives this view its own copy of the background state, so recolouring does not
        // affect other views that use the same drawable resource. The cast requires the background
        // set in init to be a GradientDrawable.
        return (GradientDrawable)tv_circle_head.getBackground().mutate();
    }

    protected float getTextBackgroundDrawableCornerRadius() {
        // Square corners here; subclasses override this to round the background.
        return 0;
    }

    public void setTextSize(float dpi){
        tv_circle_head.setTextSize(dpi);
    }

    public void setTextHeadBackground(String textColor){
        this.textColor = textColor;
    }

    public void setTextColor(String color){
        tv_circle_head.setTextColor(Color.parseColor(color));
    }

    public void setImageResourceForError(int errorResourceId) {
        this.errorResourceId = errorResourceId;
    }

    protected void setupErrorView() {
        // Uses whatever errorResourceId was set, or 0 if setImageResourceForError was never
        // called.
        setImageResource(errorResourceId);
    }

    public void setUserId(long userId) {
        // Id 0 means no user: the tag is reset so pending fetches are ignored, and uid keeps its
        // previous value.
        if (userId == 0) {
            setTag(0L);
            setupErrorView();
        } else {
            this.uid = userId;
            fetchUserInfo(userId);
        }
    }

    public long getUserId() {
        return uid;
    }

    /**
     * uid is not updated here, so later change notifications still refer to the last setUserId;
     * pending fetches are ignored.
     */
    public void setUserInfo(DBUserInfo userInfo) {
        setTag(0L);
        if (userInfo == null) {
            setupErrorView();
        } else {
            setupViewForInfo(userInfo);
        }
    }

    private void fetchUserInfo(final Long userId) {
        // The tag records the id this view now waits for; the callback compares against it.
        setTag(userId);
        UserManager.getInstance().getUserDataManager().getUserInfo(userId, new DMListener() {
            @Override
            public void onFinish(Object data) {
                handleUserInfo((DBUserInfo)data);
            }

            public void handleUserInfo(DBUserInfo userInfo) {
                // 只处理当前仍显示的用户，避免复用时显示错乱
                if (((Long) getTag()).equals(userId)) {
                    if (userInfo == null) {
                        setupErrorView();
                    } else {
                        setupViewForInfo(userInfo);
                    }
                }
            }
        });
    }

    protected void setupViewForInfo(DBUserInfo userInfo) {
        if (!StringUtils.isEmpty(userInfo.getAvatar())) {
            // A non-empty avatar value shows an image; otherwise the username is drawn as text.
            setImageResource(fetchUserHeaderUrlForMd5(userInfo.getAvatar()));
        } else {
            setText(userInfo.getUsername());
        }
    }

    protected String fetchUserHeaderUrlForMd5(String md5) {
        // Values that already start with "http" are used as they are; anything else is turned into
        // a URL by FileUtils.getFileUrl.
        if (!md5.startsWith("http")) {
            md5 = FileUtils.getFileUrl(md5);
        }
        return md5 + fetchUrlFinalString();
    }

    protected String fetchUrlFinalString() {
        // Appended as a query string that asks the image service for a 100 by 100 fill resize.
        return "?x-oss-process=image/resize,m_fill,h_100,w_100";
    }

    @Override
    public void usersInfoDidChange(HashSet<Long> userIds) {
        // uid is 0 until a non-zero setUserId call, and a notification triggers a refetch only
        // when it names that id.
        if (userIds.contains(getUserId())) {
            fetchUserInfo(getUserId());
        }
    }

}
