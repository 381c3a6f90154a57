/*
 * Renders one CRM theme entry (text, optional address, author, attachment tags, likes, comments
 * and an important marker) and turns taps into ThemeCallback calls. setModel fills the fixed parts
 * at once and asks the ThemeDataSourceCallback for praise users and comments, whose async results
 * fill the like and comment panels and decide whether the bottom panel shows. Set the data source
 * and callback before setModel and any tap: without a data source nothing is fetched, and without
 * a callback the click handlers do nothing. The like/comment popup is built on the first tap and
 * reused; its like label follows isPraise, which the praise fetch sets.
 */
package com.xm258.crm2.sale.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.vo.CommentModel;
import com.xm258.crm2.sale.model.vo.ThemeModel;
import com.xm258.crm2.sale.model.vo.ThemeTagModel;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.foundation.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeView extends LinearLayout implements View.OnClickListener,ThemeCommentView.CommentCallBack{
    private Context context;
    /**
     * Theme currently shown; replaced on each setModel and read again by the async callbacks when
     * their results arrive.
     */
    private ThemeModel model;
    /**
     * Popup content, inflated together with popupWindow on the first tap of the message icon; null
     * until then.
     */
    protected View popView=null;
    protected PopupWindow popupWindow;
    /**
     * Whether the viewer may act on the theme: it controls the action area and is passed on to the
     * comment panel.
     */
    protected boolean editable;

    @BindView(R.id.tv_crm_theme_context)
    TextView tv_crm_theme_context;

    @BindView(R.id.tv_theme_address)
    TextView tv_theme_address;

    @BindView(R.id.tv_crm_theme_name)
    TextView tv_crm_theme_name;

    @BindView(R.id.ll_crm_theme_tag)
    ThemeTagView ll_crm_theme_tag;

    @BindView(R.id.iv_crm_theme_head)
    UserIconImageView iv_crm_theme_head;

    @BindView(R.id.rl_crm_theme_action)
    RelativeLayout rl_crm_theme_action;

    @BindView(R.id.iv_crm_theme_msg)
    ImageView iv_crm_theme_msg;

    @BindView(R.id.img_crm_theme_important)
    ImageView img_crm_theme_important;

    @BindView(R.id.iv_theme_address_icon)
    ImageView iv_theme_address_icon;

    @BindView(R.id.theme_crm_theme_like_panel)
    ThemeLikeView theme_crm_theme_like_panel;

    @BindView(R.id.theme_crm_theme_comment_panel)
    ThemeCommentView theme_crm_theme_comment_panel;

    @BindView(R.id.theme_crm_theme_bottom_panel)
    LinearLayout theme_crm_theme_bottom_panel;

    /**
     * Receivers for user actions and for the async praise and comment fetches; both are optional
     * and set by the host.
     */
    private ThemeCallback callback;
    private ThemeDataSourceCallback dataSource;

    public ThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThemeView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates the layout into this view first, because ButterKnife.bind looks up the annotated
     * views among the inflated children.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_crm2_vo_theme, this);
        ButterKnife.bind(this);
    }

    /**
     * editable must be stored first because setIsActionShow and loadComments read it. An empty or
     * null address hides both the address icon and its text.
     */
    public void setModel(ThemeModel model, boolean editable) {
        this.editable = editable;
        this.model = model;
        tv_crm_theme_context.setText(model.getContent());
        if (TextUtils.isEmpty(model.getAddress())) {
            iv_theme_address_icon.setVisibility(View.GONE);
            tv_theme_address.setVisibility(View.GONE);
        } else {
            iv_theme_address_icon.setVisibility(View.VISIBLE);
            tv_theme_address.setVisibility(View.VISIBLE);
            tv_theme_address.setText(model.getAddress());
        }

        final Long userId = model.getUserId();
        // The author name arrives through a DMListener; a null user leaves whatever name text was
        // there before in place.
        UserManager.getInstance().getUserDataManager().getUserInfo(userId, new DMListener() {
            @Override
            public void onFinish(Object object) {
                showUserName((DBUserInfo) object);
            }

            public void showUserName(DBUserInfo user) {
                if (user != null) {
                    tv_crm_theme_name.setText(user.getUsername());
                }
            }
        });

        UserManager.getInstance().displayUserAvatar(iv_crm_theme_head,model.getUserId());

        ll_crm_theme_tag.setModels(buildTagModels(model));
        // The message icon, which opens the popup, and the important marker are both shown only
        // when the theme grants authority.
        iv_crm_theme_msg.setVisibility(this.model.getIsAuthority() ? VISIBLE : GONE);
        setIsActionShow();

        loadPraiseUsers();
        loadComments();
        refreshImportant();
    }

    private void refreshImportant() {
        img_crm_theme_important.setVisibility(model.getIsAuthority() ? VISIBLE : GONE);
        img_crm_theme_important.setImageResource(model.isImportant() ? R.drawable.lab_important : R.drawable.lab_important0);
    }

    /**
     * Fetches the ids of users who praised this theme; the id is captured so a late result can be
     * compared with whatever model is shown when it arrives.
     */
    private void loadPraiseUsers() {
        final Long id = model.getId();
        if (dataSource != null) {
            dataSource.asyncFetchPraiseUserList(id, new DMListener<List<Long>>() {
                @Override
                public void onFinish(List<Long> object) {
                    handlePraiseUsers(object);
                }

                public void handlePraiseUsers(List<Long> users) {
                    // Ignore results for a theme that is no longer shown
                    if (model.getId() == id) {
                        theme_crm_theme_like_panel.setModel(users);
                        updateBottomPanel();

                        // isPraise becomes true only if the current user's id is in the list; an
                        // empty or null list means not praised. The popup's like label reads this
                        // flag.
                        if(!ListUtils.isEmpty(users)) {
                            model.isPraise = users.contains(UserManager.getInstance().getUserId());
                        } else {
                            model.isPraise = false;
                        }
                    }
                }

            });
        }
    }

    /**
     * The comment panel gets the editable flag and this view as its reply and name callback even
     * when there is no data source to fetch comments.
     */
    private void loadComments() {
        theme_crm_theme_comment_panel.setEditable(this.editable);
        theme_crm_theme_comment_panel.setCallBack(this);
        final Long id = model.getId();
        if (dataSource != null) {
            dataSource.asyncFetchCommentList(id, new DMListener<List<CommentModel>>() {
                @Override
                public void onFinish(List<CommentModel> object) {
                    handleComments(object);
                }

                public void handleComments(List<CommentModel> list) {
                    // Ignore results for a theme that is no longer shown
                    if (model.getId() == id) {
                        theme_crm_theme_comment_panel.setModel(list,model.getId());
                        updateBottomPanel();
                    }
                }
            });
        }
    }

    /**
     * Builds at most three tags, in the order image (type 0), voice (1), file (2), each only when
     * its list is non-null and non-empty; e.g. 3 images, no voices and 1 file give 图片(3) then
     * 附件(1). A null model yields an empty list, and the file tag passes 0 as its icon.
     */
    private List<ThemeTagModel> buildTagModels(ThemeModel model) {
        List<ThemeTagModel> models = new ArrayList<>();
        if (model != null) {
            String img = "",voice = "",file = "";
            if (model.getImages() != null && model.getImages().size() != 0) {
                img = "图片(" + model.getImages().size() + ")";
            }
            if (model.getVoices() != null && model.getVoices().size() != 0) {
                voice = "语音(" + model.getVoices().size() + ")";
            }
            if (model.getFiles() != null && model.getFiles().size() != 0) {
                file = "附件(" + model.getFiles().size() + ")";
            }

            if (!TextUtils.isEmpty(img)) {
                models.add(new ThemeTagModel(0, img, R.drawable.icon_pic_pressed));
            }
            if (!TextUtils.isEmpty(voice)) {
                models.add(new ThemeTagModel(1, voice, R.drawable.icon_voice_pressed));
            }
            if (!TextUtils.isEmpty(file)) {
                models.add(new ThemeTagModel(2, file, 0));
            }
        }

        return models;
    }

    /**
     * Shows the bottom panel when either the like panel or the comment panel is visible; it is
     * called after each async result because that is when those panels receive data.
     */
    private void updateBottomPanel() {
        boolean visible = (theme_crm_theme_like_panel.getVisibility() == VISIBLE || theme_crm_theme_comment_panel.getVisibility() == VISIBLE);
        theme_crm_theme_bottom_panel.setVisibility(visible ? VISIBLE : GONE);
    }

    @OnClick({R.id.iv_crm_theme_msg})
    public void iv_crm_theme_msg() {
        // Creates the popup once, wires its like and comment rows to onClick and makes it
        // focusable; the background drawable together with outside touch lets a tap outside close
        // it.
        if (popupWindow == null) {
            popView = LayoutInflater.from(context).inflate(R.layout.view_crm2_pop_view, null);
            popView.findViewById(R.id.rl_pop_like).setOnClickListener(this);
            popView.findViewById(R.id.rl_pop_comment).setOnClickListener(this);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
        }
        if (!popupWindow.isShowing()) {
            // Places the popup to the left of the message icon: x is the icon's screen x minus
            // dp2px(150) minus 30, and y is its screen y minus 30. E.g. an icon at (900, 600) with
            // dp2px(150)=450 gives (420, 570).
            int[] position = new int[2];
            iv_crm_theme_msg.getLocationOnScreen(position);
            int x = position[0] - SizeUtils.dp2px(context, 150) - 30;
            int y = position[1] - 30;
            popupWindow.showAtLocation(this, Gravity.TOP | Gravity.LEFT, x, y);
            // Slides the popup in horizontally, from an offset of dp2px(150) back to 0 over 300
            // ms.
            animatePopup(popView, 300, new float[]{SizeUtils.dp2px(context, 150), 0});
        }
        // The like label is refreshed on every tap, even when the popup was already showing, so it
        // reflects the latest isPraise.
        TextView tv_pop_like = (TextView) popView.findViewById(R.id.tv_pop_like);
        tv_pop_like.setText(model.isPraise ? "取消" : "赞");
    }

    /**
     * Animates translationX of v through the given values with an accelerating interpolator.
     */
    private void animatePopup(View v, int duration, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "translationX", values);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    /**
     * Handles the popup rows: each one forwards the theme id to the callback and then dismisses
     * the popup; with no callback the popup stays open.
     */
    @Override
    public void onClick(View v) {
        if (callback != null) {
            switch (v.getId()) {
                case R.id.rl_pop_like:
                    callback.clickPraiseForTheme(v,model.getId());
                    popupWindow.dismiss();
                    break;
                case R.id.rl_pop_comment:
                    callback.clickCommentForTheme(v,model.getId());
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Forwards a reply tap from the comment panel, adding this theme's id.
     */
    @Override
    public void onReplyClick(View v,long commentId, long replyId) {
        if(callback != null){
            callback.clickReply(v,commentId,model.getId(),replyId);
        }
    }

    @Override
    public void onCommentNameClick(View v,long commentId, long replyId) {
        if(callback != null){
            callback.clickCommentName(v,commentId,replyId);
        }
    }

    /**
     * Flips the important flag locally and redraws the marker before reporting the new value, so
     * the icon changes without waiting on the callback; nothing happens without a callback.
     */
    @OnClick(R.id.img_crm_theme_important)
    public void img_crm_theme_important() {
        if (callback != null) {
            model.isImportant = !model.isImportant;
            refreshImportant();
            callback.clickThemeImportant(img_crm_theme_important,model.getId(), model.isImportant);
        }
    }

    public void setThemeCallback(ThemeCallback callback) {
        this.callback = callback;
    }

    public void setDataSource(ThemeDataSourceCallback dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Receives user actions; each method gets the tapped view and the theme or comment ids
     * involved.
     */
    public interface ThemeCallback {
        void clickCommentForTheme(View view,long themeId);

        void clickPraiseForTheme(View view,long themeId);

        void clickReply(View view,long commentId,long themeId,long replyId);

        void clickCommentName(View view,long commentId,long replyId);

        void clickThemeImportant(View view,long themeId,boolean isImportant);
    }

    /**
     * Supplies praise users and comments asynchronously; each result is delivered through the
     * given DMListener.
     */
    public interface ThemeDataSourceCallback {
        void asyncFetchPraiseUserList(Long themeId, DMListener<List<Long>> callBack);

        void asyncFetchCommentList(Long id, DMListener<List<CommentModel>> callBack);
    }

    /**
     * Shows the action area only when editable is set.
     */
    public void setIsActionShow() {
        rl_crm_theme_action.setVisibility(this.editable ? View.VISIBLE : View.GONE);
    }
}
