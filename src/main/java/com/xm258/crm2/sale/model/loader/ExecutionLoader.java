/*
 * Connects the theme list's taps to execution records. Reply and comment taps open the fragment's
 * input panel. The send button posts the typed text through ExecutionDataManager. Praise and
 * importance taps go straight to that manager. Comment and praise lookups pass their result lists
 * back to the view's listener. A successful write refreshes the fragment's list and closes and
 * clears the input panel, and a failed write shows the error as a toast. The data calls are
 * protected methods, so a subclass can point every tap at a different data source without
 * redefining the handlers.
 */
package com.xm258.crm2.sale.model.loader;

import android.view.View;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.ui.fragment.ThemeFragment;
import com.xm258.crm2.sale.manager.dataManager.ExecutionDataManager;
import com.xm258.crm2.sale.model.db.bean.DBExecution;
import com.xm258.crm2.sale.model.db.bean.DBExecutionComment;
import com.xm258.crm2.sale.model.db.bean.DBExecutionPraise;
import com.xm258.crm2.sale.model.vo.CommentModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.ThemeView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.controller.activity.UserInfoActivity;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.telnozo.utils.NetworkUtils2;

import java.util.List;

public class ExecutionLoader implements ThemeView.ThemeCallback, ThemeView.ThemeDataSourceCallback {
    /**
     * Every callback drives this fragment. It supplies the input text, shows and hides the input
     * panel, and refreshes the list after each successful write.
     */
    protected ThemeFragment mFragment;

    public ExecutionLoader(ThemeFragment fragment)
    {
        mFragment = fragment;
    }

    /**
     * 回复
     */
    @Override
    public void clickReply(View view, long userId, long executionId, long commentId) {
        // The reply label needs the replied user's name, so the input panel opens only after the
        // user lookup finishes. For a username "Li" the label reads "回复 Li:". commentId is carried
        // into doComment so the reply is posted against that comment.
        UserDataManager.getInstance().getUserInfo(userId, new DMListener() {
            @Override
            public void onFinish(Object data) {
                final DBUserInfo userInfo = (DBUserInfo) data;
                mFragment.showInputPanel(String.format("回复 %s:", userInfo.getUsername()), clickedView -> {
                    // isFastDoubleClick guards the send button so a quick second tap does not post
                    // twice. The text is read when the button is tapped, not when the panel
                    // opened.
                    if (!NetworkUtils2.isFastDoubleClick()) {
                        doComment(executionId, commentId, mFragment.getInputText());
                    }
                });
            }
        });

    }

    protected void doComment(long executionId, long commentId, String comment)
    {
        // Posts a reply to the given comment. On success the list is refreshed before the panel is
        // closed and the input cleared. On failure only the toast shows, so the panel and the
        // typed text stay for another try.
        ExecutionDataManager.getInstance().postComment(executionId, commentId, comment, new DataCallback<DBExecutionComment>() {
            @Override
            public void onSuccess(DBExecutionComment value) {
                // 1.刷新数据
                mFragment.refreshList();
                // 2.隐藏评论框
                mFragment.dismissInputPanel();
                // 3.清空输入框
                mFragment.clearInput();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });

    }

    /**
     * 点击评论人
     */
    @Override
    public void clickCommentName(View view, long userId, long commentId) {
        // 进入详情
        UserInfoActivity.doStartActivity(mFragment.getActivity(), "" + userId);
    }

    /**
     * 点击 动态-评论
     */
    @Override
    public void clickCommentForTheme(View view, long themeModelId) {
        // 显示输入框
        mFragment.showInputPanel("评论", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same double-tap guard as the reply path. Here themeModelId is used as the
                // execution id and no comment id is passed, so this posts a top-level comment.
                if(!NetworkUtils2.isFastDoubleClick()) {
                    String comment = mFragment.getInputText();
                    doComment(themeModelId, comment);
                }
            }
        });

    }

    protected void doComment(long executionId, String comment)
    {
        // Top-level comments go through addComment rather than postComment. Success and failure
        // handling match the reply path.
        ExecutionDataManager.getInstance().addComment(executionId, comment, new DataCallback<DBExecutionComment>() {
            @Override
            public void onSuccess(DBExecutionComment value) {
                // 1.刷新数据
                mFragment.refreshList();
                // 2.隐藏评论框
                mFragment.dismissInputPanel();
                // 3.清空输入框
                mFragment.clearInput();

            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * 点击 动态-点赞
     */
    @Override
    public void clickPraiseForTheme(View view, long themeModelId) {
        // Praise goes straight to the data manager with no double-tap guard, unlike the comment
        // paths.
        doPraise(themeModelId);
    }

    protected void doPraise(long executionId)
    {
        ExecutionDataManager.getInstance().togglePraise(executionId, new DataCallback<DBExecutionPraise>() {
            // Success also closes and clears the input panel, so praising while a comment is being
            // typed discards that text.
            @Override
            public void onSuccess(DBExecutionPraise value) {
                // 1、更新数据
                mFragment.refreshList();
                // 2.隐藏评论框
                mFragment.dismissInputPanel();
                // 3.清空输入框
                mFragment.clearInput();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    public void clickThemeImportant(View view, long executionId, boolean currentIsImportant) {
        // The flag is forwarded as received; this method computes no new value from it.
        setExecutionImportant(executionId , currentIsImportant);
    }

    @Override
    public void asyncFetchPraiseUserList(Long themeModelId, DMListener<List<Long>> listener) {
        loadPraiseFromDB(themeModelId, listener);
    }

    protected void loadPraiseFromDB (Long themeModelId, DMListener<List<Long>> listener)
    {
        // Only onSuccess is handled, so the listener is called only when loading succeeds. A null
        // listener is skipped, and the load still runs.
        ExecutionDataManager.getInstance().loadPraiseUserIds(themeModelId, new DataCallback<List<Long>>() {
            @Override
            public void onSuccess(List<Long> value) {
                if (listener != null) {
                    listener.onFinish(value);
                }
            }
        });
    }

    @Override
    public void asyncFetchCommentList(Long themeModelId, DMListener<List<CommentModel>> listener) {
        loadCommentFromDB(themeModelId, listener);
    }

    protected void loadCommentFromDB(Long themeModelId, DMListener<List<CommentModel>> listener)
    {
        ExecutionDataManager.getInstance().loadComments(themeModelId, new DataCallback<List<CommentModel>>() {
            @Override
            public void onSuccess(List<CommentModel> value) {
                if (listener != null) {
                    listener.onFinish(value);
                }
            }
        });
    }

    protected void setExecutionImportant(long executionId , boolean currentIsImportant)
    {
        // Success leaves the screen as it is. On failure, onDetailChanged follows the toast so the
        // fragment can redraw after the change did not go through.
        ExecutionDataManager.getInstance().setImportance(executionId, currentIsImportant, new DataCallback<DBExecution>() {
            @Override
            public void onSuccess(DBExecution value) {

            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
                mFragment.onDetailChanged();
            }
        });
    }
}
