/*
 * Renders a list of comments as stacked EmojiconTextView rows, each showing clickable user names
 * followed by the comment text. setModel hides every existing row, then rebinds from index 0. It
 * reuses existing children and creates rows only when the list is longer than before, so surplus
 * rows stay hidden. Names are fetched asynchronously for each row; bindGeneration and commentId
 * let late results from an earlier setModel call be thrown away. Row taps reach
 * CommentCallBack.onReplyClick when editable, name taps reach onCommentNameClick, and a long press
 * opens a copy menu.
 */
package com.xm258.crm2.sale.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.model.vo.CommentModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.xm258.view.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class ThemeCommentView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    private Context context;
    /**
     * Receives name and reply clicks; while it is null, those clicks do nothing.
     */
    private CommentCallBack callBack;
    /**
     * Gates only row taps in onClick; the name spans and the long-press copy menu work either way.
     */
    private boolean editable;
    /**
     * Theme id from the latest setModel call, compared in the user-lookup callback.
     */
    private Long commentId;
    /**
     * Incremented by every setModel; each lookup captures its value so that results from an older
     * binding are dropped.
     */
    private int bindGeneration;

    public ThemeCommentView(Context context) {
        super(context);
        init(context);
    }

    public ThemeCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    /*绑定数据
    *@param comments 评论列表，可以为null
    * @param themeId 区分不同内容 */
    public void setModel(List<CommentModel> comments, Long themeId) {
        this.commentId = themeId;
        // Bumped first so that lookups still pending from the previous list are ignored when they
        // return.
        bindGeneration++;
        // Rows are hidden first, so a shorter or empty list leaves no stale rows visible.
        hideChildren();
        if(comments == null || comments.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        bindComments(comments, themeId);
    }

    /*是否允许编辑（回复、评论）*/
    public void setEditable(boolean isEditable) {
        this.editable = isEditable;
    }

    /*将数据绑定到view上 */
    private void bindComments(List<CommentModel> comments, Long themeId) {
        for(int i = 0;i<comments.size(); i++) {
            CommentModel model = comments.get(i);
            // Reuse assumes child i is an EmojiconTextView row added earlier by this loop.
            boolean isReuse = i < getChildCount();
            EmojiconTextView tv_label;
            if(isReuse) {
                tv_label = (EmojiconTextView) getChildAt(i);
            } else {
                tv_label = createCommentView(model);
            }
            // A reused row was hidden by hideChildren, so it has to be shown again.
            tv_label.setVisibility(View.VISIBLE);
            if(!isReuse) {
                addView(tv_label);
            }
            bindComment(tv_label, model, themeId,null);
        }
    }

    /*异步获取用户名后绑定评论，callback 可为null，完成后以 new Object() 回传，结果值不关心*/
    private void bindComment(final EmojiconTextView tv_label, final CommentModel model, final Long themeId, final DataCallback callback) {
        // Snapshot of the binding counter at request time, checked when the lookup returns.
        final int generation = bindGeneration;
        List<Long>  userList = new ArrayList<>();
        // A zero id means there is no such user and is not looked up, so the list can be empty.
        if(model.getPublisID() != 0l) {
            userList.add(model.getPublisID());
        }
        if(model.getReplyID() != 0l) {
            userList.add(model.getReplyID());
        }
        UserManager.getInstance().getUserDataManager().getUserList(userList, new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(List<DBUserInfo> users) {
                // Results are dropped if setModel has since been called again.
                // themeId must not be null, because equals is called on it.
                if(!themeId.equals(ThemeCommentView.this.commentId) || generation != bindGeneration) {
                    return;
                }
                // A name stays empty when its user is not found, and its span then covers zero
                // characters.
                String replyName = "";
                String publisName = "";
                for(DBUserInfo info : users) {
                    if(info != null) {
                        if(info.getId().longValue() == model.getReplyID()) {
                            replyName = info.getUsername();
                        }
                        if(info.getId().longValue() == model.getPublisID()) {
                            publisName = info.getUsername();
                        }
                    }
                }
                String content = model.getContent();
                SpannableString spannableString;
                // Without a publisher id the row reads "reply:  content"; otherwise it reads
                // "reply回复publisher:  content". For reply "Ann" and publisher "Bob", the spans
                // cover 0–3 and 5–8, since "回复" is two characters.
                if(model.getPublisID() == 0l) {
                    spannableString = new SpannableString(replyName + ":  " + content);
                    spannableString.setSpan(new CommentNameSpan(model.getReplyID()), 0, replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString = new SpannableString(replyName + "回复" + publisName + ":  " + content);
                    spannableString.setSpan(new CommentNameSpan(model.getReplyID()), 0, replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new CommentNameSpan(model.getPublisID()), replyName.length() + "回复".length(), replyName.length() + "回复".length() + publisName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_label.setText(spannableString);
                // The comment id stored on the row is what CommentNameSpan passes to
                // onCommentNameClick.
                tv_label.setCommentId(model.getId());
                // LinkMovementMethod lets the ClickableSpans receive taps.
                tv_label.setMovementMethod(LinkMovementMethod.getInstance());
                // The tag carries the model for onClick and the copy action, which both ignore
                // rows without it.
                tv_label.setTag(model);
                tv_label.setVisibility(View.VISIBLE);
                if(callback != null) {
                    // Only completion is signalled; the Object passed carries no data.
                    callback.onSuccess(new Object());
                }
            }
        });
    }

    /*创建一个评论view*/
    protected EmojiconTextView createCommentView(CommentModel model) {
        EmojiconTextView tv_label = new EmojiconTextView(context, null);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Rows fill the width and wrap their height, with a 10-pixel bottom margin between
        // comments.
        layoutParams.setMargins(0, 0, 0, 10);
        tv_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_label.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_crm_comment));
        tv_label.setTextColor(ContextCompat.getColor(context, R.color.crm_theme_comment_color));
        tv_label.setLineSpacing(1.5f, 1.2f);
        tv_label.setLayoutParams(layoutParams);
        tv_label.setEmojiconAlignment(DynamicDrawableSpan.ALIGN_BASELINE);
        // Each row sends long clicks and clicks back to this view, which reads the row's tag to
        // act.
        tv_label.setOnLongClickListener(ThemeCommentView.this);
        tv_label.setOnClickListener(ThemeCommentView.this);
        return tv_label;
    }

    /*初始化，隐藏所有view*/
    private void hideChildren() {
        int count = getChildCount();
        for(int i = 0;i < count; i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onLongClick(final View view) {
        // Only TextView rows get the menu, yet the long click is consumed either way because true
        // is returned.
        if(view instanceof TextView) {
            final NormalListDialog dialog = createMenu(new String[] {
                    "复制"
            });
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    if(view.getTag() != null && view.getTag()  instanceof  CommentModel) {
                        // Copies only the comment content, without the user names shown in the
                        // row.
                        CommonUtils.copyToClipboard(((CommentModel) view.getTag()).getContent());
                    }
                    dialog.dismiss();
                }
            });
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if(editable && callBack != null) {
            Object tag = view.getTag();
            if(tag == null || !(tag instanceof CommentModel)) {
                return;
            }
            CommentModel commentModel = (CommentModel) tag;
            // The reply passes on the comment's reply id as the user, together with the comment's
            // own id.
            long userId = commentModel.getReplyID();
            callBack.onReplyClick(view, userId, commentModel.getId());
        }
    }

    /*创建并显示菜单对话框*/
    private NormalListDialog createMenu(String[] items) {
        NormalListDialog dialog = new NormalListDialog(context, items);
        // The dialog is shown before it is returned, so the caller attaches the item listener to a
        // dialog that is already visible.
        dialog.a(false)
                .a(Color.parseColor("#85D3EF"))
                .b(Color.parseColor("#303030"))
                .b(15f)
                .a(2f)
                .widthScale(0.75f)
                .layoutAnimation((LayoutAnimationController) null)
                .show();
        return dialog;
    }

    public void setCallBack(CommentCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the host; both methods get the tapped view, a user id and the comment id.
     */
    public interface CommentCallBack {
        void onCommentNameClick(View view,long userId,  long commentId);
        void onReplyClick(View view,long userId,  long commentId);
    }

    /*点击用户名，可以做出相应动作*/
    private class CommentNameSpan extends ClickableSpan {

        /**
         * Each span keeps the user id it was made for; the comment id is read from the row at
         * click time.
         */
        private long userId;

        public CommentNameSpan(long userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View widget) {
            if(callBack != null) {
                // The cast relies on these spans being attached only to EmojiconTextView rows in
                // bindComment.
                EmojiconTextView tv_label = (EmojiconTextView) widget;
                callBack.onCommentNameClick(widget, userId, tv_label.getCommentId());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Colours names blue instead of the default link colour.
            ds.setColor(Color.parseColor("#548efc"));
            ds.setUnderlineText(false);        //去掉下划线
        }
    }
}
